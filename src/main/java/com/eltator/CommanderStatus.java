/*
 * Fills the status screen once, in onCreate, from the values held in Globala; it does not refresh
 * while open. Police record and reputation names come from threshold tables through two lookups
 * that need those tables sorted by ascending MinScore. Kills are shown as the sum of the pirate,
 * police and trader counters.
 */
package com.eltator;

import android.os.Bundle;
import android.widget.TextView;

import com.eltator.databeans.PoliceRecord;
import com.eltator.databeans.Reputation;

/**
 * The commander's status: skills, kills, record, reputation, money and passengers.
 */
public class CommanderStatus extends AbstractActivity {

	/** Ordered by MinScore; a score gets the last entry whose MinScore it reaches. */
	static final PoliceRecord[] POLICE_RECORDS = { new PoliceRecord("Psychopath", -100), new PoliceRecord("Villain", -70),
			new PoliceRecord("Criminal", -30), new PoliceRecord("Crook", -10), new PoliceRecord("Dubious", -5),
			new PoliceRecord("Clean", 0), new PoliceRecord("Lawful", 5), new PoliceRecord("Trusted", 10),
			new PoliceRecord("Liked", 25), new PoliceRecord("Hero", 75) };

	/**
	 * Sorted by ascending MinScore, like POLICE_RECORDS; reputationName depends on that order.
	 */
	static final Reputation[] REPUTATIONS = { new Reputation("Harmless", 0), new Reputation("Mostly harmless", 10),
			new Reputation("Poor", 20), new Reputation("Average", 40), new Reputation("Above average", 80),
			new Reputation("Competent", 150), new Reputation("Dangerous", 300), new Reputation("Deadly", 600),
			new Reputation("Elite", 1500) };

	/**
	 * Scans every entry and keeps the last one whose MinScore the score reaches. A score of 7
	 * passes Clean (0) and Lawful (5) but not Trusted (10), giving Lawful; a score of -150 passes
	 * none and keeps the starting value, Psychopath.
	 */
	static String policeRecordName(int score) {
		String name = POLICE_RECORDS[0].Name;
		for (PoliceRecord r : POLICE_RECORDS) {
			if (score >= r.MinScore) {
				name = r.Name;
			}
		}
		return name;
	}

	/**
	 * Same lookup as policeRecordName: a score of 200 last reaches Competent (150); a negative
	 * score reaches nothing and stays Harmless.
	 */
	static String reputationName(int score) {
		String name = REPUTATIONS[0].Name;
		for (Reputation r : REPUTATIONS) {
			if (score >= r.MinScore) {
				name = r.Name;
			}
		}
		return name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commanderstatus);
		setText(R.id.TextViewStatusName, Globala.commanderName);
		setText(R.id.TextViewStatusPilotValue, String.valueOf(Globala.pilotSkill));
		setText(R.id.TextViewStatusFighterValue, String.valueOf(Globala.fighterSkill));
		setText(R.id.TextViewStatusTraderValue, String.valueOf(Globala.traderSkill));
		setText(R.id.TextViewStatusEngineerValue, String.valueOf(Globala.engineerSkill));
		setText(R.id.TextViewStatusKillsValue, String.valueOf(Globala.pirateKills + Globala.policeKills + Globala.traderKills));
		setText(R.id.TextViewStatusPoliceRecord, policeRecordName(Globala.policeRecordScore));
		setText(R.id.TextViewStatusReputation, reputationName(Globala.reputationScore));
		// gameDifficulty indexes DIFFICULTY_TEXT directly, so it must lie within that array.
		setText(R.id.TextViewStatusDifficulty, Globala.DIFFICULTY_TEXT[Globala.gameDifficulty]);
		setText(R.id.TextViewStatusTimeValue, Globala.days + " days");
		setText(R.id.TextViewStatusCashValue, Globala.credits + " cr.");
		setText(R.id.TextViewStatusDebtValue, Globala.debt + " cr.");
		// Net worth comes from Globala.currentWorth, not from the cash and debt fields shown
		// above.
		setText(R.id.TextViewStatusNetWorth, Globala.currentWorth() + " cr.");
		setText(R.id.TextViewStatusPassengersValue, String.valueOf(Globala.totalPassengers));
		setText(R.id.TextViewStatusPEPValue, String.valueOf(Globala.totalPEPPassengers));
		// Shows membership only as a yes-or-no from agreedToGPTA.
		setText(R.id.TextViewStatusTransportLicense, Globala.agreedToGPTA ? "GPTA member" : "None");
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
