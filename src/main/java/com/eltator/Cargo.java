/*
 * Shows what the ship carries beyond trade goods: tribbles, quest items, passengers and the
 * descriptions encounter quests give for the SpecialCargo event. The list is rebuilt in onResume,
 * so it reflects the game state each time the screen comes to the front. Rows and their quests are
 * added in pairs, and a tap only acts on rows that belong to a quest.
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
 * Special cargo aboard; a tap on a quest's cargo hands that quest the SpecialCargo event.
 */
public class Cargo extends AbstractListActivity {

	/** The quest of each row, null for other cargo. */
	private final List<Quest> rowQuests = new ArrayList<Quest>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialcargo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<String> rows = new ArrayList<String>();
		// onResume runs many times; without this clear, rowQuests would keep old entries while
		// rows starts empty, and taps would reach the wrong quest.
		rowQuests.clear();
		if (Globala.ship.Tribbles > 0) {
			add(rows, Globala.ship.Tribbles + " cute, furry tribble(s)", null);
		}
		if (Globala.artifactOnBoard) {
			add(rows, getString(R.string.SpecialCargoArtifact), null);
		}
		// The reactor is listed only while its status is between 1 and 20 inclusive.
		if (Globala.reactorStatus > 0 && Globala.reactorStatus < 21) {
			add(rows, getString(R.string.SpecialCargoReactor), null);
		}
		if (Globala.jarekStatus == 1) {
			add(rows, getString(R.string.SpecialCargoJarek), null);
		}
		if (Globala.wildStatus == 1) {
			add(rows, "Jonathan Wild", null);
		}
		if (Globala.japoriDiseaseStatus == 1) {
			add(rows, getString(R.string.SpecialCargoJapori), null);
		}
		if (Globala.transportPassengers) {
			add(rows, Globala.numberOfPassengers + " passengers", null);
		}
		for (Quest q : Globala.encounterQuestList) {
			String s = q.getStateDescription(this, Quest.EventEnum.SpecialCargo);
			if (s != null && s.length() > 0) {
				add(rows, s, q);
			}
		}
		// The placeholder row gets a null quest, so tapping it does nothing.
		if (rows.isEmpty()) {
			add(rows, getString(R.string.SpecialCargoNone), null);
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.generic_list_item, rows));
	}

	/**
	 * Every row is added through here so rows and rowQuests keep the same length and order.
	 */
	private void add(List<String> rows, String row, Quest quest) {
		rows.add(row);
		rowQuests.add(quest);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Quest quest = rowQuests.get(position);
		// Rows with a null quest, such as tribbles or passengers, ignore taps.
		if (quest != null) {
			quest.process(this, Quest.EventEnum.SpecialCargo);
		}
	}
}
