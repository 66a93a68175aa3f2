/*
 * Runs one warp between systems: departure costs, up to three rolls for an encounter, the fight or
 * talk with each opponent, and the arrival. Encounter quests get the first chance to take over the
 * trip; otherwise travel rolls until an opponent appears or the checks run out. Each meeting ends
 * through endEncounter, which turns the ignore button into Continue; Continue calls travel again,
 * so checks carries across meetings. The opponent ship lives in Globala.opponent and its skills in
 * this activity's fields.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.databeans.Politics;
import com.eltator.quest.Quest;
import com.eltator.utils.DNSoundManager;

import java.util.ArrayList;

/**
 * A warp: pays the day's costs, meets pirates, police and traders on the way and arrives.
 */
public class Encounter extends AbstractActivity implements View.OnClickListener {

	/**
	 * NONE means no meeting is running; the other three values index KIND_NAMES.
	 */
	static final int NONE = -1, PIRATE = 0, POLICE = 1, TRADER = 2;
	private static final String[] KIND_NAMES = { "pirate", "police", "trader" };
	/**
	 * Number of encounter rolls per trip; a quest that takes the trip uses one.
	 */
	private static final int TRIP_CHECKS = 3;
	private static final int[] BUTTONS = { R.id.attackButton, R.id.fleeButton, R.id.surrenderButton, R.id.submitButton,
			R.id.ignoreButton, R.id.plunderButton };

