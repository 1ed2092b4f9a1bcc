/*
 * Draws a grid map of tiles from a byte matrix, where cell value k selects sourceImage[k - 1] and
 * 0 leaves the cell empty. The constructor takes the column count from row 0, so every row must be
 * at least that long. setPosition moves the map's top-left corner, and paint draws only the rows
 * and columns that overlap the screen size given at construction.
 */
package com.pelviren.Control;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledLayer {

	byte[][] cellMatrix;  //瓦片地图数组
	protected Image[] sourceImage;  //瓦片源图片
	int x, y;	//瓦片地图的起点
	int columns, rows; //瓦片地图数组的列数和行数
	int cellWidth, cellHeight; //瓦片的宽度和高度
	int ScreenWidth , ScreenHeight; //屏幕的宽度和高度
	boolean visible;
	
	
	public TiledLayer(byte[][] cellMatrix1, Image[] sourceImage1, int screenW, int screenH, int cellW, int cellH) {
		
		cellMatrix = cellMatrix1;
		sourceImage =sourceImage1;
		columns = cellMatrix[0].length;
		rows = cellMatrix.length;
		cellWidth = cellW;
		cellHeight = cellH;
		ScreenWidth = screenW;
		ScreenHeight = screenH;
		visible = true;
	
	}
	
	public void setPosition(int x1, int y1) {
		x = x1;
		y = y1;
	}
	
	public void paint(Graphics g) {
		
		if (g == null) {
			throw new NullPointerException();
		}
		if (visible) {
			
			int startCol, startRow, endCol, endRow;
			
			int tLx2 = x + columns * cellWidth;
			int tLy2 = y + rows * cellHeight;
			
			int screenW = ScreenWidth;
			int screenH = ScreenHeight;
			
			//根据地图起始位置计算屏幕内需要绘制的起止行列
			if (x < 0) {
				// Skips columns lying fully left of the screen. With x = -50 and 16-pixel cells,
				// 50 / 16 = 3, so drawing starts at column 3, which covers pixels -2 to 13.
				startCol = (0 - x) / cellWidth;
			} else {
				startCol = 0;
			}
			
			if ( y < 0) {
				startRow = (0 - y) / cellHeight;
			} else {
				startRow = 0;
			}
			
			if (screenW >= tLx2) {
				endCol = columns - 1;
			} else {
				// Gives the last column touching pixel screenW - 1; because the map reaches past
				// the screen here, the result stays at most columns - 1. With screenW = 240 and x
				// = -50, 289 / 16 = 18.
				endCol = (screenW - 1 - x) / cellWidth;
			}
			
			if (screenH >= tLy2) {
				endRow = rows - 1;
			} else {
				endRow = (screenH - 1 - y) / cellHeight;
			}
			
			for (int row = startRow; row <= endRow; row ++) {
				
				for (int col = startCol; col <= endCol; col ++) {
					
					// Byte values above 127 read as negative, so they are skipped just like 0.
					if (cellMatrix[row][col] > 0)	{ //判断数据为0的不绘它
						g.drawImage(sourceImage[cellMatrix[row][col] - 1], x + cellWidth * col, y + cellHeight * row, 
						Graphics.LEFT | Graphics.TOP);
					}
				}
			}

		}
	}
	
	
		
	public int getCell(int col, int row) {
		
		if (col < 0 || col >= columns || row < 0 || row >= rows) {
			throw new IndexOutOfBoundsException();
		}
		
		return cellMatrix[row][col];
	}
	
	public int getCellWidth() {
		return cellWidth;
	}
	
	public int getCellHeight() {
		return cellHeight;
	}
	
	public int getColumns() {
		return columns;
	}
	
	public int getRows() {
		return rows;
	}
	public int getWidth() {
		return columns * cellWidth;
	}
	public int getHeight() {
		return rows * cellHeight;
	}
	
}
