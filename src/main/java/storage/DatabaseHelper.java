/*
 * Creates and opens the agent's SQLite file with three tables and seeds two of them with one row
 * each; onUpgrade reruns the same creation steps.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The firmware-update agent's database: its registration state, the last update installed and
 * its record of the earbuds, one row each (rowid 1), which the agent updates in place.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, int version) {
        // SQLiteOpenHelper compares the version passed in with the one stored in the file and
        // calls onUpgrade when the stored one is lower.
        super(context, "torritix.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" leaves a table that is already there, and its rows, untouched, so these
        // statements can run again.
        db.execSQL("create table if not exists register (rowid integer primary key autoincrement, terms integer, register integer, push integer, consumer integer);");
        db.execSQL("create table if not exists LastUpdate (rowid integer primary key autoincrement, Date integer, Version text, Description text, ResultCode text, DeltaSize integer);");
        db.execSQL("create table if not exists accessory (rowid integer primary key autoincrement, deviceid text, model text, cc text, fwv text, serial text);");
        // Only terms and Date are given, so the other columns of the seeded rows start as null; in
        // a fresh table each seeded row gets rowid 1. The accessory table gets no row here.
        ContentValues register = new ContentValues();
        register.put("terms", 0);
        db.insert("register", null, register);
        ContentValues lastUpdate = new ContentValues();
        lastUpdate.put("Date", 0);
        db.insert("LastUpdate", null, lastUpdate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
