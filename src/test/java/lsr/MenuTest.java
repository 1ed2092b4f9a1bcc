/*
 * Checks the title's sound question, the main menu with its rank, settings, help, about and exit
 * screens, the music track for each state, and pausing when the activity leaves. Music is
 * inspected through the Android MediaPlayer behind the MIDP Player. media pulls it out of the
 * player by reflection, and track opens the MIDI file it plays to read its demo name. Most tests
 * reach the menu through toMenu and then move through menu states with keys, asserting menuState,
 * selections and sound fields after each step.
 */
package lsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.pelviren.Control.MainCanvas;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.Player;

import org.junit.Test;

/** The title, the menu and its screens, music, leaving and returning. */
public class MenuTest extends PhoneTest {

	/** Waits for the title's question and answers with key. */
	static void toMenu(Phone phone, int key) {
		MainCanvas c = phone.canvas();
		phone.until("the sound question", () -> c.topstate == 2, 5000);
		phone.key(key);
		phone.until("the menu", () -> c.gamestate == 3, 5000);
	}

	/**
	 * Reads the private field mp of the player's runtime class; getDeclaredField does not search
	 * superclasses, and any reflection failure becomes an AssertionError.
	 */
	static MediaPlayer media(Player p) {
		try {
			Field f = p.getClass().getDeclaredField("mp");
			f.setAccessible(true);
			return (MediaPlayer) f.get(p);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The name of the MIDI track the player was made from. */
	static String track(Player p) throws IOException, ReflectiveOperationException {
		// Robolectric's shadow keeps the DataSource it was given; its private dataSource field
		// holds the path of the MIDI file.
		Object source = shadowOf(media(p)).getDataSource();
		Field f = source.getClass().getDeclaredField("dataSource");
		f.setAccessible(true);
		// ISO-8859-1 maps each byte to one char, so any bytes decode and character offsets equal
		// byte offsets.
		String midi = new String(Files.readAllBytes(Paths.get((String) f.get(source))), "ISO-8859-1");
		// Returns the five characters starting at the first demo, such as demo2; a file without
		// demo makes indexOf return -1 and substring throw.
		return midi.substring(midi.indexOf("demo"), midi.indexOf("demo") + 5);
	}

	@Test
	public void titleTurnsMusicOnWithTheLeftSoftKeyAndLoadsTheMenu() throws Exception {
		// The app opens on gamestate 10, the title.
		assertEquals(10, c.gamestate);
		phone.until("the sound question", () -> c.topstate == 2, 5000);
		phone.key(-6);
		// Answering switches to state 2 at once; the menu, state 3, follows after loading.
		assertEquals(2, c.gamestate);
		phone.until("the menu", () -> c.gamestate == 3, 5000);
		// Sound on means volume 60, which the player receives as 0.6, the volume out of 100.
		assertEquals(60, c.soundVol);
		assertEquals(Player.STARTED, c.player.getState());
		assertEquals("demo2", track(c.player));
		assertTrue(media(c.player).isLooping());
		assertEquals(0.6f, shadowOf(media(c.player)).getLeftVolume(), 0.001f);
	}

	@Test
	public void musicFollowsTheStates() throws Exception {
		toMenu(phone, -6);
		// Each state has its own track: demo2 on the menu, demo3 on select and through the
		// cartoon, demo1 in play at the chosen volume.
		assertEquals("demo2", track(c.player));
		phone.key(-5);
		phone.until("level select", () -> c.gamestate == 9, 5000);
		assertEquals("demo3", track(c.player));
		phone.key(-5);
		phone.key(-7);
		phone.until("the cartoon", () -> c.gamestate == 14, 5000);
		assertEquals("demo3", track(c.player));
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		phone.until("play", () -> c.gamestate == 4 || c.gamestate == 13, 8000);
		assertEquals("demo1", track(c.player));
		assertEquals(Player.STARTED, c.player.getState());
		assertEquals(0.6f, shadowOf(media(c.player)).getLeftVolume(), 0.001f);
	}

	@Test
	public void titlesRightCircleTurnsMusicOff() {
		phone.until("the sound question", () -> c.topstate == 2, 5000);
		// Tapping ten pixels in from the bottom-right corner answers no.
		phone.tapGame(c.ScreenW - 10, c.ScreenH - 10);
		phone.until("the menu", () -> c.gamestate == 3, 5000);
		assertEquals(0, c.soundVol);
		// isPlay is 1 whenever soundVol reaches 0 in these tests.
		assertEquals(1, c.isPlay);
		assertNull(c.player);
	}

	@Test
	public void menuMovesWithKeysAndOpensTheTouchedItem() {
		toMenu(phone, -6);
		// Three downs then one up leave the selection on 2, settings, which fire opens as
		// menuState 2.
		phone.key(-2);
		phone.key(-2);
		phone.key(-2);
		phone.key(-1);
		assertEquals(2, c.menuSelect);
		phone.key(-5);
		assertEquals(2, c.menuState);
		phone.key(-7);
		assertEquals(0, c.menuState);
		// Taps at the row's x, half of index 3 below its y.
		int[] about = c.menu_font_point[4];
		phone.tapGame(about[0], about[1] + about[3] / 2);
		assertEquals(4, c.menuState);
	}

	@Test
	public void rankShowsTheSavedTopFive() {
		// Stopped first, so the fresh start below reads the saved table.
		phone.stop();
		// A saved table: level 3 open, five scores and names.
		c.updateData("甲", 300);
		c.updateData("乙", 500);
		c.save1(3);
		phone.start();
		c = phone.canvas();
		toMenu(phone, -7);
		assertEquals(3, c.rms_NO);
		// The higher score is first although saved second, so the table is kept in descending
		// order.
		assertEquals("乙", c.rms_name[0]);
		assertEquals(500, c.rms_score[0]);
		assertEquals("甲", c.rms_name[1]);
		// One down then fire opens menuState 1, the rank screen.
		phone.key(-2);
		phone.key(-5);
		assertEquals(1, c.menuState);
		phone.key(-7);
		assertEquals(0, c.menuState);
	}

	@Test
	public void settingsStepTheVolumeByTwentyWithinZeroToHundred() {
		toMenu(phone, -6);
		phone.key(-2);
		phone.key(-2);
		phone.key(-5);
		assertEquals(2, c.menuState);
		// From 60, three steps of 20 give 80, 100 and 100 again, so the top is capped; the player
		// volume is then 1.0.
		phone.key(-4);
		phone.key(-4);
		phone.key(-4);
		assertEquals(100, c.soundVol);
		assertEquals(1f, shadowOf(media(c.player)).getLeftVolume(), 0.001f);
		// Six left steps from 100 would give -20, but the volume stops at 0.
		for (int i = 0; i < 6; i++) {
			phone.key(-3);
		}
		assertEquals(0, c.soundVol);
		assertEquals(1, c.isPlay);
		phone.key(-7);
		assertEquals(0, c.menuState);
		assertNull("sound off stops the music", c.player);
		// Fire reopens settings since the selection is still on it; one right from 0 gives 20 and
		// makes a new player.
		phone.key(-5);
		phone.key(-4);
		assertEquals(20, c.soundVol);
		assertNotNull("turning it up again starts the music", c.player);
		assertEquals(Player.STARTED, c.player.getState());
	}

	@Test
	public void helpAndAboutPageThroughTheirTexts() {
		toMenu(phone, -7);
		phone.key(-2);
		phone.key(-2);
		phone.key(-2);
		phone.key(-5);
		assertEquals(3, c.menuState);
		// Help has three pages, helpsize 0 to 2.
		assertEquals(3, c.helpZ);
		phone.key(-4);
		phone.key(-4);
		assertEquals(2, c.helpsize);
		phone.key(-4);
		assertEquals("the last page stays", 2, c.helpsize);
		phone.key(-3);
		assertEquals(1, c.helpsize);
		// Leaving help resets its page to 0.
		phone.key(-7);
		assertEquals(0, c.helpsize);
		// The item below help opens about, with two pages.
		phone.key(-2);
		phone.key(-5);
		assertEquals(4, c.menuState);
		assertEquals(2, c.aboutZ);
		phone.key(-4);
		assertEquals(1, c.aboutsize);
		assertTrue(c.aboutV[c.aboutnum].startsWith("版本"));
	}

	@Test
	public void exitAsksFirstAndYesEndsTheActivity() {
		toMenu(phone, -7);
		// Five downs reach exit, which asks first (exitID 1).
		for (int i = 0; i < 5; i++) {
			phone.key(-2);
		}
		phone.key(-5);
		assertEquals(1, c.exitID);
		// -7 says no: exitID returns to -1 and the menu stays.
		phone.key(-7);
		assertEquals(-1, c.exitID);
		assertEquals(3, c.gamestate);
		// Fire asks again and -6 says yes, and then the activity finishes.
		phone.key(-5);
		phone.key(-6);
		phone.until("the end", () -> phone.midlet.isFinishing(), 3000);
	}

	@Test
	public void leavingPausesWithTheOverlayAndReturningGoesOnAfterATap() {
		toMenu(phone, -6);
		// Pausing the activity halts the game loop and the music; the player stays PREFETCHED,
		// ready to start again.
		phone.pause();
		phone.waitMs(100);
		// gameCount is taken once the pause has settled; the same count 300 ms later shows the
		// loop is no longer running.
		int count = MainCanvas.gameCount;
		assertTrue(c.isPaused);
		assertEquals(0, c.ispause);
		assertEquals(Player.PREFETCHED, c.player.getState());
		phone.waitMs(300);
		assertEquals("the game halts", count, MainCanvas.gameCount);
		// Resuming the activity alone leaves the game paused.
		phone.resume();
		assertEquals(0, c.ispause);
		phone.key(-5);
		assertEquals("only -7 or the overlay ends the pause", 0, c.ispause);
		// A tap at the screen centre hits the overlay, setting ispause to 1, clearing isPaused and
		// restarting the music.
		phone.tapGame(c.ScreenW / 2, c.ScreenH / 2);
		assertEquals(1, c.ispause);
		assertFalse(c.isPaused);
		assertEquals(Player.STARTED, c.player.getState());
		phone.waitMs(300);
		assertTrue(MainCanvas.gameCount > count);
	}
}
