package com.samsung.accessory.hearablemgr.core.service;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import seccompat.android.util.Log;

/**
 * Passes the earbuds' usage report (message 64) to analytics. The payload is a count, then per
 * entry a 5-byte NUL-padded key and a 32-bit value.
 */
class EarBudsUsageReporter {
    private static final String TAG = "IxsaVio_EarBudsUsageReporter";
    static final byte MSG_ID_USAGE_REPORT = 64;
    private static final int KEY_LENGTH = 5;

    private final CoreService mCoreService;

    private final CoreService.OnSppMessageListener mListener = msg -> {
        if (msg.id == MSG_ID_USAGE_REPORT) {
            onUsageReport(msg);
        }
    };

    EarBudsUsageReporter(CoreService coreService) {
        mCoreService = coreService;
        mCoreService.registerSppMessageListener(mListener);
    }

    void destroy() {
        mCoreService.unregisterSppMessageListener(mListener);
    }

    /**
     * A report whose size does not match its count is dropped whole, and still acknowledged.
     */
    private void onUsageReport(Msg msg) {
        mCoreService.sendSppMessage(new MsgSimple(msg.id, true, (byte) 0));
        ByteBuffer buffer = msg.getRecvDataByteBuffer();
        try {
            int count = buffer.get() & 0xFF;
            String[] keys = new String[count];
            long[] values = new long[count];
            byte[] key = new byte[KEY_LENGTH];
            for (int i = 0; i < count; i++) {
                buffer.get(key);
                keys[i] = new String(key, StandardCharsets.US_ASCII).trim();
                values[i] = buffer.getInt() & 0xFFFFFFFFL;
            }
            if (buffer.hasRemaining()) {
                throw new IllegalArgumentException(buffer.remaining() + " bytes left");
            }
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "onUsageReport() : " + keys[i] + "=" + values[i]);
                SamsungAnalyticsUtil.setStatusString(keys[i], Long.toString(values[i]));
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            Log.e(TAG, "onUsageReport() : bad size : " + e);
        }
    }
}
