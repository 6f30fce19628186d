/*
 * Plain data holder for a status code, client and server ids, a MetaInfo and a SyncBody, with no
 * behavior.
 */
package app.sync.command;

import app.body.SyncBody;

public final class SyncItem {

    public int status;
    public String clientId;
    public String serverId;
    public MetaInfo meta;
    public SyncBody body;
}
