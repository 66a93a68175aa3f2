package com.eltator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.eltator.businessbeans.IndividualPilot;
import com.eltator.databeans.CrewMember;
import com.eltator.databeans.Gadget;
import com.eltator.databeans.HighScore;
import com.eltator.databeans.Politics;
import com.eltator.databeans.Shield;
import com.eltator.databeans.ShipType;
import com.eltator.databeans.SolarSystem;
import com.eltator.databeans.SpecialEvent;
import com.eltator.databeans.TradeItem;
import com.eltator.databeans.Weapon;
import com.eltator.quest.ArrivalListener;
import com.eltator.quest.BuyShipListener;
import com.eltator.quest.CargoBayListener;
import com.eltator.quest.Quest;
import com.eltator.quest.impl.CreditBoxQuest;
import com.eltator.quest.impl.PackageMission;
import com.eltator.quest.impl.PassengerMission;
import com.eltator.tabs.CommanderTabWidget;
import com.eltator.tabs.TabConstants;
import com.eltator.utils.DNSoundManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The application: it holds the game's state, its tables and the rules the screens call.
 */
public class Globala extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

	public enum aNoticeMode {
		aAlert
	}

	public static final int MAXSKILL = 10;
	public static final int SKILL_POINTS = 20;
	public static final int ESCAPE_POD_PRICE = 2000;
	/**
	 * departure refuses every warp while the debt is above this.
	 */
	public static final int MAX_DEBT_FOR_TRAVEL = 100000;
	/**
	 * Special events within this many parsecs appear in the newspaper.
	 */
	private static final int NEWS_RANGE = 30;

	/**
	 * One generator serves every roll in the game.
	 */
	private static final Random random = new Random();

	/** The running application, for the rules that need its resources. */
	private static Globala instance;
	/** Kept so that its settings listener, which the preferences hold only weakly, lives on. */
	private IndividualPilot individualPilot;

	// tables from the resources
	public static String[] solarSystemName;
	public static String[] MercenaryName;
	public static int[] ShipImages;
	public static String[] DIFFICULTY_TEXT;

	// settings
	public static boolean autoFuel, autoRepair, autoBuyNews, remindLoans;
	public static boolean enableMissionTest, enableEncounterTest;
	public static int chanceOfVeryRareEncounter = 5;

	// game state, saved by GlobalState
	public static int universeimplodes;
	public static String commanderName;
	public static int pilotSkill, fighterSkill, traderSkill, engineerSkill, gameDifficulty;
	public static int credits, debt, policeRecordScore, reputationScore, policeKills, traderKills, pirateKills, noClaim;
	/**
	 * trackedSystem -1 means no system is tracked.
	 */
	public static int currentSystem, trackedSystem = -1, warpSystem, days, gesdb;
	public static int experimentStatus, fabricRipProbability, veryRareEncounter, reactorStatus, scarabStatus, wildStatus,
			invasionStatus, dragonflyStatus, monsterStatus, jarekStatus, japoriDiseaseStatus, newsSpecialEventCount, monsterHull;
	public static boolean justLootedMary, escapePod, moonBought, artifactOnBoard, insurance, transportPassengers, didUsePEP,
			agreedToGPTA;
	public static long totalPassengers, transporterScore, totalPEPPassengers, transportRatingTotal;
	/**
	 * passengersDestination -1 means no destination has been chosen.
	 */
	public static int passengersDestination = -1, numberOfPassengers;
	public static boolean raided, bWaitFinishPlunder, continuous, possibleToGoThroughRip, firstEncounter, arrivedViaWormhole, implodeCountDue,
			inspected, bLastMessage, tribbleMessage, litterWarning, canSuperWarp, playerShipNeedsUpdate,
			opponentShipNeedsUpdate, alreadyPaidForNewspaper, CommanderUnderAttack, encounterWindow, alreadyLoggedNews,
			rygellianFleasMessage, gameInitialised;
	/**
	 * Six wormhole systems. Each leads to the next one, and the last leads back to the first.
	 */
	public static int[] Wormhole = new int[6];
	public static int[] NewsEvents = new int[5];
	/**
	 * Indexed by ship type, one entry per shipType.
	 */
	public static int[] ShipPrice = new int[15];
	public static int[] BuyPrice = new int[10];
	public static int[] SellPrice = new int[10];
	/**
	 * Indexed by trade item: the total paid for the goods of that item now aboard.
	 */
	public static int[] BuyingPrice = new int[10];
	/**
	 * 125 systems; system indices run from 0 to 124 throughout.
	 */
	public static SolarSystem[] solarSystem = new SolarSystem[125];
	/**
	 * Index 0 is the commander.
	 */
	public static CrewMember[] mercenary = new CrewMember[32];
	public static Ship ship;
	public static List<String> commanderLogList = new ArrayList<String>();
	public static List<Quest> encounterQuestList = new ArrayList<Quest>();

	// not saved
	public static Ship opponent;
	/** The ending EndGame shows: 0 died, 1 retired, 2 retired on the moon. */
	public static int imgn;

	/**
	 * Indexed by SolarSystem.Politics.
	 */
	public static final Politics[] p = {
			new Politics("Anarchy", 0, 7, 1, true, true),
			new Politics("Dictatorship", 5, 3, 2, false, true),
			new Politics("Democracy", 4, 2, 5, false, true),
			new Politics("Monarchy", 3, 4, 4, false, true),
			new Politics("Theocracy", 6, 1, 3, false, false),
			new Politics("Corporate State", 3, 2, 7, true, true),
			new Politics("Military State", 7, 1, 2, false, true),
			new Politics("Technocracy", 2, 3, 6, true, false) };

	/**
	 * The order matters: standardPrice gates item 5 on FirearmsOK and item 8 on DrugsOK, and
	 * Illegal marks what the police confiscate.
	 */
	public static final TradeItem[] t = {
			new TradeItem("Water", 0, 0, 30, 3, 4, 3, 4, 3, false),
			new TradeItem("Textiles", 0, 0, 250, 10, 10, 5, 7, 8, false),
			new TradeItem("Food", 1, 0, 100, 5, 5, 6, 5, 6, false),
			new TradeItem("Ore", 2, 2, 350, 20, 10, 1, 1, 2, false),
			new TradeItem("Games", 3, 1, 250, -10, 5, 4, 11, -1, false),
			new TradeItem("Firearms", 3, 1, 1250, -75, 100, 1, 12, -1, true),
			new TradeItem("Medicine", 4, 1, 650, -20, 10, 2, 10, -1, false),
			new TradeItem("Machines", 4, 3, 900, -30, 5, 7, -1, -1, false),
			new TradeItem("Narcotics", 5, 0, 3500, -125, 150, 4, 9, -1, true),
			new TradeItem("Robots", 6, 4, 5000, -150, 100, 7, -1, -1, false) };

	/**
	 * Indexed by ship type. ShipImages and ShipPrice use the same indices.
	 */
	public static final ShipType[] shipType = {
			new ShipType("Pod", 0, 10, 0, 0, 0, 1, 20, 4, 1, 2000, 25, 1),
			new ShipType("Skiff", 1, 15, 1, 0, 1, 2, 14, 4, 2, 10000, 100, 1),
			new ShipType("Courier", 1, 20, 1, 1, 1, 1, 17, 5, 3, 25000, 100, 1),
			new ShipType("Runner", 1, 15, 2, 1, 1, 2, 13, 5, 5, 30000, 100, 1),
			new ShipType("Hopper", 2, 25, 1, 2, 2, 2, 15, 5, 7, 60000, 100, 1),
			new ShipType("Lancer", 2, 25, 3, 2, 1, 3, 14, 6, 10, 80000, 150, 2),
			new ShipType("Freighter", 3, 50, 0, 1, 1, 3, 14, 6, 15, 100000, 150, 3),
			new ShipType("Trawler", 3, 40, 2, 2, 2, 3, 16, 6, 15, 150000, 200, 3),
			new ShipType("Corsair", 4, 35, 3, 2, 2, 3, 15, 7, 20, 225000, 200, 4),
			new ShipType("Warden", 4, 30, 2, 3, 3, 3, 13, 7, 20, 300000, 300, 5),
			new ShipType("Scarab", 4, 20, 2, 2, 0, 2, 14, 8, 20, 500000, 400, 5),
			new ShipType("Dreadnought", 5, 60, 3, 3, 3, 3, 14, 7, 25, 800000, 500, 7),
			new ShipType("Cruiser", 5, 40, 3, 3, 3, 3, 16, 7, 25, 1000000, 400, 8),
			new ShipType("Leviathan", 5, 70, 3, 3, 3, 3, 18, 7, 30, 1500000, 600, 9),
			new ShipType("Bastion", 5, 50, 3, 3, 3, 3, 20, 7, 30, 2000000, 700, 10) };

	public static final Weapon[] weapontype = {
			new Weapon("Pulse Laser", 15, 2000, 5),
			new Weapon("Disrupter", 25, 12500, 6),
			new Weapon("Justice Cannon", 35, 35000, 7),
			new Weapon("Talbot Laser", 85, 50000, 8) };

	public static final Shield[] shieldtype = {
			new Shield("Energy Shield", 100, 5000, 5),
			new Shield("Reflection Shield", 200, 20000, 6),
			new Shield("Quantum Shield", 350, 45000, 8) };

	/** Gadget 0 adds five cargo bays, 1 to 3 add to the engineer, pilot and fighter skills, 5 is the fuel compactor. */
	public static final Gadget[] gadgettype = {
			new Gadget("5 Extra Cargo Bays", 2500, 4),
			new Gadget("Auto-Repair System", 7500, 5),
			new Gadget("Navigation System", 15000, 6),
			new Gadget("Targeting System", 25000, 6),
			new Gadget("Cloaking Device", 100000, 7),
			new Gadget("Fuel Compactor", 30000, 8) };

	/**
	 * Indexed by SolarSystem.Special. IsSpecialOffered and PLACED_EVENTS use these indices.
	 */
	public static final SpecialEvent[] specialEvent = {
			new SpecialEvent("Strange Ship", R.string.QuestQuantumShipString, 0, true),
			new SpecialEvent("Dragonfly Sighted", R.string.QuestStrangeShipString, 0, true),
			new SpecialEvent("Dragonfly Sighted", R.string.QuestStrangeShipString, 0, true),
			new SpecialEvent("Dragonfly Sighted", R.string.QuestStrangeShipString, 0, true),
			new SpecialEvent("Monster Killed", R.string.QuestMonsterKilledString, -15000, true),
			new SpecialEvent("Medicine Delivery", R.string.QuestMedicineDeliveredString, 0, true),
			new SpecialEvent("Retirement", R.string.QuestRetirementString, 0, false),
			new SpecialEvent("Moon For Sale", R.string.QuestMoonForSaleString, 500000, false),
			new SpecialEvent("Skill Increase", R.string.QuestSkillIncreaseString, 3000, false),
			new SpecialEvent("Merchant Prince", R.string.QuestMerchantPrinceString, 1000, false),
			new SpecialEvent("Erase Record", R.string.QuestEraseRecordString, 5000, false),
			new SpecialEvent("Tribble Buyer", R.string.QuestTribbleBuyerString, 0, false),
			new SpecialEvent("Space Monster", R.string.QuestMonsterBandString, 0, true),
			new SpecialEvent("Dragonfly", R.string.QuestDragonflyString, 0, true),
			new SpecialEvent("Cargo For Sale", R.string.QuestCargoForSaleString, 1000, false),
			new SpecialEvent("Quantum Shield", R.string.QuestQuantumShieldString, 0, false),
			new SpecialEvent("Disease", R.string.QuestJaporiDiseaseString, 0, false),
			new SpecialEvent("None", R.string.QuestNone, 0, true),
			new SpecialEvent("Artifact Delivery", R.string.QuestArtifactDeliveryString, -20000, true),
			new SpecialEvent("Alien Artifact", R.string.QuestAlienArtifactString, 0, false),
			new SpecialEvent("Ambassador Jarek", R.string.QuestAmbassadorJarekString, 0, false),
			new SpecialEvent("Alien Invasion", R.string.QuestAlienInvasionString, 0, true),
			new SpecialEvent("None", R.string.QuestNone, 0, true),
			new SpecialEvent("Fuel Compactor", R.string.QuestFuelCompactorString, 0, false),
			new SpecialEvent("Dangerous Experiment", R.string.QuestDangerousExperimentString, 0, true),
			new SpecialEvent("Jonathan Wild", R.string.QuestWildString, 0, false),
			new SpecialEvent("Morgan's Reactor", R.string.QuestTalbotsReactorString, 0, false),
			new SpecialEvent("Install Laser", R.string.QuestInstallTalbotsLaserString, 0, false),
			new SpecialEvent("Scarab Stolen", R.string.QuestScarabStolenString, 0, true),
			new SpecialEvent("Upgrade Hull", R.string.QuestUpgradeHullString, 0, false),
			new SpecialEvent("Fleas", R.string.QuestRyFleasTraderString, -2000, false),
			new SpecialEvent("Flea Exterminator", R.string.QuestRyFleasExterminatorString, 500, false),
			new SpecialEvent("Scarab Destroyed", R.string.QuestScarabDestroyedString, 0, true),
			new SpecialEvent("Reactor Delivered", R.string.QuestReactorDeliveredString, 0, true),
			new SpecialEvent("Jarek Gets Out", R.string.QuestJarekArrivesString, 0, true),
			new SpecialEvent("Invasion Averted", R.string.QuestGemulonRescuedString, 0, true),
			new SpecialEvent("Experiment Stopped", R.string.QuestDisasterAvertedString, 0, true),
			new SpecialEvent("None", R.string.QuestNone, 0, true),
			new SpecialEvent("Wild Gets Out", R.string.QuestBrowerArrivesString, 0, true) };

	/**
	 * Events placed at random by a new game; 0 and 35 stand at the systems their effects name (124
	 * and 35), and those that effects place (15, 23, 27, 29) or that nothing offers (17, 22, 37) are not placed.
	 */
	private static final int[] PLACED_EVENTS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 19, 20, 21, 24, 25,
			26, 28, 30, 31, 32, 33, 34, 36, 38 };

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, because getCurrentSystemStatus reads resources through it.
		instance = this;
		solarSystemName = getResources().getStringArray(R.array.SolarSystemName);
		MercenaryName = getResources().getStringArray(R.array.MercenaryName);
		DIFFICULTY_TEXT = getResources().getStringArray(R.array.DifficultyText);
		TypedArray images = getResources().obtainTypedArray(R.array.ShipImages);
		ShipImages = new int[images.length()];
		for (int i = 0; i < ShipImages.length; i++) {
			// An entry without a resource gets id 0.
			ShipImages[i] = images.getResourceId(i, 0);
		}
		// A TypedArray has to be recycled once it has been read.
		images.recycle();

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The preferences keep their listeners only weakly. The Application itself is the listener
		// and lives as long as the process.
		sp.registerOnSharedPreferenceChangeListener(this);
		// The listener only fires on changes, so the current values are read once here.
		onSharedPreferenceChanged(sp, PreferenceConstants.TESTMISSION);
		onSharedPreferenceChanged(sp, PreferenceConstants.TESTENCOUNTER);
		individualPilot = new IndividualPilot(this);
		DNSoundManager.getInstance().loadSound(this);
	}

	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if (PreferenceConstants.TESTMISSION.equals(key)) {
			enableMissionTest = sp.getBoolean(key, false);
		} else if (PreferenceConstants.TESTENCOUNTER.equals(key)) {
			enableEncounterTest = sp.getBoolean(key, false);
		}
	}

	/**
	 * A lite build is told by its package name; this build is the full one.
	 */
	public boolean isLiteVersion() {
		return getPackageName().endsWith(".lite");
	}

	public static int GetRandom(int n) {
		// Returns 0 to n-1. An n of 0 or less returns 0 instead of letting nextInt throw.
		return n <= 0 ? 0 : random.nextInt(n);
	}

	// ---------------------------------------------------------------- messages

	/**
	 * Shows the text, or else the string resource, as a toast; with neither nothing is shown.
	 */
	public static void frmAlert(Context context, String text, Integer stringId) {
		// The text wins whenever it is given; stringId is only used in its place.
		if (text == null && stringId != null) {
			text = context.getString(stringId);
		}
		if (text != null) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showUserNotice(aNoticeMode mode) {
		DNSoundManager.getInstance().playSound(R.raw.alert);
	}

	private static void log(String entry) {
		// The newest entry goes in at the front. MessageFormat groups numbers by locale, so day
		// 1200 reads 1,200.
		commanderLogList.add(0, MessageFormat.format("Day {0}, {1}: {2}", days, solarSystemName[currentSystem], entry));
	}

	// ---------------------------------------------------------------- new game

	/**
	 * Builds a new universe and a new commander with the given skills.
	 */
	public static void startNewGame(String name, int difficulty, int pilot, int fighter, int trader, int engineer) {
		commanderName = name;
		gameDifficulty = difficulty;
		pilotSkill = pilot;
		fighterSkill = fighter;
		traderSkill = trader;
		engineerSkill = engineer;
		credits = 1000;
		debt = policeRecordScore = reputationScore = policeKills = traderKills = pirateKills = noClaim = 0;
		days = universeimplodes = 0;
		experimentStatus = reactorStatus = scarabStatus = wildStatus = invasionStatus = dragonflyStatus = monsterStatus = 0;
		jarekStatus = japoriDiseaseStatus = 0;
		escapePod = insurance = moonBought = artifactOnBoard = transportPassengers = agreedToGPTA = canSuperWarp = false;
		alreadyPaidForNewspaper = alreadyLoggedNews = false;
		totalPassengers = totalPEPPassengers = 0;
		trackedSystem = passengersDestination = -1;
		// A new game has no cargo, so nothing has been paid.
		BuyingPrice = new int[10];
		commanderLogList = new ArrayList<String>();

		for (int i = 0; i < solarSystem.length; i++) {
			SolarSystem s = new SolarSystem();
			s.NameIndex = i;
			// X runs 2-147 and Y runs 2-107. The roll repeats until no earlier system is within 6
			// on both axes.
			do {
				s.X = 2 + GetRandom(146);
				s.Y = 2 + GetRandom(106);
			} while (tooClose(s, i));
			// Tech levels run from 0 to 7.
			s.TechLevel = GetRandom(8);
			s.Politics = GetRandom(p.length);
			s.Size = GetRandom(5);
			// One in five systems has a special resource from 1 to 12; the rest have 0.
			s.SpecialResources = GetRandom(5) == 0 ? 1 + GetRandom(12) : 0;
			// One in six systems has a status from 1 to 7; the rest have 0.
			s.Status = GetRandom(6) == 0 ? 1 + GetRandom(7) : 0;
			solarSystem[i] = s;
			// This runs after the system's fields are set, because the quantities depend on its
			// tech level and prices.
			fillQuantities(i);
		}
		for (int i = 0; i < Wormhole.length; i++) {
			// One wormhole sits in each band of 20 systems, from 0-19 up to 100-119, so they come
			// in ascending order.
			Wormhole[i] = i * 20 + GetRandom(20);
		}
		// The fixed events come first. The loop below only takes systems whose Special is -1, so
		// it passes over these.
		solarSystem[124].Special = 0;
		solarSystem[35].Special = 35;
		for (int e : PLACED_EVENTS) {
			int system;
			do {
				// Only systems 1 to 123 are drawn, so the first and last systems never get a
				// random event.
				system = 1 + GetRandom(123);
			} while (solarSystem[system].Special != -1);
			solarSystem[system].Special = e;
		}
		for (int i = 0; i < mercenary.length; i++) {
			CrewMember m = new CrewMember();
			m.NameIndex = i;
			// Mercenary skills run from 1 to MAXSKILL.
			m.Pilot = 1 + GetRandom(MAXSKILL);
			m.Fighter = 1 + GetRandom(MAXSKILL);
			m.Trader = 1 + GetRandom(MAXSKILL);
			m.Engineer = 1 + GetRandom(MAXSKILL);
			m.CurSystem = GetRandom(solarSystem.length);
			mercenary[i] = m;
		}
		// Mercenary 0 is the commander and gets the chosen skills.
		mercenary[0].Pilot = pilot;
		mercenary[0].Fighter = fighter;
		mercenary[0].Trader = trader;
		mercenary[0].Engineer = engineer;

		ship = new Ship(1);
		// The new ship starts with weapon 0 and the commander aboard.
		ship.Weapon[0] = 0;
		ship.Crew[0] = 0;

		// start where a few systems are within the tank's range
		do {
			// The ship must exist before this loop, since the range comes from its fuel.
			currentSystem = GetRandom(solarSystem.length);
		} while (systemsInRange(currentSystem) < 3);
		warpSystem = currentSystem;
		solarSystem[currentSystem].Visited = true;
		// 0, 2, 4, 6 or 8 passengers wait here.
		numberOfPassengers = GetRandom(5) * 2;
		// Sell prices need currentSystem; buy prices also need the ship, for the trader skill.
		RecalculateSellPrices();
		RecalculateBuyPrices(currentSystem);

		// The quests a new game starts with.
		encounterQuestList = new ArrayList<Quest>();
		encounterQuestList.add(new PassengerMission());
		encounterQuestList.add(new PackageMission());
		encounterQuestList.add(new CreditBoxQuest());
		// Set last; until then checkGameInitialised treats the state as lost.
		gameInitialised = true;
	}

	private static boolean tooClose(SolarSystem s, int placed) {
		for (int j = 0; j < placed; j++) {
			// Too close means within 6 on both axes, a square rather than a circle.
			if (Math.abs(solarSystem[j].X - s.X) < 6 && Math.abs(solarSystem[j].Y - s.Y) < 6) {
				return true;
			}
		}
		return false;
	}

	private static int systemsInRange(int system) {
		int count = 0;
		for (int i = 0; i < solarSystem.length; i++) {
			int d = RealDistance(system, i);
			// The system itself is left out (distance 0), and a system counts only when it is
			// strictly nearer than the fuel.
			if (d > 0 && d < getFuel()) {
				count++;
			}
		}
		return count;
	}

	private static void fillQuantities(int system) {
		SolarSystem s = solarSystem[system];
		for (int i = 0; i < t.length; i++) {
			// No stock where the tech level cannot produce the item or it isn't traded. Otherwise
			// stock is 9-13 units times size+1; for example, size 2 gives 27-39.
			s.Qty[i] = s.TechLevel < t[i].TechProduction || standardPrice(i, system) <= 0 ? 0 : (9 + GetRandom(5)) * (s.Size + 1);
		}
	}

	/**
	 * Restores the autosave when the game state was lost; without one the title screen opens.
	 */
	public static void checkGameInitialised(Context context) {
		if (!gameInitialised) {
			// This may restore the autosave, which is why gameInitialised is checked again right
			// after.
			SaveLoadUtils.autoLoadGame(context, false);
			if (!gameInitialised) {
				// CLEAR_TOP drops the screens above the title screen.
				context.startActivity(new Intent(context, First.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
	}

	// ---------------------------------------------------------------- systems and travel

	public static int RealDistance(int a, int b) {
		double dx = solarSystem[a].X - solarSystem[b].X;
		double dy = solarSystem[a].Y - solarSystem[b].Y;
		// Euclidean distance, rounded to whole parsecs. For example, dx 3 and dy 4 give 5, and dx
		// 1 and dy 1 give 1.
		return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
	}

	public static int getSolarSystemX(int i) {
		return solarSystem[i].X;
	}

	public static int getSolarSystemY(int i) {
		return solarSystem[i].Y;
	}

	public static String getSolarSystemName(int i) {
		return solarSystemName[solarSystem[i].NameIndex];
	}

	public static int getCurrentSystemIndex() {
		return currentSystem;
	}

	/**
	 * With b = -1: whether system a is a wormhole; else whether a's wormhole leads to b.
	 */
	public static boolean wormholeExists(int a, int b) {
		for (int j = 0; j < Wormhole.length; j++) {
			if (Wormhole[j] == a) {
				// Each wormhole leads to the next in the array, and the last leads to the first.
				return b == -1 || Wormhole[(j + 1) % Wormhole.length] == b;
			}
		}
		return false;
	}

	public static int getWormhole(int index) {
		return Wormhole[index];
	}

	public static String getCurrentSystemStatus() {
		// Status indexes the Status resource array. This needs instance, so onCreate must have
		// run.
		String[] status = instance.getResources().getStringArray(R.array.Status);
		return "This system is " + status[solarSystem[currentSystem].Status] + ".";
	}

	public static int mercenaryMoney() {
		int pay = 0;
		// Slot 0 is the commander. Only crew indices above 0 are paid, so empty slots cost
		// nothing.
		for (int i = 1; i < ship.Crew.length; i++) {
			if (ship.Crew[i] > 0) {
				pay += MERCENARYHIREPRICE(ship.Crew[i]);
			}
		}
		return pay;
	}

	public static int insuranceMoney() {
		// The daily cost is 0.25% of the ship's value, less the no-claim percent up to 90, and at
		// least 1. For example, worth 60000 with noClaim 20 gives 150 * 80 / 100 = 120.
		return insurance ? Math.max(1, (currentShipPrice() * 5 / 2000) * (100 - Math.min(noClaim, 90)) / 100) : 0;
	}

	private static int interest() {
		// Interest is ten percent of the debt per warp, and at least 1. For example, a debt of
		// 5000 costs 500.
		return debt > 0 ? Math.max(1, debt / 10) : 0;
	}

	private static int wormholeTax() {
		// Only a jump through a wormhole pays this: 25 times the fuel cost.
		return wormholeExists(currentSystem, warpSystem) ? shipType[ship.Type].CostOfFuel * 25 : 0;
	}

	/**
	 * Checks and pays a warp to warpSystem: the string that tells why it is refused, or null when
	 * it is paid and the ship may leave.
	 */
	public static Integer departure() {
		boolean viaWormhole = wormholeExists(currentSystem, warpSystem);
		// The debt is checked before the fuel or the costs.
		if (debt > MAX_DEBT_FOR_TRAVEL) {
			return R.string.DebtTooLargeForTravelString;
		}
		// A wormhole jump needs no fuel.
		if (!viaWormhole && RealDistance(currentSystem, warpSystem) > getFuel()) {
			return R.string.InsufficientFuelForTravelString;
		}
		int mercenaries = mercenaryMoney();
		int insured = mercenaries + insuranceMoney();
		int owed = insured + interest();
		// The costs form a running total, so the refusal names the first charge that cannot be
		// met: mercenaries, then insurance, interest, and the wormhole tax.
		if (owed + wormholeTax() > credits) {
			return mercenaries > credits ? R.string.MustPayMercenariesString : insured > credits ? R.string.CantPayInsuranceString
					: owed > credits ? R.string.YoureInDebtString : R.string.CantPayWormholeString;
		}
		// Nothing is charged unless everything can be paid.
		credits -= owed + wormholeTax();
		if (insurance) {
			// no-claim counts one per insured warp.
			noClaim++;
		}
		if (!viaWormhole) {
			ship.Fuel -= RealDistance(currentSystem, warpSystem);
		}
		// Encounter reads this for the jump sound, and arrival reads it for the log.
		arrivedViaWormhole = viaWormhole;
		return null;
	}

	/**
	 * The ship arrives at warpSystem: a new day there, then the commander pad opens on the
	 * system info.
	 */
	public static void arrival(Activity activity) {
		currentSystem = warpSystem;
		days++;
		SolarSystem here = solarSystem[currentSystem];
		here.Visited = true;
		alreadyPaidForNewspaper = false;
		alreadyLoggedNews = false;
		inspected = false;
		// The market is restocked and repriced for the new system before the quests run.
		fillQuantities(currentSystem);
		RecalculateSellPrices();
		RecalculateBuyPrices(currentSystem);

		if (transportPassengers && currentSystem == passengersDestination) {
			// The commander keeps 90% of the fare, while the transporter score counts the whole
			// fare. For example, 4 passengers at difficulty 1 pay a fare of 720, of which 648 is
			// kept.
			credits += calculateTravelFee() * 0.9;
			totalPassengers += numberOfPassengers;
			transporterScore += calculateTravelFee();
			transportPassengers = false;
			trackedSystem = -1;
			frmAlert(activity, null, R.string.PassengersHaveDisembarked);
			DNSoundManager.getInstance().playSpeech(R.raw.passengersdisembarked);
		}
		// With no passengers aboard, a new group waits here with no destination yet.
		if (!transportPassengers) {
			numberOfPassengers = GetRandom(5) * 2;
			passengersDestination = -1;
		}
		if (autoFuel) {
			// This buys only as much as the credits allow; buyFuel caps the amount.
			buyFuel(GetFuelTanks() - ship.Fuel);
		}
		if (autoRepair) {
			buyRepairs(getShipHullMax() - ship.Hull);
		}
		if (remindLoans && debt > 0) {
			frmAlert(activity, null, R.string.LoanReminderString);
		}
		// ArrivalListeners are set up before any quest handles the arrival events. Both loops run
		// over copies, so quests may change the list.
		for (Quest q : new ArrayList<Quest>(encounterQuestList)) {
			if (q instanceof ArrivalListener) {
				((ArrivalListener) q).initialiseOnArrival(activity);
			}
		}
		for (Quest q : new ArrayList<Quest>(encounterQuestList)) {
			q.process(activity, Quest.EventEnum.EncounterArrival);
			q.process(activity, Quest.EventEnum.SystemArrival);
		}
		implodeCountDue = true;
		log("Arrived" + (arrivedViaWormhole ? " through a wormhole" : ""));
		// The autosave comes after every change of the arrival.
		SaveLoadUtils.saveGame(activity, true, false);
		DNSoundManager.getInstance().playSound(R.raw.stdorbit_voice);

		Intent pad = new Intent(activity, CommanderTabWidget.class);
		pad.putExtra(TabConstants.TAB_TAG_LABEL, TabConstants.TAB_TAG_SYSTEMINFO);
		// CLEAR_TOP drops the screens above the commander pad.
		pad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(pad);
	}

	// ---------------------------------------------------------------- ship

	public static ShipType getShip(int index) {
		return shipType[index];
	}

	public static boolean hasGadget(int gadget) {
		// Only the ship type's gadget slots are searched.
		for (int i = 0; i < shipType[ship.Type].GadgetSlots; i++) {
			if (ship.Gadget[i] == gadget) {
				return true;
			}
		}
		return false;
	}

	public static int GetFuelTanks() {
		// The fuel compactor raises the tank to at least 18 parsecs.
		return hasGadget(5) ? Math.max(18, shipType[ship.Type].FuelTanks) : shipType[ship.Type].FuelTanks;
	}

	/** The parsecs the fuel in the tank reaches. */
	public static int getFuel() {
		return Math.min(ship.Fuel, GetFuelTanks());
	}

	public static float getShipHull() {
		return ship.Hull;
	}

	public static float getShipHullMax() {
		return shipType[ship.Type].HullStrength;
	}

	public static boolean HasWeapon(Ship s, int weapon, boolean exactCompare) {
		for (int w : s.Weapon) {
			if (w == weapon || (!exactCompare && w > weapon)) {
				return true;
			}
		}
		return false;
	}

	/** The first empty slot of the first slots, or -1. */
	public static int GetFirstEmptySlot(int slots, int[] item) {
		for (int i = 0; i < slots; i++) {
			if (item[i] < 0) {
				return i;
			}
		}
		return -1;
	}

	public static boolean buyFuel(int parsecs) {
		// The amount is limited by credits, and a request of zero or less buys nothing.
		int amount = Math.min(parsecs, credits / shipType[ship.Type].CostOfFuel);
		if (amount <= 0) {
			return false;
		}
		credits -= amount * shipType[ship.Type].CostOfFuel;
		ship.Fuel += amount;
		return true;
	}

	public static boolean buyRepairs(float hull) {
		// The hull is truncated to whole points.
		int amount = Math.min((int) hull, credits / shipType[ship.Type].RepairCosts);
		if (amount <= 0) {
			return false;
		}
		credits -= amount * shipType[ship.Type].RepairCosts;
		ship.Hull += amount;
		return true;
	}

	private static int equipmentValue(Ship s) {
		int value = 0;
		for (int i = 0; i < 3; i++) {
			// Negative entries are empty slots. All three slots of each kind are counted.
			value += (s.Weapon[i] >= 0 ? weapontype[s.Weapon[i]].Price : 0) + (s.Shield[i] >= 0 ? shieldtype[s.Shield[i]].Price : 0)
					+ (s.Gadget[i] >= 0 ? gadgettype[s.Gadget[i]].Price : 0);
		}
		return value;
	}

	/** What the current ship and its equipment are worth at trade-in. */
	public static int currentShipPrice() {
		// For example, a type price of 10000 with a 2000 weapon gives 9000.
		return (shipType[ship.Type].Price + equipmentValue(ship)) * 3 / 4;
	}

	public static int currentWorth() {
		return currentShipPrice() + credits - debt;
	}

	/** Fills ShipPrice with each ship for sale here less the trade-in; 0 where none is sold. */
	public static void determineShipPrices() {
		for (int i = 0; i < shipType.length; i++) {
			// The price is less the trade-in and is negative when the trade-in is worth more.
			// Above this system's tech level it is 0.
			ShipPrice[i] = shipType[i].MinTechLevel <= solarSystem[currentSystem].TechLevel
					? shipType[i].Price - currentShipPrice() : 0;
		}
	}

	/**
	 * Buys ship type index: the string that tells why not, or null when it is bought.
	 */
	public static Integer buyShip(Context context, int index) {
		for (Quest q : encounterQuestList) {
			// Any quest that is a BuyShipListener can forbid the purchase.
			if (q instanceof BuyShipListener && !((BuyShipListener) q).canBuyShip(context)) {
				return R.string.CantBuyShipString;
			}
		}
		if (transportPassengers) {
			return R.string.CantSellShipWithPassengers;
		}
		if (ShipPrice[index] > toSpend()) {
			return R.string.NotEnoughCreditsToBuyShip;
		}
		// The commander plus each filled mercenary slot.
		int crew = (ship.Crew[1] >= 0 ? 1 : 0) + (ship.Crew[2] >= 0 ? 1 : 0) + 1;
		if (crew > shipType[index].CrewQuarters) {
			return R.string.TooManyCrewmembersString;
		}
		if (filledCargoBays() > shipType[index].CargoBays) {
			return R.string.CargoBaysFullString;
		}
		// Only the crew and cargo arrays move to the new ship; everything else comes from new
		// Ship(index).
		credits -= ShipPrice[index];
		int[] crewMembers = ship.Crew;
		int[] cargo = ship.Cargo;
		ship = new Ship(index);
		ship.Crew = crewMembers;
		ship.Cargo = cargo;
		// Prices are worked out again against the new ship's trade-in.
		determineShipPrices();
		return null;
	}

	/** The ship's slots of a kind of equipment: 0 weapons, 1 shields, 2 gadgets. */
	public static int[] equipmentSlots(int kind) {
		return kind == 0 ? ship.Weapon : kind == 1 ? ship.Shield : ship.Gadget;
	}

	public static int slotCount(int kind) {
		ShipType st = shipType[ship.Type];
		return kind == 0 ? st.WeaponSlots : kind == 1 ? st.ShieldSlots : st.GadgetSlots;
	}

	public static int equipmentPrice(int kind, int index) {
		return kind == 0 ? weapontype[index].Price : kind == 1 ? shieldtype[index].Price : gadgettype[index].Price;
	}

	public static String equipmentName(int kind, int index) {
		return kind == 0 ? weapontype[index].Name : kind == 1 ? shieldtype[index].Name : gadgettype[index].Name;
	}

	public static boolean equipmentForSale(int kind, int index) {
		int tech = kind == 0 ? weapontype[index].TechLevel : kind == 1 ? shieldtype[index].TechLevel : gadgettype[index].TechLevel;
		return tech <= solarSystem[currentSystem].TechLevel;
	}

	/**
	 * Buys an item into the first free slot: null when bought, else the string that tells why not.
	 */
	public static Integer buyEquipment(int kind, int index) {
		int slot = GetFirstEmptySlot(slotCount(kind), equipmentSlots(kind));
		if (!equipmentForSale(kind, index)) {
			return R.string.ItemNotSoldString;
		}
		if (slot < 0) {
			return R.string.NotEnoughSlotsString;
		}
		if (equipmentPrice(kind, index) > toSpend()) {
			return R.string.CantAffordString;
		}
		credits -= equipmentPrice(kind, index);
		equipmentSlots(kind)[slot] = index;
		if (kind == 1) {
			// A new shield starts at full power.
			ship.ShieldStrength[slot] = shieldtype[index].Power;
		}
		return null;
	}

	/** Sells one installed item for three quarters of its price; extra bays only while the rest hold the cargo. */
	public static boolean sellEquipment(int kind, int index) {
		int[] slots = equipmentSlots(kind);
		// The extra bays (gadget 0) only sell if the goods still fit in five fewer bays.
		if (kind == 2 && index == 0 && filledCargoBays() > totalCargoBays() - 5) {
			return false;
		}
		for (int i = 0; i < slotCount(kind); i++) {
			if (slots[i] == index) {
				slots[i] = -1;
				if (kind == 1) {
					ship.ShieldStrength[i] = 0;
				}
				// One item per call: the first slot that holds it. For example, a 2000 weapon
				// brings back 1500.
				credits += equipmentPrice(kind, index) * 3 / 4;
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- skills and crew

	private static int bestOfCrew(Ship s, int skill) {
		int best = 0;
		// Negative entries are empty slots.
		for (int c : s.Crew) {
			if (c >= 0) {
				CrewMember m = mercenary[c];
				// Skill codes: 1 pilot, 2 fighter, 3 trader, anything else engineer.
				best = Math.max(best, skill == 1 ? m.Pilot : skill == 2 ? m.Fighter : skill == 3 ? m.Trader : m.Engineer);
			}
		}
		return best;
	}

	public static int PilotSkill(Ship s) {
		// The gadgets add 3 each: 2 to pilot, 3 to fighter, 1 to engineer. hasGadget reads the
		// player's ship whatever s is.
		return bestOfCrew(s, 1) + (hasGadget(2) ? 3 : 0);
	}

	public static int FighterSkill(Ship s) {
		return bestOfCrew(s, 2) + (hasGadget(3) ? 3 : 0);
	}

	/** The crew's best trader; Jarek's help adds one once he is home. */
	public static int TraderSkill(Ship s) {
		// Capped at MAXSKILL, unlike the other skills.
		return Math.min(MAXSKILL, bestOfCrew(s, 3) + (jarekStatus >= 2 ? 1 : 0));
	}

	public static int EngineerSkill(Ship s) {
		return bestOfCrew(s, 4) + (hasGadget(1) ? 3 : 0);
	}

	/**
	 * The skill (1 pilot, 2 fighter, 3 trader, 4 engineer) that is the n-th lowest of the crew.
	 */
	public static int NthLowestSkill(Ship s, int n) {
		Integer[] order = { 1, 2, 3, 4 };
		final int[] value = { 0, bestOfCrew(s, 1), bestOfCrew(s, 2), bestOfCrew(s, 3), bestOfCrew(s, 4) };
		// Arrays.sort is stable for objects, so equal skills keep the order pilot, fighter,
		// trader, engineer. n runs from 1 to 4.
		java.util.Arrays.sort(order, (a, b) -> value[a] - value[b]);
		return order[n - 1];
	}

	/** Raises one of the commander's skills that is not at its maximum. */
	public static void IncreaseRandomSkill() {
		CrewMember c = mercenary[0];
		// Without this check the loop below would never end.
		if (c.Pilot >= MAXSKILL && c.Fighter >= MAXSKILL && c.Trader >= MAXSKILL && c.Engineer >= MAXSKILL) {
			return;
		}
		int skill;
		do {
			skill = GetRandom(4);
		} while ((skill == 0 ? c.Pilot : skill == 1 ? c.Fighter : skill == 2 ? c.Trader : c.Engineer) >= MAXSKILL);
		switch (skill) {
		case 0:
			// The global skill follows mercenary 0.
			pilotSkill = ++c.Pilot;
			break;
		case 1:
			fighterSkill = ++c.Fighter;
			break;
		case 2:
			traderSkill = ++c.Trader;
			break;
		default:
			engineerSkill = ++c.Engineer;
		}
	}

	public static int MERCENARYHIREPRICE(int index) {
		CrewMember m = mercenary[index];
		// Three credits per skill point per warp. For example, skills 5, 4, 6 and 3 cost 54.
		return (m.Pilot + m.Fighter + m.Trader + m.Engineer) * 3;
	}

	/** A mercenary waiting here who is not aboard, or -1. */
	public static int GetForHire() {
		// The search starts at 1, so the commander is never offered, and the first match wins.
		for (int i = 1; i < mercenary.length; i++) {
			if (mercenary[i].CurSystem == currentSystem && ship.Crew[1] != i && ship.Crew[2] != i) {
				return i;
			}
		}
		return -1;
	}

	public static int IsHireExist() {
		return GetForHire();
	}

	// ---------------------------------------------------------------- markets

	/** The price a system pays for an item, 0 where it is not traded. */
	private static int standardPrice(int item, int system) {
		SolarSystem s = solarSystem[system];
		TradeItem it = t[item];
		Politics pol = p[s.Politics];
		// An item isn't traded below its usage tech level, nor are firearms or narcotics where the
		// politics forbid them.
		if (s.TechLevel < it.TechUsage || (item == 5 && !pol.FirearmsOK) || (item == 8 && !pol.DrugsOK)) {
			return 0;
		}
		// For example, a low-tech price of 100 with increment 5 at tech 4 gives 120, and a
		// matching status makes that 180.
		int price = it.PriceLowTech + s.TechLevel * it.PriceInc;
		if (s.Status == it.DoublePriceStatus) {
			price = price * 3 / 2;
		}
		if (s.SpecialResources == it.CheapResource) {
			price = price * 3 / 4;
		} else if (s.SpecialResources == it.ExpensiveResource) {
			price = price * 4 / 3;
		}
		// The price is at least 1, so 0 always means not traded.
		return Math.max(price, 1);
	}

	/** Sell prices here; a criminal record gets ten percent less. */
	public static void RecalculateSellPrices() {
		for (int i = 0; i < t.length; i++) {
			// For example, a price of 120 with a negative record sells for 108.
			SellPrice[i] = standardPrice(i, currentSystem) * (policeRecordScore < 0 ? 90 : 100) / 100;
		}
	}

	/** Buy prices where the system produces the item, lower with a better trader, higher with difficulty. */
	public static void RecalculateBuyPrices(int system) {
		for (int i = 0; i < t.length; i++) {
			// For example, price 120 with trader 5 at difficulty 2 gives 120 * 110 / 100 = 132,
			// and a negative record adds 10% for 145.
			BuyPrice[i] = solarSystem[system].TechLevel < t[i].TechProduction ? 0
					: standardPrice(i, system) * (103 + MAXSKILL - TraderSkill(ship) + gameDifficulty) / 100
							* (policeRecordScore < 0 ? 110 : 100) / 100;
		}
	}

	public static int getBuyPrice(int item) {
		return BuyPrice[item];
	}

	public static int getSellPrice(int item) {
		return SellPrice[item];
	}

	public static int toSpend() {
		return credits;
	}

	public static int getAmountToBuy(int item) {
		// Limited by credits and by the stock; 0 where the item is not sold.
		return BuyPrice[item] <= 0 ? 0 : Math.min(toSpend() / BuyPrice[item], solarSystem[currentSystem].Qty[item]);
	}

	public static int getAmountToSell(int item) {
		return ship.Cargo[item];
	}

	public static int getOpponentAmountToSell(int item) {
		return opponent.Cargo[item];
	}

	/** What the target system pays less the price here; null where either is unknown. */
	public static Integer getPriceDifference(int item) {
		int there = standardPrice(item, warpSystem);
		return there <= 0 || BuyPrice[item] <= 0 ? null : there - BuyPrice[item];
	}

	public static int totalCargoBays() {
		int bays = shipType[ship.Type].CargoBays;
		for (int i = 0; i < shipType[ship.Type].GadgetSlots; i++) {
			// Each gadget 0 adds five bays.
			if (ship.Gadget[i] == 0) {
				bays += 5;
			}
		}
		return bays;
	}

	public static int filledCargoBays() {
		// Passengers take three bays each, the disease cargo 10 and the reactor 15.
		int filled = transportPassengers ? numberOfPassengers * 3 : 0;
		if (japoriDiseaseStatus == 1) {
			filled += 10;
		}
		if (reactorStatus > 0 && reactorStatus < 21) {
			filled += 15;
		}
		for (int c : ship.Cargo) {
			filled += c;
		}
		for (Quest q : encounterQuestList) {
			if (q instanceof CargoBayListener) {
				filled += ((CargoBayListener) q).cargoBayfilled();
			}
		}
		return filled;
	}

	/**
	 * Buys amount units of item: null when bought, else the string that tells why not.
	 */
	public static Integer buyCargo(int item, int amount) {
		if (BuyPrice[item] <= 0) {
			return R.string.ItemNotSoldString;
		}
		if (amount > solarSystem[currentSystem].Qty[item]) {
			return R.string.NoMoreOfItemString;
		}
		int freeBays = totalCargoBays() - filledCargoBays();
		if (amount > freeBays || freeBays <= 0) {
			return R.string.CargoBaysFullString;
		}
		if (amount * BuyPrice[item] > toSpend()) {
			return R.string.CantAffordString;
		}
		credits -= amount * BuyPrice[item];
		ship.Cargo[item] += amount;
		solarSystem[currentSystem].Qty[item] -= amount;
		// This keeps the total paid for the goods of this item aboard.
		BuyingPrice[item] += amount * BuyPrice[item];
		return null;
	}

	/**
	 * Sells (operation 1) or jettisons (operation 2) amount units of item.
	 */
	public static void sellCargo(int item, int amount, int operation) {
		amount = Math.min(amount, ship.Cargo[item]);
		if (amount <= 0) {
			return;
		}
		// Removes the sold share of the paid total, pro rata, and must run before Cargo changes.
		// For example, 10 units that cost 1000 with 4 sold leave 600.
		BuyingPrice[item] = BuyingPrice[item] * (ship.Cargo[item] - amount) / ship.Cargo[item];
		ship.Cargo[item] -= amount;
		if (operation == 1) {
			// Jettisoning pays nothing and doesn't restock the market.
			credits += amount * SellPrice[item];
			solarSystem[currentSystem].Qty[item] += amount;
		}
	}

	// ---------------------------------------------------------------- bank

	public static int maxLoan() {
		// With a clean record the loan limit is a tenth of worth, rounded down to 500s, kept
		// between 1000 and 25000. For example, worth 87000 gives 8500. A negative record gets 500.
		return policeRecordScore >= 0 ? Math.min(25000, Math.max(1000, currentWorth() / 10 / 500 * 500)) : 500;
	}

	// ---------------------------------------------------------------- news, events, passengers

	public static boolean IsNewsExist() {
		return true;
	}

	public static boolean payForNewsPaper(int price) {
		// The paper is paid once per visit; arrival clears the flag.
		if (!alreadyPaidForNewspaper) {
			if (credits < price) {
				return false;
			}
			credits -= price;
			alreadyPaidForNewspaper = true;
		}
		return true;
	}

	public static String drawNewspaperForm(Context context) {
		SolarSystem here = solarSystem[currentSystem];
		StringBuilder news = new StringBuilder();
		news.append(getCurrentSystemStatus()).append("\n\n");
		news.append(MessageFormat.format("The {0} keeps order here.\n", p[here.Politics].Name));
		for (int i = 0; i < solarSystem.length; i++) {
			int special = solarSystem[i].Special;
			if (i != currentSystem && special > -1 && RealDistance(i, currentSystem) <= NEWS_RANGE && IsSpecialOffered(special)) {
				news.append(MessageFormat.format("Word from {0}: {1}.\n", getSolarSystemName(i), specialEvent[special].Title));
			}
		}
		for (Quest q : encounterQuestList) {
			String s = q.getStateDescription(context, Quest.EventEnum.News);
			if (s != null && s.length() > 0) {
				news.append(s).append('\n');
			}
		}
		// Reading the news is logged once per visit.
		if (!alreadyLoggedNews) {
			alreadyLoggedNews = true;
			log("Read the news");
		}
		return news.toString();
	}

	public static boolean IsSpecialExist() {
		int special = solarSystem[currentSystem].Special;
		return special > -1 && IsSpecialOffered(special);
	}

	/** Whether the earlier steps of an event's story are done, so that it is offered. */
	private static boolean IsSpecialOffered(int special) {
		switch (special) {
		case 1:
		case 2:
		case 3:
			// Dragonfly steps 1 to 3 are offered in turn, as its status reaches each one.
			return dragonflyStatus == special;
		case 4:
			return monsterStatus == 2;
		case 5:
			return japoriDiseaseStatus == 1;
		case 6:
			return moonBought;
		case 7:
			return !moonBought;
		case 11:
			return ship.Tribbles > 0;
		case 18:
			return artifactOnBoard;
		case 31:
			return ship.RygellianFleas > 0;
		case 32:
			return scarabStatus == 1;
		case 33:
			return reactorStatus > 0 && reactorStatus < 21;
		case 34:
			return jarekStatus == 1;
		case 35:
			return invasionStatus == 1;
		case 36:
			return experimentStatus == 1;
		case 38:
			return wildStatus == 1;
		default:
			return true;
		}
	}

	public static boolean shipIsInfected() {
		return ship.RygellianFleas > 0 || ship.Tribbles > 0;
	}

	public static boolean okayToTransportPassengers() {
		return policeRecordScore >= -5;
	}

	/** A system some parsecs away, farther with the difficulty. */
	public static int getPassengerPlanet() {
		// For example, difficulty 2 looks for a system 27 to 42 parsecs away.
		int min = 15 + (gameDifficulty + 1) * 4;
		for (int i = 0; i < 125; i++) {
			int planet = GetRandom(125);
			int d = RealDistance(planet, currentSystem);
			if (d >= min && d <= min + 15) {
				return planet;
			}
		}
		// After 125 failed tries, any system other than the current one is taken.
		return (currentSystem + 1 + GetRandom(124)) % 125;
	}

	public static int calculateTravelFee() {
		return calculateTravelFee(numberOfPassengers);
	}

	/** The fare for some passengers: destinations lie farther away with the difficulty, and so the fare grows with it. */
	public static int calculateTravelFee(int passengers) {
		// For example, 4 passengers at difficulty 1 pay 4 × 180 = 720.
		return passengers * (100 + 40 * (gameDifficulty + 1));
	}

	public static void playTransportAnnouncement() {
		DNSoundManager.getInstance().playSpeech(R.raw.pleaseconfirm);
	}

	public static String[] drawQuestsForm(Context context) {
		List<String> quests = new ArrayList<String>();
		for (Quest q : encounterQuestList) {
			String s = q.getStateDescription(context, Quest.EventEnum.ActiveQuestDescription);
			if (s != null && s.length() > 0) {
				quests.add(s);
			}
		}
		if (transportPassengers) {
			quests.add(MessageFormat.format("Carry {0} passengers to {1}.", numberOfPassengers, getSolarSystemName(passengersDestination)));
		}
		if (quests.isEmpty()) {
			quests.add(context.getString(R.string.QuestNone));
		}
		return quests.toArray(new String[quests.size()]);
	}

	// ---------------------------------------------------------------- the end

	/**
	 * Scores the game from worth, days and difficulty, stores it in the high scores and returns
	 * the text that tells it.
	 */
	public static String EndOfGame(Context context, int ending) {
		HighScore hs = new HighScore();
		hs.Name = commanderName;
		hs.Status = ending;
		hs.Days = days;
		// Retiring on the moon adds 500000 to the worth.
		hs.Worth = currentWorth() + (ending == 2 ? 500000 : 0);
		hs.Difficulty = gameDifficulty;
		// Worth counts up to 1000000, in thousands; a negative worth scores 0.
		long worth = Math.max(0, Math.min(hs.Worth, 1000000) / 1000);
		// For example, difficulty 2, worth 300000, retired after 50 days: 3 × 300 × 95 / 15 =
		// 5700.
		hs.score = (gameDifficulty + 1) * worth * (ending == 0 ? 90 : ending == 1 ? 95 : 100) / (10 + days / 10);
		LoadSaveDBAdapter db = new LoadSaveDBAdapter(context);
		db.open();
		db.saveHighScore(hs);
		db.close();
		// The score is shown as score/50 percent with one decimal, so 5700 reads 114.0% and 5730
		// reads 114.6%.
		return String.format("%s, you scored %d.%d%% in %d days, worth %d credits.", commanderName, hs.score / 50, (hs.score % 50) / 5,
				days, hs.Worth);
	}
}
