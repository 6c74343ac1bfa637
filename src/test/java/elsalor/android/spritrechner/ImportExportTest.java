/*
 * Robolectric tests for export, import and the file chooser, run on the Liste activity with one
 * stored entry. The export folder is emptied before and after each test so file listings are
 * predictable. Imports run as a user would do them: the import menu item starts the chooser for a
 * result, the test builds the chooser from that intent and taps a name, and the chooser's result
 * goes back to Liste. Liste is then paused and resumed, and its rows are counted.
 */
package elsalor.android.spritrechner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import elsalor.android.spritrechner.filechooser.FileChooser;
import elsalor.android.spritrechner.filechooser.Option;
import elsalor.android.spritrechner.liste.Liste;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {

	/**
	 * The folder the export writes to and the chooser's listings are checked against.
	 */
	static final File ORDNER = new File("/sdcard/Spritrechner");
	ActivityController<Liste> c;
	Liste liste;
	Intent anfrage;

	@Before
	public void start() {
		loesche(ORDNER);
		Spritmanager.getSQLHelper().insert(new DataEntry(0, 20, 3, 2011, 40, 1.5, 500));
		c = Robolectric.buildActivity(Liste.class).setup();
		liste = c.get();
	}

	@After
	public void aufraeumen() {
		loesche(ORDNER);
	}

	static void loesche(File f) {
		// listFiles returns null for a plain file or a missing folder, which ends the recursion.
		// Contents go first because a non-empty directory cannot be deleted.
		File[] l = f.listFiles();
		if(l != null)
			for(File k : l)
				loesche(k);
		f.delete();
	}

	static File schreibe(String name, String inhalt) throws Exception {
		ORDNER.mkdirs();
		// mkdirs comes first because cleanup may have removed the folder.
		return Files.writeString(new File(ORDNER, name).toPath(), inhalt).toFile();
	}

	FileChooser waehler() {
		shadowOf(liste).clickMenuItem(R.id.menu_import);
		// The request intent is kept so the result can later be delivered for the same request.
		anfrage = shadowOf(liste).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(FileChooser.class, anfrage).setup().get();
	}

	static String namen(FileChooser w) {
		ListAdapter a = w.getListAdapter();
		String s = "";
		for(int i = 0; i < a.getCount(); i++)
			s += ((Option) a.getItem(i)).getName() + " ";
		return s.trim();
	}

	static void tippe(FileChooser w, String name) {
		// The position is found by splitting the joined names on spaces, so names used here must
		// contain no spaces.
		shadowOf(w.getListView()).performItemClick(Arrays.asList(namen(w).split(" ")).indexOf(name));
	}

	int importiere(String name) {
		FileChooser w = waehler();
		tippe(w, name);
		shadowOf(liste).receiveResult(anfrage, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		c.pause().resume();
		return ((LinearLayout) liste.findViewById(R.id.dataList)).getChildCount();
	}

	@Test
	public void exportiertDieListe() {
		shadowOf(liste).clickMenuItem(R.id.menu_export);
		// The folder was emptied in setup, so the only file is the one just exported.
		File f = ORDNER.listFiles()[0];
		assertEquals(liste.getString(R.string.exportOk, f.getPath()), ShadowToast.getTextOfLatestToast());
		// Emptying the table first ensures that the entry read back came from the file.
		Spritmanager.getSQLHelper().deleteAll();
		ImportExportHelper.importFromXML(f.getPath());
		DataEntry e = Spritmanager.getSQLHelper().read().get(0);
		assertEquals("20.3.2011 40.0 1.5 500.0", e.getmDay() + "." + e.getmMonth() + "." + e.getmYear() + " "
				+ e.getmLiter() + " " + e.getmLiterpreis() + " " + e.getmKilometer());
	}

	@Test
	public void importiertGewaehlteDatei() {
		shadowOf(liste).clickMenuItem(R.id.menu_export);
		// The exported entry is added beside the stored one, giving two rows.
		assertEquals(2, importiere(ORDNER.listFiles()[0].getName()));
	}

	@Test
	public void importiertNichtsAusFehlerhafterDatei() throws Exception {
		// The file stops after one complete entry, so parsing fails and not even that entry is
		// added; the count stays at 1.
		schreibe("kaputt.xml", "<spritrechner><eintrag tag=\"1\" monat=\"2\" jahr=\"2011\" liter=\"1\" literpreis=\"1\" kilometer=\"1\"/><eintrag");
		assertEquals(1, importiere("kaputt.xml"));
	}

	@Test
	public void dateiauswahlZeigtOrdnerUndDateien() throws Exception {
		new File(ORDNER, "unter").mkdirs();
		schreibe("B.xml", "");
		File a = schreibe("a.xml", "0123456789");
		FileChooser w = waehler();
		// The expected listing is the parent entry, then the folder, then the files in
		// case-insensitive order, so a.xml precedes B.xml.
		assertEquals(".. unter a.xml B.xml", namen(w));
		// The data text carries the size after " - "; ten characters give 10B.
		assertEquals("10B", ((Option) w.getListAdapter().getItem(2)).getData().split(" - ")[1]);
		tippe(w, "unter");
		assertEquals("..", namen(w));
		tippe(w, "..");
		tippe(w, "..");
		// Two steps up from the empty subfolder reach a listing whose first name is Spritrechner.
		assertEquals("Spritrechner", namen(w).split(" ")[0]);
		tippe(w, "Spritrechner");
		tippe(w, "a.xml");
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		// Choosing a file ends the chooser with RESULT_OK and its path in the "path" extra.
		assertEquals(a.getPath(), shadowOf(w).getResultIntent().getStringExtra("path"));
	}
}
