/*
 * Draws non-negative integers as rows of digit images, one glyph per decimal digit, spaced w
 * pixels apart. The constructor fixes the spacing and the anchor style. setShuzi stores the value
 * and position in shared fields, and Paint reads those fields to pick the right-aligned,
 * left-aligned or centred layout. Paintbl draws two numbers joined by the image at index 10. It
 * paints one number itself, then moves x and context through setShuzi and calls Paint for the
 * other, so it leaves those fields changed.
 */
package com.pelviren.Control;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShuZi {

	/**
	 * Digit glyphs: index d holds the image for digit d. Paintbl also draws index 10 as a
	 * separator, so it needs at least eleven entries.
	 */
	public Image[] img;
	/**
	 * Value that Paint draws; it must be non-negative, because a negative value passes the first
	 * range test and would index img below zero.
	 */
	public int context;
	/**
	 * Anchor point of the number; whether it marks the rightmost glyph, the leftmost glyph or the
	 * centre depends on chorH.
	 */
	public int x, y;
	/**
	 * Horizontal step between glyphs, read from a single image, so every glyph is laid out as if
	 * it had that width.
	 */
	public int w;
	/**
	 * Passed to drawImage as the horizontal anchor; Paint and Paintbl also branch on it to choose
	 * the layout.
	 */
	public int chorH;
	public int chorV;

	public ShuZi(Image[] img1, int style) {
		img = img1;
		// w comes from img[2], so the array must already hold at least three images here; the null
		// check in Paint does not cover this line.
		w = img[2].getWidth();
		// Style 0 centres each glyph on its point and style 1 anchors glyphs by their top-right
		// corner. Any other style leaves chorH and chorV at 0, which matches none of Paint's
		// branches, so nothing is drawn. No style selects LEFT; that branch runs only when chorH
		// is assigned directly.
		if (style == 0) {
			chorH = Graphics.HCENTER;
			chorV = Graphics.VCENTER;
		}
		else if (style == 1) {
			chorH = Graphics.RIGHT;
			chorV = Graphics.TOP;
		}
	}
	
	public void setShuzi(int num, int x1, int y1) {

		context = num;
		x = x1;
		y = y1;
	}
	
	public void setShuzi(int x1, int y1) {

		x = x1;
		y = y1;
	}
	public void setShuzi(int num) {
		context = num;
	}
	/**
	 * Finds the digit count by comparing context against powers of ten, then peels each digit off
	 * with % and /. For 345 that gives 345 % 10 = 5, 345 % 100 / 10 = 4 and 345 / 100 = 3. The
	 * RIGHT and HCENTER layouts stop at nine digits and the LEFT layout at four; a larger value
	 * draws nothing.
	 */
	public void Paint(Graphics g) {

		if (img != null) {
			if (chorH == Graphics.RIGHT) {
				// right-aligned: lowest digit at x, higher digits to the left
				if (context < 10) {
					g.drawImage(img[context], x, y, chorH | chorV);
				} else if (context < 100) {
					// With x = 100 and w = 8, the value 345 puts 5 at 100, 4 at 92 and 3 at 84,
					// each with its right edge on that point, so the number always ends at x
					// whatever its length.
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context / 10], x - w, y, chorH | chorV);
				} else if (context < 1000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context / 100], x - w * 2, y, chorH | chorV);
				} else if (context < 10000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w * 2, y,
							chorH | chorV);
					g.drawImage(img[context / 1000], x - w * 3, y, chorH
							| chorV);

				} else if (context < 100000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w * 2, y,
							chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x - w * 3, y,
							chorH | chorV);
					g.drawImage(img[context / 10000], x - w * 4, y, chorH
							| chorV);
				} else if (context < 1000000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w * 2, y,
							chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x - w * 3, y,
							chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w * 4, y,
							chorH | chorV);
					g.drawImage(img[context / 100000], x - w * 5, y, chorH
							| chorV);
				} else if (context < 10000000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w * 2, y,
							chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x - w * 3, y,
							chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w * 4, y,
							chorH | chorV);
					g.drawImage(img[context % 1000000 / 100000], x - w * 5, y,
							chorH | chorV);
					g.drawImage(img[context / 1000000], x - w * 6, y, chorH
							| chorV);
				} else if (context < 100000000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w * 2, y,
							chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x - w * 3, y,
							chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w * 4, y,
							chorH | chorV);
					g.drawImage(img[context % 1000000 / 100000], x - w * 5, y,
							chorH | chorV);
					g.drawImage(img[context % 10000000 / 1000000], x - w * 6,
							y, chorH | chorV);
					g.drawImage(img[context / 10000000], x - w * 7, y, chorH
							| chorV);
				} else if (context < 1000000000) {
					g.drawImage(img[context % 10], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w * 2, y,
							chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x - w * 3, y,
							chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w * 4, y,
							chorH | chorV);
					g.drawImage(img[context % 1000000 / 100000], x - w * 5, y,
							chorH | chorV);
					g.drawImage(img[context % 10000000 / 1000000], x - w * 6,
							y, chorH | chorV);
					g.drawImage(img[context % 100000000 / 10000000],
							x - w * 7, y, chorH | chorV);
					g.drawImage(img[context / 100000000], x - w * 8, y, chorH
							| chorV);
				}
			} 
			 else if (chorH == Graphics.LEFT) {
					// Mirror of the right-aligned case: the highest digit sits at x and each lower
					// digit one step further right. With w = 8, the value 345 draws 3 at x, 4 at x
					// + 8 and 5 at x + 16.
					if (context < 10) {
						g.drawImage(img[context], x, y, chorH | chorV);
					} else if (context< 100) {
						g.drawImage(img[context/10], x, y, chorH | chorV);
						  g.drawImage(img[context%10], x+w, y, chorH | chorV);
					
					} else if (context < 1000) {
						g.drawImage(img[context/ 100], x, y, chorH | chorV);
						g.drawImage(img[context % 100 / 10], x+w, y, chorH | chorV);
						g
								.drawImage(img[context % 10], x + w * 2, y,
										chorH | chorV);
					} else if (context < 10000) {
						g.drawImage(img[context/ 1000], x, y, chorH | chorV);
						g.drawImage(img[context % 1000 / 100], x+w, y, chorH | chorV);
						g
								.drawImage(img[context % 100 / 10], x + w * 2, y,
										chorH | chorV);
						g.drawImage(img[context % 10], x + w * 3, y, chorH
								| chorV);

					}
				} 
			 else if (chorH == Graphics.HCENTER) {
				// centered around x
				if (context < 10) {
					g.drawImage(img[context], x, y, chorH | chorV);
				} else if (context < 100) {
					// The two digits sit half a step either side of x. With w = 9, integer
					// division gives 4, so the glyph centres are 8 apart, one pixel closer than in
					// the other layouts.
					g.drawImage(img[context / 10], x - w / 2, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w / 2, y, chorH | chorV);
				} else if (context < 1000) {
					// Odd digit counts (3, 5, 7, 9) put the middle digit on x and are exactly
					// centred. The four- and eight-digit layouts start one extra step left, so
					// they sit half a glyph left of centre, while the six-digit layout sits half a
					// glyph right.
					g.drawImage(img[context / 100], x - w, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w, y, chorH | chorV);
				} else if (context < 10000) {
					g.drawImage(img[context / 1000], x - w * 2, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x - w, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w, y, chorH | chorV);
				} else if (context < 100000) {
					g.drawImage(img[context / 10000], x - w * 2, y, chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x - w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x + w, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w * 2, y, chorH | chorV);
				} else if (context < 1000000) {
					g.drawImage(img[context / 100000], x - w * 2, y, chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w, y, chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x + w * 2, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w * 3, y, chorH | chorV);
				} else if (context < 10000000) {
					g.drawImage(img[context / 1000000], x - w * 3, y, chorH | chorV);
					g.drawImage(img[context % 1000000 / 100000], x - w * 2, y, chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w, y, chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x + w * 2, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w * 3, y, chorH | chorV);
				} else if (context < 100000000) {
					g.drawImage(img[context / 10000000], x - w * 4, y, chorH | chorV);
					g.drawImage(img[context % 10000000 / 1000000], x - w * 3, y, chorH | chorV);
					g.drawImage(img[context % 1000000 / 100000], x - w * 2, y, chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x - w, y, chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x + w * 2, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w * 3, y, chorH | chorV);
				} else if (context < 1000000000) {
					g.drawImage(img[context / 100000000], x - w * 4, y, chorH | chorV);
					g.drawImage(img[context % 100000000 / 10000000], x - w * 3, y, chorH | chorV);
					g.drawImage(img[context % 10000000 / 1000000], x - w * 2, y, chorH | chorV);
					g.drawImage(img[context % 1000000 / 100000], x - w, y, chorH | chorV);
					g.drawImage(img[context % 100000 / 10000], x, y, chorH | chorV);
					g.drawImage(img[context % 10000 / 1000], x + w, y, chorH | chorV);
					g.drawImage(img[context % 1000 / 100], x + w * 2, y, chorH | chorV);
					g.drawImage(img[context % 100 / 10], x + w * 3, y, chorH | chorV);
					g.drawImage(img[context % 10], x + w * 4, y, chorH | chorV);
				}
			}
		}
	}
	/**
	 * Draws n, then the separator img[10], then rnd, with n on the left in both layouts. In the
	 * LEFT layout it places n from x and hands rnd to Paint at the next free step, so rnd is
	 * limited to Paint's four-digit range. In the RIGHT layout it places rnd ending at x and hands
	 * n to Paint just left of the separator. An n of 10000 or more (LEFT) or an rnd of 100000 or
	 * more (RIGHT) draws nothing.
	 */
	public void Paintbl(Graphics g,int n,int rnd) {

		if (img != null) {
			if (chorH == Graphics.LEFT) {
				if (n < 10) {
					// With x = 0, w = 8, n = 12 and rnd = 30, this draws 1 at 0, 2 at 8 and the
					// separator at 16. Then setShuzi(30, 24, y) makes Paint draw 3 at 24 and 0 at
					// 32.
					g.drawImage(img[n], x, y, chorH | chorV);
					g.drawImage(img[10], x + w, y, chorH | chorV);
					// setShuzi rewrites the shared x and context. A caller that repaints each
					// frame must reset the position first, or the next call starts from the
					// shifted point.
					setShuzi(rnd, x + w * 2, y);
					Paint(g);
				} else if (n < 100) {
					g.drawImage(img[n / 10], x, y, chorH | chorV);
					g.drawImage(img[n % 10], x + w, y, chorH | chorV);
					g.drawImage(img[10], x + w * 2, y, chorH | chorV);
					setShuzi(rnd, x + w * 3, y);
					Paint(g);
				} else if (n < 1000) {
					g.drawImage(img[n / 100], x, y, chorH | chorV);
					g.drawImage(img[n % 100 / 10], x + w, y, chorH | chorV);
					g.drawImage(img[n % 10], x + w * 2, y, chorH | chorV);
					g.drawImage(img[10], x + w * 3, y, chorH | chorV);
					setShuzi(rnd, x + w * 4, y);
					Paint(g);
				} else if (n < 10000) {
					g.drawImage(img[n / 1000], x, y, chorH | chorV);
					g.drawImage(img[n % 1000 / 100], x + w, y, chorH | chorV);
					g.drawImage(img[n % 100 / 10], x + w * 2, y, chorH | chorV);
					g.drawImage(img[n % 10], x + w * 3, y, chorH | chorV);
					g.drawImage(img[10], x + w * 4, y, chorH | chorV);
					setShuzi(rnd, x + w * 5, y);
					Paint(g);
				}
			} 
			else if (chorH == Graphics.RIGHT) {
				if (rnd < 10) {
					g.drawImage(img[rnd], x, y, chorH | chorV);
					g.drawImage(img[10], x - w, y, chorH | chorV);
					// x moves left past rnd and the separator; Paint's right-aligned branch then
					// ends n at that point.
					setShuzi(n, x - w * 2, y);
					Paint(g);
				} else if (rnd < 100) {
					g.drawImage(img[rnd % 10], x, y, chorH | chorV);
					g.drawImage(img[rnd / 10], x - w, y, chorH | chorV);
					g.drawImage(img[10], x - w * 2, y, chorH | chorV);
					setShuzi(n, x - w * 3, y);
					Paint(g);
				} else if (rnd < 1000) {
					g.drawImage(img[rnd % 10], x, y, chorH | chorV);
					g.drawImage(img[rnd % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[rnd / 100], x - w * 2, y, chorH | chorV);
					g.drawImage(img[10], x - w * 3, y, chorH | chorV);
					setShuzi(n, x - w * 4, y);
					Paint(g);
				} else if (rnd < 10000) {
					g.drawImage(img[rnd % 10], x, y, chorH | chorV);
					g.drawImage(img[rnd % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[rnd % 1000 / 100], x - w * 2, y, chorH | chorV);
					g.drawImage(img[rnd / 1000], x - w * 3, y, chorH | chorV);
					g.drawImage(img[10], x - w * 4, y, chorH | chorV);
					setShuzi(n, x - w * 5, y);
					Paint(g);
				} else if (rnd < 100000) {
					g.drawImage(img[rnd % 10], x, y, chorH | chorV);
					g.drawImage(img[rnd % 100 / 10], x - w, y, chorH | chorV);
					g.drawImage(img[rnd % 1000 / 100], x - w * 2, y, chorH | chorV);
					g.drawImage(img[rnd % 10000 / 1000], x - w * 3, y, chorH | chorV);
					g.drawImage(img[rnd / 10000], x - w * 4, y, chorH | chorV);
					g.drawImage(img[10], x - w * 5, y, chorH | chorV);
					setShuzi(n, x - w * 6, y);
					Paint(g);
				}
			}
			 else if (chorH == Graphics.HCENTER) {
			// The centred case ignores n and rnd and draws only the stored context, and only while
			// it is below 100.
			if (context < 10) {
				g.drawImage(img[context], x, y, chorH | chorV);
			} else if (context< 100 ) {
				g.drawImage(img[context / 10], x-w/2, y, chorH | chorV);
				g.drawImage(img[context % 10], x + w/2, y, chorH | chorV);

				}
		}
	}
}
}
