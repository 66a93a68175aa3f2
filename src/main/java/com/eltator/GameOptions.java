/*
 * Opens one screen per button of the options layout. BUTTONS and SCREENS pair up by index, so a
 * click starts the screen at the same position as the clicked button.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Options screen reached from the menu: settings, retirement, high scores, help and credits.
 */
public class GameOptions extends AbstractActivity implements View.OnClickListener {

	private static final int[] BUTTONS = { R.id.ApplicationButton01, R.id.IndividualButton, R.id.retireButton04,
			R.id.HighScoreButton, R.id.ButtonQuickStartGuide, R.id.userButton06, R.id.CreditsButton08 };

	/**
	 * Index i here is the screen for BUTTONS[i]; both arrays must keep the same length and order.
	 */
	private static final Class<?>[] SCREENS = { ApplicationSettings.class, IndividualPilotSetting.class, Retire.class,
			HighScoreList.class, QuickStart.class, UserGuide.class, HTMLDisplay.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameoptions);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (BUTTONS[i] == v.getId()) {
				Intent intent = new Intent(this, SCREENS[i]);
				// Every screen started here gets the HTMLDisplay.URI extra; it is what makes the
				// credits button show credits.html.
				intent.putExtra(HTMLDisplay.URI, "file:///android_asset/credits.html");
				startActivity(intent);
			}
		}
	}
}
