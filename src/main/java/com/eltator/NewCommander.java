/*
 * Sets up a new game from a name, a difficulty and four skill bars. The bars count from 0 and
 * every shown or stored skill is progress + 1, so pointsRemaining subtracts one more than each
 * bar's progress from Globala.SKILL_POINTS. onProgressChanged pulls back any skill bar that would
 * overspend that budget, and start accepts only a non-empty name with every point spent. Starting
 * hands the values to Globala.startNewGame, opens the commander tab with a help text on top and
 * closes this screen.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltator.tabs.CommanderTabWidget;
import com.eltator.tabs.TabConstants;
import com.eltator.utils.DNSoundManager;

/**
 * New game: the commander's name, the difficulty and the four skills from a shared budget of
 * skill points (each skill 1 to 10).
 */
public class NewCommander extends AbstractActivity implements SeekBar.OnSeekBarChangeListener {

	private static final int[] SKILL_BARS = { R.id.SeekBarPilot, R.id.SeekBarFighter, R.id.SeekBarTrader, R.id.SeekBarEngineer };
	private static final int[] SKILL_TEXTS = { R.id.TextViewPilotValue, R.id.TextViewFighterValue, R.id.TextViewTraderValue,
			R.id.TextViewEngineerValue };

	private final SeekBar[] skills = new SeekBar[4];
	private SeekBar difficulty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcommander);
		difficulty = (SeekBar) findViewById(R.id.SeekBarDifficulty);
		// Progress runs from 0 to the last index of DIFFICULTY_TEXT, so it can index that array
		// directly; the default of 2 needs at least three entries.
		difficulty.setMax(Globala.DIFFICULTY_TEXT.length - 1);
		difficulty.setProgress(2);
		difficulty.setOnSeekBarChangeListener(this);
		for (int i = 0; i < 4; i++) {
			skills[i] = (SeekBar) findViewById(SKILL_BARS[i]);
			// A max of MAXSKILL - 1 makes the shown skill run from 1 to MAXSKILL.
			skills[i].setMax(Globala.MAXSKILL - 1);
			skills[i].setOnSeekBarChangeListener(this);
		}
		findViewById(R.id.ButtonStart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				start();
			}
		});
		updateTexts();
	}

	/** No game exists yet, so the game menu (save, load, options) is not offered here. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/** Points left: the budget less the skills, each of which counts from 1. */
	private int pointsRemaining() {
		// Shown skills of 5, 5, 4 and 3 use 17 points, so 17 is taken from the budget.
		int left = Globala.SKILL_POINTS;
		for (SeekBar s : skills) {
			left -= s.getProgress() + 1;
		}
		return left;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// An overspending skill bar is lowered by the overshoot: at progress 6 with -2 remaining
		// it is set to 4, leaving 0. That setProgress calls this method again, which then finds no
		// overshoot and only updates the texts. The difficulty bar is not part of the budget.
		if (seekBar != difficulty && pointsRemaining() < 0) {
			seekBar.setProgress(progress + pointsRemaining());
		}
		updateTexts();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void updateTexts() {
		((TextView) findViewById(R.id.TextViewDifficultyLevel)).setText(Globala.DIFFICULTY_TEXT[difficulty.getProgress()]);
		for (int i = 0; i < 4; i++) {
			((TextView) findViewById(SKILL_TEXTS[i])).setText(String.valueOf(skills[i].getProgress() + 1));
		}
		((TextView) findViewById(R.id.TextViewPointsremaining)).setText(String.valueOf(pointsRemaining()));
	}

	private void start() {
		String name = ((EditText) findViewById(R.id.EditTextJohansen)).getText().toString().trim();
		if (name.length() == 0) {
			Globala.frmAlert(this, "Please enter a name.", null);
		} else if (pointsRemaining() > 0) {
			Globala.frmAlert(this, null, R.string.MoreSkillPointsString);
		} else {
			// Skills go in as 1-based values in SKILL_BARS order: pilot, fighter, trader,
			// engineer.
			Globala.startNewGame(name, difficulty.getProgress(), skills[0].getProgress() + 1, skills[1].getProgress() + 1,
					skills[2].getProgress() + 1, skills[3].getProgress() + 1);
			DNSoundManager.getInstance().playSpeech(R.raw.welcomecommander);
			Intent pad = new Intent(this, CommanderTabWidget.class);
			pad.putExtra(TabConstants.TAB_TAG_LABEL, TabConstants.TAB_TAG_COMMANDER);
			startActivity(pad);
			// Started after the commander tab, so the help text sits above it.
			Intent help = new Intent(this, HelpText.class);
			help.putExtra(HelpText.TEXT, getString(R.string.FirstStepsString));
			startActivity(help);
			// Closing this screen keeps Back from returning to the new-game form.
			finish();
		}
	}
}
