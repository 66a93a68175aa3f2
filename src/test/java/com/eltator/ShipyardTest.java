/*
 * Robolectric tests for buying and selling at the shipyard: fuel, repairs, the escape pod,
 * equipment and whole ships, each driven by clicking the screens' buttons and then checking the
 * static Globala game state. Every test starts from a new game at a system set to tech level 7
 * with 1,000,000 credits, so most expected credit values are written as that million plus or minus
 * prices. Ship purchases go through the BuyShip list rows, whose buttons are reached by building
 * each row view from the adapter.
 */
package com.eltator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.eltator.quest.impl.PassengerMission;
import com.eltator.tabs.ShipYardTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShipyardTest {

	@Before
	public void newGame() {
		NewGameTest.newGame();
		Globala.solarSystem[Globala.currentSystem].TechLevel = 7;
		Globala.credits = 1000000;
	}

	@Test
	public void fuelRepairsAndEscapePod() {
		// Fuel 4 and hull 50 leave room for both a fill-up and repairs.
		Globala.ship.Fuel = 4;
		Globala.ship.Hull = 50;
		ShipYard yard = Robolectric.buildActivity(ShipYard.class).setup().get();
		yard.findViewById(R.id.ButtonShipyardFullTank).performClick();
		assertEquals(Globala.GetFuelTanks(), Globala.ship.Fuel);
		yard.findViewById(R.id.ButtonShipyardRepair).performClick();
		// Repair asks for an amount through a seek dialog, and confirming 20 takes the hull from
		// 50 to 70.
		MarketTest.confirmSeekDialog(20);
		assertEquals(70, Globala.ship.Hull);
		yard.findViewById(R.id.ButtonShipyardFullRepair).performClick();
		assertEquals(100, Globala.ship.Hull);
		// The hull went from 50 to 70 to 100, the 50 points that the 50 * 1 term counts, and the
		// rest of the 70 credits spent is the fuel.
		int spent = 1000000 - Globala.credits;
		assertEquals(10 * 2 + 50 * 1, spent);

		// One credit short is refused, while the exact price buys the pod and leaves 0 credits.
		Globala.credits = Globala.ESCAPE_POD_PRICE - 1;
		yard.findViewById(R.id.ButtonShipyardBuyEscapePod).performClick();
		assertFalse(Globala.escapePod);
		Globala.credits = Globala.ESCAPE_POD_PRICE;
		yard.findViewById(R.id.ButtonShipyardBuyEscapePod).performClick();
		assertTrue(Globala.escapePod);
		assertEquals(0, Globala.credits);
		yard.findViewById(R.id.ButtonShipyardUpgrades).performClick();
		assertEquals(ShipYardTab.class.getName(), shadowOf(yard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyThenSellEquipmentAndNoFreeSlot() {
		BuyEquip buy = Robolectric.buildActivity(BuyEquip.class).setup().get();
		// The bays land in gadget slot 0 as gadget 0, bringing the hold to 20 bays for 2500
		// credits.
		buy.findViewById(R.id.Button5extracargo).performClick();
		assertEquals(0, Globala.ship.Gadget[0]);
		assertEquals(20, Globala.totalCargoBays());
		assertEquals(1000000 - 2500, Globala.credits);
		// The second gadget slot stays -1 after the autopilot click, and buyEquipment(2, 1)
		// answers with the no-slots message id.
		buy.findViewById(R.id.ButtonAuto).performClick();
		assertEquals(-1, Globala.ship.Gadget[1]);
		assertEquals(Integer.valueOf(R.string.NotEnoughSlotsString), Globala.buyEquipment(2, 1));

		SellEquip sell = Robolectric.buildActivity(SellEquip.class).setup().get();
		assertEquals("1 x 5 Extra Cargo Bays", ((TextView) sell.findViewById(R.id.ExtraSellTextView06)).getText().toString());
		sell.findViewById(R.id.ButtonSellPulse).performClick();
		sell.findViewById(R.id.ButtonSell5extracargo).performClick();
		assertEquals(-1, Globala.ship.Gadget[0]);
		assertEquals(-1, Globala.ship.Weapon[0]);
		// Both items return three quarters of 2500 and 2000: 1000000 - 2500 + 1875 + 1500 =
		// 1000875.
		assertEquals(1000000 - 2500 + 2500 * 3 / 4 + 2000 * 3 / 4, Globala.credits);
	}

	@Test
	public void buyAShipUnlessPassengersAreAboard() {
		BuyShip list = Robolectric.buildActivity(BuyShip.class).setup().get();
		ListView ships = list.getListView();
		// Row 7's info button passes the index as the string "7".
		ships.getAdapter().getView(7, null, ships).findViewById(R.id.ButtonShipInfo).performClick();
		assertEquals("7", shadowOf(list).getNextStartedActivity().getStringExtra(ShipInfo.KEY_SHIP_INDEX));
		int price = Globala.ShipPrice[7];
		// The list price is the new ship's price less what the current ship fetches.
		assertEquals(Globala.shipType[7].Price - Globala.currentShipPrice(), price);
		ships.getAdapter().getView(7, null, ships).findViewById(R.id.ButtonBuyShip).performClick();
		assertEquals(7, Globala.ship.Type);
		assertEquals(1000000 - price, Globala.credits);
		ShipInformation info = Robolectric.buildActivity(ShipInformation.class).setup().get();
		assertEquals("Trawler", ((TextView) info.findViewById(R.id.NameTextShip)).getText().toString());

		PassengerMission mission = (PassengerMission) Globala.encounterQuestList.get(0);
		// Loading a save state that reads TransportingPassengers puts the passenger quest mid-trip
		// without playing it.
		mission.loadSaveState(new com.eltator.quest.impl.PassengerMissionState() {
			@Override
			public String getQuestSaveState() {
				return "TransportingPassengers";
			}
		});
		assertFalse(mission.canBuyShip(list));
		// Prices are recomputed before buyShip, which must refuse ship 8 and keep the Trawler.
		Globala.determineShipPrices();
		assertEquals(Integer.valueOf(R.string.CantBuyShipString), Globala.buyShip(list, 8));
		assertEquals(7, Globala.ship.Type);
	}

	@Test
	public void aSoldShieldNoLongerProtects() {
		Globala.ship = new Ship(7);
		BuyEquip buy = Robolectric.buildActivity(BuyEquip.class).setup().get();
		// Energy and then reflection fill two shield slots, and selling the energy shield must
		// zero its strength while the reflection's 200 stays.
		buy.findViewById(R.id.ButtonEnergy).performClick();
		buy.findViewById(R.id.ButtonReflection).performClick();
		SellEquip sell = Robolectric.buildActivity(SellEquip.class).setup().get();
		sell.findViewById(R.id.ButtonSellEnergy).performClick();
		assertArrayEquals(new int[] { 0, 200, 0 }, Globala.ship.ShieldStrength);
	}

	@Test
	public void extraBaysInUseAreNotSold() {
		Robolectric.buildActivity(BuyEquip.class).setup().get().findViewById(R.id.Button5extracargo).performClick();
		// With 20 bays, 16 in use leaves too little room to drop 5, so the sale is refused with
		// the bays-full toast.
		Globala.ship.Cargo[0] = 16;
		SellEquip sell = Robolectric.buildActivity(SellEquip.class).setup().get();
		sell.findViewById(R.id.ButtonSell5extracargo).performClick();
		assertEquals(0, Globala.ship.Gadget[0]);
		assertEquals(sell.getString(R.string.CargoBaysFullString), ShadowToast.getTextOfLatestToast());
		// 15 in use fits in the 15 bays left after the sale, so the sale goes through.
		Globala.ship.Cargo[0] = 15;
		sell.findViewById(R.id.ButtonSell5extracargo).performClick();
		assertEquals(-1, Globala.ship.Gadget[0]);
	}

	@Test
	public void cargoMovesToANewShipThatHoldsIt() {
		// 15 units of good 3 bought at 900 must move to the new ship along with their buying
		// price.
		Globala.ship.Cargo[3] = 15;
		Globala.BuyingPrice[3] = 900;
		BuyShip list = Robolectric.buildActivity(BuyShip.class).setup().get();
		ListView ships = list.getListView();
		// Row 0's ship is refused with the bays-full toast and the type stays 1, while row 7's
		// ship takes the cargo.
		ships.getAdapter().getView(0, null, ships).findViewById(R.id.ButtonBuyShip).performClick();
		assertEquals(1, Globala.ship.Type);
		assertEquals(list.getString(R.string.CargoBaysFullString), ShadowToast.getTextOfLatestToast());
		ships.getAdapter().getView(7, null, ships).findViewById(R.id.ButtonBuyShip).performClick();
		assertEquals(7, Globala.ship.Type);
		assertEquals(15, Globala.ship.Cargo[3]);
		assertEquals(900, Globala.BuyingPrice[3]);
	}
}
