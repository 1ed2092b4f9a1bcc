package lsr;

import com.pelviren.Control.Enemy;
import com.pelviren.Control.MainCanvas;
import com.pelviren.Control.Tools;

/** Plays a corridor level the way a person does: eat the block, spit it, eat the stunned enemy. */
class Play1 {
	static void step(Phone phone, int key) {
		MainCanvas c = phone.canvas();
		phone.key(key);
		phone.until("the step", () -> MainCanvas.mainNiu == null || (MainCanvas.mainNiu.ismove == 1 && MainCanvas.mainNiu.action != Tools.ACT_Eat && MainCanvas.mainNiu.action != Tools.ACT_spit), 3000);
		phone.waitMs(80);
	}

	static Enemy enemy() {
		return MainCanvas.kuai[3].isEmpty() ? null : (Enemy) MainCanvas.kuai[3].elementAt(0);
	}

	/** Waits for the level to load and closes its intro page. */
	static void toPlay(Phone phone) {
		MainCanvas c = phone.canvas();
		phone.until("play", () -> c.gamestate == 4 || c.gamestate == 13, 8000);
		if (c.gamestate == 13 || c.ready != 0 || c.stop_back >= 0) {
			phone.until("the intro", () -> c.gamestate == 13 || (c.stop_back < 0 && c.ready == 0), 5000);
			if (c.gamestate == 13) {
				phone.until("the intro page", () -> c.offindex == c.offY_win.length - 1, 3000);
				phone.key(-5);
			}
			phone.until("play", () -> c.gamestate == 4 && c.ready == 0 && c.stop_back < 0, 5000);
		}
	}

	/** From the level's start (state 4 or its intro) to the win screen. */
	static void win(Phone phone) {
		MainCanvas c = phone.canvas();
		toPlay(phone);
		step(phone, -4);
		step(phone, -5);
		phone.until("carrying", () -> MainCanvas.mainNiu.eatState == 1, 2000);
		step(phone, -5);
		phone.until("the enemy stunned", () -> enemy() == null || enemy().action == Tools.ACT_YUN, 4000);
		// Walks up to the stunned enemy with the right key held, then eats it.
		phone.press(-4);
		phone.until("next to the enemy", () -> enemy() == null || MainCanvas.mainNiu.collJ + 1 >= enemy().collJ, 4000);
		phone.release(-4);
		phone.until("standing", () -> MainCanvas.mainNiu.ismove == 1, 2000);
		step(phone, -5);
		phone.until("the win", () -> c.gamestate == 6, 5000);
	}

	/** From the level's start: picks up the block and walks into the enemy. */
	static void die(Phone phone) {
		toPlay(phone);
		step(phone, -4);
		step(phone, -5);
		phone.press(-4);
		phone.until("the death", () -> MainCanvas.mainNiu.action == Tools.ACT_DEAD, 8000);
		phone.release(-4);
		phone.until("the revive offer", () -> phone.dialog() != null, 5000);
	}
}
