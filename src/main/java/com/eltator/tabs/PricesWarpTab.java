/*
 * Builds a three-tab screen whose tabs launch the Prices, WarpSystemInfo and GalacticChart
 * activities, in that order.
 */
package com.eltator.tabs;

import android.content.res.Resources;
import android.widget.TabHost;

import com.eltator.GalacticChart;
import com.eltator.Prices;
import com.eltator.R;
import com.eltator.WarpSystemInfo;

public class PricesWarpTab extends AbstractTabActivity implements TabConstants {

	@Override
	protected void populateTab(Resources res,
			TabHost tabHost) {
		// Prices, added first, is shown by default when the launching intent names no tab tag.
		createtab(res, tabHost, Prices.class, "Prices", TAB_TAG_PRICES,
				R.drawable.ic_tab_cargo_pad);
		createtab(res, tabHost, WarpSystemInfo.class, "System", TAB_TAG_WARP_SYSTEM,
				R.drawable.ic_tab_quests_pad);
		createtab(res, tabHost, GalacticChart.class, "Galaxy",
				TAB_TAG_GALACTIC_CHART, R.drawable.ic_tab_galaxy);
		
	}
}
