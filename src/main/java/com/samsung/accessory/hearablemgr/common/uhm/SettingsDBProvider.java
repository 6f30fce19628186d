/*
 * Reads and writes integer settings as text rows of name and value in another app's content
 * provider, logging failures and giving back the default when the provider is missing or fails.
 */
package com.samsung.accessory.hearablemgr.common.uhm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import seccompat.android.util.Log;

/** The wearable manager app's settings table (name, value rows) in its registry provider. */
public class SettingsDBProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider/Settings");

    public static class Helper {
        private static final String TAG = "IxsaVio_SettingsDBProvider";

        public static int getInt(ContentResolver resolver, String name, int defValue) {
            try (Cursor cursor = resolver.query(CONTENT_URI, new String[]{"value"}, "name = ?", new String[]{name}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The value column holds text, so it is parsed; a value that is not a number
                    // throws and ends in defValue, as does a missing row.
                    return Integer.parseInt(cursor.getString(0));
                }
            } catch (Throwable t) {
                Log.e(TAG, "getInt() : Exception : " + t);
            }
            return defValue;
        }

        public static void putInt(ContentResolver resolver, String name, int value) {
            ContentValues values = new ContentValues();
            values.put("value", Integer.toString(value));
            try {
                // Updating first and inserting only when no row matched keeps one row per name
                // across repeated puts; the name is added to the values only for the insert, since
                // the update selects by it.
                if (resolver.update(CONTENT_URI, values, "name = ?", new String[]{name}) == 0) {
                    values.put("name", name);
                    resolver.insert(CONTENT_URI, values);
                }
            } catch (Throwable t) {
                Log.e(TAG, "putInt() : Exception : " + t);
            }
        }
    }
}
