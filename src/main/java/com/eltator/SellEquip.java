/*
 * Lists each equipment kind in BuyEquip.ITEMS with how many are installed, its resale price and a
 * sell button. A tap asks Globala.sellEquipment to remove one copy, then redraws the screen.
 * item[0] picks a slot category and item[1] a kind within it. Both loops read slots and prices
 * from Globala on each pass, so the screen keeps no counts of its own and onResume shows changes
 * made elsewhere.
 */
package com.eltator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltator.utils.DNSoundManager;

/**
 * Sells installed weapons, shields and gadgets for three quarters of their price.
 */
public class SellEquip extends AbstractActivity {

	/**
	 * Entry i of BUTTONS, NAMES and PRICES belongs to BuyEquip.ITEMS[i]. Both loops run to
	 * ITEMS.length, so each array needs at least that many entries.
	 */
	private static final int[] BUTTONS = { R.id.ButtonSellPulse, R.id.ButtonSellDisrupter, R.id.ButtonSellJustice,
			R.id.ButtonSellEnergy, R.id.ButtonSellReflection, R.id.ButtonSell5extracargo, R.id.ButtonSellAuto,
			R.id.ButtonSellNavigation, R.id.ButtonSellTargetting, R.id.ButtonSellCloak };
	private static final int[] NAMES = { R.id.PulseSellTextView01, R.id.DisrupterSellTextView02, R.id.JusticeSellTextView03,
			R.id.EnergySellTextView04, R.id.ReflectionSellTextView05, R.id.ExtraSellTextView06, R.id.AutoSellTextView07,
			R.id.NavigationSellTextView08, R.id.TargetingSellTextView09, R.id.CloakingSellTextView10 };
	private static final int[] PRICES = { R.id.PulseSellTextView11, R.id.DisrupterSellTextView12, R.id.JusticeSellTextView13,
			R.id.EnergySellTextView14, R.id.ReflectionSellTextView15, R.id.ExtraSellTextView16, R.id.AutoSellTextView17,
			R.id.NavigationSellTextView18, R.id.TargetingSellTextView19, R.id.CloakingSellTextView20 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellequipments);
		for (int i = 0; i < BuyEquip.ITEMS.length; i++) {
			final int[] item = BuyEquip.ITEMS[i];
			findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// When sellEquipment returns false, the alert uses the cargo-bays-full text.
					// The view is redrawn on either outcome so counts and buttons match the new
					// slots.
					if (Globala.sellEquipment(item[0], item[1])) {
						DNSoundManager.getInstance().playSpeech(R.raw.equipmentsold);
					} else {
						Globala.frmAlert(SellEquip.this, null, R.string.CargoBaysFullString);
					}
					updateView();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	}

	private void updateView() {
		boolean any = false;
		for (int i = 0; i < BuyEquip.ITEMS.length; i++) {
			int[] item = BuyEquip.ITEMS[i];
			int installed = 0;
			// Counts the slots of this category that hold this kind. For example, slots {2, -1, 2}
			// with kind 2 give 2.
			for (int j = 0; j < Globala.slotCount(item[0]); j++) {
				installed += Globala.equipmentSlots(item[0])[j] == item[1] ? 1 : 0;
			}
			any |= installed > 0;
			((TextView) findViewById(NAMES[i])).setText(installed + " x " + Globala.equipmentName(item[0], item[1]));
			((TextView) findViewById(PRICES[i])).setText(Globala.equipmentPrice(item[0], item[1]) * 3 / 4 + " cr.");
			// INVISIBLE rather than GONE keeps every row in its place, so the columns stay aligned
			// when a kind is not installed.
			findViewById(BUTTONS[i]).setVisibility(installed > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		// The no-gadgets text shows only when none of the kinds has an installed copy.
		findViewById(R.id.TextViewNoGadegts).setVisibility(any ? View.INVISIBLE : View.VISIBLE);
	}
}
