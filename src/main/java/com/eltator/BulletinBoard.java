/*
 * Lists the bulletin-board text of each encounter quest that has one, and on a tap passes the
 * BulletinBoard event to the quest behind that row. Rows and quests are collected in the same
 * loop, so a row's list position is also its quest's index in offers.
 */
package com.eltator;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltator.quest.Quest;

import java.util.ArrayList;
import java.util.List;

/**
 * The quests' offers on the bulletin board; a tap hands the quest the BulletinBoard event.
 */
public class BulletinBoard extends AbstractListActivity {

	/**
	 * Kept in step with the adapter's rows: a quest whose description is null or empty is left out
	 * of both, so offers.get(position) is always the tapped row's quest.
	 */
	private final List<Quest> offers = new ArrayList<Quest>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletinboard);
		List<String> rows = new ArrayList<String>();
		for (Quest q : Globala.encounterQuestList) {
			String s = q.getStateDescription(this, Quest.EventEnum.BulletinBoard);
			if (s != null && s.length() > 0) {
				rows.add(s);
				offers.add(q);
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.generic_list_item, rows));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Whatever the tap leads to is up to the quest's process method.
		offers.get(position).process(this, Quest.EventEnum.BulletinBoard);
	}
}
