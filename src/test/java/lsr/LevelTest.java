/*
 * Plays the game through PhoneTest's phone and canvas c: it presses MIDP keys or taps game
 * coordinates, then waits with phone.until for gamestate and other canvas fields to reach the
 * values each screen uses. The tests cover level select paging and locks, the tutorial, cartoon
 * captions, the pause menu and HUD buttons, winning and saved progress, and the order of the
 * sprite draw list. unlockedUpTo writes progress and a top-five table while the activity is
 * stopped, and a new start then reads them. Because each start makes a new canvas, c is fetched
 * again after every start.
 */
package lsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelviren.Control.MainCanvas;
import com.pelviren.Control.Sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import lsr.view.view_640_360;

import org.junit.Test;

/** Level select, tutorial, cartoon, play, pause menu, win, progress. */
public class LevelTest extends PhoneTest {

	@Test
	public void levelOneIsPlayedAndWonByEatingItsEnemy() {
		toSelect();
		// Fire on the select screen opens a question (exitID 4); -7 answers it with the cartoon,
		// while -6 leads to the tutorial instead.
		phone.key(-5);
		assertEquals(4, c.exitID);
		phone.key(-7);
		phone.until("the cartoon", () -> c.gamestate == 14, 5000);
		// Two taps near the bottom-right corner skip the cartoon: the first jumps to its last
		// state, the second starts level 1.
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		phone.waitMs(200);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		Play1.win(phone);
		// Winning raises saved progress to 2 while the current level number stays 1.
		assertEquals(1, c.NO);
		assertEquals(2, c.rms_NO);
	}

	/**
	 * A sprite with empty behaviour whose only set fields are the three values the ordering test
	 * varies.
	 */
	static Sprite sprite(int y, int collY, int imgH) {
		Sprite s = new Sprite() {
			public void run() {
			}

			public void ChangePos() {
			}

			public void FrameRun() {
			}

			public void Paint(Graphics g, int x, int y, int id) {
			}
		};
		s.y = y;
		s.collY = collY;
		s.imgH = imgH;
		return s;
	}

	@Test
	public void theDrawListKeepsEveryVisibleSpriteInOrderOfItsBottomEdge() {
		// The list is static and shared between tests, so it is emptied before the three adds.
		MainCanvas.t.removeAllElements();
		// tall's top is above a's but its bottom is below; low's top is above both, its bottom above a's.
		Sprite a = sprite(100, 20, 20), tall = sprite(100, 40, 60), low = sprite(100, 10, 40);
		c.t_add(a);
		c.t_add(tall);
		c.t_add(low);
		// Taking the bottom as y + collY, the bottoms are 110, 120 and 140 for low, a and tall,
		// giving this order; sorting by tops (bottom minus imgH: 70, 100, 80) would put tall
		// before a.
		assertEquals(java.util.Arrays.asList(low, a, tall), MainCanvas.t);
	}

	/** Fire shows the whole text, the next fire closes the dialog. */
	void closeDialog() {
		// At most four presses with 200 ms after each, so a dialog that never closes cannot hang
		// the test; the loop stops as soon as the state leaves 8.
		for (int i = 0; i < 4 && c.gamestate == 8; i++) {
			phone.key(-5);
			phone.waitMs(200);
		}
	}

	@Test
	public void tutorialStepsThroughItsPromptsAndEndsInTheCartoon() {
		toSelect();
		// After fire on select, -6 answers the question with the tutorial.
		phone.key(-5);
		phone.key(-6);
		phone.until("the tutorial", () -> c.gamestate == 12, 5000);
		phone.until("the first dialog", () -> c.gamestate == 8, 8000);
		closeDialog();
		// Prompts 1, 2 and 3 ask for up, down and left; each key is pressed only once that prompt
		// number is showing.
		int[] keys = { -1, -2, -3 };
		for (int n = 0; n < 3; n++) {
			final int step = n + 1;
			phone.until("prompt " + step, () -> c.gamestate == 12 && c.teachNum == step, 8000);
			phone.key(keys[n]);
		}
		// Prompt 4 asks for right.
		phone.until("the right-key prompt", () -> c.teachNum == 4, 3000);
		phone.key(-4);
		phone.until("the dialog of the block", () -> c.gamestate == 8, 5000);
		closeDialog();
		// Then fire whenever the prompt asks for it: eat the block, spit it at the enemy, eat
		// the stunned enemy; the tutorial walks and pans the view by itself in between.
		for (int i = 0; i < 60 && c.gamestate != 14 && c.gamestate != 2; i++) {
			// The loop is capped at 60 rounds of 250 ms and ends early on the cartoon (14) or on
			// gamestate 2; a dialog is closed first, and teachIndex is checked to be non-negative
			// before it indexes teachArray.
			if (c.gamestate == 8) {
				closeDialog();
			} else if (c.teachIndex >= 0 && c.teachArray[c.teachIndex] == 5) {
				phone.key(-5);
			}
			phone.waitMs(250);
		}
		phone.until("the cartoon", () -> c.gamestate == 14, 5000);
	}

