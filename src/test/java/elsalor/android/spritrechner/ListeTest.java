/*
 * Robolectric tests for the Liste activity with two stored fill-ups. They check that rows appear
 * in date order with formatted values. They also check that deleting one entry or all entries
 * happens only after the confirmation dialog's positive button, while the negative button changes
 * nothing.
 */
package elsalor.android.spritrechner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elsalor.android.spritrechner.liste.Liste;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListeTest {

	Liste liste;
	/**
	 * The container that holds one row per shown entry.
	 */
	LinearLayout liste() { return (LinearLayout) liste.findViewById(R.id.dataList); }

	@Before
	public void start() {
		// Inserted out of date order, so the row order checks the sorting.
		Spritmanager.getSQLHelper().insert(new DataEntry(0, 20, 3, 2011, 40, 1.5, 500));
		Spritmanager.getSQLHelper().insert(new DataEntry(0, 5, 12, 2010, 30, 1.4, 600));
		liste = Robolectric.buildActivity(Liste.class).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void antworte(int knopf) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(knopf).performClick();
		// Idling the main looper lets work posted by the button click run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void zeigtAlleEintraegeNachDatum() {
		assertEquals(2, liste().getChildCount());
		View zeile = liste().getChildAt(0);
		assertEquals("5.12.2010", text(zeile, R.id.dslDate));
		assertEquals("30.00 l", text(zeile, R.id.dslLiter));
		// Values have two decimals and at least two integer digits, so 1.4 shows as 01.40.
		assertEquals("01.40 \u20ac/l", text(zeile, R.id.dslLiterpreis));
		assertEquals("600.00 km", text(zeile, R.id.dslKm));
		// 30 l × 1.40 = 42.00 €, 30·100/600 = 5 l/100km, and 4200/600 = 7 cents per km.
		assertEquals("42.00 \u20ac", text(zeile, R.id.dslKosten));
		assertEquals("05.00 l/100km", text(zeile, R.id.dslVerbrauch));
		assertEquals("07.00 \u00A2/km", text(zeile, R.id.dslKmkosten));
		assertEquals("20.3.2011", text(liste().getChildAt(1), R.id.dslDate));
	}

	@Test
	public void loeschtEinenEintragNachRueckfrage() {
		View zeile = liste().getChildAt(0);
		zeile.findViewById(R.id.dslDelBut).performClick();
		antworte(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, Spritmanager.getSQLHelper().read().size());
		// Declining leaves both rows stored and the row visible.
		assertEquals(View.VISIBLE, zeile.getVisibility());

		zeile.findViewById(R.id.dslDelBut).performClick();
		antworte(AlertDialog.BUTTON_POSITIVE);
		// The first row held the earlier entry, so after deleting it only the later-year entry
		// remains.
		assertEquals(2011, Spritmanager.getSQLHelper().read().get(0).getmYear());
		assertEquals(1, Spritmanager.getSQLHelper().read().size());
		// The deleted row is made invisible.
		assertEquals(View.INVISIBLE, zeile.getVisibility());
	}

	@Test
	public void loeschtAllesNachRueckfrage() {
		shadowOf(liste).clickMenuItem(R.id.menu_clearall);
		antworte(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, Spritmanager.getSQLHelper().read().size());
		// Clearing everything also empties the shown list.
		assertEquals(0, liste().getChildCount());
	}
}
