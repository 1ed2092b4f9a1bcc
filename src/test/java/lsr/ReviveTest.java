/*
 * Runs level one to a scripted death or win, then checks the revive offer's dialogs, the coin
 * count and the top-five scores against both the canvas and the record store. Coins are saved
 * under "lsrLive" as two ints, the second of which is the count. A billing order reports unpaid on
 * the UI thread, so a paid order only happens when a test calls onBillingFinish itself. Each title
 * check reads the newest alert dialog, so it follows whichever dialog the last click opened.
 */
package lsr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.pelviren.Control.MainCanvas;
import com.pelviren.Control.Tools;
import com.pelviren.lsr.MainMIDlet;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The revive offer with the billing stand-in, the name entry, saved progress. */
public class ReviveTest extends PhoneTest {

	/**
	 * Gives an empty string before any dialog has been shown, so the polling conditions can
	 * compare titles without meeting null.
	 */
	String title() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void withoutCoinsTheUnpaidOrderFailsAndGivingUpShowsTheLoseScreen() {
		toLevelOne();
		Play1.die(phone);
		assertEquals("您有 0 枚【复活币】", title());
		int count = MainCanvas.gameCount;
		phone.waitMs(300);
		assertEquals("the game halts under the offer", count, MainCanvas.gameCount);
		phone.click("确定");
		assertEquals("兑换【复活币】", title());
		phone.click("1元   兑换  1 枚复活币");
		phone.until("the failure", () -> title().equals("温馨提示"), 3000);
		phone.click("重试");
		phone.until("the failure again", () -> phone.dialog() != null && title().equals("温馨提示"), 3000);
		phone.click("返回");
		phone.until("the offer again", () -> title().startsWith("您有"), 3000);
		phone.click("放弃");
		phone.until("the lose screen", () -> c.gamestate == 7, 3000);
		assertEquals(0, c.haveLiveNum);
		phone.until("its tally", () -> c.offindex == c.offY_win.length - 1, 3000);
		phone.key(-7);
		phone.until("the level again", () -> c.gamestate == 4 && c.NO == 1, 8000);
	}

	@Test
	public void aCoinRevivesThePlayerAndTheCountIsSaved() {
		// The coins are written while the phone is stopped so that startup loads them; c is then
		// fetched again from the restarted phone.
		phone.stop();
		MainMIDlet.writeToRMS(MainMIDlet.intToByte(new int[] { 1, 2 }), "lsrLive");
		phone.start();
		c = phone.canvas();
		assertEquals(2, c.haveLiveNum);
		toLevelOne();
		Play1.die(phone);
		assertEquals("您有 2 枚【复活币】", title());
		phone.click("复活");
		assertEquals(Tools.ACT_STAND, MainCanvas.mainNiu.action);
		assertEquals("invincible", 2, MainCanvas.is_intro);
		assertEquals(1, c.haveLiveNum);
		// Reviving spends one coin, 2 becomes 1, and the saved pair becomes {1, 1} at once, before
		// play resumes.
		assertArrayEquals(new int[] { 1, 1 }, MainMIDlet.byteToInt(MainMIDlet.readFromRMS("lsrLive"), 2));
		int count = MainCanvas.gameCount;
		phone.waitMs(300);
		assertTrue("play goes on", MainCanvas.gameCount > count);
		assertEquals(4, c.gamestate);
	}

	@Test
	public void aPaidOrderAddsItsCoins() {
		toLevelOne();
		Play1.die(phone);
		phone.click("确定");
		phone.click("2元   兑换  4 枚复活币");
		// Only a test reports a paid order; the stand-in always answers unpaid.
		c.onBillingFinish(1001, null);
		// Code 1001 counts as paid, so the 4 coins of this order are added to 0, and the new count
		// is stored before the offer reappears; reviving then leaves 3.
		phone.until("the offer with coins", () -> title().equals("您有 4 枚【复活币】"), 3000);
		assertArrayEquals(new int[] { 1, 4 }, MainMIDlet.byteToInt(MainMIDlet.readFromRMS("lsrLive"), 2));
		phone.click("复活");
		assertEquals(3, c.haveLiveNum);
	}

	@Test
	public void aHighScoreTakesANameOfAtMostFiveAndShowsTheRank() {
		toLevelOne();
		Play1.win(phone);
		phone.until("the tally", () -> c.offindex == c.offY_win.length - 1, 3000);
		phone.key(-6);
		assertTrue(phone.texts().contains("恭喜您获得 " + MainCanvas.Score + " 积分！"));
		// Seven letters are typed, but the field keeps only five, shows a toast and leaves the
		// cursor at the end.
		phone.type("abcdefg");
		EditText field = (EditText) Phone.find(phone.midlet.getWindow().getDecorView(), EditText.class);
		assertEquals("abcde", field.getText().toString());
		assertEquals("姓名最长5个字符", ShadowToast.getTextOfLatestToast());
		assertEquals("the cursor stays at the end", 5, field.getSelectionStart());
		// The field is emptied, so the saved name falls back to the default checked below.
		field.setText("");
		int score = MainCanvas.Score;
		phone.click("确定");
		phone.until("the rank view", () -> c.gamestate == 3 && c.menuState == 1, 5000);
		// The panel's title where drawMenu places it.
		Image rank = MainCanvas.image123[7][1];
		// Centres the image in a panel of width helpW that ends 20 pixels from the right edge;
		// anchor 20 is TOP|LEFT in MIDP Graphics.
		int left = c.ScreenW - 20 - c.helpW + c.helpW / 2 - rank.getWidth() / 2, top = MainCanvas.image123[7][4].getHeight();
		assertTrue("the panel's title is 排行榜", phone.shows(left, top, rank.getWidth(), rank.getHeight(), g -> g.drawImage(rank, left, top, 20)));
		assertEquals("玩家", c.rms_name[0]);
		assertEquals(score, c.rms_score[0]);
		phone.restart();
		c = phone.canvas();
		assertEquals("玩家", c.rms_name[0]);
		assertEquals(score, c.rms_score[0]);
		assertEquals(2, c.rms_NO);
	}

	@Test
	public void theTopFiveTakesANewScoreAboveAnEqualOneAndDropsTheLowest() {
		int[] scores = { 90, 70, 50, 30, 10 };
		for (int s : scores) {
			// Feeding the scores in falling order fills all five slots.
			c.updateData("旧" + s, s);
		}
		// The new 70 goes ahead of the old 70, which pushes 10 off the end.
		c.updateData("新", 70);
		assertArrayEquals(new int[] { 90, 70, 70, 50, 30 }, c.rms_score);
		assertEquals("新", c.rms_name[1]);
		assertEquals("旧70", c.rms_name[2]);
		// The lowest saved score is now 30, so only a score strictly above it counts as a high
		// score.
		MainCanvas.Score = 30;
		assertFalse("30 beats no saved score", c.isMaxScore());
		MainCanvas.Score = 31;
		assertTrue(c.isMaxScore());
	}
}
