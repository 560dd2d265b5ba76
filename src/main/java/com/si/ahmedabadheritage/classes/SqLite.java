/*
 * Opens the database file at directory/name when constructed, creating it if absent, and keeps
 * that one connection for raw selects, statement execution and closing. Cursors it returns must be
 * closed by the caller.
 */
package com.si.ahmedabadheritage.classes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SqLite {

	String sDbName;
	File sDirectory;
	SQLiteDatabase oDbObject;

	public SqLite(String sDirectoryPath, String sDbName) {

		this.sDbName = sDbName;
		sDirectory = new File(sDirectoryPath);

		oDbObject = SQLiteDatabase.openDatabase(sDirectory + "/" + sDbName,
				null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	public Cursor executeSelectQuery(String sQuery) {
		return (oDbObject.rawQuery(sQuery, null));
	}

	public Cursor executeSelectQuery(String sQuery, String[] aSelectionArgs) {
		return (oDbObject.rawQuery(sQuery, aSelectionArgs));
	}

	public void executeQuery(String sQuery) {
		oDbObject.execSQL(sQuery);
	}

	public void dbClose() {

		oDbObject.close();
	}

}
