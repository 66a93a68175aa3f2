/*
 * Lists the active quests: Globala.drawQuestsForm supplies the entries, shown through an
 * ArrayAdapter with the generic row layout.
 */
package com.eltator;

import android.os.Bundle;
import android.widget.ArrayAdapter;

public class Quests extends AbstractListActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activequests);
		
		// The quest entries are fetched only here, when the screen is created.
		ArrayAdapter<Object> aa = new ArrayAdapter<Object>(this, R.layout.generic_list_item, Globala.drawQuestsForm(this)); 
		setListAdapter(aa);
	}
	
}
