/*
 * Lists all stored entries as DataSetLayout rows. onResume reloads them from the SQL helper, and
 * updateList rebuilds the rows in sorted order. The options menu does three things. It exports the
 * held list. It starts FileChooser to pick an import file, whose path returns through
 * onActivityResult. After confirmation, it deletes every entry and empties the list.
 */
package elsalor.android.spritrechner.liste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;

import elsalor.android.spritrechner.DataEntry;
import elsalor.android.spritrechner.ImportExportHelper;
import elsalor.android.spritrechner.R;
import elsalor.android.spritrechner.SpritSQLOpenHelper;
import elsalor.android.spritrechner.Spritmanager;
import elsalor.android.spritrechner.filechooser.FileChooser;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Liste extends Activity {
	
	List<DataEntry> daten;
	Activity listact = this;
	
	/**
	 * Sent with startActivityForResult and checked in onActivityResult to recognise FileChooser's
	 * reply.
	 */
	final private static int REQUEST_CODE_PATH = 12120;
		
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listactivity);
		daten = new Vector<DataEntry>();
		AdRequest request = new AdRequest();
		
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		
	}

	public void onResume()
	{
		super.onResume();
		
		Spritmanager application = (Spritmanager)getApplication();
		SpritSQLOpenHelper sql = application.getSQLHelper();			
			
		// Replaces daten on every resume, so the list always reflects the database at that moment.
		daten = sql.read();		
		updateList();
	}
	
	private void updateList()
	{
		Collections.sort(daten);
		// Gives at least two integer digits and two decimals, with default rounding: 5.5 shows as
		// "05.50", 123.456 as "123.46".
		DecimalFormat df = new DecimalFormat("00.00");
		LinearLayout ll = (LinearLayout)findViewById(R.id.dataList);
		// Old rows are removed first, so repeated resumes do not append duplicates.
		ll.removeAllViews();
		
		for (Iterator<DataEntry> iter = daten.iterator(); iter.hasNext();) {
			DataEntry element = iter.next();
			DataSetLayout dsl = new DataSetLayout(Liste.this);
			dsl.setDate(element.getmDay() + "." + element.getmMonth() + "." + element.getmYear());
			dsl.setLiter(df.format(element.getmLiter()) + " l");
			dsl.setLiterpreis(df.format(element.getmLiterpreis()) +  " \u20ac/l");
			dsl.setKm(df.format(element.getmKilometer())  + " km");
			dsl.setKosten(df.format(element.getmKosten()) + " \u20ac");
			dsl.setVerbrauch(df.format(element.getmVerbrauch()) + " l/100km");
			dsl.setKmkosten(df.format(element.getmKmpreis()) + " \u00A2/km");
			// Passing the entry arms the row's delete button for that entry.
			dsl.setDataEntry(element);
			ll.addView(dsl);
		}	
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.list_menu, menu);
	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean erg = true;
		switch(item.getItemId())
		{
		case R.id.menu_export:
			// Exports daten as loaded at the last resume or emptied by clear-all; rows deleted one
			// by one are still in it until the next resume.
			ImportExportHelper.exportToXML(daten, this);	
			break;
			
		case R.id.menu_import:		
			Intent intent = new Intent(getBaseContext(),FileChooser.class);
			startActivityForResult(intent, REQUEST_CODE_PATH);
			break;
			
		case R.id.menu_clearall:
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			
			adb.setMessage(this.getResources().getText(R.string.delAllAlertMessage));
			adb.setPositiveButton(this.getResources().getText(R.string.delAlertDelete), new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SpritSQLOpenHelper sql = Spritmanager.getSQLHelper();
					sql.deleteAll();					
					// daten is emptied and the rows are rebuilt at once, so the screen clears
					// without waiting for a reload.
					daten = new Vector<DataEntry>();
					updateList();
				}
			});
			
			adb.setNegativeButton(this.getResources().getText(R.string.delAlertKeep), null);
			
			adb.show();
			break;
			
		default:
			// Items not handled here go to the superclass, whose answer is returned.
			erg = super.onOptionsItemSelected(item);
			break;
		}
		
		return erg;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, such as pressing back, returns without RESULT_OK and is ignored.
		if(requestCode == REQUEST_CODE_PATH && resultCode == Activity.RESULT_OK) {  
			String path = data.getExtras().getString("path");
			// Android calls onActivityResult just before onResume on return, so the reload there
			// reads whatever this import stored.
			ImportExportHelper.importFromXML(path);
		}
	}
}
