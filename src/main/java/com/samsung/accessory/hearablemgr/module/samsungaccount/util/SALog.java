package com.samsung.accessory.hearablemgr.module.samsungaccount.util;

import android.os.Build;
import android.util.Log;

/**
 * Logging utility.
 *
 */
public final class SALog {
    // Tag string.
    private static final String TAG = "IxsaVio_SamsungAccount(B)";

  /**
   * Executes verbose mode log when eng binary.
   *
   * @param log Log string to print.
   */
  public static void v(String log) {
    if (ENG_BINARY) {
      Log.v(TAG, getFileLine() + log);
    }
  }

  /**
   * Executes verbose mode log when eng binary.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   */
  public static void v(String tag, String log) {
    if (ENG_BINARY) {
      Log.v(TAG, bracket(tag) + log);
    }
  }

  /**
   * Executes debug mode log when eng binary.
   *
   * @param log Log string to print.
   */
  public static void d(String log) {
    if (ENG_BINARY) {
      Log.d(TAG, getFileLine() + log);
    }
  }

  /**
   * Executes debug mode log when eng binary.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   */
  public static void d(String tag, String log) {
    if (ENG_BINARY) {
      Log.d(TAG, bracket(tag) + log);
    }
  }

  /**
   * Executes debug mode log when eng binary.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   * @param t Throwable to print.
   */
  public static void d(String tag, String log, Throwable t) {
    if (ENG_BINARY) {
      Log.d(TAG, bracket(tag) + log, t);
    }
  }

  /**
   * Executes info mode log.
   *
   * @param log Log string to print.
   */
  public static void i(String log) {
    Log.i(TAG, log);
  }

  /**
   * Executes info mode log.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   */
  public static void i(String tag, String log) {
    Log.i(TAG, bracket(tag) + log);
  }

  /**
   * Executes info mode log.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   * @param t Throwable to print.
   */
  public static void i(String tag, String log, Throwable t) {
    Log.i(TAG, bracket(tag) + log, t);
  }

  /**
   * Executes warning mode log.
   *
   * @param log Log string to print.
   */
  public static void w(String log) {
    Log.w(TAG, getFileLine() + log);
  }

  /**
   * Executes warning mode log.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   */
  public static void w(String tag, String log) {
    Log.w(TAG, bracket(tag) + log);
  }

  /**
   * Executes error mode log.
   *
   * @param e Exception to print.
   */
  public static void e(Exception e) {
    Log.e(TAG, getFileLine() + e.getMessage(), e);
  }

  /**
   * Executes error mode log.
   *
   * @param log Log string to print.
   */
  public static void e(String log) {
    Log.e(TAG, getFileLine() + log);
  }

  /**
   * Executes error mode log.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   */
  public static void e(String tag, String log) {
    Log.e(TAG, bracket(tag) + log);
  }

  /**
   * Executes error mode log.
   *
   * @param tag Tag string to print.
   * @param log Log string to print.
   * @param t Throwable to print.
   */
  public static void e(String tag, String log, Throwable t) {
    Log.e(TAG, bracket(tag) + log, t);
  }

    /**
     * Overload method for callstack log.
     *
     * @param log Log string to print.
     */
  public static void callstack(String log) {
    callstack(Thread.currentThread().getStackTrace()[3].getFileName(), log);
  }

    /**
     * Executes info mode log with callstack.
     *
     * @param tag Tag string to print.
     * @param log Log string to print.
     */
  public static void callstack(String tag, String log) {
    Log.i(TAG, bracket(tag) + log + "\n"
        + Log.getStackTraceString(new Throwable(log)));
  }

    // To check whether eng binary or not, check build type.
    private static final boolean ENG_BINARY = "eng"
            .equalsIgnoreCase(Build.TYPE);

  // Constructor.
  private SALog() {
    // Disable constructor.
  }

    // Get filename of current log.
    private static String getFileName() {
    return Thread.currentThread().getStackTrace()[5].getFileName();
  }

    // Line number of current log.
    private static int getLineNumber() {
    return Thread.currentThread().getStackTrace()[5].getLineNumber();
  }

    // Return fileName and LineNumber string.
    private static String getFileLine() {
    return bracket(getFileName() + ":" + getLineNumber());
  }

    // Make string to format "[string] ".
    private static String bracket(String string) {
    return "[" + string + "] ";
  }
}
