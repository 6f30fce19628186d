/*
 * Builds and decodes framed byte messages: parse checks a received frame's CRC, reads the ID at
 * byte 3 and returns a message object whose fields are filled from the payload, while toBytes
 * frames an outgoing message. A frame is a start byte, a two-byte little-endian header carrying
 * the length and two flag bits, the ID, the payload, two CRC bytes and an end byte. The byte-array
 * constructor, getPayloadBuffer and toBytes all rely on these fixed offsets, so a change to the
 * layout must be made in all three. parse returns null when the CRC check fails, when the ID is
 * one it does not handle, and when one ID's declared data size is out of range.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import app.task.ActionRunnable;
import codec.ByteCodec;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.service.message.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Adds the raw frame and its decoded header fields to the base message type, so a message can be
 * rebuilt from received bytes or framed for sending.
 */
public class Msg extends com.samsung.accessory.hearablemgr.core.service.message.Msg
{
    /**
     * Complete received frame including markers and CRC; it stays null for messages built from an
     * ID, which makes getPayloadBuffer return null.
     */
    public byte[] rawBytes;
    /**
     * Message ID, taken from byte 3 of a received frame and written to byte 3 by toBytes.
     */
    public final byte msgId;
    /**
     * Mirrors header bit 0x2000 on receive; toBytes sets 0x20 in the header's second byte, which
     * is the same bit, so the flag survives a parse-then-toBytes round trip.
     */
    public boolean requestFlag;
    /**
     * Mirrors header bit 0x1000; toBytes writes it back as 0x10 in the header's second byte.
     */
    public boolean notifyFlag;

    /**
     * Outgoing message with neither flag set; rawBytes stays null.
     */
    public Msg(byte msgId) {
        super(msgId);
        this.msgId = msgId;
    }

    /**
     * Outgoing message where only the notify flag is chosen; requestFlag stays false.
     */
    public Msg(byte msgId, boolean notifyFlag) {
        super(msgId, notifyFlag);
        this.msgId = msgId;
        this.notifyFlag = notifyFlag;
    }

    /**
     * Reads the header and ID from fixed offsets, so the array must hold at least four bytes; the
     * length bits of the header are not kept.
     */
    public Msg(byte[] rawBytes) {
        super(rawBytes);
        this.rawBytes = rawBytes;
        // bytes 1 and 2 hold the little-endian header with the length and flag bits
        final int header = ((rawBytes[2] & 0xFF) << 8) + (rawBytes[1] & 0xFF);
        // Example: header bytes 0x2C and 0x21 give 0x212C, so requestFlag is true and notifyFlag
        // false; the low 10 bits, 0x12C = 300, are the length that toBytes writes.
        this.requestFlag = (header & 0x2000) != 0;
        this.notifyFlag = (header & 0x1000) != 0;
        this.msgId = rawBytes[3];
    }

