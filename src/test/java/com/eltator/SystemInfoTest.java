/*
 * Robolectric tests for the system information screen and what it leads to: paid news, special
 * events, passengers, bulletin board packages and a black box found on a trip. Dialogs are
 * answered through answer, which clicks a button on the newest AlertDialog and then idles the main
 * looper; other test classes call it too. The payment checks follow a fare from boarding to
 * Globala.arrival, with credits truncated to int at each step.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltator.quest.Quest;
import com.eltator.quest.impl.PackageMission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.MessageFormat;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

	@Before
	public void newGame() {
		NewGameTest.newGame();
		// Turning off automatic news, fuel and repair and clearing the current system's special
		// event keeps extra charges and dialogs out of the expected values.
		Globala.autoBuyNews = false;
		Globala.autoFuel = false;
		Globala.autoRepair = false;
		Globala.solarSystem[Globala.currentSystem].Special = -1;
	}

	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs the work the click posted to the main thread, so its effects are visible
		// when answer returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SystemInfo systemInfo() {
		return Robolectric.buildActivity(SystemInfo.class).setup().get();
	}

	@Test
	public void paidNewsShowsHeadlinesAndChargesOnce() {
		SystemInfo info = systemInfo();
		info.findViewById(R.id.ButtonsystemNews05).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// The price is (difficulty + 1) * 3, so difficulty 2 gives 9 credits and leaves 991 of the
		// starting 1000.
		int price = (Globala.gameDifficulty + 1) * 3;
		assertEquals(1000 - price, Globala.credits);
		assertEquals(SystemNews.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		// A second click opens the news again without another dialog or charge.
		info.findViewById(R.id.ButtonsystemNews05).performClick();
		assertEquals(SystemNews.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1000 - price, Globala.credits);
		SystemNews news = Robolectric.buildActivity(SystemNews.class).setup().get();
		String headlines = ((TextView) news.findViewById(R.id.TextViewNewsHeadline)).getText().toString();
		assertTrue(headlines.contains(Globala.getCurrentSystemStatus()));
		// Opening the news a second time must not add a second log entry.
		Robolectric.buildActivity(SystemNews.class).setup();
		assertEquals(1, Globala.commanderLogList.size());
	}

	@Test
	public void specialEventIsRefusedWithoutCreditsAndAppliedWithThem() {
		// Event 8 is refused at 100 credits and stays in place; at 5000 it costs 3000, clears the
		// event and adds one skill point in total.
		Globala.solarSystem[Globala.currentSystem].Special = 8;
		SystemInfo info = systemInfo();
		Globala.credits = 100;
		info.findViewById(R.id.systemSpecialButton07).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(8, Globala.solarSystem[Globala.currentSystem].Special);
		assertEquals(100, Globala.credits);
		int skills = Globala.pilotSkill + Globala.fighterSkill + Globala.traderSkill + Globala.engineerSkill;
		Globala.credits = 5000;
		info.findViewById(R.id.systemSpecialButton07).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2000, Globala.credits);
		assertEquals(-1, Globala.solarSystem[Globala.currentSystem].Special);
		assertEquals(skills + 1, Globala.pilotSkill + Globala.fighterSkill + Globala.traderSkill + Globala.engineerSkill);
	}

	private static void takeSpecialEvent(int special) {
		Globala.solarSystem[Globala.currentSystem].Special = special;
		systemInfo().findViewById(R.id.systemSpecialButton07).performClick();
		// Events flagged JustAMessage get no confirming click.
		if (!Globala.specialEvent[special].JustAMessage) {
			answer(DialogInterface.BUTTON_POSITIVE);
		}
	}

	@Test
	public void antidoteAndReactorFillTheirBays() {
		// Event 16 fills 10 bays; event 26 leaves reactorStatus at 0 on the starting ship but
		// fills 25 bays once a type 4 ship replaces it.
		takeSpecialEvent(16);
		assertEquals(10, Globala.filledCargoBays());
		takeSpecialEvent(26);
		assertEquals(0, Globala.reactorStatus);
		Globala.ship = new Ship(4);
		takeSpecialEvent(26);
		assertEquals(25, Globala.filledCargoBays());
	}

	@Test
	public void strangeShipAndInvasionEventsStandWhereTheirEffectsLead() {
		// A second newGame undoes the setup's clearing of the current system's event, so the
		// placement checks below see untouched systems.
		NewGameTest.newGame();
		assertEquals(0, Globala.solarSystem[124].Special);
		assertEquals(35, Globala.solarSystem[35].Special);
		Globala.currentSystem = 124;
		// Event 0 taken at system 124 leaves event 15 there, and event 35 taken at system 35 with
		// invasionStatus 1 leaves event 23.
		takeSpecialEvent(0);
		assertEquals(15, Globala.solarSystem[124].Special);
		Globala.currentSystem = 35;
		Globala.invasionStatus = 1;
		takeSpecialEvent(35);
		assertEquals(23, Globala.solarSystem[35].Special);
	}

	@Test
	public void passengersBoardAndPayOnArrival() {
		Globala.agreedToGPTA = true;
		Globala.ship.Shield[0] = 0;
		Globala.numberOfPassengers = 2;
		int destination = TravelTest.systemInRange();
		Globala.passengersDestination = destination;
		int fee = Globala.calculateTravelFee();
		// A police score of -6 hides the passenger button, and 0 shows it.
		Globala.policeRecordScore = -6;
		assertEquals(View.INVISIBLE, systemInfo().findViewById(R.id.systemPassengerButton).getVisibility());
		Globala.policeRecordScore = 0;
		SystemInfo info = systemInfo();
		info.findViewById(R.id.systemPassengerButton).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Globala.transportPassengers);
		assertEquals(View.INVISIBLE, info.findViewById(R.id.systemPassengerButton).getVisibility());
		// 10% of the fare is paid on boarding and 90% on arrival, truncated each time: a fare of
		// 255 gives 1025, then (int)(1025 + 229.5) = 1254.
		int credits = (int) (1000 + fee * 0.1);
		assertEquals(credits, Globala.credits);
		// Two passengers fill 6 bays, three each.
		assertEquals(6, Globala.filledCargoBays());
		Globala.warpSystem = destination;
		Globala.departure();
		Globala.arrival(info);
		assertEquals((int) (credits + fee * 0.9), Globala.credits);
		assertEquals(2, Globala.totalPassengers);
	}

	@Test
	public void passengerQuestOffersItsOwnFareAndPaysItAtTheDestination() {
		Globala.days = 11;
		Globala.credits = 6000;
		Globala.ship = new Ship(6);
		Globala.ship.Crew[0] = 0;
		Globala.ship.Shield[0] = 0;
		SystemInfo info = null;
		// The quest offer comes at random when the screen opens, so the screen is rebuilt up to
		// 100 times until a dialog shows.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			info = systemInfo();
		}
		String offer = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Passengers take three bays each, so their count is read back from the filled bays and
		// the fee is recomputed for it.
		int passengers = Globala.filledCargoBays() / 3;
		int fee = Globala.calculateTravelFee(passengers);
		int destination = Globala.trackedSystem;
		assertTrue(offer, offer.startsWith(MessageFormat.format("Will you transport {0} passengers\nto {1} ", passengers,
				Globala.getSolarSystemName(destination))) && offer.contains(MessageFormat.format("fee of {0} credits", fee)));
		int credits = (int) (6000 + fee * 0.1);
		assertEquals(credits, Globala.credits);
		Globala.warpSystem = destination;
		Globala.arrival(info);
		// This quest pays 10% on boarding and 80% at the destination, and the passengers' bays are
		// empty afterwards.
		assertEquals((int) (credits + fee * 0.8), Globala.credits);
		assertEquals(0, Globala.filledCargoBays());
	}

	@Test
	public void packageMissionFromTheBulletinBoardIsPaidAtItsDestination() {
		Globala.days = 6;
		Globala.credits = 6000;
		PackageMission mission = (PackageMission) Globala.encounterQuestList.get(1);
		// The same uncapped loop as in the save test runs until the package quest has a bulletin
		// board offer.
		while (mission.getStateDescription(null, Quest.EventEnum.BulletinBoard) == null) {
			mission.generateMission();
		}
		SystemInfo info = systemInfo();
		assertEquals(View.VISIBLE, info.findViewById(R.id.bbButton).getVisibility());
		info.findViewById(R.id.bbButton).performClick();
		Intent board = shadowOf(info).getNextStartedActivity();
		BulletinBoard bulletinBoard = Robolectric.buildActivity(BulletinBoard.class, board).setup().get();
		bulletinBoard.getListView().performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		int destination = Globala.trackedSystem;
		assertNotEquals(-1, destination);
		// Accepting pays something at once and sets a tracked destination; arriving there pays
		// more and resets the tracking to -1.
		assertTrue(Globala.credits > 6000);
		assertTrue(Globala.drawQuestsForm(bulletinBoard).length > 0);
		int credits = Globala.credits;
		Globala.warpSystem = destination;
		Globala.arrival(info);
		assertTrue(Globala.credits > credits);
		assertEquals(-1, Globala.trackedSystem);
	}

	@Test
	public void blackBoxFoundOnATripIsSoldOrGambled() {
		// The encounter test settings make the trip yield the small black object checked in the
		// cargo list below, and the two positive answers step through the encounter's dialogs.
		Globala.enableEncounterTest = true;
		Globala.chanceOfVeryRareEncounter = 10;
		Globala.warpSystem = TravelTest.systemInRange();
		Robolectric.buildActivity(Encounter.class).setup();
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		Globala.enableEncounterTest = false;
		Cargo cargo = Robolectric.buildActivity(Cargo.class).setup().get();
		assertEquals("Small black object", cargo.getListAdapter().getItem(0));
		// The system screen then asks about the object and is declined, after which the object is
		// handled from the cargo list and the hold shows no special cargo.
		systemInfo();
		answer(DialogInterface.BUTTON_NEGATIVE);
		cargo = Robolectric.buildActivity(Cargo.class).setup().get();
		cargo.getListView().performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		cargo = Robolectric.buildActivity(Cargo.class).setup().get();
		assertEquals(cargo.getString(R.string.SpecialCargoNone), cargo.getListAdapter().getItem(0));
	}
}
