/*
 * Appends values in call order to a growing byte stream; array() returns the bytes written so far.
 */
package com.samsung.accessory.hearablemgr.common.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds a message payload; multi-byte values are little-endian, as the earbuds read them.
 */
public class BufferBuilder {
    private final ByteArrayOutputStream mStream = new ByteArrayOutputStream();

    public BufferBuilder putLong(long value) {
        // Little-endian puts the low byte first, e.g. putInt(0x01020304) appends 04 03 02 01.
        return put(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
    }

    public BufferBuilder putInt(int value) {
        return put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
    }

    public BufferBuilder putByte(byte value) {
        // write(int) keeps the low eight bits, so a negative byte is stored as its
        // two's-complement value.
        mStream.write(value);
        return this;
    }

    private BufferBuilder put(byte[] bytes) {
        mStream.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] array() {
        // Returns a copy, so later puts do not change bytes already handed out.
        return mStream.toByteArray();
    }
}
