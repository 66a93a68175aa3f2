/*
 * Checks the galactic and short-range charts and the next and previous buttons of the warp and
 * price screens. The results are read from Globala's warpSystem, trackedSystem and fuel. Each test
 * starts a new game, then reshapes the solarSystem coordinates or the fuel so the outcome does not
 * rest on the layout the new game produced. tapNeighbour turns a system's coordinates into view
 * pixels so that a synthetic tap lands on the target.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.eltator.tabs.PricesWarpTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	@Before
	public void newGame() {
		NewGameTest.newGame();
	}

	@Test
	public void searchSelectsASystemAndTrackToggles() {
		// Takes the system seven on from the current one, wrapping past the last of the 125.
		int target = (Globala.currentSystem + 7) % 125;
		GalacticChart chart = Robolectric.buildActivity(GalacticChart.class).setup().get();
		AutoCompleteTextView search = (AutoCompleteTextView) chart.findViewById(R.id.AutoComplete_System);
		// The name is typed in upper case, and the assertion below still expects this system to be
		// selected.
		search.setText(Globala.solarSystemName[target].toUpperCase());
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		String text = ((TextView) chart.findViewById(R.id.SystemName)).getText().toString();
		// The label must read the name, " , ", the distance and " parsec".
		assertEquals(Globala.solarSystemName[target] + " , " + Globala.RealDistance(Globala.currentSystem, target) + " parsec", text);
		chart.findViewById(R.id.ButtonTrack).performClick();
		assertEquals(target, Globala.trackedSystem);
		assertTrue(((TextView) chart.findViewById(R.id.SystemType)).getText().toString().endsWith("(Tracked)"));
		// A second press on Track clears tracking back to -1.
		chart.findViewById(R.id.ButtonTrack).performClick();
		assertEquals(-1, Globala.trackedSystem);
	}

	/** Puts the target 8 parsecs from the current system, alone on the chart, and taps it. */
	private static ShortRangeChart tapNeighbour(int target) {
		for (int i = 0; i < 125; i++) {
			Globala.solarSystem[i].X = 1000; // only the current and the target system stay on the chart
		}
		// Both systems share X = 50 and the target sits 8 higher in Y, so they are 8 parsecs
		// apart.
		Globala.solarSystem[target].X = Globala.solarSystem[Globala.currentSystem].X = 50;
		Globala.solarSystem[target].Y = Globala.solarSystem[Globala.currentSystem].Y + 8;
		ShortRangeChart chart = Robolectric.buildActivity(ShortRangeChart.class).setup().get();
		View view = chart.findViewById(R.id.customview);
		// Scales by 7 with a 7-pixel offset, shifted so the current system sits near (150, 150).
		// With both X at 50, x = 357 - 200 = 157. With Y eight higher, y = 56 + 7 + 150 = 213.
		float x = Globala.solarSystem[target].X * 7f + 7 - (Globala.solarSystem[Globala.currentSystem].X * 7 - 150);
		float y = Globala.solarSystem[target].Y * 7f + 7 - (Globala.solarSystem[Globala.currentSystem].Y * 7 - 150);
		long now = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms later at the same point form a single tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling the main looper for a second lets any delayed tap handling run before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return chart;
	}

	@Test
	public void tapOnASystemInRangeMakesItTheTargetAndOpensPrices() {
		int target = (Globala.currentSystem + 1) % 125;
		ShortRangeChart chart = tapNeighbour(target);
		assertEquals(target, Globala.warpSystem);
		assertEquals(Prices.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapOutOfRangeLeavesTheTarget() {
		int target = (Globala.currentSystem + 1) % 125;
		Globala.warpSystem = Globala.currentSystem;
		// Fuel of 7 is one parsec short of the 8-parsec target, so the tap must leave warpSystem
		// and start no screen.
		Globala.ship.Fuel = 7;
		ShortRangeChart chart = tapNeighbour(target);
		assertEquals(Globala.currentSystem, Globala.warpSystem);
		assertNull(shadowOf(chart).getNextStartedActivity());
	}

	@Test
	public void nextAndPreviousOfferSystemsAtTheFuelDistanceAndStopWhenNoneIsInRange() {
		// Finds the distance to the nearest other system, starting from 999 and skipping the
		// current system's distance of 0.
		int nearest = 999;
		for (int i = 0; i < 125; i++) {
			int d = Globala.RealDistance(Globala.currentSystem, i);
			if (d > 0 && d < nearest) {
				nearest = d;
			}
		}
		// Fuel equal to that distance puts the nearest systems in range and every farther one out
		// of range.
		Globala.ship.Fuel = nearest;
		Globala.warpSystem = Globala.currentSystem;
		ShortRangeChart chart = Robolectric.buildActivity(ShortRangeChart.class).setup().get();
		// Closing the chart opens the price and warp tabs, which are built from the intent it
		// left.
		chart.findViewById(R.id.ButtonTitleCLose).performClick();
		Intent tabs = shadowOf(chart).getNextStartedActivity();
		assertEquals(PricesWarpTab.class.getName(), tabs.getComponent().getClassName());
		PricesWarpTab tab = Robolectric.buildActivity(PricesWarpTab.class, tabs).setup().get();
		WarpSystemInfo info = (WarpSystemInfo) tab.getCurrentActivity();
		// Next must pick a system at exactly the nearest distance and show it as that number
		// followed by " parsec".
		info.findViewById(R.id.ButtonNext).performClick();
		int target = Globala.warpSystem;
		assertEquals(nearest, Globala.RealDistance(Globala.currentSystem, target));
		assertEquals(nearest + " parsec", ((TextView) info.findViewById(R.id.TextViewDistance08)).getText().toString());

		// With no fuel no system is in range, so next and previous on both screens must leave the
		// target unchanged.
		Globala.ship.Fuel = 0;
		info.findViewById(R.id.ButtonNext).performClick();
		info.findViewById(R.id.ButtonPrevious).performClick();
		assertEquals(target, Globala.warpSystem);
		Prices prices = Robolectric.buildActivity(Prices.class).setup().get();
		prices.findViewById(R.id.ButtonNext).performClick();
		prices.findViewById(R.id.ButtonPrevious).performClick();
		assertEquals(target, Globala.warpSystem);
	}
}
