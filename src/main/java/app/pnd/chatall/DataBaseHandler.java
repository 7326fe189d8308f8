/*
 * Keeps settings as name/value text rows, one row per name, and rereads each value from the
 * database on every call instead of caching it. get and set each open the database, run one
 * statement and close the helper, so every accessor stands alone and the order of calls never
 * matters. Booleans are kept as the strings "true" and "false".
 */
package app.pnd.chatall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the locked packages, the pattern, the recovery hint, the video and gallery packages and
 * the stealth flag as name/value rows of one SQLite table.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "chatlock.db";
	private static final String TABLE = "settings";

	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The name primary key makes each setting a single row, which the CONFLICT_REPLACE insert
		// in set relies on.
		db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/* Returns the stored value, or unset when nothing is stored under that name yet */
	private String get(String name, String unset) {
		// The name goes in as a bound argument, so any text can be a setting name.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM " + TABLE + " WHERE name = ?", new String[] { name });
		try {
			// moveToFirst is false when no row matches, which yields the caller's default; a
			// stored NULL value would come back as null, not the default.
			return cursor.moveToFirst() ? cursor.getString(0) : unset;
		} finally {
			cursor.close();
			close();
		}
	}

	private void set(String name, String value) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		// CONFLICT_REPLACE removes the old row with the same name and inserts the new one, so a
		// setter overwrites rather than fails.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	/* The locked packages, '#'-joined */
	public String getAllPkges() {
		return get("packages", "");
	}

	public void setAllPkges(String packages) {
		set("packages", packages);
	}

	/* The pattern as its dot numbers, "NA" until one is set */
	public String getPattern() {
		return get("pattern", "NA");
	}

	public void setPattern(String pattern) {
		set("pattern", pattern);
	}

	public String getHintqn() {
		return get("hintqn", "");
	}

	public void setHintqn(String hintqn) {
		set("hintqn", hintqn);
	}

	public String getHintans() {
		return get("hintans", "");
	}

	public void setHintans(String hintans) {
		set("hintans", hintans);
	}

	/* The video player's package, "NA" until it is found */
	public String getVideoPKG() {
		return get("video", "NA");
	}

	public void setVideoPKG(String video) {
		set("video", video);
	}

	/* The gallery's package, "NA" until it is found */
	public String getGalleryPKG() {
		return get("gallery", "NA");
	}

	public void setGalleryPKG(String gallery) {
		set("gallery", gallery);
	}

	public boolean get_stealth(Context context) {
		// Any stored text other than exactly "true" reads as false, including the default when
		// nothing is stored.
		return get("stealth", "false").equals("true");
	}

	public void set_stealth(Context context, boolean stealth) {
		set("stealth", "" + stealth);
	}
}
