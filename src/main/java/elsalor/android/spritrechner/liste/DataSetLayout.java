/*
 * A TableLayout that inflates the dataset layout into itself and shows one DataEntry. The caller
 * fills each text field through a setter with a preformatted string. The caller then passes the
 * entry to setDataEntry, which arms the delete button. After confirmation, deleting removes the
 * entry through the application's SQL helper and hides this view, which stays in its parent.
 */
package elsalor.android.spritrechner.liste;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import elsalor.android.spritrechner.DataEntry;
import elsalor.android.spritrechner.R;
import elsalor.android.spritrechner.SpritSQLOpenHelper;
import elsalor.android.spritrechner.Spritmanager;

public class DataSetLayout extends TableLayout {

	private static final String LOG_TAG = "DataSetLayout";
	
	private Context mContext;
	private DataEntry mData;
	
	public DataSetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children, which the setters' findViewById
		// calls depend on.
		layoutInflater.inflate(R.layout.dataset, this);
	}
	
	public DataSetLayout(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.dataset, this);
	}
	
	/**
	 * Each setter looks up its TextView by id on every call and replaces the text; the view must
	 * come from one of the constructors.
	 */
	public void setDate(String date)
	{
		TextView tv = (TextView) findViewById(R.id.dslDate);
		tv.setText(date);
	}
	
	public void setLiter(String liter)
	{
		TextView tv = (TextView) findViewById(R.id.dslLiter);
		tv.setText(liter);
	}
	
	public void setLiterpreis(String literpreis)
	{
		TextView tv = (TextView) findViewById(R.id.dslLiterpreis);
		tv.setText(literpreis);
	}
	
	public void setKosten(String kosten)
	{
		TextView tv = (TextView) findViewById(R.id.dslKosten);
		tv.setText(kosten);
	}
	
	public void setKm(String km)
	{
		TextView tv = (TextView) findViewById(R.id.dslKm);
		tv.setText(km);
	}
	
	public void setKmkosten(String kmkosten)
	{
		TextView tv = (TextView) findViewById(R.id.dslKmkosten);
		tv.setText(kmkosten);
	}
	
	public void setVerbrauch(String verbrauch)
	{
		TextView tv = (TextView) findViewById(R.id.dslVerbrauch);
		tv.setText(verbrauch);
	}

	/**
	 * Until this is called the delete button has no listener; the entry stored here is the one
	 * deleted when the dialog is confirmed.
	 */
	public void setDataEntry(DataEntry e)
	{
		mData = e;

		Button b = (Button)findViewById(R.id.dslDelBut);
		b.setOnClickListener(new DeleteListener());
	}
	
	private class DeleteListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			AlertDialog.Builder adb = new AlertDialog.Builder(DataSetLayout.this.getContext());
			
			adb.setMessage(DataSetLayout.this.getResources().getText(R.string.delAlertMessage));
			adb.setPositiveButton(DataSetLayout.this.getResources().getText(R.string.delAlertDelete), new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SpritSQLOpenHelper sql = Spritmanager.getSQLHelper();
					sql.delete(mData);					
					// INVISIBLE keeps the row's space; the row only disappears when Liste rebuilds
					// the list on its next resume.
					setVisibility(TableLayout.INVISIBLE);
				}
			});
			
			// A null listener means "keep" just dismisses the dialog.
			adb.setNegativeButton(DataSetLayout.this.getResources().getText(R.string.delAlertKeep), null);
			
			adb.show();
		}
		
	}
}
