package com.samsung.accessory.hearablemgr.common.soagent;

import org.json.JSONObject;

/**
 * Stand-in for the device-registration client library's request body: the accessory record as
 * JSON.
 */
public class AccessoryObject {
    final JSONObject json;

    public AccessoryObject(AccessoryVO vo) {
        json = new JSONObject(vo.fields);
    }
}
