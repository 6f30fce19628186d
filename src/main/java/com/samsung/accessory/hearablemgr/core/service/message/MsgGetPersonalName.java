package com.samsung.accessory.hearablemgr.core.service.message;

import java.nio.charset.StandardCharsets;

/**
 * The name the owner gave the earbuds: a lost-mode-changed byte (1 = changed), then the name in
 * UTF-8 up to the end or a NUL.
 */
public class MsgGetPersonalName extends Msg {
    public boolean lostModeChanged;
    public String personalName;

    public MsgGetPersonalName(byte[] frame) {
        super(frame);
        byte[] data = getRecvData();
        lostModeChanged = data[0] == 1;
        int end = 1;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        personalName = new String(data, 1, end - 1, StandardCharsets.UTF_8);
    }
}
