/*
 * Builds the main screen's five tabs, one activity each, with icon-only indicators.
 */
package com.eltator.tabs;

import android.content.res.Resources;
import android.widget.TabHost;

import com.eltator.Main;
import com.eltator.R;
import com.eltator.SellCargo;
import com.eltator.ShipYard;
import com.eltator.ShortRangeChart;
import com.eltator.SystemInfo;

public class CommanderTabWidget extends AbstractTabActivity implements TabConstants{

	@Override
	protected void populateTab(Resources res, TabHost tabHost) {
		// Main comes first and so opens when no TAB_TAG_LABEL extra names another tab; the empty
		// labels leave the nonzero icon as the only indicator content.
		createtab(res, tabHost, Main.class, "", TAB_TAG_COMMANDER,
				R.drawable.ic_tab_commander_pad);
		createtab(res, tabHost, ShipYard.class, "", TAB_TAG_SHIPYARD,
				R.drawable.ic_tab_shipyard_pad);
		createtab(res, tabHost, SellCargo.class, "", TAB_TAG_SELLCARGO,
				R.drawable.ic_tab_sellcargo_pad);
		createtab(res, tabHost, SystemInfo.class, "", TAB_TAG_SYSTEMINFO,
				R.drawable.ic_tab_systeminfo_pad);
		createtab(res, tabHost, ShortRangeChart.class, "", TAB_TAG_WARP,
				R.drawable.ic_tab_warp_pad);
	}
	
}
