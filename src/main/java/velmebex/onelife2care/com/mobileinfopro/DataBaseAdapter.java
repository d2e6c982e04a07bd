/*
 * Wraps a writable SQLite handle from DatabaseOpenHelper and inserts one contact row into the
 * "user" table. A caller constructs the adapter, calls open() to get the database, calls
 * insertContact any number of times, then calls close(). Its column-name constants repeat the
 * helper's and must match them exactly.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class DataBaseAdapter {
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
    /**
     * This spelling must stay the same as the helper's KEY_CITY1, because it is the actual column
     * name used at table creation.
     */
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
    public static final String TABLE_NAME = "user";
    DatabaseOpenHelper dbhelper;
    SQLiteDatabase database;

    /**
     * Building the adapter only creates the helper; the database itself is not opened until open()
     * is called.
     */
    public DataBaseAdapter(Context context) {
        dbhelper = new DatabaseOpenHelper(context);
    }

    /**
     * This must be called before insertContact or close, which both use the database field that is
     * set here. It may create the table or upgrade it through DatabaseOpenHelper on first use.
     */
    public void open() throws SQLiteException {
        database = dbhelper.getWritableDatabase();
    }

    /**
     * Each of the 28 string arguments is written to its own column, and _id is left for SQLite to
     * assign. The result is the new row id from insert, -1 if insert reports a failure, or 0 if an
     * exception was thrown and caught. For example, the first row in an empty table returns 1.
     */
    public long insertContact(String name, String number, String number1, String number2, String email, String email1, String email2, String EditNote,
                           String pobox, String street, String city, String state, String postalcode, String country, String pobox1, String street1, String city1, String state1, String postalcode1, String country1,
                           String pobox2, String street2, String city2, String state2, String postalcode2, String country2, String organisation, String title) {
        long result = 0;
        try {
            // Any argument may be null; ContentValues stores it and the column gets SQL NULL,
            // because the table has no NOT NULL constraints.
            ContentValues cv = new ContentValues();
            cv.put(KEY_NAME, name);
            cv.put(KEY_NUMBER, number);
            cv.put(KEY_NUMBER1, number1);
            cv.put(KEY_NUMBER2, number2);
            cv.put(KEY_EMAIL, email);
            cv.put(KEY_EMAIL1, email1);
            cv.put(KEY_EMAIL2, email2);
            cv.put(KEY_NOTE, EditNote);
            cv.put(KEY_POBOX, pobox);
            cv.put(KEY_STREET, street);
            cv.put(KEY_STATE, state);
            cv.put(KEY_CITY, city);
            cv.put(KEY_POSTAL_CODE, postalcode);
            cv.put(KEY_COUNTRY, country);
            cv.put(KEY_POBOX1, pobox1);
            cv.put(KEY_STREET1, street1);
            cv.put(KEY_STATE1, state1);
            cv.put(KEY_CITY1, city1);
            cv.put(KEY_POSTAL_CODE1, postalcode1);
            cv.put(KEY_COUNTRY1, country1);
            cv.put(KEY_POBOX2, pobox2);
            cv.put(KEY_STREET2, street2);
            cv.put(KEY_STATE2, state2);
            cv.put(KEY_CITY2, city2);
            cv.put(KEY_POSTAL_CODE2, postalcode2);
            cv.put(KEY_COUNTRY2, country2);
            cv.put(KEY_ORGANISATION, organisation);
            cv.put(KEY_TITLE, title);
            result = database.insert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Closes the handle opened by open(); another open() call is needed before this adapter can
     * insert again.
     */
    public void close() {
        database.close();
    }
}
