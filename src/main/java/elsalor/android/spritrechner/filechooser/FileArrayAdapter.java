/*
 * Feeds Option items to a list, showing each item's name and data text in a row inflated from the
 * layout resource passed to the constructor.
 */
package elsalor.android.spritrechner.filechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import elsalor.android.spritrechner.R;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Option> {

	/**
	 * Row layout resource; it must contain the fileChoName and fileChoData text views.
	 */
	private int id;

	public FileArrayAdapter(Context context, int textViewResourceId, List<Option> objects)
	{
		super(context, textViewResourceId, objects);
		id = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		// Reuses a recycled row when the list passes one. New rows are inflated unattached because
		// the list adds them itself.
		if(v == null)
			v = LayoutInflater.from(getContext()).inflate(id, parent, false);
		Option o = getItem(position);
		((TextView) v.findViewById(R.id.fileChoName)).setText(o.getName());
		((TextView) v.findViewById(R.id.fileChoData)).setText(o.getData());
		return v;
	}
}
