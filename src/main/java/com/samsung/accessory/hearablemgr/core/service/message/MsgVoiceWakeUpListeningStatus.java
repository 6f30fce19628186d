/*
 * Decodes a received voice wake-up listening status, plus an optional second byte saying whether
 * socket writing is supported.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

public class MsgVoiceWakeUpListeningStatus extends Msg {
    public boolean hasSocketSupportParam = false;
    public boolean socketSupportWrite;
    public boolean voiceWakeUpListeningStatus;

    public MsgVoiceWakeUpListeningStatus(byte[] bytes) {
        super(bytes);
        this.voiceWakeUpListeningStatus = bytes[getDataStartIndex()] == 1;
        try {
            // Only a value of 1 means true; if the array ends before this index, the index
            // exception is caught and hasSocketSupportParam stays false.
            this.socketSupportWrite = bytes[getDataStartIndex() + 1] == 1;
            this.hasSocketSupportParam = true;
        } catch (Exception e) {
            this.hasSocketSupportParam = false;
        }
    }
}
