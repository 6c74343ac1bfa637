/*
 * A value object for one fuel record whose fields are set only in the constructor. Cost,
 * consumption and cost per kilometre are computed from the stored litres, price and kilometres on
 * every call, and compareTo gives a date order for sorting.
 */
package elsalor.android.spritrechner;

/**
 * One fill-up: its date, litres, price per litre and the kilometres driven since the last one.
 */
public class DataEntry implements Comparable<DataEntry> {

	private long mId;
	private int mDay;
	private int mMonth;
	private int mYear;
	private double mLiter;
	private double mLiterpreis;
	private double mKilometer;

	public DataEntry(long id, int day, int month, int year, double liter, double literpreis, double kilometer)
	{
		mId = id;
		mDay = day;
		mMonth = month;
		mYear = year;
		mLiter = liter;
		mLiterpreis = literpreis;
		mKilometer = kilometer;
	}

	public long getmId() { return mId; }
	public int getmDay() { return mDay; }
	public int getmMonth() { return mMonth; }
	public int getmYear() { return mYear; }
	public double getmLiter() { return mLiter; }
	public double getmLiterpreis() { return mLiterpreis; }
	public double getmKilometer() { return mKilometer; }

	/** Euros. */
	public double getmKosten()
	{
		return mLiter * mLiterpreis;
	}

	/** Litres per 100 km. */
	public double getmVerbrauch()
	{
		// Using the test values, 30 l over 600 km gives 30·100/600 = 5. A kilometre value of 0
		// makes this double division return infinity, or NaN when litres are also 0.
		return mLiter * 100 / mKilometer;
	}

	/** Cents per km. */
	public double getmKmpreis()
	{
		// Builds on the cost in euros, times 100 for cents: 42 € over 600 km gives 4200/600 = 7.
		return getmKosten() * 100 / mKilometer;
	}

	/** Oldest first. */
	@Override
	public int compareTo(DataEntry other)
	{
		// Compares year, then month, then day, and returns the difference of the first field that
		// differs. For example, month 3 against month 12 of the same year gives −9, so month 3
		// sorts first. Equal dates give 0, and mId plays no part.
		if(mYear != other.mYear)
			return mYear - other.mYear;
		if(mMonth != other.mMonth)
			return mMonth - other.mMonth;
		return mDay - other.mDay;
	}
}
