package lsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelviren.Control.MainCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 7 to 12 and 15: level select, tutorial, cartoon, play, pause menu, win, progress. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelTest {
	Phone phone;
	MainCanvas c;

	@Before
	public void start() {
		phone = new Phone();
		c = phone.canvas();
	}

	@After
	public void stop() {
		phone.stop();
	}

	void toSelect() {
		MenuTest.toMenu(phone, -7);
		phone.key(-5);
		phone.until("level select", () -> c.gamestate == 9, 5000);
	}

	@Test
	public void levelOneIsPlayedAndWonByEatingItsEnemy() {
		toSelect();
		phone.key(-5);
		assertEquals(4, c.exitID);
		phone.key(-7);
		phone.until("the cartoon", () -> c.gamestate == 14, 5000);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		phone.waitMs(200);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		Play1.win(phone);
		assertEquals(1, c.NO);
		assertEquals(2, c.rms_NO);
	}
}
