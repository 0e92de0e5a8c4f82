/*
 * Stores documents in one SQLite table on the device and hands out new document ids. Calls go
 * through a single database handle that all instances share. The first insert, query, update or
 * delete opens it lazily, and it stays open until closeDatabase. onCreate builds the table and its
 * indexes on a fresh install. onUpgrade brings older schemas forward one version step at a time.
 * getNextId builds ids from a random prefix and a timestamp, without reading the table.
 */
package sk.selsavo.framework.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.framework.ApplicationUniverozum;

public class Storager extends SQLiteOpenHelper {

	/**
	 * Static, so every Storager instance works on the same open connection; null means closed, and
	 * the next data call reopens it.
	 */
	private static SQLiteDatabase database;

	private static final String DIVIDER = "-";
	public static final String COMMA = ", ";
	/**
	 * Each type fragment starts with a space, so concatenating a name with one or more of them
	 * gives text like "id TEXT PRIMARY KEY".
	 */
	public static final String COLUMN_TYPE_TEXT = " TEXT";
	public static final String COLUMN_TYPE_INTEGER = " INTEGER";
	public static final String COLUMN_TYPE_REAL = " REAL";
	public static final String COLUMN_TYPE_PRIMARY_KEY = " PRIMARY KEY";
	public static final String COLUMN_TYPE_AUTOINCREMENT = " AUTOINCREMENT";
	
	public static final String TABLE_NAME = "documents";
	public static final String DATABASE_NAME = "univerozum.db";
	/**
	 * onUpgrade compares the stored version against the thresholds 3, 4 and 5, so raising this
	 * number needs a matching new step there.
	 */
	public static final int DATABASE_VERSION = 5;

