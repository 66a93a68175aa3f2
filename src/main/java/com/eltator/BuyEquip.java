/*
 * Builds one row per ITEMS entry with the item's name, its price or "not sold", and a buy button
 * that is hidden when the item is not sold here. A click asks Globala.buyEquipment to buy the
 * row's item, shows the outcome in an alert and plays a matching spoken clip.
 */
package com.eltator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltator.utils.DNSoundManager;

/**
 * Buys weapons, shields and gadgets; each row has its button, name and price.
 */
public class BuyEquip extends AbstractActivity {

	/** Kind (0 weapon, 1 shield, 2 gadget) and index of each row. */
	static final int[][] ITEMS = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 0 }, { 1, 1 }, { 2, 0 }, { 2, 1 }, { 2, 2 }, { 2, 3 }, { 2, 4 } };

	/**
	 * BUTTONS, NAMES and PRICES are indexed in step with ITEMS: row i uses entry i of all four, so
	 * they must keep the same length and order.
	 */
	private static final int[] BUTTONS = { R.id.ButtonBuyPulse, R.id.ButtonBuyDisrupter, R.id.ButtonJustice, R.id.ButtonEnergy,
			R.id.ButtonReflection, R.id.Button5extracargo, R.id.ButtonAuto, R.id.ButtonNavigation, R.id.ButtonTargetting,
			R.id.ButtonCloak };
	private static final int[] NAMES = { R.id.PulseTextView01, R.id.DisrupterTextView02, R.id.JusticeTextView03,
			R.id.EnergyTextView04, R.id.ReflectionTextView05, R.id.ExtraTextView06, R.id.AutoTextView07, R.id.NavigationTextView08,
			R.id.TargetingTextView09, R.id.CloakingTextView10 };
	private static final int[] PRICES = { R.id.PulseTextView11, R.id.DisrupterTextView12, R.id.JusticeTextView13,
			R.id.EnergyTextView14, R.id.ReflectionTextView15, R.id.ExtraTextView16, R.id.AutoTextView17, R.id.NavigationTextView18,
			R.id.TargetingTextView19, R.id.CloakingTextView20 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyequipment);
		for (int i = 0; i < ITEMS.length; i++) {
			// Final so each click listener captures its own row's kind and index, not the loop
			// counter.
			final int[] item = ITEMS[i];
			boolean forSale = Globala.equipmentForSale(item[0], item[1]);
			((TextView) findViewById(NAMES[i])).setText(Globala.equipmentName(item[0], item[1]));
			((TextView) findViewById(PRICES[i])).setText(forSale ? Globala.equipmentPrice(item[0], item[1]) + " cr." : "not sold");
			View button = findViewById(BUTTONS[i]);
			// INVISIBLE rather than GONE keeps the button's space, so the rows stay aligned
			// whether or not the item is sold.
			button.setVisibility(forSale ? View.VISIBLE : View.INVISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A null result means the item was bought; otherwise the result is handed to
					// frmAlert in place of the text, and the text is null.
					Integer refusal = Globala.buyEquipment(item[0], item[1]);
					Globala.frmAlert(BuyEquip.this, refusal == null ? Globala.equipmentName(item[0], item[1]) + " installed." : null,
							refusal);
					// Any refusal plays the not-enough-credits clip whatever its reason; a
					// purchase picks the clip by kind, 0 weapon, 1 shield, anything else gadget.
					DNSoundManager.getInstance().playSpeech(refusal != null ? R.raw.notenoughcredits
							: item[0] == 0 ? R.raw.weaponinstalled : item[0] == 1 ? R.raw.shieldinstalled : R.raw.gadgetinstalled);
				}
			});
		}
	}
}
