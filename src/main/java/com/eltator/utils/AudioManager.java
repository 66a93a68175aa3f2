/*
 * Keeps one shared instance that plays short clips by raw resource ID and holds one separate music
 * clip. getInstance builds it on the first call with that call's context, which then also preloads
 * two clips. startSound keys clips by resource name in mSounds: it replays a cached clip, or
 * creates, plays and caches a new one, evicting an entry once the cap is passed. startMusic stops
 * and releases the previous music clip before starting a new one.
 */
package com.eltator.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.eltator.R;

import java.util.HashMap;

public class AudioManager {

    static final String TAG = "AudioMgr";

    private static AudioManager am;

    private volatile HashMap<String, AudioClip> mSounds = new HashMap<String, AudioClip>();
    private Context mContext;

    private AudioClip music;

    private int MAX_CLIPS = 20;
    /**
     * Counts the entries in mSounds; preloadSounds and startSound both raise it, and eviction
     * lowers it.
     */
    private int mClipCount = 0;

    private AudioManager(Context ctx) {
        // mContext must be set before preloadSounds runs, because preloadSounds reads names
        // through mContext rather than its argument.
        mContext = ctx;

        preloadSounds(ctx);
    }

    /**
     * Only the first context is used; contexts passed on later calls are ignored.
     */
    public static AudioManager getInstance(Context ctx) {
        if (am == null) {
            am = new AudioManager(ctx);
        }
        return am;
    }

    public synchronized void startSound(int sidx) {
        if(sidx == 0 || sidx < 0) return;

        int id = sidx;

        if(id == 0) return;

        String key;
        try {
            // The full resource name is the cache key, and IDs with no resource return without
            // playing anything.
            key = mContext.getResources().getResourceName(id);
        } catch(Resources.NotFoundException e) {
            return;
        }

        // Sounds loaded by preloadSounds are also counted here, and in mClipCount.
        if(mSounds.containsKey(key)) {
            mSounds.get(key).play();
        } else {
            // Eviction starts only once the count exceeds MAX_CLIPS, so up to 21 clips can be
            // held. The victim is whatever key HashMap iteration lists last, not the oldest or
            // least used clip.
            if(mClipCount > MAX_CLIPS) {
                int idx = mSounds.size() - 1;
                String k = (String) mSounds.keySet().toArray()[idx];
                AudioClip clip = mSounds.remove(k);
                // Frees the evicted clip's resources so that removing it from the map does not
                // leave it holding them.
                clip.release();
                mClipCount--;
            }
            // The new clip plays at once and is cached, so a later request for the same resource
            // replays this object.
            AudioClip clip = new AudioClip(mContext, id);
            clip.play();
            mSounds.put(key, clip);
            mClipCount++;
        }
    }

    public void preloadSounds(Context ctx) {
        int[] IDS = new int[] {
                R.raw.alert,
                R.raw.notenoughcredits
        };

        Resources res = mContext.getResources();

        for(int id : IDS) {
            String key = res.getResourceName(id);
            Log.d(TAG, "PreLoading sound " + key + " ID " + id);
            mSounds.put(key, new AudioClip(ctx, id));
            mClipCount++;
        }
    }

    public AudioClip startMusic(Context ctx, int midx) {
        int id = midx;
        // Returns null for ID 0 or an unknown resource and leaves the current music playing.
        if(id == 0){
            return null;
        }
        try {
            // Only checks that the ID exists; the name itself is discarded.
            mContext.getResources().getResourceName(id);
        } catch(Resources.NotFoundException e) {
            System.err.println("Music resID for idx " + midx + " no found");
            return null;
        }

        if(music != null) {
            music.stop();
            music.release();
        }

        Log.d(TAG, "Starting music " + id);

        music = new AudioClip(ctx, id);
        music.play();

        return music;
    }
}
