package com.samsung.accessory.hearablemgr.core.service;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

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
     * A report whose size does not match its count is dropped whole. A key ends at its first zero
     * byte.
     */
    private void onUsageReport(Msg msg) {
        ByteBuffer buffer = msg.getRecvDataByteBuffer();
        int count = buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
        if (buffer.remaining() != count * (KEY_LENGTH + 4)) {
            Log.e(TAG, "onUsageReport() : buffer length error : " + buffer.remaining() + " bytes for " + count + " entries");
            return;
        }
        byte[] key = new byte[KEY_LENGTH];
        for (int i = 0; i < count; i++) {
            buffer.get(key);
            int length = 0;
            while (length < KEY_LENGTH && key[length] != 0) {
                length++;
            }
            String name = new String(key, 0, length, StandardCharsets.US_ASCII);
            long value = buffer.getInt() & 0xFFFFFFFFL;
            Log.d(TAG, "onUsageReport() : " + name + "=" + value);
            SamsungAnalyticsUtil.setStatusString(name, Long.toString(value));
        }
    }
}
