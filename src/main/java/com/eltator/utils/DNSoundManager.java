package com.eltator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltator.R;

/**
 * This is a singleton class which holds all the logic for sound playing and
 * background music.
 * <p/>
 * There is one piece of background music which plays continuously and then
 * other sounds can be played.
 */
public class DNSoundManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static DNSoundManager instance = new DNSoundManager();
    // Background music
    private AudioClip music;
    private boolean musicEnabled;
    private boolean soundEnabled;
    private boolean speechEnabled;

    private SoundManager soundManager;

    private Context context;

    private DNSoundManager() {
        // Singleton access to the soundmanager.
    }

    public static DNSoundManager getInstance() {
        return instance;
    }

    public void loadSound(Context context) {
        this.context = context;
        // The music clip has to exist before the listener is registered, because a preference
        // change calls playMusic on it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        createMusic(context);
        // Registering on every call is harmless for the same listener, and each call to loadSound
        // releases the music clip that it replaces.
        preferences.registerOnSharedPreferenceChangeListener(instance);
        // A missing key counts as enabled, so on a fresh install all three settings are on.
        soundEnabled = preferences.getBoolean("EnableGameSound", true);
        speechEnabled = preferences.getBoolean("EnableTalkingAlerts", true);
        musicEnabled = preferences.getBoolean("EnableMusic", true);
        resumeMusic();
    }

    private void createMusic(Context context) {
        if (music != null) music.release();
        music = new AudioClip(context, R.raw.ambiance);
        music.setLooping(true);
    }

    // Plays or stops the background music according to the music setting.
    private void playMusic() {
        if (musicEnabled) {
            music.play();
        } else {
            music.stop();
        }
    }

    public void pauseMusic() {
        music.stop();
    }

    public void resumeMusic() {
        if (musicEnabled) {
            music.play();
        }
    }

    /**
     * A resource of -1 or less is ignored. Each call builds a new AudioClip that is never stored
     * or released here.
     */
    public void playSound(int resource) {
        if (soundEnabled && resource > -1) {
            new AudioClip(context, resource).play();
        }
    }

    public void playSpeech(int resource) {
        if (speechEnabled && resource > -1) {
            new AudioClip(context, resource).play();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("EnableMusic".equals(key)) {
            musicEnabled = sharedPreferences.getBoolean(key, true);
            playMusic();
        } else if ("EnableTalkingAlerts".equals(key)) {
            speechEnabled = sharedPreferences.getBoolean(key, true);
            // This goes through playSound, so the confirmation plays only when game sound is also
            // enabled.
            if (speechEnabled)
                DNSoundManager.getInstance().playSound(R.raw.talkingalertsenabled);
        } else if ("EnableGameSound".equals(key)) {
            soundEnabled = sharedPreferences.getBoolean(key, true);
        }
    }

    /**
     * After this runs, the music clip is released, and pauseMusic or resumeMusic will act on a
     * released clip until loadSound runs again.
     */
    public synchronized void release() {
        music.stop();
        music.release();
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public boolean isSpeechEnabled() {
        return speechEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }
}
