package com.samsung.accessory.hearablemgr.core;

/**
 * The identity of the connected earbuds that firmware updates use.
 */
public class EarBudsFotaInfo {
    /** "TWID:" and the address without colons. */
    public String deviceId;
    /** The last three characters of the SKU. */
    public String salesCode;
    public String serialNumber;
}