	/** Saves progress up to level n and a full top-five table, then starts the app anew. */
	void unlockedUpTo(int n, int topScore) {
		// The activity stops before the writes so that the start below reads what was saved; until
		// then c still points at the old canvas.
		phone.stop();
		// Five entries with the same score fill the whole top five, so a later score below
		// topScore earns no place in it.
		for (int i = 0; i < 5; i++) {
			c.updateData("高手", topScore);
		}
		c.save1(n);
		phone.start();
		// The new activity has its own canvas.
		c = phone.canvas();
	}

	/** Taps level n's cell on the select screen, sliding to its page first. */
	void tapLevel(int n) {
		// With a made-up grid of 3 rows by 4 columns, level 50 needs 49 / 12 = 4 page slides, and
		// k = 49 % 12 = 1 is column 1, row 0 of its page.
		int perPage = c.selectHangNum * c.selectShowLieNum;
		for (int p = 0; p < (n - 1) / perPage; p++) {
			// A tap half a margin in from the right edge slides one page; the wait lets the slide
			// finish before the next tap.
			phone.tapGame(c.ScreenW - c.selectRectLeftx / 2, c.ScreenH / 2);
			phone.until("the page slide", () -> c.selectNowLeftx == c.selectToLeftx, 3000);
		}
		int k = (n - 1) % perPage;
		// Taps the middle of the cell; selectCellW serves as both its width and its height.
		phone.tapGame(c.selectLeftx + (k % c.selectShowLieNum) * c.selectSpacew + c.selectCellW / 2,
				c.selectTopy + (k / c.selectShowLieNum) * c.selectSpaceh + c.selectCellW / 2);
	}

	@Test
	public void selectOffersOnlyUnlockedLevelsAndSlidesItsPages() {
		toSelect();
		// With only level 1 open, right stays on level 1.
		phone.key(-4);
		assertEquals("no key goes past the unlocked level", 1, c.selectNo);
		tapLevel(2);
		phone.waitMs(300);
		// Gamestate 9 is the select screen, where the tap leaves the game.
		assertEquals("a locked cell does nothing", 9, c.gamestate);
		phone.key(-7);
		phone.until("the menu", () -> c.gamestate == 3, 5000);

		// All fifty levels open and a top five of zeros.
		unlockedUpTo(50, 0);
		toSelect();
		tapLevel(50);
		// The tapped level is chosen at once and is still 50 once play begins.
		assertEquals(50, c.NO);
		phone.until("level 50", () -> c.gamestate == 4, 8000);
		assertEquals(50, c.NO);
	}

	@Test
	public void cartoonShowsItsCaptionsAndASkipEndsInLevelOne() {
		toSelect();
		phone.key(-5);
		phone.key(-7);
		phone.until("the cartoon", () -> c.gamestate == 14, 5000);
		// Waiting for caption 1 first makes sure the fire press lands while caption 2 is being
		// written.
		phone.until("the first caption written out", () -> c.cartoonState == 1, 5000);
		phone.until("the next caption", () -> c.cartoonState == 2, 5000);
		phone.key(-5);
		// cartMax at the last index of cartoonStr means every character of the caption is shown.
		assertEquals("fire writes the caption out at once", c.cartoonStr.length - 1, c.cartMax);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		// The first corner tap jumps straight to cartoonState 12 instead of stepping through the
		// captions.
		assertEquals(12, c.cartoonState);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		// Either state 4 or 13 counts as being in level 1.
		phone.until("level 1", () -> c.gamestate == 4 || c.gamestate == 13, 8000);
		assertEquals(1, c.NO);
	}

