/*
 * Robolectric tests for travel and encounters: warping to a reachable system, refusals before
 * departure, fights, surrender, plunder, losing the ship and a lite build's universe limit.
 * systemInRange and warpTo are shared helpers that SystemInfoTest also calls. meet builds an
 * Encounter without letting its trip run and then forces one kind of meeting. Automatic fuel and
 * repair are off, so fuel and hull stay where each test sets them.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltator.tabs.CommanderTabWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TravelTest {

	@Before
	public void newGame() {
		NewGameTest.newGame();
		Globala.autoFuel = false;
		Globala.autoRepair = false;
	}

	/**
	 * Returns the first of the 125 systems that is not the current one, is within the fuel left
	 * and has no wormhole from here, and throws an AssertionError when none qualifies.
	 */
	static int systemInRange() {
		for (int i = 0; i < 125; i++) {
			int d = Globala.RealDistance(Globala.currentSystem, i);
			if (d > 0 && d <= Globala.getFuel() && !Globala.wormholeExists(Globala.currentSystem, i)) {
				return i;
			}
		}
		throw new AssertionError("no system in range");
	}

	/** Flies on through every meeting the way a peaceful trader does, until the ship arrives. */
	static Encounter warpTo(int target) {
		Globala.warpSystem = target;
		Encounter encounter = Robolectric.buildActivity(Encounter.class).setup().get();
		// Each round clicks the first visible button among submit, surrender and ignore, in that
		// order, and 20 rounds bound the loop if the encounter never finishes.
		for (int i = 0; i < 20 && !encounter.isFinishing(); i++) {
			int[] choices = { R.id.submitButton, R.id.surrenderButton, R.id.ignoreButton };
			for (int id : choices) {
				if (encounter.findViewById(id).getVisibility() == View.VISIBLE) {
					encounter.findViewById(id).performClick();
					break;
				}
			}
		}
		return encounter;
	}

	@Test
	public void warpMovesTheCommanderAndSpendsFuelAndADay() {
		int target = systemInRange();
		int fuel = Globala.ship.Fuel;
		int distance = Globala.RealDistance(Globala.currentSystem, target);
		Encounter encounter = warpTo(target);
		assertEquals(fuel - distance, Globala.ship.Fuel);
		assertTrue(encounter.isFinishing());
		assertEquals(target, Globala.currentSystem);
		// A new game starts at day 0, so one warp makes it 1.
		assertEquals(1, Globala.days);
		Intent pad = shadowOf(encounter).getNextStartedActivity();
		assertEquals(CommanderTabWidget.class.getName(), pad.getComponent().getClassName());
		assertTrue(Globala.solarSystem[target].Visited);
		assertTrue(Globala.commanderLogList.get(0).contains("Arrived"));
	}

	@Test
	public void unaffordableOrOutOfRangeWarpsAreRefused() {
		int start = Globala.currentSystem;
		Globala.warpSystem = systemInRange();
		Globala.debt = Globala.MAX_DEBT_FOR_TRAVEL + 1;
		// Debt above the travel limit makes the encounter screen finish at once.
		assertTrue(Robolectric.buildActivity(Encounter.class).setup().get().isFinishing());
		Globala.debt = 0;
		Globala.ship.Crew[1] = 5;
		Globala.credits = 0;
		assertEquals(Integer.valueOf(R.string.MustPayMercenariesString), Globala.departure());
		Globala.ship.Fuel = 0;
		// Fuel 0 is refused with the fuel message even though the unpaid crew still stands, so
		// departure checks fuel before wages.
		assertEquals(Integer.valueOf(R.string.InsufficientFuelForTravelString), Globala.departure());
		assertEquals(start, Globala.currentSystem);
		// Neither refusal moves the commander or spends a day.
		assertEquals(0, Globala.days);
	}

	private Encounter meet(int kind) {
		Globala.warpSystem = systemInRange();
		ActivityController<Encounter> controller = Robolectric.buildActivity(Encounter.class);
		// The instance exists before setup, so the debt can be raised just around onCreate and
		// lowered again before meet forces the meeting.
		Encounter encounter = controller.get();
		Globala.debt = Globala.MAX_DEBT_FOR_TRAVEL + 1; // keeps the trip from starting on its own
		controller.setup();
		Globala.debt = 0;
		encounter.meet(kind);
		return encounter;
	}

	@Test
	public void wonFightCountsAKill() {
		Encounter encounter = meet(Encounter.PIRATE);
		// A strong weapon, a huge hull and a shieldless opponent with 1 hull let up to 100 attacks
		// end the fight, which shows as kind NONE.
		Globala.ship.Weapon[0] = 3;
		Globala.ship.Hull = 100000;
		Globala.opponent.Hull = 1;
		Globala.opponent.ShieldStrength = new int[3];
		for (int i = 0; i < 100 && encounter.kind != Encounter.NONE; i++) {
			encounter.findViewById(R.id.attackButton).performClick();
		}
		assertEquals(1, Globala.pirateKills);
		assertTrue(Globala.policeRecordScore > 0);
	}

	@Test
	public void surrenderToPiratesGivesUpTheCargo() {
		Globala.ship.Cargo[2] = 5;
		Encounter encounter = meet(Encounter.PIRATE);
		encounter.findViewById(R.id.surrenderButton).performClick();
		assertEquals(0, Globala.ship.Cargo[2]);
		assertEquals(Encounter.NONE, encounter.kind);
	}

	@Test
	public void plunderMovesCargoIntoTheHold() {
		meet(Encounter.TRADER);
		Globala.opponent.Cargo = new int[10];
		Globala.opponent.Cargo[3] = 4;
		// With operation 3 the list shows the opponent's goods, and the max button on row 3 moves
		// all 4 units into the hold.
		SellCargo plunder = Robolectric.buildActivity(SellCargo.class, new Intent().putExtra(SellCargo.KEY_OPERATION, 3)).setup().get();
		ListView list = plunder.getListView();
		list.getAdapter().getView(3, null, list).findViewById(R.id.ButtonBuyCargoMax).performClick();
		assertEquals(4, Globala.ship.Cargo[3]);
		assertEquals(0, Globala.opponent.Cargo[3]);
	}

	@Test
	public void destroyedShipWithoutEscapePodEndsTheGame() {
		Encounter encounter = meet(Encounter.POLICE);
		Globala.escapePod = false;
		Globala.ship.Hull = 1;
		Globala.opponent.Weapon[0] = 3;
		// The opponent's hull is reset to 1000 every round so the player cannot win first, and the
		// loop stops when any activity starts, after at most 200 rounds.
		for (int i = 0; i < 200 && shadowOf(encounter).peekNextStartedActivity() == null; i++) {
			encounter.findViewById(R.id.attackButton).performClick();
			Globala.opponent.Hull = 1000;
		}
		assertEquals(0, Globala.imgn);
		assertEquals(EndGame.class.getName(), shadowOf(encounter).getNextStartedActivity().getComponent().getClassName());
	}

	/** The application as a lite build's package names it. */
	public static class LiteBuild extends Globala {
		@Override
		public String getPackageName() {
			return "com.eltator.lite";
		}
	}

	@Test
	@Config(application = LiteBuild.class)
	public void aLiteBuildShowsTheImplodeDialogOnArrivalAtTheLimit() {
		// One below MaxUniverseImplode, so this single arrival reaches the limit and the pad built
		// from the arrival's intent shows the implode dialog.
		Globala.universeimplodes = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.MaxUniverseImplode) - 1;
		Intent pad = shadowOf(warpTo(systemInRange())).getNextStartedActivity();
		Robolectric.buildActivity(CommanderTabWidget.class, pad).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.UniverseImplodes), shadowOf(dialog).getMessage().toString());
	}
}