	/**
	 * Rolls left on this trip; travel decrements it before each roll.
	 */
	private int checks;
	int kind = NONE;
	/**
	 * Whether the player's aggression was already charged in this meeting, so the record penalty
	 * is taken once.
	 */
	private boolean attacked;
	private boolean opponentSurrendered;
	private int oppPilot, oppFighter, oppEngineer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.encounter);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		// A non-null result is a refusal to leave, shown in an alert; the warp is then cancelled.
		Integer refusal = Globala.departure();
		if (refusal != null) {
			Globala.frmAlert(this, null, refusal);
			DNSoundManager.getInstance().playSound(R.raw.notenoughcredits);
			finish();
			return;
		}
		DNSoundManager.getInstance().playSound(Globala.arrivedViaWormhole ? R.raw.wormhole_jump : R.raw.hyperwarp);
		checks = TRIP_CHECKS;
		boolean taken = false;
		// Loops over a copy so a quest may change encounterQuestList during process without
		// disturbing the loop; |= still calls every quest after one has returned true.
		for (Quest q : new ArrayList<Quest>(Globala.encounterQuestList)) {
			taken |= q.process(this, Quest.EventEnum.EncouterTrigger);
		}
		if (taken) {
			checks--;
			endEncounter("You come across something drifting in space.");
		} else {
			travel();
		}
	}

	/** Flies on: meets the next opponent, or arrives. */
	private void travel() {
		// Stops at the first roll that gives an opponent; Continue resumes from here with the
		// checks that remain.
		while (checks > 0) {
			checks--;
			int k = rollEncounter();
			if (k != NONE) {
				meet(k);
				return;
			}
		}
		// Arrival happens only once every check has come up empty.
		Globala.arrival(this);
		finish();
	}

	private int rollEncounter() {
		// Uses the politics of the destination system, solarSystem[warpSystem].
		Politics pol = Globala.p[Globala.solarSystem[Globala.warpSystem].Politics];
		// The bound is 44 at difficulty 0 and 40 at difficulty 2, so the fixed strengths cover
		// more of the range at higher difficulty.
		int r = Globala.GetRandom(44 - 2 * Globala.gameDifficulty);
		if (r < pol.StrengthPirates) {
			return PIRATE;
		}
		// Bands are cumulative: with pirates 5, police 3 and traders 4, r = 6 misses the pirate
		// band, becomes 1 and falls in the police band.
		r -= pol.StrengthPirates;
		if (r < pol.StrengthPolice) {
			return POLICE;
		}
		r -= pol.StrengthPolice;
		return r < pol.StrengthTraders ? TRADER : NONE;
	}

	/** Meets an opponent of the given kind in a ship of random type and equipment. */
	void meet(int k) {
		kind = k;
		attacked = false;
		opponentSurrendered = false;
		// Higher types come later in the game: at day 20 and difficulty 2 the bound is 2 + 4 + 2 =
		// 8, so the type is 1 to 8 if GetRandom stays below its bound; the bound never exceeds 9.
		Ship o = new Ship(1 + Globala.GetRandom(Math.min(9, 2 + Globala.days / 5 + Globala.gameDifficulty)));
		for (int i = 0; i < 3; i++) {
			if (i < Globala.shipType[o.Type].WeaponSlots) {
				o.Weapon[i] = Globala.GetRandom(3);
			}
			// A shield slot is filled only when GetRandom(2) returns 0, and it starts at its
			// type's full power.
			if (i < Globala.shipType[o.Type].ShieldSlots && Globala.GetRandom(2) == 0) {
				o.Shield[i] = Globala.GetRandom(2);
				o.ShieldStrength[i] = Globala.shieldtype[o.Shield[i]].Power;
			}
		}
		// Police ships carry no cargo; others get CargoBays / 2 units of random goods, so there is
		// something to plunder.
		if (k != POLICE) {
			for (int i = 0; i < Globala.shipType[o.Type].CargoBays / 2; i++) {
				o.Cargo[Globala.GetRandom(Globala.t.length)]++;
			}
		}
		Globala.opponent = o;
		oppPilot = 1 + Globala.GetRandom(5 + Globala.gameDifficulty);
		oppFighter = 1 + Globala.GetRandom(5 + Globala.gameDifficulty);
		oppEngineer = 1 + Globala.GetRandom(5 + Globala.gameDifficulty);
		setLine(R.id.line1, "You meet a " + KIND_NAMES[k] + " " + Globala.shipType[o.Type].Name + ".");
		setLine(R.id.line2, k == PIRATE ? "The pirates demand your cargo." : k == POLICE ? "The police want to inspect your ship."
				: "The trader ignores you.");
		setLine(R.id.line3, "");
		// Flags follow BUTTONS: attack and flee always, surrender for pirates, submit for police,
		// ignore for traders, plunder never at the start.
		showButtons(true, true, k == PIRATE, k == POLICE, k == TRADER, false);
		((Button) findViewById(R.id.ignoreButton)).setText("Ignore");
		DNSoundManager.getInstance().playSound(k == POLICE ? R.raw.police_encounter : R.raw.encounter);
		updateView();
	}

	private void setLine(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Needs exactly one flag per entry of BUTTONS, in the same order.
	 */
	private void showButtons(boolean... shown) {
		for (int i = 0; i < BUTTONS.length; i++) {
			findViewById(BUTTONS[i]).setVisibility(shown[i] ? View.VISIBLE : View.GONE);
		}
	}

	private static int shields(Ship s) {
		int strength = 0;
		for (int v : s.ShieldStrength) {
			strength += v;
		}
		return strength;
	}

	private void updateView() {
		((ImageView) findViewById(R.id.leftShipImage)).setImageResource(Globala.ShipImages[Globala.ship.Type]);
		setLine(R.id.distline1, "Your hull: " + Globala.ship.Hull + ", shields: " + shields(Globala.ship));
		// The opponent's picture and status are drawn only once a meeting has set
		// Globala.opponent.
		if (Globala.opponent != null) {
			((ImageView) findViewById(R.id.rightShipimage)).setImageResource(Globala.ShipImages[Globala.opponent.Type]);
			setLine(R.id.distline2, "Opponent hull: " + Globala.opponent.Hull + ", shields: " + shields(Globala.opponent));
		}
	}

	/**
	 * One shot: whether it hit. Shields take the damage first, then the hull.
	 */
	private static boolean shoot(Ship from, int fighter, Ship to, int pilot, int engineer) {
		// Weapon slots with a negative value add no power.
		int power = 0;
		for (int w : from.Weapon) {
			power += w >= 0 ? Globala.weapontype[w].Power : 0;
		}
		// A ship with no weapon power always misses; otherwise the shooter's fighter skill and the
		// target's size are weighed against the target's pilot skill.
		if (power == 0 || Globala.GetRandom(fighter + Globala.shipType[to.Type].Size + 5) < Globala.GetRandom(pilot + 3)) {
			return false;
		}
		// Damage is at least 1. Shields absorb it in slot order: 7 damage against shields 5 and 4
		// drains the first and takes 2 from the second, leaving the hull untouched; 12 damage
		// would put 3 into the hull, which never drops below 0.
		int damage = Math.max(1, 1 + Globala.GetRandom(power) - Globala.GetRandom(engineer));
		for (int i = 0; i < to.ShieldStrength.length && damage > 0; i++) {
			int absorbed = Math.min(damage, to.ShieldStrength[i]);
			to.ShieldStrength[i] -= absorbed;
			damage -= absorbed;
		}
		to.Hull = Math.max(0, to.Hull - damage);
		return true;
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.attackButton) {
			attack();
		} else if (id == R.id.fleeButton) {
			flee();
		} else if (id == R.id.surrenderButton) {
			surrender();
		} else if (id == R.id.submitButton) {
			submit();
		} else if (id == R.id.plunderButton) {
			// Plundering a trader costs a police record point; plundering a pirate costs nothing.
			if (kind == TRADER) {
				Globala.policeRecordScore -= 1;
			}
			openPlunder();
		} else if (kind == NONE || opponentSurrendered) {
			travel();
		} else {
			endEncounter("You fly on.");
		}
	}

	private void attack() {
		// The first attack in a meeting costs 3 record points against police, 2 against a trader,
		// none against pirates.
		if (!attacked) {
			attacked = true;
			Globala.CommanderUnderAttack = true;
			Globala.policeRecordScore -= kind == POLICE ? 3 : kind == TRADER ? 2 : 0;
		}
		Ship o = Globala.opponent;
		boolean hit = shoot(Globala.ship, Globala.FighterSkill(Globala.ship), o, oppPilot, oppEngineer);
		setLine(R.id.line2, hit ? "You hit your opponent." : "You missed your opponent.");
		if (o.Hull <= 0) {
			won();
		} else if (o.Hull < Globala.shipType[o.Type].HullStrength / 3 && kind != POLICE) {
			opponentSurrendered = true;
			setLine(R.id.line3, "Your opponent surrenders. You may plunder the ship.");
			showButtons(false, false, false, false, true, true);
		} else if (o.Hull < Globala.shipType[o.Type].HullStrength / 3) {
			endEncounter("The police ship flees.");
		} else {
			opponentShoots();
		}
		updateView();
	}

	private void opponentShoots() {
		boolean hit = shoot(Globala.opponent, oppFighter, Globala.ship, Globala.PilotSkill(Globala.ship),
				Globala.EngineerSkill(Globala.ship));
		setLine(R.id.line3, hit ? "Your opponent hits you." : "Your opponent misses.");
		if (hit) {
			DNSoundManager.getInstance().playSound(R.raw.yourhit);
		}
		// Below 90% of the maximum hull the passengers eject; transportPassengers is cleared, so
		// this happens once per group.
		if (Globala.transportPassengers && Globala.getShipHull() < 0.9f * Globala.getShipHullMax()) {
			Globala.totalPEPPassengers += Globala.numberOfPassengers;
			Globala.transportPassengers = false;
			Globala.didUsePEP = true;
			Globala.frmAlert(this, null, R.string.PassengersUsedPEP);
			DNSoundManager.getInstance().playSpeech(R.raw.passengersautoeject);
		}
		if (Globala.ship.Hull <= 0) {
			destroyed();
		}
		updateView();
	}

	private void won() {
		// Reputation grows with the opponent's type, and a pirate pays a bounty: a type 3 pirate
		// adds 4 reputation and 1000 cr.
		Globala.reputationScore += 1 + Globala.opponent.Type;
		if (kind == PIRATE) {
			Globala.pirateKills++;
			Globala.policeRecordScore += 1;
			Globala.credits += 250 * (Globala.opponent.Type + 1);
		} else if (kind == POLICE) {
			Globala.policeKills++;
			Globala.policeRecordScore -= 6;
		} else {
			Globala.traderKills++;
			Globala.policeRecordScore -= 4;
		}
		endEncounter(getString(R.string.OpponentDestroyedString));
	}

	private void destroyed() {
		// Quests see the destruction before the escape pod or the game end is handled.
		for (Quest q : new ArrayList<Quest>(Globala.encounterQuestList)) {
			q.process(this, Quest.EventEnum.ShipDestroyed);
		}
		if (Globala.escapePod) {
			Globala.frmAlert(this, null, R.string.EscapePodActivatedString);
			if (Globala.insurance) {
				// Insurance pays three quarters of the lost ship type's price.
				Globala.credits += Globala.shipType[Globala.ship.Type].Price * 3 / 4;
				Globala.frmAlert(this, null, R.string.InsurancePaysString);
			}
			// The pod leaves a type 1 ship with the same crew slot emptied, no cargo prices, no
			// pod, no insurance and no no-claim bonus.
			Globala.ship = new Ship(1);
			Globala.ship.Crew[0] = 0;
			Globala.BuyingPrice = new int[10];
			Globala.escapePod = false;
			Globala.insurance = false;
			Globala.noClaim = 0;
			Globala.arrival(this);
		} else {
			Globala.imgn = 0;
			startActivity(new Intent(this, EndGame.class));
		}
		finish();
	}

	private void flee() {
		// Fleeing from police before attacking costs 2 points and marks the meeting as attacked,
		// so a later attack adds no further police penalty.
		if (kind == POLICE && !attacked) {
			Globala.policeRecordScore -= 2;
			attacked = true;
		}
		// Escape is a roll of the player's pilot skill plus 5 against the opponent's pilot skill
		// plus 3; a failed escape draws fire.
		if (Globala.GetRandom(Globala.PilotSkill(Globala.ship) + 5) > Globala.GetRandom(oppPilot + 3)) {
			endEncounter(getString(R.string.YouEscapedString));
		} else {
			setLine(R.id.line2, "You could not get away.");
			opponentShoots();
		}
	}

	private void surrender() {
		int cargo = 0;
		for (int c : Globala.ship.Cargo) {
			cargo += c;
		}
		if (cargo > 0) {
			// All cargo is lost together with its buying prices.
			Globala.ship.Cargo = new int[10];
			Globala.BuyingPrice = new int[10];
			endEncounter("The pirates take all your cargo.");
		} else {
			// Without cargo, the pirates take at most 500 cr per difficulty step plus one: at
			// difficulty 2 that caps at 1500, so a commander with 1000 cr loses it all.
			int taken = Math.min(Globala.credits, 500 * (Globala.gameDifficulty + 1));
			Globala.credits -= taken;
			endEncounter("You have no cargo, so the pirates take " + taken + " cr.");
		}
	}

	private void submit() {
		Globala.inspected = true;
		int illegal = 0;
		for (int i = 0; i < Globala.t.length; i++) {
			if (Globala.t[i].Illegal) {
				illegal += Globala.ship.Cargo[i];
				// Every illegal good is handed to Globala.sellCargo with operation 2, whatever the
				// amount held.
				Globala.sellCargo(i, Globala.ship.Cargo[i], 2);
			}
		}
		if (illegal > 0) {
			// The fine is 5% of cash but at least 100 and never more than the cash: 5000 cr gives
			// 250, 60 cr gives 60.
			int fine = Math.min(Globala.credits, Math.max(100, Globala.credits / 20));
			Globala.credits -= fine;
			Globala.policeRecordScore -= 1;
			endEncounter("The police confiscate your illegal goods and fine you " + fine + " cr.");
		} else {
			Globala.policeRecordScore += 1;
			DNSoundManager.getInstance().playSpeech(R.raw.inspectionpassed);
			endEncounter("The police find nothing illegal. You pass the inspection.");
		}
	}

	/** Ends the meeting; Continue flies on. */
	private void endEncounter(String text) {
		// Clearing kind makes the Continue button call travel.
		kind = NONE;
		setLine(R.id.line3, text);
		showButtons(false, false, false, false, true, false);
		((Button) findViewById(R.id.ignoreButton)).setText("Continue");
		updateView();
	}

	/** The opponent's cargo in SellCargo's plunder mode; its result carries the encounter on. */
	private void openPlunder() {
		Intent plunder = new Intent(this, SellCargo.class);
		plunder.putExtra(SellCargo.KEY_OPERATION, 3);
		startActivityForResult(plunder, SellCargo.REQ_PLUNDERED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// While bWaitFinishPlunder is set, the plunder screen is opened again and the flag
		// cleared; resultCode is not read either way.
		if (requestCode == SellCargo.REQ_PLUNDERED && Globala.bWaitFinishPlunder) {
			Globala.bWaitFinishPlunder = false;
			openPlunder();
		} else if (requestCode == SellCargo.REQ_PLUNDERED) {
			endEncounter("You leave the plundered ship behind.");
		}
	}
}
