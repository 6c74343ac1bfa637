/*
 * Creates the single database helper when the application starts and hands it out statically;
 * getSQLHelper returns null before onCreate.
 */
package elsalor.android.spritrechner;

import android.app.Application;

public class Spritmanager extends Application {

	private static SpritSQLOpenHelper sqlHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		sqlHelper = new SpritSQLOpenHelper(this);
	}

	public static SpritSQLOpenHelper getSQLHelper()
	{
		return sqlHelper;
	}
}
