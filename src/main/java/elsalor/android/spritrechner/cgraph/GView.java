/*
 * Places each point at RAND plus the drag offset plus its x times mAbstand, and scales its y
 * against the largest y. Zooming and touch moves change only mAbstand or mVerschiebung and call
 * invalidate, so the next onDraw recomputes every position. Each point gets a circle, its value
 * above and its description below the x axis.
 */
package elsalor.android.spritrechner.cgraph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Draws the given points as a line graph; the zoom changes the horizontal spacing, and dragging
 * moves the graph sideways.
 */
public class GView extends View implements View.OnTouchListener {

	/**
	 * Margin in pixels; the y axis is drawn RAND from the left and the x axis RAND above the
	 * bottom.
	 */
	private static final float RAND = 40;

	private ArrayList<Date> mDaten = new ArrayList<Date>();
	/** Pixels per step of x. */
	private float mAbstand = 80;
	/**
	 * Horizontal offset in pixels, summed over all drags.
	 */
	private float mVerschiebung = 0;
	/**
	 * Needed because each move adds only the distance since the previous event.
	 */
	private float mLetztesX;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DecimalFormat mFormat = new DecimalFormat("0.00");

	public GView(Context context) {
		super(context);
		mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
		mPaint.setTextSize(16);
	}

	public void setDatasets(ArrayList<Date> daten)
	{
		mDaten = daten;
		invalidate();
	}

	public void zoomIn()
	{
		// Zoom in multiplies by 1.5 and zoom out divides by it, so one step of each restores the
		// spacing; for example, 80 becomes 120 and then 80 again.
		mAbstand *= 1.5f;
		invalidate();
	}

	public void zoomOut()
	{
		mAbstand /= 1.5f;
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and up events only record the position, so a new drag starts from where the finger
		// landed instead of jumping.
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			mVerschiebung += event.getX() - mLetztesX;
			invalidate();
		}
		mLetztesX = event.getX();
		// Returning true consumes every event, which keeps the move events coming.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float unten = getHeight() - RAND;
		canvas.drawLine(RAND, RAND, RAND, unten, mPaint);
		canvas.drawLine(RAND, unten, getWidth(), unten, mPaint);

		// Starting at 0 means negative values never raise the maximum; if every y is 0 or less,
		// all points lie on the x axis.
		float max = 0;
		for(Date d : mDaten)
			max = Math.max(max, d.y);

		float vx = 0, vy = 0;
		for(int i = 0; i < mDaten.size(); i++)
		{
			Date d = mDaten.get(i);
			float x = RAND + mVerschiebung + d.x * mAbstand;
			// On a view 320 pixels high, unten is 280 and the span is 200, so the maximum sits at
			// y 80 and half the maximum at 180.
			float y = unten - (max > 0 ? d.y / max * (unten - 2 * RAND) : 0);
			// vx and vy hold the previous point and are read only from the second point on.
			if(i > 0)
				canvas.drawLine(vx, vy, x, y, mPaint);
			canvas.drawCircle(x, y, 5, mPaint);
			canvas.drawText(mFormat.format(d.y), x, y - 10, mPaint);
			canvas.drawText(d.description, x, unten + 20, mPaint);
			vx = x;
			vy = y;
		}
	}
}