	@Test
	public void pauseMenuGoesOnRestartsAndReturnsToTheMenu() {
		toLevelOne();
		Play1.toPlay(phone);
		phone.key(-7);
		assertEquals("-7 does nothing in play", 4, c.gamestate);
		// The HUD buttons sit at x = 100 + space * k on y 20; were ScreenW 480, space would be 62,
		// so the pause button (k 1) is at 162 and the sound button (k 3) at 286.
		int space = (c.ScreenW - 100 - 130) / 4;
		// The HUD's sound button turns the music on and off.
		assertEquals(0, c.soundVol);
		phone.tapGame(100 + space * 3, 20);
		// Sound on starts the music at volume 50; sound off drops the player entirely instead of
		// pausing it.
		assertEquals(50, c.soundVol);
		assertEquals(Player.STARTED, c.player.getState());
		phone.tapGame(100 + space * 3, 20);
		assertEquals(0, c.soundVol);
		assertNull(c.player);
		// The pause button opens the pause menu, gamestate 5.
		phone.tapGame(100 + space, 20);
		assertEquals(5, c.gamestate);
		// subPointRect rows hold x, y, width and height; the tap hits the centre of item 1,
		// continue.
		int[] r = c.subPointRect[1];
		phone.tapGame(r[0] + r[2] / 2, r[1] + r[3] / 2);
		assertEquals("continue", 4, c.gamestate);
		phone.tapGame(100 + space, 20);
		r = c.subPointRect[2];
		phone.tapGame(r[0] + r[2] / 2, r[1] + r[3] / 2);
		assertEquals("restart asks first", 5, c.exitID);
		// The left soft key confirms; the wait also requires stop_back below zero before counting
		// the level as back.
		phone.key(-6);
		phone.until("the level again", () -> c.gamestate == 4 && c.stop_back < 0, 8000);
		phone.tapGame(100 + space, 20);
		// Down twice then fire picks sound settings; -7 returns with the selection kept, so one
		// more down reaches help.
		phone.key(-2);
		phone.key(-2);
		phone.key(-5);
		assertEquals("sound settings", 2, c.smenuState);
		phone.key(-7);
		phone.key(-2);
		phone.key(-5);
		assertEquals("help", 3, c.smenuState);
		phone.key(-7);
		// Four ups from help, then fire, choose going back to the menu.
		phone.key(-1);
		phone.key(-1);
		phone.key(-1);
		phone.key(-1);
		phone.key(-5);
		assertEquals("back to the menu asks first", 2, c.exitID);
		phone.key(-6);
		phone.until("the menu", () -> c.gamestate == 3, 5000);
	}

	@Test
	public void winUnlocksTheNextLevelWhichStaysAfterARestartAndPlaysOn() {
		// A top five of 99999 leaves no place for this win's score.
		unlockedUpTo(1, 99999);
		toLevelOne();
		Play1.win(phone);
		// For example, 100 points with 30 left on the clock give a Score of 130.
		assertEquals("the tally adds the level's score and the time left", MainCanvas.curSc + MainCanvas.curTime, MainCanvas.Score);
		assertTrue(MainCanvas.curSc >= 100 && MainCanvas.curTime > 0);
		// Progress rises to level 2 as soon as the win is counted.
		assertEquals(2, c.rms_NO);
		// The panel is drawn from offY_win[offindex], so both waits fix its position before the
		// pixel check.
		phone.until("the tally", () -> c.offindex == c.offY_win.length - 1, 3000);
		phone.until("the stats in place", () -> c.winArrAY[1] == 0, 3000);
		// The level's score where gamewin draws it: six digits centred on x, y.
		Image[] digits = MainCanvas.image123[4];
		// Digit 3's width stands for each digit's width and digit 0's height for the height; the
		// box starts two and a half widths left of x and spans six.
		int w = digits[3].getWidth(), h = digits[0].getHeight(), x = c.ScreenW / 2 - 4, y = c.offY_win[c.offindex] + 120;
		// shows paints drawnumber into a separate scaled bitmap and compares that region with the
		// screenshot.
		assertTrue("the panel shows the level's score", phone.shows(x - w * 5 / 2, y - h / 2, w * 6, h,
				g -> new view_640_360(c).drawnumber(g, digits, MainCanvas.curSc, x, y, 0)));
		// With no place in the top five, -6 returns from the tally to select.
		phone.key(-6);
		phone.until("back to select, no high score", () -> c.gamestate == 9, 5000);

		// A restart ends the activity and starts a new one, so progress 2 must come back from
		// storage.
		phone.restart();
		c = phone.canvas();
		toSelect();
		assertEquals(2, c.rms_NO);
		// Right now reaches level 2, which is unlocked.
		phone.key(-4);
		assertEquals(2, c.selectNo);
		phone.key(-5);
		Play1.win(phone);
		phone.until("the tally", () -> c.offindex == c.offY_win.length - 1, 3000);
		// -7 from the tally goes on to the next level instead of select.
		phone.key(-7);
		phone.until("level 3", () -> c.NO == 3 && c.gamestate == 4, 8000);
	}

	@Test
	public void winningLevelFiftyShowsTheEnding() {
		// All fifty levels open and a top five this win cannot enter.
		unlockedUpTo(50, 99999);
		toSelect();
		tapLevel(50);
		Play1.win(phone);
		phone.until("the tally", () -> c.offindex == c.offY_win.length - 1, 3000);
		// Level 50 has no next level, so -7 leads to the ending, gamestate 15.
		phone.key(-7);
		phone.until("the ending", () -> c.gamestate == 15, 8000);
	}
}
