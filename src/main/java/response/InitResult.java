package response;

import db.DbConnection;

/** The earbuds' identity as read when the agent initializes the device. */
public final class InitResult {
    public final DbConnection info;

    public InitResult(DbConnection info) {
        this.info = info;
    }
}