	/**
	 * Defines 15 columns with id as the TEXT primary key; modified, replicate, sort and state are
	 * INTEGER and the rest are TEXT.
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + //
			"id" + COLUMN_TYPE_TEXT + COLUMN_TYPE_PRIMARY_KEY + COMMA +// 
			"instance" + COLUMN_TYPE_TEXT + COMMA+// 
			"parent" + COLUMN_TYPE_TEXT + COMMA +// 
			"folder" + COLUMN_TYPE_TEXT + COMMA +// 
			"modified" + COLUMN_TYPE_INTEGER + COMMA +// 
			"replicate" + COLUMN_TYPE_INTEGER + COMMA +// 
			"author" + COLUMN_TYPE_TEXT + COMMA +// 
			"authors" + COLUMN_TYPE_TEXT + COMMA +// 
			"readers" + COLUMN_TYPE_TEXT + COMMA +// 
			"sort" + COLUMN_TYPE_INTEGER + COMMA +// 
			"title" + COLUMN_TYPE_TEXT + COMMA +// 
			"description" + COLUMN_TYPE_TEXT + COMMA +// 
			"value" + COLUMN_TYPE_TEXT + COMMA +// 
			"state" + COLUMN_TYPE_INTEGER + COMMA +// 
			"content" + COLUMN_TYPE_TEXT + ");";

	public static final String SQL_DROP_TABLE = "DROP TABLE " + TABLE_NAME + ";";

	/**
	 * Uses the application context and no cursor factory, so the object can be built anywhere
	 * without passing a Context.
	 */
	public Storager() {
		super(ApplicationUniverozum.getApplication(), DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * A fresh install gets the full current schema and all indexes here, and no onUpgrade step
	 * runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE);
		createIndexes(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The steps are cumulative rather than exclusive: a database at version 2 runs all three
		// blocks in order. The added columns carry defaults ('' or 1), so existing rows get those
		// values.
		if (oldVersion < 3) {
			Logger.log("Upgrading database to version 3...");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "author" + " " + " TEXT" + " DEFAULT ''" + ";");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "authors" + " " + " TEXT" + " DEFAULT ''" + ";");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "readers" + " " + " TEXT" + " DEFAULT ''" + ";");
		}

		if (oldVersion < 4) {
			Logger.log("Upgrading database to version 4...");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "replicate" + " " + " INTEGER"	+ " DEFAULT 1" + ";");
		}

		
		// This step creates indexes on columns added by the earlier steps, including replicate, so
		// it must stay after them.
		if (oldVersion < 5) {
			Logger.log("Upgrading database to version 5...");
			createIndexes(db);
		}


	}

	/**
	 * Creates 11 single-column indexes; the index on the authors column is named editors_idx.
	 */
	private void createIndexes(SQLiteDatabase db){
		
		db.execSQL("CREATE INDEX " + "instance" + "_idx"+" ON " + TABLE_NAME + "(" + "instance" + ");");
		db.execSQL("CREATE INDEX " + "parent" + "_idx"+" ON " + TABLE_NAME + "(" + "parent" + ");");
		db.execSQL("CREATE INDEX " + "folder" + "_idx"+" ON " + TABLE_NAME + "(" + "folder" + ");");
		db.execSQL("CREATE INDEX " + "modified" + "_idx"+" ON " + TABLE_NAME + "(" + "modified" + ");");
		db.execSQL("CREATE INDEX " + "replicate" + "_idx"+" ON " + TABLE_NAME + "(" + "replicate" + ");");
		db.execSQL("CREATE INDEX " + "editors" + "_idx"+" ON " + TABLE_NAME + "(" + "authors" + ");");
		db.execSQL("CREATE INDEX " + "readers" + "_idx"+" ON " + TABLE_NAME + "(" + "readers" + ");");
		db.execSQL("CREATE INDEX " + "sort" + "_idx"+" ON " + TABLE_NAME + "(" + "sort" + ");");
		db.execSQL("CREATE INDEX " + "title" + "_idx"+" ON " + TABLE_NAME + "(" + "title" + ");");
		db.execSQL("CREATE INDEX " + "value" + "_idx"+" ON " + TABLE_NAME + "(" + "value" + ");");
		db.execSQL("CREATE INDEX " + "state" + "_idx"+" ON " + TABLE_NAME + "(" + "state" + ");");
		
	}

	/**
	 * The locale is set only when the handle is first opened, not on later calls that find it
	 * already open.
	 */
	public void openDatabase() {
		if (database == null) {
			database = getWritableDatabase();
			database.setLocale(new Locale("sk", "SK"));
		}
	}

	/**
	 * Nulling the handle after closing lets the next data call open a fresh one instead of using a
	 * closed connection.
	 */
	public void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure.
	 */
	public long insert(ContentValues values) {
		openDatabase();
		return database.insert(TABLE_NAME, null, values);
	}

	/**
	 * Always reads the documents table with no GROUP BY or HAVING; the caller owns the returned
	 * cursor and must close it.
	 */
	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
		openDatabase();
		return database.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder, limit);
	}

	/**
	 * The affected row count is not checked, so the result is true whenever update returns without
	 * throwing.
	 */
	public boolean update(ContentValues values, String where, String[] whereArgs) {
		openDatabase();
		database.update(TABLE_NAME, values, where, whereArgs);
		return true;
	}

	/**
	 * Like update, returns true whenever no exception is thrown, even if no row matched.
	 */
	public boolean delete(String where, String[] whereArgs) {
		openDatabase();
		database.delete(TABLE_NAME, where, whereArgs);
		return true;
	}

	/**
	 * Builds an id of 10 random characters, a "-" divider and a 14-digit yyyyMMddHHmmss timestamp
	 * taken from the current time.
	 */
	private static String getSourceId() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

		// Random 10-character alphanumeric string
		SecureRandom r = new SecureRandom();
		String key = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuilder sb = new StringBuilder(10);
		// Each of the 10 positions draws uniformly from the 36 characters of the key string
		// (digits and uppercase letters).
		for (int i = 0; i < 10; i++) {
			sb.append(key.charAt(r.nextInt(key.length())));
		}
		// The final id is 10 + 1 + 14 = 25 characters long, with the random part first.
		String randstr = sb.toString();

		Logger.log("Imei : " + randstr);

		// Construct the source id and return it
		return randstr + DIVIDER + df.format(c.getTime());
	}

	/**
	 * Generates next ID.
	 * 
	 * @return String identificator
	 */
	public static String getNextId() {
			// No lookup against the table is made, so uniqueness rests on the random prefix
			// combined with the second-level timestamp.
			return getSourceId();
	}
}
