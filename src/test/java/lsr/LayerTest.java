/*
 * Drives GridItem, Data, TiledLayer and Tool_String directly inside a bare Host activity, without
 * the game running. Each test builds its input, usually solid-colour Images from solid or a black
 * Bitmap from screen, calls one class, then reads pixels back through rgb or checks the class's
 * fields and return values. The MidpRunner runner loads the javax.microedition layer inside
 * Robolectric's sandbox. Native graphics mode makes its drawing land on real Android bitmaps, so
 * the tests can assert exact colours.
 */
package lsr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviren.Control.Data;
import com.pelviren.Control.TiledLayer;
import com.pelviren.Control.Tool_String;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.GridItem;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The first commit's own helpers on the javax.microedition layer. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LayerTest {
	/**
	 * An activity whose MIDlet lifecycle methods do nothing, giving the widgets a context and a
	 * window with no game behind them.
	 */
	public static class Host extends MIDlet {
		protected void startApp() {
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
		}
	}

	Host host;

	@Before
	public void create() {
		// Only onCreate runs; that is enough for setContentView and for building views.
		host = Robolectric.buildActivity(Host.class).create().get();
	}

	@Test
	public void gridItemShowsItsCellsAndReportsAClick() {
		GridItem grid = new GridItem("g");
		grid.init(host, null);
		Image red = solid(8, 8, 0xff0000);
		// The red cell with its label is appended second and checked below, so a cell showing
		// another cell's image or text would fail.
		grid.append(solid(8, 8, 0x0000ff), "排行榜");
		grid.append(red, "帮助");
		host.setContentView(grid.getView());
		GridView view = (GridView) grid.getView();
		view.measure(800, 480);
		view.layout(0, 0, 800, 480);
		assertEquals(2, view.getAdapter().getCount());
		// Builds position 1's cell afresh, with no view to reuse, and reads its ItemText and
		// ItemImage children.
		android.view.View cell = view.getAdapter().getView(1, null, view);
		assertEquals("帮助", ((TextView) cell.findViewById(com.zalvitro.lsrkp.R.id.ItemText)).getText().toString());
		android.graphics.Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(com.zalvitro.lsrkp.R.id.ItemImage)).getDrawable()).getBitmap();
		// Pixel (4, 4) is the middle of the 8x8 image; rgb drops the alpha, so opaque red reads
		// 0xff0000.
		assertEquals("the cell shows its own image", 0xff0000, rgb(shown, 4, 4));
		// A one-element array lets the anonymous listener record the position it got; -1 means no
		// click arrived.
		final int[] clicked = { -1 };
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
				clicked[0] = position;
			}
		});
		// performItemClick hands position 1 to the grid's listener, the same index as the cell
		// checked above.
		view.performItemClick(null, 1, 1);
		assertEquals(1, clicked[0]);
		// The layout must have added children, or the emptiness check after dispose would prove
		// nothing.
		assertTrue(view.getChildCount() > 0);
		grid.dispose();
		assertEquals("the grid is emptied", 0, view.getChildCount());
	}

	@Test
	public void dataReadsAPackedTableAndKeepsRecordsAcrossAReopenedStore() throws IOException {
		// The packed table has three rows; its first value -60 and the last row's final 0 pin both
		// ends of the read.
		short[][] top = Data.get2DshortBin("/mapdata/top.data");
		assertEquals(3, top.length);
		assertEquals(-60, top[0][0]);
		assertEquals(0, top[2][top[2].length - 1]);

		Data.rmsOpen("test");
		// Saving record 1 twice in one session must replace the one-byte value rather than keep
		// it.
		Data.rmsSave(1, new byte[] { 9 });
		Data.rmsSave(1, new byte[] { 1, 2, 3 });
		assertArrayEquals("a record saved since opening is read and updated", new byte[] { 1, 2, 3 }, Data.rmsLoadByte(1));
		Data.rmsClose();
		// Closing and reopening the same store name shows the record was stored, not only held in
		// memory.
		Data.rmsOpen("test");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Data.rmsLoadByte(1));
		// The int form must keep -300, which does not fit in a byte, across another close and
		// reopen.
		Data.rmsSave(1, new int[] { 7, -300 });
		Data.rmsClose();
		Data.rmsOpen("test");
		assertArrayEquals(new int[] { 7, -300 }, Data.rmsLoadInt(1));
		Data.rmsClose();
	}

	/**
	 * An image of w by h filled with one opaque colour through the layer's own Graphics.
	 */
	static Image solid(int w, int h, int rgb) {
		Image img = Image.createImage(w, h);
		Graphics g = img.getGraphics();
		g.setColor(rgb);
		g.fillRect(0, 0, w, h);
		return img;
	}

	/** A black screen whose pixels the test reads back. */
	static android.graphics.Bitmap screen(int w, int h) {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
		// Opaque black, so any pixel a paint leaves alone reads back as 0x000000.
		b.eraseColor(0xff000000);
		return b;
	}

	static int rgb(android.graphics.Bitmap b, int x, int y) {
		// Masks off alpha, leaving 0xRRGGBB to compare with plain colour constants.
		return b.getPixel(x, y) & 0xffffff;
	}

	@Test
	public void tiledLayerDrawsEachCellsTileWhereTheMatrixSays() {
		android.graphics.Bitmap screen = screen(100, 60);
		// Matrix value n draws tile image n - 1 and 0 leaves its cell empty: with the layer at
		// (10, 5) and 20-pixel cells, the top-left 1 paints x 10..29, y 5..24 red and the
		// bottom-right 2 paints x 30..49, y 25..44 blue, while (35, 10) and (15, 30) fall in the
		// two 0 cells and stay black.
		TiledLayer layer = new TiledLayer(new byte[][] { { 1, 0 }, { 0, 2 } },
				new Image[] { solid(20, 20, 0xff0000), solid(20, 20, 0x0000ff) }, 100, 60, 20, 20);
		layer.setPosition(10, 5);
		layer.paint(new Image(screen).getGraphics());
		assertEquals(0xff0000, rgb(screen, 15, 10));
		assertEquals(0x000000, rgb(screen, 35, 10));
		assertEquals(0x0000ff, rgb(screen, 35, 30));
		assertEquals(0x000000, rgb(screen, 15, 30));
	}

	@Test
	public void toolStringBreaksLinesAndDrawsMarkedTextInTheMarkColour() {
		android.graphics.Bitmap screen = screen(200, 60);
		// At width 200 the text must break into two lines (hang); the part between the marks is
		// expected in red, the rest in white.
		Tool_String text = new Tool_String("白白白^#红红红#", Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), 200, 0);
		assertEquals(2, text.hang);
		// The scan below treats 30 as the line height: white must lie above y 30 and red at or
		// below it.
		text.draw(new Image(screen).getGraphics(), 0, 0, 30, 0);
		int white = 0, red = 0;
		for (int y = 0; y < 60; y++) {
			// Only the left 100 columns are scanned; both lines start at x 0, so each has pixels
			// there.
			for (int x = 0; x < 100; x++) {
				int c = rgb(screen, x, y);
				if (c == 0xffffff) {
					assertTrue("white only on the first line", y < 30);
					white++;
				} else if (c == 0xff0000) {
					assertTrue("red only on the second line", y >= 30);
					red++;
				}
			}
		}
		// More than ten pixels of each colour shows both lines were drawn, not merely that no
		// colour landed on the wrong line.
		assertTrue(white > 10 && red > 10);
	}
}
