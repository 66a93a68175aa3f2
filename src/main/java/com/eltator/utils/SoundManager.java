/*
 * Wraps a SoundPool of up to four streams on the music stream and maps raw resource IDs to pool
 * sample IDs. Sounds are loaded ahead through addSound or on their first playSound call, and they
 * play at the device's current music volume.
 */
package com.eltator.utils;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	private SoundPool	mSoundPool;
	private Map<Integer, Integer> mSoundPoolMap;
	private android.media.AudioManager mAudioManager;
	private Context mContext;

	public SoundManager(Context mContext) {
		mSoundPool = new SoundPool(4, android.media.AudioManager.STREAM_MUSIC, 0);

		mSoundPoolMap = new HashMap<Integer, Integer>();
		this.mContext = mContext;

		mAudioManager = (android.media.AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	public void addSound(int index) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, index, 1));
	}
	public void playSound(int index) {
		if(index > -1) {
			float streamVolume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
			// Scales volume to 0–1, for example level 7 of 15 gives about 0.47 for both channels.
			streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
			
			Integer i = mSoundPoolMap.get(index);
			
			if(i == null) {
				addSound(index);
				i = mSoundPoolMap.get(index);
			}
			
			mSoundPool.play(i, streamVolume, streamVolume, 1, 0, 1f);
		}
	}
	
	/**
	 * Afterwards the pool cannot play, so this object cannot be reused.
	 */
	public void release() {
		mSoundPool.release();
	}
}
