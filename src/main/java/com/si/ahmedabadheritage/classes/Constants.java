/*
 * Holds app-wide fixed values: the bundled database path, font asset paths, the app folder on
 * external storage, and the permission request codes.
 */
package com.si.ahmedabadheritage.classes;

import android.os.Environment;

public class Constants {
	
	/*
	 * Database name
	 */
	public static final String DBNAME = "database/ahmedabad.sqlite";
	/*
	 * FONT PATH
	 */
	public static final String FIRST_FONT = "webkit/arial.ttf";
	public static final String SECOND_FONT = "webkit/arial.ttf";
	public static final String THIRD_FONT = "webkit/arial.ttf";
	
	/**
	 * Resolved once, when the class is first loaded, from the external storage root.
	 */
	public static final String PACKEGEDIRECTORYPATH = Environment
	.getExternalStorageDirectory()
	+ "/Android/data/com.si.ahmedabadheritage/";
	
	public static final int STROAGE_PERMISSION_REQUEST_CODE = 0x01;
	public static final int LOCATION_PERMISSION_REQUEST_CODE = 0x02;

}
