package com.eltator;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.eltator.utils.DNSoundManager;

/**
 * Base of the game screens: the options menu, and music only while the screen is in front.
 */
public abstract class AbstractActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The shared handler takes the main menu items. Any other item falls through to the
		// platform's default handling.
		return menuItemSelected(this, item) || super.onOptionsItemSelected(item);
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

	/**
	 * Opens the screen of a main menu item; Exit goes back to the home screen.
	 */
	static boolean menuItemSelected(Activity activity, MenuItem item) {
		Class<?> screen;
		switch (item.getItemId()) {
		case R.id.SaveGame:
			screen = SavedGames.class;
			break;
		case R.id.LoadGame:
			screen = LoadGame.class;
			break;
		case R.id.Options:
			screen = GameOptions.class;
			break;
		case R.id.Exit:
			// Exit sends the whole task to the background instead of finishing the screens, so the
			// game state in memory is kept.
			activity.moveTaskToBack(true);
			return true;
		default:
			return false;
		}
		// Only the three screen items get here; Exit and unknown items have already returned.
		activity.startActivity(new Intent(activity, screen));
		return true;
	}
}
