/*
 * Drives the bank, status and personnel screens under Robolectric, then checks Globala's fields.
 * Each test starts from a new game made through the new-commander screen. Clicks go through real
 * views, and seek dialogs are confirmed with MarketTest's helper. The tests therefore cover how
 * the screens are wired as well as the rules in Globala.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltator.tabs.CommanderStatusTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankCrewTest {

	@Before
	public void newGame() {
		NewGameTest.newGame();
	}

	@Test
	public void loanRepaymentAndLimit() {
		GalacticBank bank = Robolectric.buildActivity(GalacticBank.class).setup().get();
		bank.findViewById(R.id.paybank).performClick();
		// With no debt, pressing pay-back opens no dialog.
		assertEquals(null, ShadowDialog.getLatestDialog());
		int most = Globala.maxLoan();
		bank.findViewById(R.id.getloan).performClick();
		MarketTest.confirmSeekDialog(most);
		// The new game starts with 1000 credits, so the largest loan is added on top of them.
		assertEquals(1000 + most, Globala.credits);
		assertEquals(most, Globala.debt);
		assertEquals(most + " cr.", ((TextView) bank.findViewById(R.id.TextViewCurrentDebtText)).getText().toString());
		// The dialog record is cleared so the null check below sees only what the second loan
		// click opens. At the loan limit, no dialog appears.
		ShadowDialog.reset();
		bank.findViewById(R.id.getloan).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());
		bank.findViewById(R.id.paybank).performClick();
		MarketTest.confirmSeekDialog(400);
		// Paying back 400 lowers both credits and debt by 400.
		assertEquals(600 + most, Globala.credits);
		assertEquals(most - 400, Globala.debt);
		// With a police record score of -10, the test expects the loan limit to drop to 500.
		Globala.policeRecordScore = -10;
		assertEquals(500, Globala.maxLoan());
	}

	@Test
	public void insuranceNeedsAnEscapePod() {
		GalacticBank bank = Robolectric.buildActivity(GalacticBank.class).setup().get();
		bank.findViewById(R.id.buyinsurance).performClick();
		assertFalse(Globala.insurance);
		// Insurance is refused without an escape pod. With a pod, the same button switches
		// insurance on and then off again.
		Globala.escapePod = true;
		bank.findViewById(R.id.buyinsurance).performClick();
		assertTrue(Globala.insurance);
		assertTrue(Globala.insuranceMoney() > 0);
		bank.findViewById(R.id.buyinsurance).performClick();
		assertFalse(Globala.insurance);
	}

	@Test
	public void statusNamesRecordAndReputation() {
		// A record score of -40 must read as Villain and a reputation of 160 as Competent. A score
		// of 0 gives Clean and Harmless.
		Globala.policeRecordScore = -40;
		Globala.reputationScore = 160;
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.ButtonTitleCLose).performClick();
		// Closing the title screen starts the status tabs, which are built from the intent it
		// left.
		CommanderStatusTab tabs = Robolectric.buildActivity(CommanderStatusTab.class, shadowOf(main).getNextStartedActivity()).setup().get();
		CommanderStatus status = (CommanderStatus) tabs.getCurrentActivity();
		assertEquals("Villain", ((TextView) status.findViewById(R.id.TextViewStatusPoliceRecord)).getText().toString());
		assertEquals("Competent", ((TextView) status.findViewById(R.id.TextViewStatusReputation)).getText().toString());
		assertEquals("Clean", CommanderStatus.policeRecordName(0));
		assertEquals("Harmless", CommanderStatus.reputationName(0));
		// Tab 4 hosts the GPTA screen, whose agree button sets agreedToGPTA.
		tabs.getTabHost().setCurrentTab(4);
		assertEquals(Gpta.class, tabs.getCurrentActivity().getClass());
		tabs.getCurrentActivity().findViewById(R.id.ButtonAgree).performClick();
		assertTrue(Globala.agreedToGPTA);
	}

	@Test
	public void hireFillsAFreeQuarterAndFireFreesIt() {
		// Only mercenary 4 waits in the current system, while mercenaries 1 to 3 move one system
		// on. The modulo wraps past the last of the 125 systems. The hire click puts mercenary 4
		// into crew slot 1, the first free quarter.
		Globala.mercenary[4].CurSystem = Globala.currentSystem;
		for (int i = 1; i < 4; i++) {
			Globala.mercenary[i].CurSystem = (Globala.currentSystem + 1) % 125;
		}
		Personnel personnel = Robolectric.buildActivity(Personnel.class).setup().get();
		personnel.findViewById(R.id.CrewHire).findViewById(R.id.ButtonHireFire).performClick();
		assertEquals(4, Globala.ship.Crew[1]);
		assertEquals(Globala.MERCENARYHIREPRICE(4), Globala.mercenaryMoney());
		Globala.mercenary[5].CurSystem = Globala.currentSystem;
		// With mercenary 5 now here as well, a second hire click must leave crew slot 2 empty.
		personnel.findViewById(R.id.CrewHire).findViewById(R.id.ButtonHireFire).performClick();
		assertEquals(-1, Globala.ship.Crew[2]);
		// Firing from quarter 1 empties slot 1 and brings mercenaryMoney back to 0.
		personnel.findViewById(R.id.CrewQuaters1).findViewById(R.id.ButtonHireFire).performClick();
		assertEquals(-1, Globala.ship.Crew[1]);
		assertEquals(0, Globala.mercenaryMoney());
	}
}
