package lsr;

import com.pelviren.Control.MainCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A test on the phone: each starts the game anew and ends it. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class PhoneTest {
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

	/** From the title to level 1, past the tutorial question and the cartoon. */
	void toLevelOne() {
		toSelect();
		phone.key(-5);
		phone.key(-7);
		phone.until("the cartoon", () -> c.gamestate == 14, 5000);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
		phone.tapGame(c.ScreenW - 5, c.ScreenH - 5);
	}
}
