/*
 * Shows the player's current ship: the base statistics of its type, the equipment mounted in its
 * weapon, shield and gadget slots, and how many slots of each kind are still empty. Each slot loop
 * walks only as many entries of the ship's arrays as the ship type has slots, so those arrays must
 * hold at least that many entries. A spoken cue plays as the screen opens.
 */
package com.eltator;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.databeans.Gadget;
import com.eltator.databeans.Shield;
import com.eltator.databeans.ShipType;
import com.eltator.databeans.Weapon;
import com.eltator.utils.DNSoundManager;

public class ShipInformation extends AbstractActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.shipinformation);

		int index = Globala.ship.Type;
		ShipType shipType = Globala.getShip(index);
		TextView t1 = (TextView) findViewById(R.id.NameTextShip);
		t1.setText(shipType.Name);

		TextView t2 = (TextView) findViewById(R.id.SizeTextView);
		t2.setText(String.valueOf(shipType.Size));
		TextView t3 = (TextView) findViewById(R.id.CargoTextView);
		// Shows the base bays with the current total in brackets, for example "20[25]" for a base
		// of 20 and a total of 25.
		String text = shipType.CargoBays + "[" + Globala.totalCargoBays() + "]";
		t3.setText(text);
		TextView t4 = (TextView) findViewById(R.id.RangeTextView);
		t4.setText(String.valueOf(shipType.FuelTanks));
		TextView t5 = (TextView) findViewById(R.id.HullTextView);
		t5.setText(String.valueOf(shipType.HullStrength));

		TextView t10 = (TextView) findViewById(R.id.CrewTextView);
		t10.setText(String.valueOf(shipType.CrewQuarters));

		TextView t6 = (TextView) findViewById(R.id.WeaponTextView);
		t6.setText(String.valueOf(shipType.WeaponSlots));

		TextView t8 = (TextView) findViewById(R.id.ShieldTextView);
		t8.setText(String.valueOf(shipType.ShieldSlots));

		TextView t9 = (TextView) findViewById(R.id.GadgetTextView);
		t9.setText(String.valueOf(shipType.GadgetSlots));

		ImageView shipImage = (ImageView) findViewById(R.id.shipImage);
		shipImage.setBackgroundResource(Globala.ShipImages[index]);
		
		DNSoundManager.getInstance().playSpeech(R.raw.shipinformation);
		
		StringBuilder installed = new StringBuilder();
		int unfilledWeaponSlots = 0;
		{
			int[] slots = Globala.ship.Weapon;
			for (int i = 0; i < shipType.WeaponSlots; i++) {
				int wSlot = slots[i];
				// A negative entry marks an empty slot and is counted. A non-negative entry
				// indexes Globala.weapontype and adds a line such as "Name : [power]".
				if (wSlot > -1) {
					Weapon w = Globala.weapontype[wSlot];
					installed.append(w.Name).append(" : [").append(w.Power)
					.append("]").append("\n");
				} else {
					unfilledWeaponSlots++;
				}
			}
		}
		
		int unfilledShieldSlots = 0;
		{
			int[] slots = Globala.ship.Shield;
			for (int i = 0; i < shipType.ShieldSlots; i++) {
				int sSlot = slots[i];
				if (sSlot > -1) {
					Shield s = Globala.shieldtype[sSlot];
					installed.append(s.Name).append(" : [").append(s.Power)
					.append("]").append("\n");
				} else {
					unfilledShieldSlots++;
				}
			}
		}
		
		int unfilledGadgetSlots = 0;
		{
			int[] slots = Globala.ship.Gadget;
			for (int i = 0; i < shipType.GadgetSlots; i++) {
				int gSlot = slots[i];
				if (gSlot > -1) {
					Gadget g = Globala.gadgettype[gSlot];
					// Gadgets list only their names, without a power figure.
					installed.append(g.Name).append("\n");
				} else {
					unfilledGadgetSlots++;
				}
			}
		}

		// The escape pod line has no trailing newline and is always the last entry.
		if (Globala.escapePod) {
			installed.append("Escape Pod");
		}

		// t9 is reused here for other views; the gadget count it held is already set.
		t9 = (TextView) findViewById(R.id.InstalledTextView);
		t9.setText(installed);
		
		StringBuilder unfilled = new StringBuilder();
		// Only kinds with at least one empty slot get a line; with none, the view gets an empty
		// text.
		if (unfilledWeaponSlots > 0){
			unfilled.append(unfilledWeaponSlots).append(" weapon slot(s)").append("\n");
		}
		
		if (unfilledShieldSlots > 0){
			unfilled.append(unfilledShieldSlots).append(" shield slot(s)").append("\n");
		}
		
		if (unfilledGadgetSlots > 0){
			unfilled.append(unfilledGadgetSlots).append(" gadget slot(s)").append("\n");
		}

		t9 = (TextView) findViewById(R.id.UnfilledTextView);
		t9.setText(unfilled);

	}
}
