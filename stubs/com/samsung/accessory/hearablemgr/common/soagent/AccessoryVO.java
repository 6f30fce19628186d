package com.samsung.accessory.hearablemgr.common.soagent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device-registration client library's record of one accessory: the fields
 * SOAgentServiceUtil fills, kept by name.
 */
public class AccessoryVO {
    final Map<String, String> fields = new LinkedHashMap<>();

    public void setModelName(String v) { fields.put("modelName", v); }
    public void setDeviceID(String v) { fields.put("deviceID", v); }
    public void setSecondDeviceID(String v) { fields.put("secondDeviceID", v); }
    public void setCustomerCode(String v) { fields.put("customerCode", v); }
    public void setUniqueNumber(String v) { fields.put("uniqueNumber", v); }
    public void setSerialNumber(String v) { fields.put("serialNumber", v); }
    public void setMccByNetwork(String v) { fields.put("mccByNetwork", v); }
    public void setMncByNetwork(String v) { fields.put("mncByNetwork", v); }
    public void setMccBySim(String v) { fields.put("mccBySim", v); }
    public void setMncBySim(String v) { fields.put("mncBySim", v); }
    public void setFingerPrint(String v) { fields.put("fingerPrint", v); }
    public void setFwVersion(String v) { fields.put("fwVersion", v); }
    public void setClientVersion(String v) { fields.put("clientVersion", v); }
    public void setEulaVersion(String v) { fields.put("eulaVersion", v); }
    public void setCountryIso(String v) { fields.put("countryIso", v); }
    public void setDeviceHostModelID(String v) { fields.put("deviceHostModelID", v); }
    public void setDeviceHostModelOS(String v) { fields.put("deviceHostModelOS", v); }
    public void setBTAddress(String v) { fields.put("btAddress", v); }
    public void setTimeStamp(String v) { fields.put("timeStamp", v); }
}
