package com.eltator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Application settings: music, game sounds, talking alerts and the test flags.
 */
public class ApplicationSettings extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aplicationsettings);
		// The screen is built from XML; Globala listens for the test flags and picks up their
		// changes.
		addPreferencesFromResource(R.xml.application_settings);
	}
}
