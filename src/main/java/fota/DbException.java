package fota;

/** The agent's database could not be read or written. */
public final class DbException extends Exception {
}
