/*
 * Shows the stored entries as a zoomable chart. onCreate adds a GView to the layout frame and
 * sends the zoom buttons to its zoomIn and zoomOut. On each resume, onResume reloads all entries
 * from the application's SQL helper. updateList then sorts them and hands GView one point per
 * entry, labelled with the entry's date.
 */
package elsalor.android.spritrechner.cgraph;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import elsalor.android.spritrechner.DataEntry;
import elsalor.android.spritrechner.R;
import elsalor.android.spritrechner.SpritSQLOpenHelper;
import elsalor.android.spritrechner.Spritmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Graph extends Activity{
	
	private static final String LOG_TAG = "Graph";
	
	List<DataEntry> daten;
	GView gview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);                        
		
		setContentView(R.layout.cgraphactivity);        

                gview = new GView(this);
		FrameLayout fl = (FrameLayout) findViewById(R.id.layout);
        fl.addView(gview);             
                        
        // The view is its own touch listener, so GView must implement OnTouchListener.
        gview.setOnTouchListener(gview);
        
        ZoomButtonsController zbc = new ZoomButtonsController(gview);
        FrameLayout zoomFrame = (FrameLayout) findViewById(R.id.zoomControlFrame);
        zoomFrame.addView(zbc.getContainer());
        zbc.setOnZoomListener(new ZoomButtonsController.OnZoomListener(){

			@Override
			public void onVisibilityChanged(boolean visible) {
				
			}

			@Override
			public void onZoom(boolean zoomIn) {
				if(zoomIn)
				{
					gview.zoomIn();
				}
				else
				{
					gview.zoomOut();
				}
				
			}});       

	}

                       
	
	public void onResume()
	{
		super.onResume();
		
		Spritmanager application = (Spritmanager)getApplication();
		SpritSQLOpenHelper sql = application.getSQLHelper();			
			
		// Reloaded on every resume, so entries changed while this activity was paused appear.
		daten = sql.read();		
		updateList();
	}
	
	private void updateList()
	{		
		ArrayList<Date> d = new ArrayList<Date>();
		// Sorts daten in place by DataEntry's natural order.
		Collections.sort(daten);
		int w = 0;
		for (Iterator<DataEntry> iter = daten.iterator(); iter.hasNext();) {
			DataEntry element = iter.next();			
			// x is the 1-based position in sorted order, not a date: three entries become points
			// at x = 1, 2 and 3, with consumption as y.
			w++;
			d.add(new Date(w, (float)element.getmVerbrauch(), element.getmDay() + "." + element.getmMonth() + "." + element.getmYear()));

		}
		gview.setDatasets(d);
	}
}
