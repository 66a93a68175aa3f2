package com.eltator;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.eltator.commonview.AbstractSaveLoadGames;
import com.eltator.utils.DNSoundManager;

/**
 * Saves the current game when opened and lists the saved games.
 */
public class SavedGames extends AbstractSaveLoadGames {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * First init and save the game, then set the content after that.
	 */
	@Override
	protected void init() {
		// Opening this screen always saves immediately and records the save in the database. Each
		// visit makes a new timestamped save.
		SaveLoadUtils.saveGame(this, false, false);
		
		DNSoundManager.getInstance().playSound(R.raw.gamesaved);
		
		// The content is set after saving, so the list built from it includes the save just made.
		setContentView(R.layout.savegames);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Selecting a row here never loads anything; it only tells the user where loading is done.
		FrmAlert("To LOAD GAME this game please click Load button from commander pad screen");
	}

	private void FrmAlert(String msg2) {
		CharSequence text = "Alert: " + msg2;
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(this, text, duration);
		toast.show();
	}
	}
