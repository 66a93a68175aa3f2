/*
 * Robolectric tests that drive the save, load, autosave, retire and options screens through their
 * activities and check that game state in the static Globala fields survives or changes as it
 * should. Each test starts from NewGameTest.newGame(), sets a few globals and then builds
 * activities one after another. The intent taken from shadowOf(...).getNextStartedActivity() is
 * passed into the next buildActivity call, so screens open in the order the app starts them. Quest
 * progress is compared as text through questStates. Some checks call SaveLoadUtils directly
 * instead of going through the screens.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.quest.Quest;
import com.eltator.databeans.SolarSystem;
import com.eltator.quest.QuestImpl;
import com.eltator.quest.impl.PackageMission;
import com.eltator.tabs.CommanderTabWidget;
import com.eltator.tabs.TabConstants;
import com.eltator.utils.DNSoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

	/**
	 * Runs before every test so each one starts from the same fresh game in the shared static
	 * state.
	 */
	@Before
	public void newGame() {
		NewGameTest.newGame();
	}

	/**
	 * Turns each encounter quest into a "class name:save state" string in list order, so one list
	 * equality checks both which quest sits at each index and what state it saved.
	 */
	private static List<String> questStates() {
		List<String> states = new ArrayList<String>();
		for (Quest q : Globala.encounterQuestList) {
			states.add(q.getClass().getName() + ":" + q.createSaveState().getQuestSaveState());
		}
		return states;
	}

	@Test
	public void saveThenLoadRestoresTheGame() {
		// These values differ from a new game, so the later asserts can only pass if the load
		// restores them.
		Globala.credits = 4321;
		Globala.ship.Cargo[2] = 7;
		int system = Globala.currentSystem;
		Globala.encounterQuestList.get(2).setCurrentState(new QuestImpl.DoneQS()); // the black box sold
		List<String> states = questStates();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The Save item's started intent is fed to SavedGames, whose list must then hold exactly
		// one save.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.SaveGame));
		SavedGames saved = Robolectric.buildActivity(SavedGames.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(1, saved.getListAdapter().getCount());

		// A second new game plus 5 credits overwrites everything set above, so the asserts below
		// only pass if the load brings the saved values back.
		NewGameTest.newGame();
		Globala.credits = 5;
		main.onOptionsItemSelected(new RoboMenuItem(R.id.LoadGame));
		LoadGame load = Robolectric.buildActivity(LoadGame.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = load.getListView();
		// The row view for position 0 is built from the adapter and handed to onListItemClick,
		// which loads that save.
		View row = list.getAdapter().getView(0, null, list);
		load.onListItemClick(list, row, 0, 0);
		assertEquals(4321, Globala.credits);
		assertEquals(7, Globala.ship.Cargo[2]);
		assertEquals(system, Globala.currentSystem);
		assertEquals(states, questStates());
		// Checks that quest 2 really saved its Done state, so the equality above compares a
		// changed quest and not two defaults.
		assertTrue(states.get(2), states.get(2).endsWith(":Done"));
		// After loading, the list screen must open the commander pad.
		assertEquals(CommanderTabWidget.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aBoardOfferComesBackAfterALoad() {
		Globala.days = 6;
		PackageMission mission = (PackageMission) Globala.encounterQuestList.get(1);
		// The board offer is random, so generateMission runs until the package quest describes
		// something for the bulletin board; the loop has no cap.
		while (mission.getStateDescription(null, Quest.EventEnum.BulletinBoard) == null) {
			mission.generateMission();
		}
		String offer = mission.getStateDescription(null, Quest.EventEnum.BulletinBoard);
		// In this class a save made with true as the second argument is the one autoLoadGame reads
		// back, and the offer text must match after the round trip.
		SaveLoadUtils.saveGame(RuntimeEnvironment.getApplication(), true, false);
		SaveLoadUtils.autoLoadGame(RuntimeEnvironment.getApplication(), false);
		assertEquals(offer, Globala.encounterQuestList.get(1).getStateDescription(null, Quest.EventEnum.BulletinBoard));
	}

	@Test
	public void longPressDeleteAfterLeavingTheListRemovesTheSaveAndItsFile() {
		SaveLoadUtils.saveGame(RuntimeEnvironment.getApplication(), false, false);
		// Taking the list through pause, stop, restart and resume checks that delete still works
		// once the screen has been left and come back.
		LoadGame load = Robolectric.buildActivity(LoadGame.class).setup().pause().stop().restart().start().resume().get();
		ListView list = load.getListView();
		View row = list.getAdapter().getView(0, null, list);
		String file = load.fileList()[0];
		// The row's key view holds the save's id as text, and that id becomes the context menu id
		// the delete acts on.
		long id = Long.parseLong(((TextView) row.findViewById(R.id.TextViewSaveItemKeyID)).getText().toString());
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, 0, id);
		// RoboMenuItem gives no menu info by default, so this subclass returns the row's info for
		// onContextItemSelected to read.
		RoboMenuItem delete = new RoboMenuItem(R.id.SaveLoadMenuDelete) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		load.onContextItemSelected(delete);
		assertEquals(0, list.getAdapter().getCount());
		// The file name was read before the delete, so this checks that the file left app storage
		// and not only the list.
		assertFalse(new java.io.File(load.getFilesDir(), file).exists());
	}

	/** Empties the game's state as the end of the app's process does. */
	private static void loseTheGame() {
		Globala.gameInitialised = false;
		Globala.commanderName = null;
		Globala.ship = null;
		// A fresh array of 125 null systems replaces the galaxy.
		Globala.solarSystem = new SolarSystem[125];
	}

	@Test
	public void aLostGameComesBackFromTheAutosaveWhenThePadReturns() {
		SaveLoadUtils.saveGame(RuntimeEnvironment.getApplication(), true, false);
		loseTheGame();
		// Passing a Bundle to setup makes the pad start as if it were being restored from saved
		// instance state.
		CommanderTabWidget pad = Robolectric.buildActivity(CommanderTabWidget.class).setup(new Bundle()).get();
		// The name shown must be Nova, the commander name held before the game was lost, which
		// proves the save was read back.
		assertEquals("Nova", ((TextView) pad.getCurrentActivity().findViewById(R.id.textcommandername1)).getText().toString());
		// Switching to another tab and then to the shipyard checks that the restored pad's tabs
		// work, and no activity may start outside the tabs.
		pad.getTabHost().setCurrentTabByTag(TabConstants.TAB_TAG_SYSTEMINFO);
		pad.getTabHost().setCurrentTabByTag(TabConstants.TAB_TAG_SHIPYARD);
		assertEquals(ShipYard.class, pad.getCurrentActivity().getClass());
		assertEquals(null, shadowOf((android.app.Activity) pad).getNextStartedActivity());
	}

	@Test
	public void aLostGameWithoutAutosaveOpensTheTitle() {
		loseTheGame();
		CommanderTabWidget pad = Robolectric.buildActivity(CommanderTabWidget.class).setup(new Bundle()).get();
		// With nothing to restore, the pad finishes itself and sends the player to the title
		// screen First.
		assertTrue(pad.isFinishing());
		assertEquals(First.class.getName(), shadowOf((android.app.Activity) pad).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void retiringScoresIntoTheHighScoreList() {
		// Walks the retire chain: GameOptions starts Retire, Retire starts EndGame, and EndGame's
		// main-screen button asks a question that answer confirms.
		GameOptions options = Robolectric.buildActivity(GameOptions.class).setup().get();
		options.findViewById(R.id.retireButton04).performClick();
		Retire retire = Robolectric.buildActivity(Retire.class, shadowOf(options).getNextStartedActivity()).setup().get();
		retire.findViewById(R.id.endgameButton01).performClick();
		EndGame end = Robolectric.buildActivity(EndGame.class, shadowOf(retire).getNextStartedActivity()).setup().get();
		end.findViewById(R.id.ButtonMainScreen).performClick();
		SystemInfoTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(First.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
		HighScoreList scores = Robolectric.buildActivity(HighScoreList.class).setup().get();
		ListView list = scores.getListView();
		String text = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TextViewHighScoreItemName)).getText().toString();
		// A new game has played 0 days, so row 0 of the scores must read Retired in 0 days.
		assertTrue(text, text.startsWith("Nova finished") && text.contains("Retired in 0 days"));
		// Clearing the history must empty the adapter of the same list view.
		scores.findViewById(R.id.ButtonClearHistory).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void settingsChangeThePilotAndTheSound() {
		// Each setting is committed and checked at once, so the matching global or the sound
		// manager must follow the change within the commit itself.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean(PreferenceConstants.FULLTANKONARRIVAL, false).commit();
		assertFalse(Globala.autoFuel);
		prefs.edit().putBoolean(PreferenceConstants.ALWAYSBUYNEWS, true).commit();
		assertTrue(Globala.autoBuyNews);
		prefs.edit().putBoolean(PreferenceConstants.ENABLEGAMESOUND, false).commit();
		assertFalse(DNSoundManager.getInstance().isSoundEnabled());
		prefs.edit().putBoolean(PreferenceConstants.TESTMISSION, true).commit();
		assertTrue(Globala.enableMissionTest);
	}

	@Test
	public void optionsOpenSettingsHelpAndCredits() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.Options));
		GameOptions options = Robolectric.buildActivity(GameOptions.class, shadowOf(main).getNextStartedActivity()).setup().get();
		int[] buttons = { R.id.ApplicationButton01, R.id.IndividualButton, R.id.ButtonQuickStartGuide, R.id.userButton06, R.id.CreditsButton08 };
		Class<?>[] screens = { ApplicationSettings.class, IndividualPilotSetting.class, QuickStart.class, UserGuide.class, HTMLDisplay.class };
		// The two arrays are paired by index: each button must start the screen at the same
		// position, and that screen is then built from the intent to check that it sets up.
		for (int i = 0; i < buttons.length; i++) {
			options.findViewById(buttons[i]).performClick();
			android.content.Intent next = shadowOf(options).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
		}
		HelpText help = Robolectric.buildActivity(HelpText.class).setup().get();
		// HelpText must start finishing when dismissOnClick runs, here with no view.
		help.dismissOnClick(null);
		assertTrue(help.isFinishing());
	}
}
