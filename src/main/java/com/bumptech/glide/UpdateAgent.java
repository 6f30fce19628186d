package com.bumptech.glide;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import db.DbConnection;
import dispatch.EventDispatcher;
import events.InitType;
import events.XEvent;
import fota.DbException;
import fota.util.SmartThingsUtil;
import logging.Log2;
import state.FotaState;
import veltetra.UhmFwUtil;
import xdm.ConsumerState;

/**
 * The update agent's helpers (not part of the image library): a session with the update server
 * for a reason ({@link #session}), the agent's record of the earbuds (read {@link #readDevice},
 * write {@link #writeDevice}) and the resume of a stopped download ({@link #resumeDownload}).
 */
public final class UpdateAgent {
    public final InitType initType;

    private UpdateAgent(InitType initType) {
        this.initType = initType;
    }

    /** A session with the update server, started for the given reason. */
    public static UpdateAgent session(InitType initType) {
        return new UpdateAgent(initType);
    }

    /**
     * Starts the session now: the user's own check shows the agent's screens (UI mode 1), any
     * other only its indicator (2).
     */
    public void start() {
        Log2.info("start session : " + initType);
        ConsumerState.INSTANCE.initType = initType;
        FotaState.setUiMode(initType == InitType.INIT_TYPE_USER ? 1 : 2);
        SmartThingsUtil.connectDeviceManagement();
    }

    /** The stopped download goes on: the agent fetches the offered file again. */
    public static void resumeDownload() {
        Log2.info("resume download");
        EventDispatcher.sendEvent(XEvent.XEVENT_DL_CONNECT, null);
    }

    /** The agent's record of the earbuds, or null before they were first read. */
    public static DbConnection readDevice() throws DbException {
        SQLiteDatabase db = UhmFwUtil.openReadableDatabase();
        if (db == null) {
            throw new DbException();
        }
        try (Cursor cursor = db.query("accessory", new String[]{"deviceid", "model", "cc", "fwv", "serial"}, "rowid=1", null, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbConnection device = new DbConnection();
            device.deviceId = cursor.getString(0);
            device.model = cursor.getString(1);
            device.cc = cursor.getString(2);
            device.fwv = cursor.getString(3);
            device.serial = cursor.getString(4);
            return device;
        } catch (SQLException e) {
            Log2.error(e.toString());
            throw new DbException();
        } finally {
            UhmFwUtil.closeDatabase(db);
        }
    }

    /** Keeps the record of the earbuds (the one row of the accessory table). */
    public static void writeDevice(DbConnection device) throws DbException {
        SQLiteDatabase db = UhmFwUtil.openWritableDatabase();
        if (db == null) {
            throw new DbException();
        }
        try {
            ContentValues values = new ContentValues();
            values.put("deviceid", device.deviceId);
            values.put("model", device.model);
            values.put("cc", device.cc);
            values.put("fwv", device.fwv);
            values.put("serial", device.serial);
            if (db.update("accessory", values, "rowid=1", null) == 0) {
                values.put("rowid", 1);
                db.insertOrThrow("accessory", null, values);
            }
        } catch (SQLException e) {
            Log2.error(e.toString());
            throw new DbException();
        } finally {
            UhmFwUtil.closeDatabase(db);
        }
    }
}
