package fota;

import logging.Log2;
import toast.ToastUtils;

/** The agent's database could not be read or written. */
public final class DbException extends Exception {
    /** Drops the agent's database, which is made anew, empty, when next opened. */
    public void recover() {
        Log2.warn("agent database dropped");
        ToastUtils.context.deleteDatabase("torritix.db");
    }
}
