/*
 * Defines the SQLite column names, a projection of user columns, and the CREATE and DROP
 * statements for the "users" table. All members are public, including the DDL strings.
 */
package com.elrevan.ejanswasthya.database;

public class TableUser {
    public static final String TABLE_USER = "users";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SC_ID = "sub_center_id";
    public static final String KEY_ANGANWADI_ID = "awc_id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_DNAME = "name";
    public static final String KEY_USER_MOBILE = "mobile";
    public static final String KEY_USER_IMAGE = "image";
    public static final String KEY_USER_VILLAGE = "village";
    public static final String KEY_USER_SC = "subcenter";
    public static final String KEY_USER_SECTOR = "sector";
    public static final String KEY_USER_BLOCK = "block";
    public static final String KEY_USER_DIST = "dist";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_ENTRY_DATE = "entry_date";
    public static final String KEY_UPDATE_DATE = "updated_date";
    public static final String KEY_GPS = "gps";
    public static final String KEY_LAST_LOGIN = "last_login";
    public static final String KEY_USER_QR = "qr";

    /**
     * Holds 11 columns for reading a user row, in this order. It leaves out id, awc_id, image, qr,
     * the entry and update dates, gps and last_login, so a cursor from this projection cannot
     * return those.
     */
    public static final String[] USER_COLUMNS = new String[]{KEY_USER_ID, KEY_USERNAME, KEY_TOKEN, KEY_USER_DNAME, KEY_USER_MOBILE, KEY_USER_VILLAGE, KEY_USER_SC, KEY_SC_ID, KEY_USER_SECTOR, KEY_USER_BLOCK, KEY_USER_DIST};
    /**
     * Because username is UNIQUE, a second row with an existing username raises a constraint error
     * unless the insert names a conflict strategy. awc_id is declared TEXT here, so values stored
     * in it get TEXT affinity.
     */
    public static final String CREATE_TABLE_USER = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_USER + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER," + KEY_USERNAME + " TEXT UNIQUE," + KEY_TOKEN + " TEXT ," + KEY_USER_DNAME + " TEXT ," + KEY_USER_MOBILE + " TEXT ," + KEY_ANGANWADI_ID + " TEXT ," + KEY_USER_VILLAGE + " TEXT ," + KEY_USER_SC + " TEXT ," + KEY_SC_ID + " INTEGER ," + KEY_USER_SECTOR + " TEXT ," + KEY_USER_BLOCK + " TEXT ," + KEY_USER_DIST + " TEXT ," + KEY_USER_IMAGE + " TEXT ," + KEY_USER_QR + " TEXT ," + KEY_ENTRY_DATE + " TEXT ," + KEY_UPDATE_DATE + " TEXT ," + KEY_GPS + " TEXT ," + KEY_LAST_LOGIN + " TEXT " + ")";
    public static final String DELETE_TABLE_USER = "DROP TABLE IF EXISTS " + TABLE_USER;

}
