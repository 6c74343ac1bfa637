/*
 * Export writes every entry of a list as one eintrag element, named by FELDER, into a new
 * time-stamped XML file and reports the outcome in a toast. Import parses such a file into entries
 * and stores them through the application-wide database helper. Index i of FELDER, of the werte
 * array and of the parse positions must all mean the same value. The id is neither written nor
 * read, so imported rows get new ids from the database.
 */
package elsalor.android.spritrechner;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes entries to an XML file in the folder that FileChooser opens, and reads them back.
 */
public class ImportExportHelper {

	private static final String LOG_TAG = "ImportExportHelper";
	private static final String[] FELDER = {"tag", "monat", "jahr", "liter", "literpreis", "kilometer"};

	public static void exportToXML(List<DataEntry> daten, Context context)
	{
		File dir = new File("/sdcard/Spritrechner");
		dir.mkdirs();
		// The timestamp, down to the second, gives each export its own file name.
		File file = new File(dir, "Spritrechner_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date()) + ".xml");
		String meldung;
		// try-with-resources closes the writer after endDocument has flushed the serializer, and
		// also closes it when an exception is thrown.
		try(Writer w = new FileWriter(file))
		{
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(w);
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "spritrechner");
			for(DataEntry e : daten)
			{
				// String.valueOf writes doubles in Java form such as 40.0, which
				// Double.parseDouble reads back unchanged on import.
				Object[] werte = {e.getmDay(), e.getmMonth(), e.getmYear(), e.getmLiter(), e.getmLiterpreis(), e.getmKilometer()};
				xml.startTag(null, "eintrag");
				for(int i = 0; i < FELDER.length; i++)
					xml.attribute(null, FELDER[i], String.valueOf(werte[i]));
				xml.endTag(null, "eintrag");
			}
			xml.endTag(null, "spritrechner");
			xml.endDocument();
			meldung = context.getString(R.string.exportOk, file.getAbsolutePath());
		}
		catch(Exception ex)
		{
			Log.e(LOG_TAG, "Export failed.", ex);
			meldung = context.getString(R.string.exportFailed);
		}
		// The toast is shown on both paths; on success it includes the absolute path of the
		// written file.
		Toast.makeText(context, meldung, Toast.LENGTH_LONG).show();
	}

	public static void importFromXML(String path)
	{
		List<DataEntry> daten = new ArrayList<DataEntry>();
		try(Reader r = new FileReader(path))
		{
			XmlPullParser xml = Xml.newPullParser();
			xml.setInput(r);
			xml.nextTag();
			xml.require(XmlPullParser.START_TAG, null, "spritrechner");
			// The nextTag at the end of each pass moves to the entry's closing tag, so this
			// nextTag lands either on the next eintrag or on the closing spritrechner tag, which
			// ends the loop.
			while(xml.nextTag() == XmlPullParser.START_TAG)
			{
				xml.require(XmlPullParser.START_TAG, null, "eintrag");
				String[] w = new String[FELDER.length];
				for(int i = 0; i < FELDER.length; i++)
					w[i] = xml.getAttributeValue(null, FELDER[i]);
				// A missing attribute yields null, so parseInt or parseDouble throws and the catch
				// below abandons the whole file.
				daten.add(new DataEntry(0, Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2]),
						Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
				xml.nextTag();
			}
		}
		catch(Exception ex)
		{
			// Nothing is imported from a file that is not read whole.
			Log.e(LOG_TAG, "Import of " + path + " failed.", ex);
			return;
		}
		// Each entry is inserted separately through the helper that Spritmanager creates in its
		// onCreate, so the application must already be created.
		for(DataEntry e : daten)
			Spritmanager.getSQLHelper().insert(e);
	}
}
