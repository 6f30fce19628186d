package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the clock app's alarm list (ALARMS), which the app reads when an alarm starts to
 * ring: a table in memory whose columns keep the clock's order where the app reads them by position
 * (4 "alerttime", the set time as HHMM, which the app also sorts by; 20 "name"); the others are
 * unused. The start inserts the alarms of -Dalarms; a query takes the caller's selection and order.
 */
public class ClockAlarmProvider extends ContentProvider {
    public static final Uri ALARMS = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY");
        for (int i = 1; i < 20; i++) {
            columns.append(i == 4 ? ", alerttime INTEGER" : ", unused" + i + " TEXT");
        }
        db.execSQL("CREATE TABLE alarm (" + columns + ", name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("alarm", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("alarm", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("alarm", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("alarm", values, selection, selectionArgs);
    }
}