    /**
     * Validates and decodes one received frame, choosing a message type by the ID byte; IDs are
     * compared as signed bytes, so IDs of 0x80 and above appear as negative constants.
     */
    public static com.samsung.accessory.hearablemgr.core.service.message.Msg parse(final byte[] rawBytes) {
        // Copies from the ID through the two CRC bytes, leaving out the three leading bytes and
        // the trailing end byte; an array shorter than four bytes makes copyOfRange throw, and one
        // of four or five bytes fails the length test and returns null.
        final byte[] crcData = Arrays.copyOfRange(rawBytes, 3, rawBytes.length - 1);
        if (crcData.length >= 2) {
            // the two CRC bytes are swapped before the whole block is checked
            final byte last = crcData[crcData.length - 1];
            crcData[crcData.length - 1] = crcData[crcData.length - 2];
            crcData[crcData.length - 2] = last;
            // The swap works on the copy, so rawBytes keeps the low-byte-first CRC order that
            // toBytes writes; a zero from crc16 over data plus CRC counts as a match, and anything
            // else skips to the CRC error at the end.
            if (ByteCodec.crc16(crcData.length, crcData) == 0) {
                // Each branch below returns, so at most one message type is built per frame.
                final byte id = rawBytes[3];
                if (id == 34) {
                    return new MsgDebugSKU(rawBytes);
                }
                if (id == 38) {
                    return new MsgDebugData(rawBytes);
                }
                // Usage report version 2: a count byte, then per item a 7-byte name, a size byte,
                // a total-length byte and the value entries; every parsing error is caught and the
                // message is still returned with errorMessage set.
                if (id == 71) {
                    final UsageReportV2Message usageReportV2Message = new UsageReportV2Message(rawBytes);
                    // Defaults so that a failure before the count byte leaves an empty item array
                    // rather than null.
                    usageReportV2Message.errorMessage = null;
                    usageReportV2Message.items = new UsageItem[0];
                    try {
                        final ByteBuffer buffer = usageReportV2Message.getPayloadBuffer();
                        // The array is sized from the count before any item is read, so after a
                        // failure the slots never reached hold null.
                        usageReportV2Message.items = new UsageItem[buffer.get() & 0xFF];
                        for (int i = 0; i < usageReportV2Message.items.length; ++i) {
                            final UsageItem usageItem = new UsageItem(0);
                            usageReportV2Message.items[i] = usageItem;
                            final byte[] nameBytes = new byte[8];
                            // Only 7 name bytes come from the frame; the eighth stays zero, and
                            // trim strips that zero padding along with spaces.
                            buffer.get(nameBytes, 0, 7);
                            nameBytes[7] = 0;
                            usageItem.name = new String(nameBytes).trim();
                            final byte sizeInfo = buffer.get();
                            // Type is 2 when ByteCodec.highNibble of the size byte is 1, otherwise
                            // 1; the low four bits give the byte width of each value.
                            usageItem.type = ((ByteCodec.highNibble(sizeInfo) == 1) ? 2 : 1);
                            final byte valueSize = (byte)(sizeInfo & 0xF);
                            final int totalLength = buffer.get() & 0xFF;
                            final byte itemSize = (byte)(valueSize + 1);
                            // Each entry is one key byte plus valueSize bytes. Example: valueSize
                            // 2 and total length 9 give 3 entries of 3 bytes; a total of 10 would
                            // leave 1 byte over and throw.
                            final int itemCount = totalLength / itemSize;
                            if (itemSize * itemCount != totalLength) {
                                throw new RuntimeException("valueItemSize * valueItemCount != valueItemTotalLength");
                            }
                            usageItem.values = new ValueItem[itemCount];
                            for (int j = 0; j < itemCount; ++j) {
                                usageItem.values[j] = new ValueItem();
                                usageItem.values[j].key = (char)buffer.get();
                                long value = 0L;
                                // Only widths 1, 2 and 4 are accepted, each read unsigned into a
                                // long from the little-endian buffer, so a 4-byte 0xFFFFFFFF gives
                                // 4294967295 rather than -1.
                                switch (valueSize) {
                                    default: {
                                        throw new RuntimeException("Wrong valueSize");
                                    }
                                    case 4: {
                                        value = (buffer.getInt() & 0xFFFFFFFFL);
                                        break;
                                    }
                                    case 2: {
                                        value = (buffer.getShort() & 0xFFFF);
                                        break;
                                    }
                                    case 1: {
                                        value = (buffer.get() & 0xFF);
                                        break;
                                    }
                                }
                                usageItem.values[j].value = value;
                            }
                        }
                        // Trailing bytes after the last item also count as an error, so the
                        // declared sizes must cover the payload exactly.
                        if (buffer.remaining() != 0) {
                            throw new RuntimeException("buffer.remaining() != 0");
                        }
                    }
                    catch (Throwable t) {
                        // A buffer underflow from a short payload lands here as well; errorMessage
                        // then holds that exception's message, which may be null.
                        usageReportV2Message.errorMessage = t.getMessage();
                        // In debug mode the text is also posted to the main looper inside an
                        // ActionRunnable with code 1.
                        if (Application.DEBUG_MODE) {
                            new Handler(Looper.getMainLooper()).post(new ActionRunnable(1, "MsgUsageReportV2 : Exception : " + usageReportV2Message.errorMessage));
                        }
                    }
                    return usageReportV2Message;
                }
                // Serial numbers: two fixed 11-byte fields, left then right; a field of all zero
                // bytes becomes null, and no try block surrounds these reads, so a short payload
                // throws out of parse.
                if (id == 41) {
                    final MsgDebugSerialNumber stateUpdater = new MsgDebugSerialNumber(rawBytes);
                    stateUpdater.SerialNumberLeft = "None";
                    stateUpdater.SerialNumberRight = "None";
                    final ByteBuffer buffer = stateUpdater.getRecvDataByteBuffer();
                    final byte[] leftBytes = new byte[11];
                    boolean leftFound = false;
                    for (int i = 0; i < 11; ++i) {
                        leftBytes[i] = buffer.get();
                        if (leftBytes[i] != 0) {
                            leftFound = true;
                        }
                    }
                    String leftSerial;
                    if (leftFound) {
                        // The string decodes all 11 bytes, so any zero bytes after the text remain
                        // in it as characters.
                        leftSerial = new String(leftBytes);
                    }
                    else {
                        leftSerial = null;
                    }
                    final byte[] rightBytes = new byte[11];
                    boolean rightFound = false;
                    for (int i = 0; i < 11; ++i) {
                        rightBytes[i] = buffer.get();
                        if (rightBytes[i] != 0) {
                            rightFound = true;
                        }
                    }
                    String rightSerial;
                    if (rightFound) {
                        rightSerial = new String(rightBytes);
                    }
                    else {
                        rightSerial = null;
                    }
                    if (Application.DEBUG_MODE) {
                        Log.i("IxsaVio_MsgDebugSerialNumber", "spp_serialnumber_res - Left : " + leftSerial + " Right : " + rightSerial);
                    }
                    // The "None" defaults are overwritten here, so a side with no serial ends as
                    // null rather than "None".
                    stateUpdater.SerialNumberLeft = leftSerial;
                    stateUpdater.SerialNumberRight = rightSerial;
                    // Each side is stored under the last launched device ID only when both its
                    // serial and that ID are non-null; otherwise nothing is written for that side.
                    if (leftSerial != null) {
                        final String prefKey = UhmFwUtil.getLastLaunchDeviceId();
                        if (prefKey != null) {
                            Preferences.putString("preference_device_info_left.serial_number", leftSerial, prefKey);
                        }
                    }
                    if (rightSerial != null) {
                        final String prefKey = UhmFwUtil.getLastLaunchDeviceId();
                        if (prefKey != null) {
                            Preferences.putString("preference_device_info_right.serial_number", rightSerial, prefKey);
                        }
                    }
                    return stateUpdater;
                }
                // These IDs need no payload decoding here; the chosen type is built straight from
                // the frame.
                if (id == -120) {
                    return new DeviceInfoMessage(rawBytes);
                }
                if (id == -118) {
                    return new ByteMessage(rawBytes);
                }
                if (id == -114) {
                    return new BufferMessage(rawBytes);
                }
                if (id == -111) {
                    return new SingleByteMessage(rawBytes);
                }
                if (id == -109) {
                    return new NullPayloadMessage(rawBytes);
                }
                if (id == -98) {
                    return new Msg(rawBytes);
                }
                if (id == -95) {
                    return new Msg(rawBytes);
                }
                if (id == -93) {
                    return new BoolPairMessage(rawBytes);
                }
                // Each nested switch tries a group of IDs and hands any other ID on through its
                // default block; every case returns, so none falls through into the next group,
                // and an ID matched by none reaches the innermost default.
                switch (id) {
                    default: {
                        switch (id) {
                            default: {
                                switch (id) {
                                    default: {
                                        switch (id) {
                                            default: {
                                                switch (id) {
                                                    default: {
                                                        switch (id) {
                                                            default: {
                                                                // Last three IDs, checked by if; any other ID leaves
                                                                // result null and is logged with its ID in two-digit
                                                                // hex before null is returned.
                                                                com.samsung.accessory.hearablemgr.core.service.message.Msg result;
                                                                if (id != -76) {
                                                                    if (id != 99) {
                                                                        if (id != 104) {
                                                                            result = null;
                                                                        }
                                                                        else {
                                                                            // Long version info: two hardware bytes, two 20-byte
                                                                            // software version strings cut at the first zero
                                                                            // byte, then two more bytes; result is set before
                                                                            // parsing, so a failure still returns the partly
                                                                            // filled message.
                                                                            final MsgVersionInfoLong versionInfoLongMessage = new MsgVersionInfoLong(rawBytes);
                                                                            result = versionInfoLongMessage;
                                                                            try {
                                                                                final ByteBuffer buffer = versionInfoLongMessage.getRecvDataByteBuffer();
                                                                                final int hwVersionLeft = buffer.get() & 0xFF;
                                                                                final int hwVersionRight = buffer.get() & 0xFF;
                                                                                final byte[] versionBytes = new byte[20];
                                                                                buffer.get(versionBytes);
                                                                                final StringBuilder swLeft = new StringBuilder();
                                                                                // Bytes map one-to-one to chars, so a full 20-byte
                                                                                // field with no zero gives a 20-character string.
                                                                                for (int i = 0; i < 20 && versionBytes[i] != 0; ++i) {
                                                                                    swLeft.append((char)versionBytes[i]);
                                                                                }
                                                                                versionInfoLongMessage.swVersionL = swLeft.toString();
                                                                                // versionBytes is refilled in full for the right
                                                                                // side, so nothing from the left string carries
                                                                                // over.
                                                                                buffer.get(versionBytes);
                                                                                final StringBuilder swRight = new StringBuilder();
                                                                                for (int i = 0; i < 20 && versionBytes[i] != 0; ++i) {
                                                                                    swRight.append((char)versionBytes[i]);
                                                                                }
                                                                                versionInfoLongMessage.swVersionR = swRight.toString();
                                                                                // The hardware bytes and the last two bytes are read
                                                                                // only for this log and are stored nowhere.
                                                                                Log.i("IxsaVio_MsgVersionInfoLong", "hwVersionL = " + hwVersionLeft + ", hwVersionR = " + hwVersionRight + ", swVersionL = " + versionInfoLongMessage.swVersionL + ", swVersionR = " + versionInfoLongMessage.swVersionR + ", tspVersionL = " + (buffer.get() & 0xFF) + ", tspVersionR = " + (buffer.get() & 0xFF));
                                                                            }
                                                                            catch (Throwable e) {
                                                                                // Any exception, underflow included, is only logged;
                                                                                // fields not yet reached stay unset.
                                                                                Log.e("IxsaVio_MsgVersionInfoLong", "Exception : " + e.getMessage());
                                                                            }
                                                                        }
                                                                    }
                                                                    else {
                                                                        result = new MsgVersionInfo(rawBytes);
                                                                    }
                                                                }
                                                                else {
                                                                    result = new DeviceInfoSwVersion(rawBytes);
                                                                }
                                                                if (result != null) {
                                                                    return result;
                                                                }
                                                                Log.e("IxsaVio_Msg", "createMsg() : return null (" + String.format("%02X", rawBytes[3]) + ")");
                                                                return null;
                                                            }
                                                            // Reads a 4-byte total size and a 2-byte maximum
                                                            // chunk size; a maximum of zero or below becomes
                                                            // 496. Example: total 1000 with maximum 0 gives 1000
                                                            // / 496 = 2.02, rounded up to 3 in rangeCount.
                                                            case 49: {
                                                                final CounterMessage counterMessage = new CounterMessage(rawBytes);
                                                                final ByteBuffer buffer = counterMessage.getPayloadBuffer();
                                                                final int totalSize = buffer.getInt();
                                                                counterMessage.rangeStart = totalSize;
                                                                final short maxSize = buffer.getShort();
                                                                counterMessage.rangeEnd = maxSize;
                                                                final short rangeEnd = (short)((maxSize > 0) ? maxSize : 496);
                                                                counterMessage.rangeEnd = rangeEnd;
                                                                counterMessage.rangeCount = (int)Math.ceil(totalSize / (double)rangeEnd);
                                                                Log.i("IxsaVio_MsgLogCoreDataSize", "MSG_ID_LOG_COREDUMP_DATA_SIZE.: partialDataMaxSize:  " + rangeEnd + ", totalDataSize : " + totalSize + ", partialDataCnt: " + counterMessage.rangeCount);
                                                                return counterMessage;
                                                            }
                                                            // Reads a 4-byte offset and a 2-byte size, then
                                                            // copies that many payload bytes; a negative size or
                                                            // one larger than the bytes left makes parse return
                                                            // null instead of a message.
                                                            case 50: {
                                                                final FotaRangeMessage fotaRangeMessage = new FotaRangeMessage(rawBytes);
                                                                final ByteBuffer buffer = fotaRangeMessage.getPayloadBuffer();
                                                                final int offset = buffer.getInt();
                                                                fotaRangeMessage.sequence = offset;
                                                                final short size = buffer.getShort();
                                                                fotaRangeMessage.length = size;
                                                                if (size < 0 || size > buffer.remaining()) {
                                                                    Log.e("IxsaVio_MsgLogCoredumpData", "MsgLogCoredumpData() : invalid partialDataSize : " + size);
                                                                    return null;
                                                                }
                                                                buffer.get(fotaRangeMessage.data = new byte[size]);
                                                                Log.i("IxsaVio_MsgLogCoredumpData", new StringBuilder("MSG_ID_LOG_COREDUMP_DATA: partialDataOffset:  ").append(offset).append(", partialDataSize : ").append(size).toString());
                                                                return fotaRangeMessage;
                                                            }
                                                            case 51: {
                                                                // The first payload byte is only logged; the plain
                                                                // message is returned.
                                                                final Msg msg = new Msg(rawBytes);
                                                                Log.i("IxsaVio_MsgLogCoredumpComplete", "MSG_ID_LOG_COREDUMP_COMPLETE: resCode:  " + msg.getPayloadBuffer().get());
                                                                return msg;
                                                            }
                                                            // Reads a 4-byte data size, a 2-byte maximum chunk
                                                            // size with the same 496 default as ID 49, an error
                                                            // byte, and a ready byte that is true only when it
                                                            // equals 1. Example: data size 992 with maximum 496
                                                            // gives exactly 2 in timeout.
                                                            case 52: {
                                                                final StatusReportMessage statusReportMessage = new StatusReportMessage(rawBytes);
                                                                final ByteBuffer buffer = statusReportMessage.getPayloadBuffer();
                                                                final int dataSize = buffer.getInt();
                                                                statusReportMessage.mode = dataSize;
                                                                final short maxSize = buffer.getShort();
                                                                statusReportMessage.counter = maxSize;
                                                                final short counter = (short)((maxSize > 0) ? maxSize : 496);
                                                                statusReportMessage.counter = counter;
                                                                statusReportMessage.errorCode = buffer.get();
                                                                statusReportMessage.ready = (buffer.get() == 1);
                                                                statusReportMessage.timeout = (int)Math.ceil(dataSize / (double)counter);
                                                                Log.i("IxsaVio_MsgLogTraceStart", "MSG_ID_LOG_TRACE_START: dataSize:  " + dataSize + ", partialDataMaxSize : " + counter + ", traceCount :" + statusReportMessage.timeout);
                                                                return statusReportMessage;
                                                            }
                                                            // Reads a 4-byte value into opcode and a 2-byte
                                                            // length, then that many data bytes; a negative
                                                            // length is clamped to 0 so the array can still be
                                                            // allocated.
                                                            case 53: {
                                                                final LogTraceDataMessage logTraceDataMessage = new LogTraceDataMessage(rawBytes);
                                                                final ByteBuffer buffer = logTraceDataMessage.getPayloadBuffer();
                                                                logTraceDataMessage.opcode = buffer.getInt();
                                                                logTraceDataMessage.length = buffer.getShort();
                                                                if (logTraceDataMessage.length < 0) {
                                                                    Log.e("IxsaVio_MsgLogTraceData", "MsgLogTraceData() : invalid partialDataSize : " + logTraceDataMessage.length);
                                                                    logTraceDataMessage.length = 0;
                                                                }
                                                                logTraceDataMessage.data = new byte[logTraceDataMessage.length];
                                                                // ByteBuffer.get into an array moves no bytes when
                                                                // too few remain, so on underflow data stays all
                                                                // zeros while length is reset to 0.
                                                                try {
                                                                    buffer.get(logTraceDataMessage.data);
                                                                }
                                                                catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    Log.e("IxsaVio_MsgLogTraceData", "MsgLogTraceData() : Exception : " + e);
                                                                    logTraceDataMessage.length = 0;
                                                                }
                                                                Log.i("IxsaVio_MsgLogTraceData", new StringBuilder("MSG_ID_LOG_TRACE_DATA: partialDataOffset:  ").append(logTraceDataMessage.opcode).append(", partialDataSize : ").append(logTraceDataMessage.length).toString());
                                                                return logTraceDataMessage;
                                                            }
                                                            case 54: {
                                                                return new Msg(rawBytes);
                                                            }
                                                            // enabled is true when the first payload byte is 0
                                                            // and false for any other value; IDs 58 and 59 apply
                                                            // the same rule to active and flag.
                                                            case 55: {
                                                                final EnabledFlagMessage enabledFlagMessage = new EnabledFlagMessage(rawBytes);
                                                                enabledFlagMessage.enabled = (enabledFlagMessage.getPayloadBuffer().get() == 0);
                                                                return enabledFlagMessage;
                                                            }
                                                            case 56: {
                                                                return new Msg(rawBytes);
                                                            }
                                                            case 57: {
                                                                return new Msg(rawBytes);
                                                            }
                                                            case 58: {
                                                                final ActiveFlagMessage activeFlagMessage = new ActiveFlagMessage(rawBytes);
                                                                activeFlagMessage.active = (activeFlagMessage.getPayloadBuffer().get() == 0);
                                                                return activeFlagMessage;
                                                            }
                                                            case 59: {
                                                                final EnableFlagMessage enableFlagMessage = new EnableFlagMessage(rawBytes);
                                                                enableFlagMessage.flag = (enableFlagMessage.getPayloadBuffer().get() == 0);
                                                                return enableFlagMessage;
                                                            }
                                                        }
                                                    }
                                                    // The payload range from 4 to length minus 3 matches
                                                    // getPayloadBuffer; it is only logged as hex, for
                                                    // example bytes 0x01 and 0xAB give "01 AB ".
                                                    case 74: {
                                                        final Msg browserUtils = new Msg(rawBytes);
                                                        final byte[] payload = Arrays.copyOfRange(rawBytes, 4, rawBytes.length - 3);
                                                        final StringBuilder hex = new StringBuilder();
                                                        for (int length = payload.length, i = 0; i < length; ++i) {
                                                            hex.append(String.format("%02X ", payload[i]));
                                                        }
                                                        Log.i("IxsaVio_MsgAgingTestReport", "MsgAgingTestReport : " + hex.toString());
                                                        return browserUtils;
                                                    }
                                                }
                                            }
                                            // Both IDs here only copy leading payload bytes as
                                            // signed values.
                                            case -70: {
                                                final StatusByteMessage statusByteMessage = new StatusByteMessage(rawBytes);
                                                statusByteMessage.counter = statusByteMessage.getPayloadBuffer().get();
                                                return statusByteMessage;
                                            }
                                            case -71: {
                                                final ModeValueMessage modeValueMessage = new ModeValueMessage(rawBytes);
                                                final ByteBuffer buffer = modeValueMessage.getPayloadBuffer();
                                                modeValueMessage.mode = buffer.get();
                                                modeValueMessage.value = buffer.get();
                                                return modeValueMessage;
                                            }
                                        }
                                    }
                                    case -66: {
                                        return new WFotaUpdatedMessage(rawBytes);
                                    }
                                    case -67: {
                                        return new Msg(rawBytes);
                                    }
                                    case -68: {
                                        return new Msg(rawBytes);
                                    }
                                    // Only the first byte from getRecvDataByteBuffer is kept.
                                    case -69: {
                                        final FotaBinaryMessage fotaBinaryMessage = new FotaBinaryMessage(rawBytes);
                                        fotaBinaryMessage.id = fotaBinaryMessage.getRecvDataByteBuffer().get();
                                        return fotaBinaryMessage;
                                    }
                                }
                            }
                            case -91: {
                                return new Msg(rawBytes);
                            }
                            case -101: {
                                return new FlagMessage(rawBytes);
                            }
                            case -100: {
                                return new MsgVoiceWakeUpListeningStatus(rawBytes);
                            }
                            case -102: {
                                return new MsgVoiceWakeUpEvent(rawBytes);
                            }
                        }
                    }
                    case -84: {
                        return new FmmConfigMessage(rawBytes);
                    }
                    case -83: {
                        // Keeps an undecoded copy of the payload, the same byte range that
                        // getPayloadBuffer exposes.
                        final FotaDataMessage fotaDataMessage = new FotaDataMessage(rawBytes);
                        fotaDataMessage.payload = Arrays.copyOfRange(rawBytes, 4, rawBytes.length - 3);
                        return fotaDataMessage;
                    }
                    case -62:
                    case -61: {
                        return new Msg(rawBytes);
                    }
                    // Per-side report: a version byte, a side byte, an optional 2-byte total, then
                    // 17 bytes for each side present; index 0 is filled when ByteCodec.highNibble
                    // of the side byte is 1 and index 1 when its low four bits are 1, and an
                    // absent side keeps zeros.
                    case 65: {
                        final MsgMeteringReport dualStatusMessage = new MsgMeteringReport(rawBytes);
                        dualStatusMessage.battery = new int[2];
                        dualStatusMessage.a2dpUsingTime = new int[2];
                        dualStatusMessage.escoOpenTime = new int[2];
                        dualStatusMessage.ancOnTime = new int[2];
                        dualStatusMessage.ambientOnTime = new int[2];
                        final ByteBuffer buffer = dualStatusMessage.getRecvDataByteBuffer();
                        final byte version = buffer.get();
                        final byte placement = buffer.get();
                        dualStatusMessage.connectedSide = placement;
                        final boolean hasLeft = ByteCodec.highNibble(placement) == 1;
                        final boolean hasRight = (byte)(placement & 0xF) == 1;
                        // version is a signed byte, so values of 0x80 and above count as below 2.
                        // Example: version 2 with both sides present reads 1 + 1 + 2 + 17 + 17 =
                        // 38 bytes, with no try block around the reads.
                        if (version >= 2) {
                            dualStatusMessage.totalBatteryCapacity = buffer.getShort();
                        }
                        if (hasLeft) {
                            dualStatusMessage.battery[0] = buffer.get();
                            dualStatusMessage.a2dpUsingTime[0] = buffer.getInt();
                            dualStatusMessage.escoOpenTime[0] = buffer.getInt();
                            dualStatusMessage.ancOnTime[0] = buffer.getInt();
                            dualStatusMessage.ambientOnTime[0] = buffer.getInt();
                        }
                        if (hasRight) {
                            dualStatusMessage.battery[1] = buffer.get();
                            dualStatusMessage.a2dpUsingTime[1] = buffer.getInt();
                            dualStatusMessage.escoOpenTime[1] = buffer.getInt();
                            dualStatusMessage.ancOnTime[1] = buffer.getInt();
                            dualStatusMessage.ambientOnTime[1] = buffer.getInt();
                        }
                        return dualStatusMessage;
                    }
                    case 97: {
                        return new MsgExtendedStatusUpdated(rawBytes);
                    }
                    // Usage report: a count byte, then that many fixed 9-byte entries collected
                    // into a map.
                    case 64: {
                        final ByteMapMessage byteMapMessage = new ByteMapMessage(rawBytes);
                        byteMapMessage.entries = new HashMap<String, Long>();
                        final ByteBuffer buffer = byteMapMessage.getPayloadBuffer();
                        final int count = buffer.get() & 0xFF;
                        // each entry is a 5-byte key followed by a 4-byte value
                        if (buffer.remaining() != count * 9) {
                            // Example: count 2 needs exactly 18 bytes after the count. On a
                            // mismatch mode is 1; outside debug mode the message returns at once
                            // with an empty map, while debug mode posts a UiTask to the main
                            // looper and still parses, where a short payload throws out of parse.
                            byteMapMessage.mode = 1;
                            Log.e("IxsaVio_MsgUsageReport", "MsgUsageReport : Buffer length error !!!");
                            if (!Application.DEBUG_MODE) {
                                return byteMapMessage;
                            }
                            new Handler(Looper.getMainLooper()).post(new UiTask(0));
                        }
                        final byte[] keyBytes = new byte[5];
                        for (int i = 0; i < count; ++i) {
                            buffer.get(keyBytes);
                            final StringBuilder keyBuilder = new StringBuilder();
                            // Keys stop at the first zero byte, so they are 0 to 5 characters
                            // long.
                            for (int j = 0; j < 5 && keyBytes[j] != 0; ++j) {
                                keyBuilder.append((char)keyBytes[j]);
                            }
                            final String key = keyBuilder.toString();
                            // Values are read unsigned as 32 bits; a repeated key replaces the
                            // earlier value in the map.
                            final long value = buffer.getInt() & 0xFFFFFFFFL;
                            Log.i("IxsaVio_MsgUsageReport", "key = " + key + ", value = " + value);
                            byteMapMessage.entries.put(key, value);
                        }
                        // mode ends at 0 whenever every entry was read, including after a
                        // debug-mode length mismatch.
                        byteMapMessage.mode = 0;
                        return byteMapMessage;
                    }
                    case 66: {
                        final MsgUniversalAcknowledgement acknowledgementMessage = new MsgUniversalAcknowledgement(rawBytes);
                        // The acknowledged ID is the first received byte, logged in two-digit hex.
                        acknowledgementMessage.ackMsgId = acknowledgementMessage.getRecvDataByteBuffer().get();
                        Log.i("IxsaVio_MsgUniversalAcknowledgement", "replyID : " + String.format("%02X ", acknowledgementMessage.ackMsgId));
                        return acknowledgementMessage;
                    }
                    case 75: {
                        return new Msg(rawBytes);
                    }
                    case 80: {
                        final BooleanMessage booleanMessage = new BooleanMessage(rawBytes);
                        // Reads byte 4 of the frame directly, which is the first payload byte;
                        // enabled is true only when it is 0.
                        booleanMessage.enabled = (rawBytes[4] == 0);
                        return booleanMessage;
                    }
                    // Status fields in a fixed order: three bytes, a byte that is true only when
                    // it equals 1, one skipped byte, a byte split into two 4-bit values and a
                    // final level byte.
                    case 96: {
                        final SettingsMessage settingsMessage = new SettingsMessage(rawBytes);
                        final ByteBuffer buffer = settingsMessage.getPayloadBuffer();
                        settingsMessage.mode = buffer.get();
                        settingsMessage.sourceLevel = buffer.get();
                        settingsMessage.targetLevel = buffer.get();
                        settingsMessage.enabledA = (buffer.get() == 1);
                        buffer.get();
                        final byte placement = buffer.get();
                        // rangeMax takes ByteCodec.highNibble of the byte and rangeMin its low
                        // four bits; each enabled flag is true only when its half equals 1.
                        settingsMessage.rangeMax = ByteCodec.highNibble(placement);
                        settingsMessage.rangeMin = (byte)(placement & 0xF);
                        settingsMessage.enabledB = (settingsMessage.rangeMax == 1);
                        settingsMessage.enabledC = (settingsMessage.rangeMin == 1);
                        settingsMessage.step = buffer.get();
                        // A step value of 101 is mapped to -1; every other value is kept as read.
                        if (settingsMessage.step == 101) {
                            settingsMessage.step = -1;
                        }
                        try {
                            // The extra byte is read only when the CHARGING_STATUS feature is
                            // present; its bits 0x10, 0x04 and 0x01 set flagA, flagB and flagC,
                            // and a missing byte is logged while the flags stay unset.
                            if (FeatureManager.has(Feature.CHARGING_STATUS)) {
                                final byte chargingBits = buffer.get();
                                settingsMessage.flagA = ((chargingBits & 0x10) == 0x10);
                                settingsMessage.flagB = ((chargingBits & 0x4) == 0x4);
                                settingsMessage.flagC = ((chargingBits & 0x1) == 0x1);
                            }
                        }
                        catch (Throwable e) {
                            Log.e("IxsaVio_MsgStatusUpdated", "parseChargingStatus() : Exception : " + e);
                        }
                        Log.i("IxsaVio_MsgStatusUpdated", new StringBuilder("revision=").append(settingsMessage.mode).append(", batteryLeft=").append(settingsMessage.sourceLevel).append(", batteryRight=").append(settingsMessage.targetLevel).append(", batteryCase=").append(settingsMessage.step).append(", chargingL= ").append(settingsMessage.flagA).append(", chargingR : ").append(settingsMessage.flagB).append(", chargingCase : ").append(settingsMessage.flagC).append(", placementL= ").append(settingsMessage.rangeMax).append(", placementR= ").append(settingsMessage.rangeMin).toString());
                        return settingsMessage;
                    }
                }
            }
        }
        // Reached when the CRC check fails or fewer than two bytes were left to check; the frame
        // is dropped with null.
        Log.e("IxsaVio_Msg", "createMsg() : CRC error !!!");
        return null;
    }

    /**
     * Supplies the payload for toBytes; returning null here frames the message with the ID and no
     * payload bytes.
     */
    public byte[] getPayload() {
        return null;
    }

    /**
     * Returns a little-endian view over the payload only, with position 4 and limit at length
     * minus 3, leaving out the ID, both CRC bytes and the end byte. The buffer is not sliced, so
     * absolute indices are those of the whole frame while relative reads start at the payload.
     * Example: a 9-byte frame leaves 2 bytes remaining.
     */
    public ByteBuffer getPayloadBuffer() {
        if (this.rawBytes == null) {
            return null;
        }
        final ByteBuffer wrap = ByteBuffer.wrap(this.rawBytes, 4, this.rawBytes.length - 7);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        return wrap;
    }

    /**
     * Builds the outgoing frame of start byte, header, ID, payload, CRC and end byte; the method
     * is final, so subclasses change only what getPayload returns.
     */
    public final byte[] toBytes() {
        final byte[] payload = this.getPayload();
        int length;
        if (payload == null) {
            length = 0;
        }
        else {
            length = payload.length;
        }
        // n counts the ID, the payload and the two CRC bytes, which is what the header length
        // holds. Example: a 2-byte payload gives n = 5 and a 9-byte frame, with the start byte at
        // 0, header at 1 and 2, ID at 3, payload at 4 and 5, CRC at 6 and 7 and the end byte at 8.
        final int n = 3 + length;
        final byte[] array = new byte[6 + length + 1];
        array[0] = -3;
        array[6 + length] = -35;
        // the length takes the low 10 bits of the header, the flags sit above it
        final byte[] array2 = { (byte)(n & 0x3FF), (byte)((n & 0x3FF) >> 8) };
        // Example: n = 300 is 0x12C, giving header bytes 0x2C and 0x01; the request flag turns the
        // second into 0x21, which the byte-array constructor reads back as bit 0x2000.
        if (this.requestFlag) {
            final int n2 = 1;
            array2[n2] |= 0x20;
        }
        if (this.notifyFlag) {
            final int n3 = 1;
            array2[n3] |= 0x10;
        }
        array[1] = array2[0];
        array[2] = array2[1];
        final byte[] array3 = new byte[n];
        array3[0] = this.msgId;
        if (payload != null) {
            System.arraycopy(payload, 0, array3, 1, payload.length);
        }
        // The CRC covers only the ID and payload and is stored low byte first, the order that
        // parse swaps back before its check.
        final int crc = ByteCodec.crc16(length + 1, array3);
        array3[length + 1] = (byte)(crc & 0xFF);
        array3[2 + length] = (byte)(crc >> 8 & 0xFF);
        // The block of ID, payload and CRC goes in at offset 3, directly after the header.
        System.arraycopy(array3, 0, array, 3, n);
        return array;
    }
}
