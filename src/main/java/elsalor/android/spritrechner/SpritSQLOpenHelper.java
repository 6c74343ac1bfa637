/*
 * Keeps all fill-ups in one SQLite table. read depends on its column order (_id, tag, monat, jahr,
 * liter, literpreis, kilometer) because it fetches columns by index. Rows are inserted without an
 * id and read back with the one the database assigned, and delete matches on that id.
 */
package elsalor.android.spritrechner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SpritSQLOpenHelper extends SQLiteOpenHelper {

	private static final String TABLE = "daten";

	public SpritSQLOpenHelper(Context context) {
		// onCreate runs only when this database file does not exist yet, which is when the table
		// is built.
		super(context, "spritrechner.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag INTEGER, monat INTEGER, jahr INTEGER, liter REAL, literpreis REAL, kilometer REAL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<DataEntry> read()
	{
		List<DataEntry> daten = new ArrayList<DataEntry>();
		// Null columns select all columns in table order. Without an orderBy the rows are not
		// sorted by date.
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		while(c.moveToNext())
		{
			daten.add(new DataEntry(c.getLong(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getDouble(4), c.getDouble(5), c.getDouble(6)));
		}
		c.close();
		return daten;
	}

	public void insert(DataEntry e)
	{
		ContentValues cv = new ContentValues();
		cv.put("tag", e.getmDay());
		cv.put("monat", e.getmMonth());
		cv.put("jahr", e.getmYear());
		cv.put("liter", e.getmLiter());
		cv.put("literpreis", e.getmLiterpreis());
		cv.put("kilometer", e.getmKilometer());
		getWritableDatabase().insert(TABLE, null, cv);
	}

	public void delete(DataEntry e)
	{
		// An entry built with id 0, like the imported ones before they are stored, matches no row,
		// because autoincrement ids start at 1.
		getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(e.getmId())});
	}

	public void deleteAll()
	{
		// A null where clause deletes every row.
		getWritableDatabase().delete(TABLE, null, null);
	}
}
