/*
 * Tests buying and selling cargo through the prices and sell-cargo screens, and through
 * Globala.buyCargo directly. Each test starts a new game with 100000 credits and sets the current
 * system to tech level 7. Prices are then recomputed and 50 units of the good are stocked, so each
 * limit in a test comes from bays, credits or stock rather than from the generated system.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	/**
	 * Never assigned, so it stays 0; every test uses it as the index of the trade good.
	 */
	private int item;

	@Before
	public void newGame() {
		NewGameTest.newGame();
		Globala.credits = 100000;
		Globala.solarSystem[Globala.currentSystem].TechLevel = 7;
		// Buy prices are recomputed after the tech level change, so getBuyPrice reflects level 7.
		Globala.RecalculateBuyPrices(Globala.currentSystem);
		Globala.RecalculateSellPrices();
		Globala.solarSystem[Globala.currentSystem].Qty[item] = 50;
	}

	/**
	 * Sets the latest seek dialog's slider to amount and presses its yes button. BankCrewTest uses
	 * this helper too.
	 */
	static void confirmSeekDialog(int amount) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.SeekBaramount)).setProgress(amount);
		dialog.findViewById(R.id.Seekalertyes).performClick();
	}

	@Test
	public void buyingInPricesTakesCreditsAndFillsBays() {
		int price = Globala.getBuyPrice(item);
		Prices prices = Robolectric.buildActivity(Prices.class).setup().get();
		ListView list = prices.getListView();
		list.performItemClick(null, item + 1, item);
		confirmSeekDialog(3);
		// Buying 3 moves 3 units from the system's 50 into the hold and records their total cost
		// in BuyingPrice.
		assertEquals(100000 - 3 * price, Globala.credits);
		assertEquals(3, Globala.ship.Cargo[item]);
		assertEquals(3, Globala.filledCargoBays());
		assertEquals(47, Globala.solarSystem[Globala.currentSystem].Qty[item]);
		assertEquals(3 * price, Globala.BuyingPrice[item]);
	}

	@Test
	public void aFullHoldBuysNothingAndSaysSo() {
		Globala.ship.Cargo[item] = Globala.totalCargoBays();
		Prices prices = Robolectric.buildActivity(Prices.class).setup().get();
		prices.getListView().performItemClick(null, item + 1, item);
		// With a full hold the dialog still opens, and confirming 0 gives the bays-full toast
		// without charging anything.
		confirmSeekDialog(0);
		assertEquals(prices.getString(R.string.CargoBaysFullString), ShadowToast.getTextOfLatestToast());
		assertEquals(100000, Globala.credits);
	}

	@Test
	public void purchasesPastBaysCreditsOrStockAreRefused() {
		int free = Globala.totalCargoBays() - Globala.filledCargoBays();
		// Each refusal returns its message id: one unit past the free bays, 51 against a stock of
		// 50, and credits one short of a single unit.
		assertEquals(Integer.valueOf(R.string.CargoBaysFullString), Globala.buyCargo(item, free + 1));
		assertEquals(Integer.valueOf(R.string.NoMoreOfItemString), Globala.buyCargo(item, 51));
		Globala.credits = Globala.getBuyPrice(item) - 1;
		assertEquals(0, Globala.getAmountToBuy(item));
		assertEquals(Integer.valueOf(R.string.CantAffordString), Globala.buyCargo(item, 1));
		assertEquals(0, Globala.ship.Cargo[item]);
		// At tech level 0 the test expects good 9 to have no buy price and therefore no price
		// difference.
		Globala.solarSystem[Globala.currentSystem].TechLevel = 0;
		Globala.RecalculateBuyPrices(Globala.currentSystem);
		assertEquals(0, Globala.getBuyPrice(9));
		assertNull(Globala.getPriceDifference(9));
	}

	@Test
	public void sellingPaysAndJettisonDumpsWithoutPay() {
		Globala.buyCargo(item, 4);
		int credits = Globala.credits;
		SellCargo sell = Robolectric.buildActivity(SellCargo.class).setup().get();
		ListView list = sell.getListView();
		View row = list.getAdapter().getView(item, null, list);
		row.findViewById(R.id.ButtonBuyCargo).performClick();
		confirmSeekDialog(1);
		assertEquals(credits + Globala.getSellPrice(item), Globala.credits);
		assertEquals(3, Globala.ship.Cargo[item]);

		credits = Globala.credits;
		// Operation 2 opens the screen for jettisoning. There the max button dumps the rest
		// without pay and clears the recorded purchase cost.
		Intent jettison = new Intent().putExtra(SellCargo.KEY_OPERATION, 2);
		sell = Robolectric.buildActivity(SellCargo.class, jettison).setup().get();
		list = sell.getListView();
		list.getAdapter().getView(item, null, list).findViewById(R.id.ButtonBuyCargoMax).performClick();
		assertEquals(0, Globala.ship.Cargo[item]);
		assertEquals(0, Globala.BuyingPrice[item]);
		assertEquals(credits, Globala.credits);
	}
}
