/*
 * Shows a labelled grid of cells, each with an image and a text, as a form Item. Cells added by
 * append go into a list of maps that init passes to a SimpleAdapter, which fills each cell
 * layout's views from the "ItemImage" and "ItemText" keys. init must run before
 * setOnItemClickListener and dispose, because it creates the GridView they use.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class GridItem extends Item
{
	private GridView mGridView;
	/**
	 * Holds one map per cell, keyed by the adapter's from-names.
	 */
	private ArrayList<HashMap<String, Object>> lstImageItem;
	private View mView;
	private MIDlet midlet;
	
	public GridItem(String label)
	{
		super(label);
		lstImageItem = new ArrayList<HashMap<String, Object>>();
	}
	
	@Override
	public void dispose() 
	{
		lstImageItem.clear();
		mGridView.setAdapter(null);
		mGridView = null;
		midlet = null;
	}

	@Override
	public View getView() 
	{
		return mView;
	}
	
	/**
	 * Returns the new cell's position, so the first call gives 0 and the second gives 1.
	 */
	public int append(Image img, String stringPart)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", img.bitmap);
		map.put("ItemText", stringPart);
		lstImageItem.add(map);
		return lstImageItem.size()-1;
	}
	
	@Override
	public void init(MIDlet midlet, ViewGroup vg)
	{
		this.midlet = midlet;
		mView = midlet.inflate(com.zalvitro.lsrkp.R.layout.midpgrid);
		mGridView = (GridView)mView.findViewById(com.zalvitro.lsrkp.R.id.grid);

		SimpleAdapter saImageItems = new SimpleAdapter(this.midlet,
											lstImageItem,
											com.zalvitro.lsrkp.R.layout.griditem,
											new String[] { "ItemImage", "ItemText" },
											new int[] { com.zalvitro.lsrkp.R.id.ItemImage, com.zalvitro.lsrkp.R.id.ItemText });

		// SimpleAdapter sets no Bitmap by itself, so the binder puts each cell's image in.
		saImageItems.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if (data instanceof Bitmap) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					return true;
				}
				// Returning false lets SimpleAdapter put the ItemText string into its TextView
				// itself.
				return false;
			}
		});
		mGridView.setAdapter(saImageItems);
	}
	
	/**
	 * Needs init first, because mGridView is only set there.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mGridView.setOnItemClickListener(listener);
	}
}
