/*
 * Thin static wrapper over seccompat Log that puts the method name first. For example, d(tag,
 * "connect", "ok") logs "connect() : ok".
 */
package com.samsung.accessory.hearablemgr.core.selfdiagnostics.log;

import seccompat.android.util.Log;

/**
 * The self-diagnostics log: each line names the method it comes from.
 */
public class SDLog {

    /**
     * Logs just the method name at debug level, to mark that the method was entered.
     */
    public static void enter(String tag, String method) {
        Log.d(tag, method + "()");
    }

    public static void d(String tag, String method, String msg) {
        Log.d(tag, method + "() : " + msg);
    }

    public static void i(String tag, String method, String msg) {
        Log.i(tag, method + "() : " + msg);
    }

    public static void e(String tag, String method, String msg) {
        Log.e(tag, method + "() : " + msg);
    }
}
