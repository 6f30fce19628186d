package com.samsung.accessory.hearablemgr.core.service.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import codec.ByteCodec;
import seccompat.android.util.Log;

/**
 * One message of the earbuds protocol. A frame is 0xFD, a 2-byte little-endian header, the id,
 * the payload, the CRC-16 of id and payload (low byte first) and 0xDD. The header's low 10 bits
 * count id, payload and CRC; bit 0x1000 marks a reply or an answer to a notification.
 * app.message.Msg is the other version of this class and extends it.
 */
public class Msg {
    private static final String TAG = "IxsaVio_Msg";
    public static final byte SOM = (byte) 0xFD;
    public static final byte EOM = (byte) 0xDD;
    /** Start byte, header, id, CRC and end byte around the payload. */
    public static final int FRAME_OVERHEAD = 7;
    public static final int HEADER_LENGTH_MASK = 0x3FF;
    public static final int HEADER_RESPONSE = 0x1000;

    public final byte id;
    /** Set on replies and answers to the earbuds' notifications. */
    public final boolean isResp;
    /** The whole received frame; null for messages the app builds. */
    public byte[] bufRecvFrame;

    public Msg(byte id) {
        this(id, false);
    }

    public Msg(byte id, boolean isResp) {
        this.id = id;
        this.isResp = isResp;
    }

    public Msg(byte[] frame) {
        bufRecvFrame = frame;
        int header = (frame[1] & 0xFF) | ((frame[2] & 0xFF) << 8);
        id = frame[3];
        isResp = (header & HEADER_RESPONSE) != 0;
    }

    /** The payload to send; null for none. */
    public byte[] getData() {
        return null;
    }

    /** Index of the first payload byte in bufRecvFrame. */
    public int getDataStartIndex() {
        return 4;
    }

    /** The received payload, little-endian, positioned at its first byte. */
    public ByteBuffer getRecvDataByteBuffer() {
        ByteBuffer buffer = ByteBuffer.wrap(bufRecvFrame, getDataStartIndex(), bufRecvFrame.length - FRAME_OVERHEAD);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer;
    }

    /** The payload bytes of the received frame. */
    protected byte[] getRecvData() {
        byte[] data = new byte[bufRecvFrame.length - FRAME_OVERHEAD];
        System.arraycopy(bufRecvFrame, getDataStartIndex(), data, 0, data.length);
        return data;
    }

    /** Encodes the frame to send. */
    public byte[] toBytes() {
        byte[] data = getData();
        int dataLength = data == null ? 0 : data.length;
        int header = (dataLength + 3) & HEADER_LENGTH_MASK;
        if (isResp) {
            header |= HEADER_RESPONSE;
        }
        byte[] frame = new byte[dataLength + FRAME_OVERHEAD];
        frame[0] = SOM;
        frame[1] = (byte) header;
        frame[2] = (byte) (header >> 8);
        frame[3] = id;
        if (data != null) {
            System.arraycopy(data, 0, frame, 4, dataLength);
        }
        byte[] crcData = new byte[dataLength + 1];
        System.arraycopy(frame, 3, crcData, 0, crcData.length);
        int crc = ByteCodec.crc16(crcData.length, crcData);
        frame[dataLength + 4] = (byte) crc;
        frame[dataLength + 5] = (byte) (crc >> 8);
        frame[dataLength + 6] = EOM;
        return frame;
    }

    /** True when the CRC of a whole frame matches its id and payload. */
    public static boolean isValidFrame(byte[] frame) {
        if (frame.length < FRAME_OVERHEAD) {
            return false;
        }
        // id, payload, then the CRC high byte first: the CRC over all of it is 0
        byte[] crcData = new byte[frame.length - 4];
        System.arraycopy(frame, 3, crcData, 0, crcData.length - 2);
        crcData[crcData.length - 2] = frame[frame.length - 2];
        crcData[crcData.length - 1] = frame[frame.length - 3];
        return ByteCodec.crc16(crcData.length, crcData) == 0;
    }

    /**
     * Decodes one frame into the message class of its id; ids without one give a plain Msg.
     * Returns null when the CRC does not match or the payload is too short.
     */
    public static Msg createMsg(byte[] frame) {
        if (!isValidFrame(frame)) {
            Log.e(TAG, "createMsg() : CRC error !!!");
            return null;
        }
        try {
            switch (frame[3]) {
                case 34: return new MsgDebugSKU(frame);
                case 38: return new MsgDebugData(frame);
                case 41: return new MsgDebugSerialNumber(frame);
                case 65: return new MsgMeteringReport(frame);
                case 66: return new MsgUniversalAcknowledgement(frame);
                case 80: return new MsgReset(frame);
                case 96: return new MsgStatusUpdated(frame);
                case 97: return new MsgExtendedStatusUpdated(frame);
                case 99: return new MsgVersionInfo(frame);
                case 104: return new MsgVersionInfoLong(frame);
                case MsgNoiseControls.MSG_ID_NOISE_CONTROLS_UPDATE: return new MsgNoiseControlsUpdate(frame);
                case -118: return new MsgSetInBandRingtone(frame);
                case -114: return new MsgTapTestModeEvent(frame);
                case -111: return new MsgTouchUpdated(frame);
                case -109: return new MsgTouchPadOther(frame);
                case -102: return new MsgVoiceWakeUpEvent(frame);
                case -101: return new MsgNoiseReductionModeUpdated(frame);
                case -100: return new MsgVoiceWakeUpListeningStatus(frame);
                case -93: return new MsgMuteEarbudStatusUpdated(frame);
                case -84: return new MsgSetFmmConfig(frame);
                case -83: return new MsgGetFmmConfig(frame);
                case -76: return new MsgFotaDeviceInfoSwVersion(frame);
                case -70: return new MsgFotaEmergency(frame);
                case -45: return new MsgGetPersonalName(frame);
                default: return new Msg(frame);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "createMsg() : " + e);
            return null;
        }
    }
}
