/*
 * Creates the app's local SQLite database under the given name with two tables: one counts clicks
 * per clicked item and click type, the other holds listen-list items with their audio path and
 * link.
 */
package com.talletra.economic.syntec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that Dao reads, creating its praise table and listen-history table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; IF NOT EXISTS makes it harmless if a
		// table is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS priaseTable(id integer primary key autoincrement,"
				+ "clickId varchar(100),clickType varchar(100),clickCount INTEGER,nativeClick INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS GuanggaoTable(id integer primary key autoincrement,"
				+ "contentid varchar(100),detail varchar(100),title varchar(100),thumb varchar(100),"
				+ "type varchar(100),audio_path varchar(100),link varchar(100))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
