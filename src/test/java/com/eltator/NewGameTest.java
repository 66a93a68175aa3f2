/*
 * Starts games through the new-commander screen as a player would, then checks the world it builds
 * and the commander pad it opens. newGame is also the shared setup for the other test classes. It
 * names the commander, moves the four skill bars, presses start and builds the pad from the intent
 * the screen left. The start click queues the help text first and the pad second, so the intents
 * must be read in that order.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.eltator.tabs.CommanderTabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	/** Starts a game through the NewCommander screen as a player does; returns the screen. */
	static NewCommander startThroughScreen(String name) {
		NewCommander screen = Robolectric.buildActivity(NewCommander.class).setup().get();
		((EditText) screen.findViewById(R.id.EditTextJohansen)).setText(name);
		// Moving all four bars is what spends the points; emptyNameOrUnspentPointsStartNothing
		// shows that start does nothing without it.
		for (int id : new int[] { R.id.SeekBarPilot, R.id.SeekBarFighter, R.id.SeekBarTrader, R.id.SeekBarEngineer }) {
			((SeekBar) screen.findViewById(id)).setProgress(9);
		}
		screen.findViewById(R.id.ButtonStart).performClick();
		return screen;
	}

	/** A new game started through the screen, with the commander pad it opens. */
	static CommanderTabWidget newGame() {
		NewCommander screen = startThroughScreen("Nova");
		assertEquals(HelpText.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Intent pad = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommanderTabWidget.class.getName(), pad.getComponent().getClassName());
		return Robolectric.buildActivity(CommanderTabWidget.class, pad).setup().get();
	}

	@Test
	public void newGameBuildsTheUniverseAndOpensThePad() {
		// gameInitialised is cleared first, so the assertion below proves that this start set it.
		Globala.gameInitialised = false;
		CommanderTabWidget tabs = newGame();
		assertTrue(Globala.gameInitialised);
		assertEquals(125, Globala.solarSystem.length);
		assertEquals(20, Globala.pilotSkill + Globala.fighterSkill + Globala.traderSkill + Globala.engineerSkill);
		for (int i = 0; i < 125; i++) {
			assertNotNull(Globala.getSolarSystemName(i));
			// Every pair of distinct systems must be a positive distance apart, so no two systems
			// share a place.
			for (int j = 0; j < i; j++) {
				assertTrue(Globala.RealDistance(i, j) > 0);
			}
		}
		assertTrue(Globala.getFuel() > 0);
		assertEquals(0, Globala.ship.Crew[0]);
		// The new game must hold exactly three encounter quests.
		assertEquals(3, Globala.encounterQuestList.size());

		TabHost host = tabs.getTabHost();
		assertEquals(5, host.getTabWidget().getTabCount());
		assertEquals("Nova", ((TextView) tabs.getCurrentActivity().findViewById(R.id.textcommandername1)).getText().toString());
		// Tabs 0 to 4 must host these five screens in this order.
		Class<?>[] screens = { Main.class, ShipYard.class, SellCargo.class, SystemInfo.class, ShortRangeChart.class };
		for (int i = 0; i < screens.length; i++) {
			host.setCurrentTab(i);
			Activity current = tabs.getCurrentActivity();
			assertEquals(screens[i], current.getClass());
		}
	}

	@Test
	public void emptyNameOrUnspentPointsStartNothing() {
		Globala.gameInitialised = false;
		// A blank name starts nothing. A named commander with untouched skill bars starts nothing
		// either, and the game stays uninitialised.
		assertNull(shadowOf(startThroughScreen("  ")).getNextStartedActivity());
		NewCommander screen = Robolectric.buildActivity(NewCommander.class).setup().get();
		((EditText) screen.findViewById(R.id.EditTextJohansen)).setText("Nova");
		screen.findViewById(R.id.ButtonStart).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(Globala.gameInitialised);
	}
}
