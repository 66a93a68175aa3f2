package com.eltator;

import android.app.Activity;
import android.os.Bundle;

/**
 * This provides the user a quick start guide.
 */
public class QuickStart extends Activity {

	/**
	 * onCreate, set the content to the quick start layout.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Static guide screen, with no behaviour beyond showing the layout.
		setContentView(R.layout.quickstart);
	}
}
