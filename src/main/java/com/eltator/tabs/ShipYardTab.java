/*
 * Builds a two-tab screen launching the BuyEquip and SellEquip activities.
 */
package com.eltator.tabs;

import android.content.res.Resources;
import android.widget.TabHost;

import com.eltator.BuyEquip;
import com.eltator.R;
import com.eltator.SellEquip;

public class ShipYardTab extends AbstractTabActivity implements TabConstants {
	
	@Override
	protected void populateTab(Resources res, TabHost tabHost) {
		// Both tabs pass the same icon, so only the text label tells them apart.
		createtab(res, tabHost, BuyEquip.class, "Buy Equip", TAB_TAG_BUYEQUIP,
				R.drawable.tabicon_shipyard_notext);
		createtab(res, tabHost, SellEquip.class, "Sell Equip", TAB_TAG_SELLEQUIP,
				R.drawable.tabicon_shipyard_notext);
		
	}
	
}
