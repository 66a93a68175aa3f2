/*
 * Robolectric tests for music and sound effects. Each test registers fake media for the two raw
 * sounds and loads them into the DNSoundManager singleton. It then checks the state of the music
 * player as the title screen First moves through its lifecycle and as the sound settings change.
 * The music player is private, so music() reaches it by reflection and musicState reads its
 * ShadowMediaPlayer state.
 */
package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.eltator.utils.AudioClip;
import com.eltator.utils.AudioManager;
import com.eltator.utils.DNSoundManager;
import com.eltator.utils.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	private Context app;
	private SharedPreferences prefs;

	@Before
	public void loadMusic() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// ShadowMediaPlayer needs media info registered for a data source before a player can use
		// it, so the URI must match the one built from the package and resource id; each entry is
		// 60 seconds long with no preparation delay.
		for (int id : new int[] { R.raw.ambiance, R.raw.alert }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.eltator/" + id)),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		DNSoundManager.getInstance().loadSound(app);
	}

	private static MediaPlayer music() throws Exception {
		// Reads DNSoundManager's private field music and then AudioClip's private field player, so
		// renaming either field breaks these tests only when they run.
		Field music = DNSoundManager.class.getDeclaredField("music");
		music.setAccessible(true);
		Field player = AudioClip.class.getDeclaredField("player");
		player.setAccessible(true);
		return (MediaPlayer) player.get(music.get(DNSoundManager.getInstance()));
	}

	private static ShadowMediaPlayer.State musicState() throws Exception {
		return shadowOf(music()).getState();
	}

	@Test
	public void musicPlaysWithTheScreenAndFollowsItsSetting() throws Exception {
		ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
		assertEquals(ShadowMediaPlayer.State.STARTED, musicState());
		first.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, musicState());
		first.resume();
		// Turning music off pauses the running player and turning it on starts it again, with no
		// lifecycle call in between.
		prefs.edit().putBoolean(PreferenceConstants.ENABLEMUSIC, false).commit();
		assertEquals(ShadowMediaPlayer.State.PAUSED, musicState());
		prefs.edit().putBoolean(PreferenceConstants.ENABLEMUSIC, true).commit();
		assertEquals(ShadowMediaPlayer.State.STARTED, musicState());
	}

	@Test
	public void musicLoopsAndComesBackWithANewTitleScreen() throws Exception {
		// A title screen destroyed and then replaced by a new one must leave the music started
		// again.
		Robolectric.buildActivity(First.class).setup().pause().stop().destroy();
		Robolectric.buildActivity(First.class).setup();
		assertEquals(ShadowMediaPlayer.State.STARTED, musicState());
		assertTrue(music().isLooping());
		MediaPlayer old = music();
		// Loading the sounds again must release the old player, which the shadow reports as END.
		DNSoundManager.getInstance().loadSound(app);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
	}

	@Test
	public void soundsOffPlayNothing() {
		final int[] created = { 0 };
		// Counts every MediaPlayer created, so a sound played while game sound is off must create
		// none.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0]++);
		prefs.edit().putBoolean(PreferenceConstants.ENABLEGAMESOUND, false).commit();
		DNSoundManager.getInstance().playSound(R.raw.alert);
		assertEquals(0, created[0]);
		prefs.edit().putBoolean(PreferenceConstants.ENABLEGAMESOUND, true).commit();
		DNSoundManager.getInstance().playSound(R.raw.alert);
		assertEquals(1, created[0]);
		// These calls run through other sound helpers only to show they complete without throwing;
		// nothing is asserted.
		AudioManager.getInstance(app).startSound(R.raw.alert);
		new SoundManager(app).playSound(R.raw.alert);
	}
}
