package com.eltator.tabs;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

import com.eltator.Globala;
import com.eltator.R;

/**
 * Base for tab screens: subclasses add tabs in populateTab, then the tab named by the
 * TAB_TAG_LABEL extra is selected.
 */
public abstract class AbstractTabActivity extends TabActivity implements TabConstants {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A game lost with the process comes back from the autosave before any tab reads it;
		// without one the title screen opens instead.
		Globala.checkGameInitialised(this);
		if (!Globala.gameInitialised) {
			finish();
			return;
		}
		setContentView(R.layout.commandtab);

		// get the label for the tab to show.
		String currentTagLabel = getIntent().getStringExtra(TAB_TAG_LABEL);

		// Resource object to get Drawables
		Resources res = getResources();
		// The activity TabHost
		TabHost tabHost = getTabHost();

		// Tabs must exist before a current tab is set by index or tag.
		populateTab(res, tabHost);

		// Without the extra, the first tab added is shown.
		if (currentTagLabel == null) {
			tabHost.setCurrentTab(0);
		} else {
			Log.d("Current Tab Tag: ", currentTagLabel);
			tabHost.setCurrentTabByTag(currentTagLabel);
		}
	}

	protected abstract void populateTab(Resources res,
			TabHost tabHost);

	/**
	 * tabTag must be unique in the host and is used to select the tab by tag; an icon id of 0
	 * means the tab is shown with a label only.
	 */
	protected void createtab(Resources res, TabHost tabHost,
			Class newTabClass, String label, String tabTag, int ic_tab_icon) {
		TabHost.TabSpec spec;
		// TabSpec Names must be unique
		// Intent to be Launched
		Intent intent = new Intent().setClass(this, newTabClass)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Initialize TabSpec for each tab and add it to the TabHost
		spec = tabHost.newTabSpec(tabTag).setContent(intent);
		if (ic_tab_icon != 0) {
			spec.setIndicator(label, res.getDrawable(ic_tab_icon));
		} else {
			spec.setIndicator(label);
		}
		tabHost.addTab(spec);
	}
}
