package lsr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs MainMIDlet on the phone and plays the steps given in -Dsteps,
 * separated by spaces: wait:MS, key:CODE (a MIDP key code, or up down left right fire soft1
 * soft2), press:CODE and release:CODE (a held key), tap:X,Y (800x480 screen pixels),
 * type:TEXT, click:LABEL (underscores stand for spaces), shot:NAME (saves
 * target/play/NAME.png), pause, resume, restart.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
	@Test
	public void play() {
		Phone phone = new Phone();
		String steps = System.getProperty("steps", "wait:3000 shot:start");
		for (String step : steps.trim().split("\\s+")) {
			String[] p = step.split(":", 2);
			String arg = p.length > 1 ? p[1] : "";
			System.out.println("step " + step + "  (gamestate " + phone.canvas().gamestate + " paused " + phone.canvas().isPaused + " back " + phone.canvas().stop_back + " ready " + phone.canvas().ready + ")");
			switch (p[0]) {
			case "wait":
				phone.waitMs(Long.parseLong(arg));
				break;
			case "key":
				phone.key(keyCode(arg));
				phone.waitMs(100);
				break;
			case "press":
				phone.press(keyCode(arg));
				break;
			case "release":
				phone.release(keyCode(arg));
				break;
			case "tap":
				String[] xy = arg.split(",");
				phone.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
				phone.waitMs(100);
				break;
			case "type":
				phone.type(arg);
				break;
			case "click":
				phone.click(arg.replace('_', ' '));
				phone.waitMs(100);
				break;
			case "shot":
				phone.shot(arg);
				break;
			case "pause":
				phone.pause();
				break;
			case "resume":
				phone.resume();
				break;
			case "restart":
				phone.restart();
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
			}
		}
		System.out.println("end (gamestate " + phone.canvas().gamestate + ")");
		phone.stop();
	}

	static int keyCode(String name) {
		switch (name) {
		case "up": return -1;
		case "down": return -2;
		case "left": return -3;
		case "right": return -4;
		case "fire": return -5;
		case "soft1": return -6;
		case "soft2": return -7;
		default: return Integer.parseInt(name);
		}
	}
}
