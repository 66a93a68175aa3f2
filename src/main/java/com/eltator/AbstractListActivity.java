package com.eltator;

import android.app.ListActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.eltator.utils.DNSoundManager;

/**
 * Base of the list screens: the options menu, and music only while the screen is in front.
 */
public abstract class AbstractListActivity extends ListActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ListActivity cannot extend AbstractActivity, so it calls the same static menu rule.
		return AbstractActivity.menuItemSelected(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops while the list is hidden and starts again in onResume.
		DNSoundManager.getInstance().pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DNSoundManager.getInstance().resumeMusic();
	}
}
