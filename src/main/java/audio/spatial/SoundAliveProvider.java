/*
 * Reads and writes values in a SoundAlive compatibility content provider through the context's
 * ContentResolver. The Dolby level is read by a query with a single-column projection, and the
 * spatial audio value is written by an insert. Both static methods log failures and swallow them.
 * The instance fields hold a context and config, and init only logs.
 */
package audio.spatial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import veltetra.UhmFwUtil;

/**
 * Provides methods to communicate with SoundAlive databases.
 */
public class SoundAliveProvider
{
    public static final String[] dolbyProjection   = new String[]{"DOLBY_ATMOS_LEVEL"};
    public static final String[] spatialProjection = new String[]{"SPATIAL_AUDIO"};

    public static int readDolbyProfile(Context context)
    {
        // Default returned on any failure. For example, a null cursor, an empty result making
        // getString throw, or non-numeric text all reach the catch and leave 5.
        int profile = 5;
        Cursor cursor = null;

        try
        {
            Uri    uri    = Uri.parse("content://com.sec.android.app.soundalive.compatibility.SAContentProvider");
            cursor = context.getContentResolver().query(uri, dolbyProjection, null, null, null);

            // The boolean from moveToFirst is ignored; an empty result is handled only through the
            // exception path.
            cursor.moveToFirst();

            profile = Integer.parseInt(cursor.getString(0));

            StringBuilder sb = new StringBuilder("Read Dolby Profile From DB : ");
            sb.append(profile);

            UhmFwUtil.logInfo(sb.toString());
        }
        catch (Exception e)
        {
            StringBuilder sb = new StringBuilder("Error while reading profile from DB:");
            sb.append(e.getMessage());

            UhmFwUtil.logError(sb.toString());
        }
        finally
        {
            // Runs on success and on failure, so the cursor is closed whenever the query returned
            // one.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return profile;
    }

    public static void writeSpatialAudioValue(Context context, Integer num)
    {
        StringBuilder sb = new StringBuilder("setSpatialAudioValue : ");
        sb.append(num);
        UhmFwUtil.logInfo(sb.toString());

        ContentValues contentValues = new ContentValues();
        contentValues.put("SPATIAL_AUDIO", num);

        try
        {
            Uri uri = Uri.parse("content://com.sec.android.app.soundalive.compatibility.SAContentProvider");
            // A failed insert is only logged, so callers get no signal that the value was not
            // stored.
            context.getContentResolver().insert(uri, contentValues);
        }
        catch (Exception e)
        {
            StringBuilder sb2 = new StringBuilder("Fail to insert spatial audio value:");
            sb2.append(e.getMessage());
            UhmFwUtil.logError(sb2.toString());
        }
    }

    /** The lock that the head-tracking core takes before it sets the provider up. */
    public static final Object lock = new Object();

    public Context context;
    public SpatialAudioConfig config;

    public void init()
    {
        UhmFwUtil.logInfo("SoundAliveProvider init");
    }
}
