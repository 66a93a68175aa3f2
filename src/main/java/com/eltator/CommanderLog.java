/*
 * Shows Globala.commanderLogList in a plain list, in whatever order that list holds its entries.
 */
package com.eltator;

import android.os.Bundle;
import android.widget.ArrayAdapter;

/**
 * The commander's log, newest entry first.
 */
public class CommanderLog extends AbstractListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commanderlog);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.generic_list_item, Globala.commanderLogList));
	}
}
