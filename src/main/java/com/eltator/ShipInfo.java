/*
 * Shows the statistics and image of one ship type and plays a spoken cue when opened. The type
 * comes from a string extra or defaults to the player's current ship type, and music is paused
 * when the screen pauses.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.databeans.ShipType;
import com.eltator.utils.DNSoundManager;

public class ShipInfo extends AbstractActivity {
	/**
	 * Extra holding the ship type index as a string, not an int.
	 */
	public static final String KEY_SHIP_INDEX = "com.eltator.shipindex";


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.shipinfo);

		Intent intent = this.getIntent();
		int index = Globala.ship.Type;
		// A missing or non-numeric extra throws NumberFormatException, since parseInt rejects null
		// too, which leaves the index at the current ship type.
		try {
			index = Integer.parseInt(intent.getStringExtra(KEY_SHIP_INDEX));
		} catch (NumberFormatException e) {
			// ignore
		}
		ShipType shipType = Globala.getShip(index);
		TextView t1 = (TextView) findViewById(R.id.NameTextShip);
		t1.setText(shipType.Name);

		TextView t2 = (TextView) findViewById(R.id.SizeTextView);
		t2.setText(String.valueOf(shipType.Size));
		TextView t3 = (TextView) findViewById(R.id.CargoTextView);
		// For the type the player currently flies, the cargo figure comes from
		// Globala.totalCargoBays() rather than the type's base CargoBays.
		if (index == Globala.ship.Type){
			t3.setText(String.valueOf(Globala.totalCargoBays()));
		}else{
			t3.setText(String.valueOf(shipType.CargoBays));
		}
		TextView t4 = (TextView) findViewById(R.id.RangeTextView);
		t4.setText(String.valueOf(shipType.FuelTanks));
		TextView t5 = (TextView) findViewById(R.id.HullTextView);
		t5.setText(String.valueOf(shipType.HullStrength));

		TextView t6 = (TextView) findViewById(R.id.WeaponTextView);
		t6.setText(String.valueOf(shipType.WeaponSlots));

		TextView t8 = (TextView) findViewById(R.id.ShieldTextView);
		t8.setText(String.valueOf(shipType.ShieldSlots));

		TextView t9 = (TextView) findViewById(R.id.GadgetTextView);
		t9.setText(String.valueOf(shipType.GadgetSlots));

		TextView t10 = (TextView) findViewById(R.id.CrewTextView);
		t10.setText(String.valueOf(shipType.CrewQuarters));

		ImageView shipImage = (ImageView) findViewById(R.id.shipImage);
		shipImage.setBackgroundResource(Globala.ShipImages[index]);
		
		DNSoundManager.getInstance().playSpeech(R.raw.shipinformation);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
        DNSoundManager.getInstance().pauseMusic();
	}
}
