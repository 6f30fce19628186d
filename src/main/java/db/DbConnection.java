package db;

/**
 * The agent's record of the earbuds (its "accessory" table, one row): the device id the update
 * server knows them by, model (SKU), sales code, firmware version and serial number.
 */
public final class DbConnection {
    public String deviceId;
    public String model;
    public String cc;
    public String fwv;
    public String serial;
}
