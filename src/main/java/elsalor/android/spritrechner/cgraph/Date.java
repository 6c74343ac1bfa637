/*
 * Holds one chart point, an x and y value and a label; without a label, the label is x formatted
 * with two decimals.
 */
package elsalor.android.spritrechner.cgraph;

import java.text.DecimalFormat;

public class Date {
	public float x;
	public float y;
	
	public String description;
	
	Date(float x, float y, String desc)
	{
		this.x = x;
		this.y = y;
		description = desc;
	}
	
	Date(float x, float y)
	{
		this.x = x;
		this.y = y;

		DecimalFormat df = new DecimalFormat("00.00");
		description = df.format(x);
	}
}
