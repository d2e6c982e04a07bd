/*
 * Creates and versions the SQLite database "userdata", which holds one "user" table of contact
 * details. The Android helper calls onCreate the first time the database is opened, and calls
 * onUpgrade when DATABASE_VERSION is higher than the stored version. The column-name constants
 * here define the schema that DataBaseAdapter writes to.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the next open run onUpgrade, which drops the table and loses every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "userdata";
    public static final String TABLE_NAME = "user";


    /**
     * This is the only INTEGER PRIMARY KEY column, so SQLite fills it with the row id whenever an
     * insert leaves it out.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_ID1 = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_NUMBER1 = "number1";
    public static final String KEY_NUMBER2 = "number2";
    public static final String KEY_MESSAGE = "msg";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_EMAIL1 = "email1";
    public static final String KEY_EMAIL2 = "email2";
    public static final String KEY_NOTE = "note";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_COUNTRY1 = "country1";
    public static final String KEY_COUNTRY2 = "country2";
    public static final String KEY_POBOX = "pobox";
    public static final String KEY_POBOX1 = "pobox1";
    public static final String KEY_POBOX2 = "pobox2";
    public static final String KEY_STREET = "street";
    public static final String KEY_STREET1 = "street1";
    public static final String KEY_STREET2 = "street2";
    public static final String KEY_CITY = "city";
    public static final String KEY_CITY1 = "cit1y";
    public static final String KEY_CITY2 = "city2";
    public static final String KEY_POSTAL_CODE = "code";
    public static final String KEY_POSTAL_CODE1 = "code1";
    public static final String KEY_POSTAL_CODE2 = "code2";
    public static final String KEY_STATE = "state";
    public static final String KEY_STATE1 = "state1";
    public static final String KEY_STATE2 = "state2";
    public static final String KEY_ORGANISATION = "organisation";
    public static final String KEY_TITLE = "title";
    public static final String kEY_ADDRESS = "address";

    SQLiteDatabase database;
    DatabaseOpenHelper dbhelper;

    /**
     * No cursor factory is given, so the default cursors are used; the file is created under the
     * app's database directory on the first getWritableDatabase call.
     */
    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ( " + KEY_ID + " INTEGER PRIMARY KEY , " + KEY_NAME
                + " TEXT " + "," + KEY_NOTE + " TEXT " + "," + KEY_EMAIL + " TEXT " + "," + KEY_EMAIL1 + " TEXT "
                + "," + KEY_EMAIL2 + " TEXT " + "," + KEY_POBOX + " TEXT " + "," + KEY_POBOX1 + " TEXT "
                + "," + KEY_POBOX2 + " TEXT " + "," + KEY_NUMBER1 + " TEXT" + "," + KEY_STREET + " TEXT "
                + "," + KEY_STREET1 + " TEXT " + "," + KEY_STREET2 + " TEXT " + "," + KEY_ORGANISATION + " TEXT "
                + "," + KEY_TITLE + " TEXT " + "," + KEY_POSTAL_CODE + " TEXT " + "," + KEY_POSTAL_CODE1 + " TEXT "
                + "," + KEY_POSTAL_CODE2 + " TEXT " + "," + KEY_NUMBER2 + " TEXT" + "," + KEY_COUNTRY + " TEXT "
                + "," + KEY_COUNTRY1 + " TEXT " + "," + KEY_COUNTRY2 + " TEXT " + "," + KEY_CITY + " TEXT "
                + "," + KEY_CITY1 + " TEXT " + "," + KEY_CITY2 + " TEXT " + "," + KEY_STATE + " TEXT "
                + "," + KEY_STATE1 + " TEXT " + "," + KEY_STATE2 + " TEXT " + "," + KEY_NUMBER + " TEXT" + " )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table name is written out here rather than taken from TABLE_NAME, so renaming the
        // table means changing both. The table is recreated empty by the onCreate call.
        db.execSQL("DROP TABLE IF EXISTS user");
        onCreate(db);
    }

}
