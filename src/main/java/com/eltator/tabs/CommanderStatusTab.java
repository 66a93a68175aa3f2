/*
 * Fills the commander status screen with five tabs, each launching its own activity; the order of
 * the createtab calls fixes each tab's index.
 */
package com.eltator.tabs;

import android.content.res.Resources;
import android.widget.TabHost;

import com.eltator.Cargo;
import com.eltator.CommanderStatus;
import com.eltator.Gpta;
import com.eltator.Quests;
import com.eltator.R;
import com.eltator.ShipInformation;

public class CommanderStatusTab extends AbstractTabActivity implements TabConstants {
	@Override
	protected void populateTab(Resources res, TabHost tabHost) {
		// Added first, Status is tab 0, the one shown when the launching intent carries no
		// TAB_TAG_LABEL extra.
		createtab(res, tabHost, CommanderStatus.class, "Status", TAB_TAG_STATUS,
				R.drawable.ic_tab_commanderstatus_pad);

		createtab(res, tabHost, Quests.class, "Quests", TAB_TAG_QUESTS,
				R.drawable.ic_tab_quests_pad);
		
		createtab(res, tabHost, Cargo.class, "Cargo", TAB_TAG_CARGO,
				R.drawable.ic_tab_cargo_pad);
		createtab(res, tabHost, ShipInformation.class, "Ship Info",
				TAB_TAG_SHIPINFO, R.drawable.ic_tab_shipinfo_pad);
		createtab(res, tabHost, Gpta.class, "GPTA",
				TAB_TAG_GPTA, R.drawable.ic_tab_gpta_pad);
	}
}
