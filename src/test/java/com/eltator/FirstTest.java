/*
 * Checks that the start screen's New and Load buttons open the new-commander and load-game
 * screens, using the intent each click leaves on the Robolectric shadow. getNextStartedActivity
 * removes the intent it returns, so the second call sees only the Load click.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

	@Test
	public void newAndLoadOpenTheirScreens() {
		First first = Robolectric.buildActivity(First.class).setup().get();
		first.findViewById(R.id.New01).performClick();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(NewCommander.class.getName(), next.getComponent().getClassName());
		first.findViewById(R.id.Load01).performClick();
		next = shadowOf(first).getNextStartedActivity();
		assertEquals(LoadGame.class.getName(), next.getComponent().getClassName());
	}
}
