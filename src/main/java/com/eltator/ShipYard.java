/*
 * Runs the shipyard screen, where seven buttons share one click handler. It buys fuel, repairs or
 * an escape pod, or opens the ship-buying and upgrade screens. How much fuel or hull is missing is
 * derived afresh from Globala's ship on each use. Purchases go through Globala.buyFuel and
 * Globala.buyRepairs, whose false result means the credits did not suffice. updateView rebuilds
 * every text from Globala on resume and after each action, so the screen holds no state of its
 * own.
 */
package com.eltator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltator.tabs.ShipYardTab;
import com.eltator.utils.DNSoundManager;
import com.eltator.utils.SeekDialog;

/**
 * The shipyard: fuel, repairs, the escape pod, new ships and upgrades.
 */
public class ShipYard extends AbstractActivity implements View.OnClickListener {

	private static final int[] BUTTONS = { R.id.ButtonShipyardFullTank, R.id.ButtonShipyarFuel, R.id.ButtonShipyardFullRepair,
			R.id.ButtonShipyardRepair, R.id.ButtonShipyardBuyEscapePod, R.id.ButtonShipyardBuyNewShip,
			R.id.ButtonShipyardUpgrades };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipyard);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	}

	/**
	 * Parsecs missing from a full tank; zero when the tank is full.
	 */
	private int fuelNeeded() {
		return Globala.GetFuelTanks() - Globala.ship.Fuel;
	}

	private int repairsNeeded() {
		// Hull points short of the maximum, truncated to an int by the cast.
		return (int) (Globala.getShipHullMax() - Globala.getShipHull());
	}

	private void updateView() {
		int fuelCost = Globala.shipType[Globala.ship.Type].CostOfFuel;
		setText(R.id.TextViewShipyardFuelAmount, "You have fuel to fly " + Globala.getFuel() + " parsecs.");
		// The cost is the missing parsecs times the ship type's price per parsec. For example, 5
		// parsecs at 2 cr. give 10 cr.
		setText(R.id.TextViewShipyardFuelCost, fuelNeeded() > 0 ? "A full tank costs " + fuelNeeded() * fuelCost + " cr."
				: "Your tank is full.");
		setText(R.id.TextViewShipyardHullStrength, "Your hull strength is at "
				+ (int) (100 * Globala.getShipHull() / Globala.getShipHullMax()) + "%.");
		setText(R.id.TextViewShipyardNeedRepair, repairsNeeded() > 0 ? "Full repairs cost "
				+ repairsNeeded() * Globala.shipType[Globala.ship.Type].RepairCosts + " cr." : "No repairs are needed.");
		setText(R.id.TextViewShipyardEscapePod, Globala.escapePod ? "You have an escape pod installed."
				: "You can buy an escape pod for " + Globala.ESCAPE_POD_PRICE + " cr.");
		// Ship prices are refreshed before the check, because a nonzero ShipPrice entry is what
		// marks a ship as sold here.
		Globala.determineShipPrices();
		boolean forSale = false;
		for (int price : Globala.ShipPrice) {
			forSale |= price != 0;
		}
		setText(R.id.TextViewShipyardNewShipsInfo, forSale ? "There are new ships for sale." : "No new ships are sold here.");
		findViewById(R.id.ButtonShipyardBuyNewShip).setVisibility(forSale ? View.VISIBLE : View.INVISIBLE);
		((com.eltator.commonview.BayCreditView) findViewById(R.id.BayCreditView)).refresh();
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	public void onClick(View v) {
		int id = v.getId();
		// The full-tank and full-repair buttons skip the zero check, so buyFuel and buyRepairs can
		// alert when nothing is needed. The partial buttons open a slider only when its maximum is
		// above zero.
		if (id == R.id.ButtonShipyardFullTank) {
			buyFuel(fuelNeeded());
		} else if (id == R.id.ButtonShipyardFullRepair) {
			buyRepairs(repairsNeeded());
		} else if (id == R.id.ButtonShipyarFuel && fuelNeeded() > 0) {
			new SeekDialog("Buy Fuel", "How many parsecs of fuel do you want?", "", fuelNeeded(), "Buy",
					new SeekDialog.AmountSeekOnClickListener() {
						public void process(int amount, Context context) {
							buyFuel(amount);
						}
					}).createDialog(this).show();
		} else if (id == R.id.ButtonShipyardRepair && repairsNeeded() > 0) {
			new SeekDialog("Repair Hull", "How many points of hull do you want to repair?", "", repairsNeeded(), "Repair",
					new SeekDialog.AmountSeekOnClickListener() {
						public void process(int amount, Context context) {
							buyRepairs(amount);
						}
					}).createDialog(this).show();
		} else if (id == R.id.ButtonShipyardBuyEscapePod) {
			if (Globala.escapePod) {
				Globala.frmAlert(this, null, R.string.ShipyardPodInstalled);
			} else if (Globala.toSpend() < Globala.ESCAPE_POD_PRICE) {
				Globala.frmAlert(this, null, R.string.CantAffordString);
				DNSoundManager.getInstance().playSound(R.raw.notenoughcredits);
			} else {
				Globala.credits -= Globala.ESCAPE_POD_PRICE;
				Globala.escapePod = true;
				DNSoundManager.getInstance().playSpeech(R.raw.escapepodinstalled);
			}
		} else if (id == R.id.ButtonShipyardBuyNewShip) {
			startActivity(new Intent(this, BuyShip.class));
		} else if (id == R.id.ButtonShipyardUpgrades) {
			startActivity(new Intent(this, ShipYardTab.class));
		}
		// The screen is redrawn after every click, including clicks that only open another screen.
		updateView();
	}

	private void buyFuel(int parsecs) {
		// Zero or less means the tank is already full, so the no-full-tanks alert comes before any
		// purchase is tried.
		if (parsecs <= 0) {
			Globala.frmAlert(this, null, R.string.NoFullTanksString);
		} else if (!Globala.buyFuel(parsecs)) {
			Globala.frmAlert(this, null, R.string.CantAffordString);
		} else {
			DNSoundManager.getInstance().playSound(R.raw.get_gas);
		}
		updateView();
	}

	private void buyRepairs(int hull) {
		// Zero or less means nothing needs repair, so the no-repairs alert comes before Globala is
		// asked to charge anything.
		if (hull <= 0) {
			Globala.frmAlert(this, null, R.string.NoFullRepairsString);
		} else if (!Globala.buyRepairs(hull)) {
			Globala.frmAlert(this, null, R.string.CantAffordString);
		}
		updateView();
	}
}
