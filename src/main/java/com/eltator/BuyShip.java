/*
 * Lists every entry of Globala.shipType with the price stored at the same index in
 * Globala.ShipPrice, which determineShipPrices fills before the adapter is built. Each row gets a
 * buy button, shown only for a priced ship that is not the current type, and an info button that
 * opens ShipInfo for that index. A successful purchase closes the screen.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eltator.databeans.ShipType;
import com.eltator.utils.DNSoundManager;

/**
 * The ships for sale here, each with its price less the trade-in, a buy and an info button.
 */
public class BuyShip extends AbstractListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyship);
		// Must run before the adapter exists, because getView reads ShipPrice for every row it
		// draws.
		Globala.determineShipPrices();
		setListAdapter(new ArrayAdapter<ShipType>(this, R.layout.buyshipitem, R.id.TextViewBuyShip, Globala.shipType) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// The superclass inflates or reuses the row and fills TextViewBuyShip from the
				// ShipType's toString; the next line overwrites that with the type's Name.
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.TextViewBuyShip)).setText(Globala.shipType[position].Name);
				int price = Globala.ShipPrice[position];
				((TextView) row.findViewById(R.id.TextViewBuyShipMoney)).setText(
						position == Globala.ship.Type ? "Your ship" : price == 0 ? "Not sold" : price + " cr.");
				View buy = row.findViewById(R.id.ButtonBuyShip);
				buy.setVisibility(price != 0 && position != Globala.ship.Type ? View.VISIBLE : View.INVISIBLE);
				// Listeners are set again on every getView because rows are recycled; the final
				// position ties each one to the row being drawn.
				buy.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						buy(position);
					}
				});
				row.findViewById(R.id.ButtonShipInfo).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent info = new Intent(BuyShip.this, ShipInfo.class);
						// The index travels as a String, so ShipInfo has to parse it back.
						info.putExtra(ShipInfo.KEY_SHIP_INDEX, String.valueOf(position));
						startActivity(info);
					}
				});
				return row;
			}
		});
	}

	private void buy(int index) {
		// Null means the ship was bought; any other result is handed to frmAlert and the screen
		// stays open.
		Integer refusal = Globala.buyShip(this, index);
		if (refusal != null) {
			Globala.frmAlert(this, null, refusal);
		} else {
			Globala.frmAlert(this, null, R.string.ShipBuyGotOne);
			DNSoundManager.getInstance().playSpeech(R.raw.buy_new_ship);
			finish();
		}
	}
}
