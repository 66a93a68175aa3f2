/*
 * Preference screen for per-pilot settings loaded from the individual_pilot_settings XML; it
 * pauses and resumes music with the activity and checks game initialisation on start.
 */
package com.eltator;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.eltator.utils.DNSoundManager;

/**
 * Sets the individual pilot settings.
 */
public class IndividualPilotSetting extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indivisualpilotsettings);
        
        addPreferencesFromResource(R.xml.individual_pilot_settings);
        // With readAgain false, the XML defaults are written to shared preferences only the first
        // time, so values the player has changed are kept.
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.individual_pilot_settings, false);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        DNSoundManager.getInstance().pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DNSoundManager.getInstance().resumeMusic();
    }
   
    @Override
    protected void onStart() {
        super.onStart();
        Globala.checkGameInitialised(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
