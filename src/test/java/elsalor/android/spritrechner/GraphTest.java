/*
 * Robolectric tests for the Graph activity. Two fill-ups are stored before the activity is set up,
 * and the graph view is taken as the first child of the layout. Each check draws that view into a
 * fresh bitmap so the shadow canvas can report the texts and circles drawn. The tests check values
 * in date order and a reload after pause and resume, circle spacing under the zoom buttons, and
 * the sideways shift from dragging. The EchterZoom shadow lets the real zoom controller run, so
 * its buttons reach the graph's zoom listener.
 */
package elsalor.android.spritrechner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import elsalor.android.spritrechner.cgraph.Graph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowZoomButtonsController;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GraphTest.EchterZoom.class)
public class GraphTest {

	/** Runs the real constructor and listener, which Robolectric's own shadow skips. */
	@Implements(ZoomButtonsController.class)
	public static class EchterZoom extends ShadowZoomButtonsController {
		/**
		 * The real controller instance to which the shadow forwards calls.
		 */
		@RealObject ZoomButtonsController real;

		@Implementation
		protected void __constructor__(View view) {
			// ClassParameter names the View parameter type so the matching framework constructor
			// runs on the real object.
			Shadow.invokeConstructor(ZoomButtonsController.class, real, ClassParameter.from(View.class, view));
		}

		@Implementation
		protected void setOnZoomListener(ZoomButtonsController.OnZoomListener l) {
			super.setOnZoomListener(l);
			// Besides the shadow's own record, the @Direct reflector calls the unshadowed method,
			// so the real controller holds the listener its buttons call.
			reflector(Direkt.class, real).setOnZoomListener(l);
		}

		@ForType(ZoomButtonsController.class)
		interface Direkt {
			@Direct void setOnZoomListener(ZoomButtonsController.OnZoomListener l);
		}
	}

	ActivityController<Graph> c;
	View gview;

	@Before
	public void start() {
		// Inserted newest first, so the expected texts show date order rather than insertion
		// order.
		Spritmanager.getSQLHelper().insert(new DataEntry(0, 20, 3, 2011, 40, 1.5, 500));
		Spritmanager.getSQLHelper().insert(new DataEntry(0, 5, 12, 2010, 30, 1.4, 600));
		c = Robolectric.buildActivity(Graph.class).setup();
		gview = ((FrameLayout) c.get().findViewById(R.id.layout)).getChildAt(0);
	}

	ShadowCanvas zeichne() {
		// A new 480×320 canvas on each call means every returned shadow holds only that one draw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		gview.draw(canvas);
		return shadowOf(canvas);
	}

	static String texte(ShadowCanvas s) {
		String t = "";
		for(int i = 0; i < s.getTextHistoryCount(); i++)
			t += s.getDrawnTextEvent(i).text + " ";
		// Texts are joined in drawing order, so each point contributes its value and then its
		// label.
		return t.trim();
	}

	float abstand() {
		ShadowCanvas s = zeichne();
		// The gap between the first two circles is the x step between them times mAbstand, so zoom
		// ratios carry over to it directly.
		return s.getDrawnCircle(1).centerX - s.getDrawnCircle(0).centerX;
	}

	@Test
	public void zeigtVerbrauchNachDatumUndLaedtNeu() {
		// 30 l over 600 km gives 5.00, and 40 l over 500 km gives 8.00.
		assertEquals("5.00 5.12.2010 8.00 20.3.2011", texte(zeichne()));
		Spritmanager.getSQLHelper().insert(new DataEntry(0, 1, 1, 2012, 10, 1, 100));
		// Pause and resume make the activity read the database again, picking up the new entry at
		// 10 l over 100 km, which gives 10.00.
		c.pause().resume();
		assertEquals("5.00 5.12.2010 8.00 20.3.2011 10.00 1.1.2012", texte(zeichne()));
	}

	@Test
	public void zoomKnoepfeZoomen() {
		// Child 1 acts as zoom in and child 0 as zoom out, as the assertions require.
		ViewGroup knoepfe = (ViewGroup) c.get().findViewById(Resources.getSystem().getIdentifier("zoomControls", "id", "android"));
		float vorher = abstand();
		knoepfe.getChildAt(1).performClick();
		assertEquals(vorher * 1.5f, abstand(), 0.01f);
		knoepfe.getChildAt(0).performClick();
		// One zoom in and two zoom outs give vorher·1.5/1.5/1.5 = vorher/1.5.
		knoepfe.getChildAt(0).performClick();
		assertEquals(vorher / 1.5f, abstand(), 0.01f);
	}

	@Test
	public void ziehenVerschiebtSeitlich() {
		float x = zeichne().getDrawnCircle(0).centerX;
		// The down event at x 100 records the start, and the move to 160 adds 60 pixels to the
		// offset.
		gview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		gview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 100, 0));
		assertEquals(x + 60, zeichne().getDrawnCircle(0).centerX, 0.01f);
	}
}
