package earbuds;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import codec.ByteCodec;

/**
 * Stand-in for the earbuds (a device, not rebuilt firmware). It speaks the app's frame protocol
 * over a plain stream pair: it reads what the app writes and writes what the app reads (under
 * Robolectric, the output sink and input feeder of the app's RFCOMM socket). It holds the earbuds'
 * state, pushes status, extended status and versions when started, answers the SKU, serial number
 * and debug data requests, applies the settings the app sends and answers them with the matching
 * update, or else with a universal acknowledgement, and resets to its defaults. Answers from the app
 * (reply bit set) are only counted. It serves a log session (its core dump and trace log, part by
 * part) and tells the phone of a touch and hold on an earbud set to an app.
 */
public class EarbudsStandIn {
    public static final byte DEBUG_SKU = 34;
    public static final byte DEBUG_ALL_DATA = 38;
    public static final byte DEBUG_SERIAL_NUMBER = 41;
    public static final byte LOG_COREDUMP_DATA_SIZE = 0x31;
    public static final byte LOG_COREDUMP_DATA = 0x32;
    public static final byte LOG_COREDUMP_COMPLETE = 0x33;
    public static final byte LOG_TRACE_START = 0x34;
    public static final byte LOG_TRACE_DATA = 0x35;
    public static final byte LOG_TRACE_COMPLETE = 0x36;
    public static final byte LOG_SESSION_OPEN = 0x38;
    public static final byte LOG_SESSION_CLOSE = 0x39;
    public static final byte UNIVERSAL_ACKNOWLEDGEMENT = 66;
    public static final byte RESET = 80;
    public static final byte STATUS_UPDATED = 96;
    public static final byte EXTENDED_STATUS_UPDATED = 97;
    public static final byte VERSION_INFO = 99;
    public static final byte VERSION_INFO_LONG = 104;
    /** Told by the earbuds after a call made without ambient sound during calls. */
    public static final byte AMBIENT_DURING_CALL_NOTI = 0x6D;
    public static final byte IN_EAR_DETECTION = 0x6E;
    public static final byte NOISE_CONTROLS = 0x7A;
    public static final byte SET_SPATIAL_AUDIO = 0x7C;
    public static final byte NOISE_CONTROLS_UPDATE = 0x7B;
    public static final byte ADJUST_SOUND_SYNC = (byte) 0x85;
    public static final byte EQUALIZER = (byte) 0x86;
    public static final byte AMBIENT_DURING_CALLS = (byte) 0x8B;
    public static final byte HEARING_ENHANCEMENT = (byte) 0x8F;
    public static final byte TAP_TEST_MODE = (byte) 0x8D;
    public static final byte TAP_TEST_MODE_EVENT = (byte) 0x8E;
    public static final byte LOCK_TOUCHPAD = (byte) 0x90;
    public static final byte TOUCH_UPDATED = (byte) 0x91;
    public static final byte SET_TOUCHPAD_OPTION = (byte) 0x92;
    public static final byte TOUCHPAD_OTHER_OPTION = (byte) 0x93;
    public static final byte OUTSIDE_DOUBLE_TAP = (byte) 0x95;
    public static final byte VOICE_WAKE_UP = (byte) 0x97;
    public static final byte SET_NOISE_REDUCTION = (byte) 0x98;
    public static final byte NOISE_REDUCTION_UPDATED = (byte) 0x9B;
    public static final byte CHECK_THE_FIT_OF_EARBUDS = (byte) 0x9D;
    public static final byte CHECK_THE_FIT_OF_EARBUDS_RESULT = (byte) 0x9E;
    public static final byte PASS_THROUGH = (byte) 0x9F;
    public static final byte FIND_MY_EARBUDS_START = (byte) 0xA0;
    public static final byte FIND_MY_EARBUDS_STOP = (byte) 0xA1;
    public static final byte MUTE_EARBUD = (byte) 0xA2;
    public static final byte MUTE_EARBUD_STATUS_UPDATED = (byte) 0xA3;
    public static final byte UPDATE_TIME = (byte) 0xA7;
    public static final byte SET_FMM_CONFIG = (byte) 0xAC;
    public static final byte GET_FMM_CONFIG = (byte) 0xAD;
    public static final byte SEAMLESS_CONNECTION = (byte) 0xAF;
    public static final byte FOTA_BINARY_INFO = (byte) 0xBB;
    public static final byte FOTA_DATA = (byte) 0xBD;
    public static final byte FOTA_RESULT = (byte) 0xBE;
    /** The head-tracking sensor's frames to the app, and the app's commands to it. */
    public static final byte SPATIAL_SENSOR_DATA = (byte) 0xC2;
    public static final byte SPATIAL_SENSOR_CONTROL = (byte) 0xC3;

    private static final byte SOM = (byte) 0xFD;
    private static final byte EOM = (byte) 0xDD;
    private static final int RESPONSE_BIT = 0x1000;

    /** 9 and up has in-ear detection and 360 audio. */
    public int revision = 9;
    public int batteryLeft;
    public int batteryRight;
    /** 101 = no case battery known. */
    public int batteryCase;
    public boolean coupled;
    /** 1 = left. */
    public int primaryEarbud;
    /** Placement of each earbud: 1 = worn, 2 = idle, 3 = in the case. */
    public int placementLeft;
    public int placementRight;
    public int colorLeft;
    public int colorRight;
    public String swVersionLeft;
    public String swVersionRight;
    public String serialLeft;
    public String serialRight;
    public String skuLeft;
    public String skuRight;
    public boolean adjustSoundSync;
    public int equalizerType;
    public boolean touchpadLocked;
    public int touchpadOptionLeft;
    public int touchpadOptionRight;
    public boolean outsideDoubleTap;
    public boolean noiseReduction;
    public boolean voiceWakeUp;
    public boolean seamlessConnection;
    public int lostModeLevel;
    public boolean passThrough;
    /** The left/right balance, 0 to 32 with the centre at 16. */
    public int hearingEnhancement;
    public boolean ambientDuringCalls;
    public boolean inEarDetection;
    public boolean spatialAudio;
    /** What a log session reads: the core dump and the trace log, in parts of logPartSize. */
    public byte[] coreDump;
    public byte[] traceLog;
    public int logPartSize;
    /** Both gyros hold a calibration (bias); a new pair of earbuds has none. */
    public boolean gyroBias;
    /** The next gyro calibration fails (the earbuds moved). */
    public boolean gyroCalibrationFails;
    /** The tap test: each tap on an earbud is reported to the app while it is on. */
    public boolean tapTestMode;
    /** Each earbud's fit as the fit test measures it: 0 good, 1 adjust. */
    public int fitLeft;
    public int fitRight = 1;
    /** Ringing to be found, and each side's mute while it rings. */
    public boolean ringing;
    public boolean muteLeft;
    public boolean muteRight;
    /** The phone's time last sent by the app, in ms. */
    public long phoneTime;
    /** The find-my-device config, as GET_FMM_CONFIG carries it and SET_FMM_CONFIG replaces it. */
    public byte[] fmmConfig;
    /** The last firmware description the app sent: file crc32, count, per image id, crc32, size. */
    public byte[] fotaBinaryInfo;
    /** Bytes the earbuds ask for in one firmware segment. */
    public int fotaSegmentSize = 512;
    /** Software revision in the version info; an installed update raises it. */
    public int swRevision = 1;
    /** Firmware segments received from the app. */
    public int fotaSegmentsReceived;
    /** How many answers (reply bit set) the app has sent. */
    public int answersReceived;
    /** The ids of the requests the app has sent, in order. */
    public final List<Byte> requests = new CopyOnWriteArrayList<>();

    private int[] mFotaIds;
    private long[] mFotaCrcs;
    private byte[][] mFotaImages;
    private int mFotaEntry;
    private int mFotaOffset;
    private InputStream mFromApp;
    private OutputStream mToApp;
    private Thread mThread;

    public EarbudsStandIn(InputStream fromApp, OutputStream toApp) {
        mFromApp = fromApp;
        mToApp = toApp;
        reset();
    }

    /** Factory state. */
    public synchronized void reset() {
        batteryLeft = 80;
        batteryRight = 75;
        batteryCase = 60;
        coupled = true;
        primaryEarbud = 1;
        placementLeft = 1;
        placementRight = 1;
        colorLeft = colorRight = 278;
        swVersionLeft = swVersionRight = "EB-1.0.0";
        serialLeft = "R1LEFT00001";
        serialRight = "R1RIGHT0001";
        skuLeft = skuRight = "EARBUDS-XAR";
        adjustSoundSync = touchpadLocked = outsideDoubleTap = noiseReduction = false;
        voiceWakeUp = passThrough = spatialAudio = ambientDuringCalls = ringing = gyroBias = false;
        seamlessConnection = inEarDetection = true;
        equalizerType = 0;
        touchpadOptionLeft = touchpadOptionRight = 2;
        lostModeLevel = 0;
        hearingEnhancement = 16;
        coreDump = "core dump: left earbud, fault at 0x0800F1A4, stack 0x20001F00\n".getBytes(StandardCharsets.US_ASCII);
        traceLog = ("trace: boot\ntrace: connected to the phone\ntrace: both earbuds worn\n"
                + "trace: equalizer normal\ntrace: log session open\n").getBytes(StandardCharsets.US_ASCII);
        logPartSize = 32;
        fmmConfig = concat(new byte[]{2, 0x11}, fmmSide("Left earbud", 1), fmmSide("Right earbud", 2));
    }

    /** One side's block of a version 2 config: flags Y and N, key, index, type, name, extra key, code. */
    private static byte[] fmmSide(String name, int index) {
        return ByteBuffer.allocate(82).order(ByteOrder.LITTLE_ENDIAN).put((byte) 1).put((byte) 0).put(ascii("key " + name, 16)).putInt(index)
                .put((byte) 1).put((byte) name.length()).put(ascii(name, 31)).put(ascii("extra " + name, 16)).put(ascii("FMMCODE000" + index, 11)).array();
    }

    /** Pushes the state, then answers the app on a thread of its own until the stream ends. */
    public synchronized void start() {
        mThread = new Thread(() -> {
            try {
                sendExtendedStatus();
                sendStatus();
                sendVersionInfo();
                readLoop();
            } catch (InterruptedIOException e) {
                // stopped
            } catch (IOException e) {
                System.err.println("EarbudsStandIn: link closed: " + e);
            }
        }, "earbuds_stand_in");
        mThread.start();
    }

    public synchronized void stop() {
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    /** A new connection from the phone, on a socket of its own: the earbuds answer there, keeping their state. */
    public synchronized void relink(InputStream fromApp, OutputStream toApp) {
        stop();
        mFromApp = fromApp;
        mToApp = toApp;
        start();
    }

    private void readLoop() throws IOException {
        DataInputStream in = new DataInputStream(mFromApp);
        while (true) {
            int b = in.read();
            if (b < 0) {
                return;
            }
            if ((byte) b != SOM) {
                continue;
            }
            int header = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
            byte[] body = new byte[(header & 0x3FF) + 1];
            in.readFully(body);
            int dataLength = body.length - 4;
            if (dataLength < 0 || body[body.length - 1] != EOM) {
                continue;
            }
            int crc = (body[dataLength + 1] & 0xFF) | ((body[dataLength + 2] & 0xFF) << 8);
            if (ByteCodec.crc16(dataLength + 1, body) != crc) {
                System.err.println("EarbudsStandIn: bad checksum, dropped");
                continue;
            }
            byte[] data = new byte[dataLength];
            System.arraycopy(body, 1, data, 0, dataLength);
            if ((header & RESPONSE_BIT) != 0) {
                synchronized (this) {
                    answersReceived++;
                }
            } else {
                onRequest(body[0], data);
            }
        }
    }

    private synchronized void onRequest(byte id, byte[] data) throws IOException {
        requests.add(id);
        byte value = data.length > 0 ? data[0] : 0;
        boolean on = value == 1;
        switch (id) {
            case DEBUG_SKU:
                send(DEBUG_SKU, concat(ascii(skuLeft, 14), ascii(skuRight, 14)));
                return;
            case DEBUG_SERIAL_NUMBER:
                send(DEBUG_SERIAL_NUMBER, concat(ascii(serialLeft, 11), ascii(serialRight, 11)));
                return;
            case DEBUG_ALL_DATA:
                send(DEBUG_ALL_DATA, (byte) revision, (byte) batteryLeft, (byte) batteryRight, (byte) batteryCase);
                return;
            case RESET:
                reset();
                send(RESET, (byte) 0);
                return;
            case LOCK_TOUCHPAD:
                touchpadLocked = on;
                send(TOUCH_UPDATED, (byte) (on ? 1 : 0));
                return;
            case SET_NOISE_REDUCTION:
                noiseReduction = on;
                send(NOISE_REDUCTION_UPDATED, (byte) (on ? 1 : 0));
                return;
            case NOISE_CONTROLS:
                noiseReduction = on;
                send(NOISE_CONTROLS_UPDATE, value, (byte) ((placementLeft << 4) | placementRight));
                return;
            case SET_TOUCHPAD_OPTION:
                touchpadOptionLeft = value;
                touchpadOptionRight = data.length > 1 ? data[1] : 0;
                break;
            case EQUALIZER:
                equalizerType = value;
                break;
            case AMBIENT_DURING_CALLS:
                ambientDuringCalls = on;
                break;
            case HEARING_ENHANCEMENT:
                hearingEnhancement = value;
                break;
            case ADJUST_SOUND_SYNC:
                adjustSoundSync = on;
                break;
            case OUTSIDE_DOUBLE_TAP:
                outsideDoubleTap = on;
                break;
            case VOICE_WAKE_UP:
                voiceWakeUp = on;
                break;
            case PASS_THROUGH:
                passThrough = on;
                break;
            case SEAMLESS_CONNECTION:
                // sent inverted: 0 = on
                seamlessConnection = value == 0;
                break;
            case IN_EAR_DETECTION:
                inEarDetection = value == 0;
                break;
            case LOG_SESSION_OPEN:
            case LOG_TRACE_COMPLETE:
            case LOG_SESSION_CLOSE:
                send(id);
                return;
            case LOG_COREDUMP_COMPLETE:
                send(id, (byte) 0);
                return;
            case LOG_COREDUMP_DATA_SIZE:
                send(id, ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putInt(coreDump.length).putShort((short) logPartSize).array());
                return;
            case LOG_TRACE_START:
                // size, part size, no error, ready
                send(id, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(traceLog.length).putShort((short) logPartSize)
                        .put((byte) 0).put((byte) 1).array());
                return;
            case LOG_COREDUMP_DATA:
            case LOG_TRACE_DATA: {
                ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                int offset = request.getInt();
                int size = request.getInt();
                byte[] source = id == LOG_COREDUMP_DATA ? coreDump : traceLog;
                int n = Math.max(0, Math.min(size, source.length - offset));
                send(id, ByteBuffer.allocate(6 + n).order(ByteOrder.LITTLE_ENDIAN).putInt(offset).putShort((short) n)
                        .put(source, offset, n).array());
                return;
            }
            case FOTA_BINARY_INFO:
                fotaBinaryInfo = data;
                startFota(data);
                return;
            case FOTA_DATA:
                onFotaSegment(data);
                return;
            case SET_SPATIAL_AUDIO:
                spatialAudio = on;
                if (on) {
                    // with 360 audio on, the earbuds tell whether they are worn and send the head's attitude
                    send(SPATIAL_SENSOR_DATA, (byte) (placementLeft == 1 || placementRight == 1 ? 33 : 34), (byte) 1);
                    send(SPATIAL_SENSOR_DATA, (byte) 32, (byte) 0x10, (byte) 0x27, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                }
                break;
            case SPATIAL_SENSOR_CONTROL:
                onSensorCommand(value);
                return;
            case TAP_TEST_MODE:
                tapTestMode = on;
                break;
            case CHECK_THE_FIT_OF_EARBUDS:
                // a test that starts measures the fit of the worn earbuds
                if (on) {
                    send(CHECK_THE_FIT_OF_EARBUDS_RESULT, (byte) fitLeft, (byte) fitRight);
                    return;
                }
                break;
            case FIND_MY_EARBUDS_START:
                ringing = true;
                muteLeft = muteRight = false;
                break;
            case FIND_MY_EARBUDS_STOP:
                ringing = false;
                break;
            case MUTE_EARBUD:
                muteLeft = on;
                muteRight = data.length > 1 && data[1] == 1;
                send(MUTE_EARBUD_STATUS_UPDATED, flag(muteLeft), flag(muteRight));
                return;
            case GET_FMM_CONFIG:
                send(GET_FMM_CONFIG, fmmConfig);
                return;
            case SET_FMM_CONFIG:
                fmmConfig = data;
                send(SET_FMM_CONFIG, (byte) 0);
                return;
            case UPDATE_TIME:
                if (data.length >= 8) {
                    phoneTime = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getLong();
                }
                break;
            default:
                break;
        }
        send(UNIVERSAL_ACKNOWLEDGEMENT, id);
    }

    /**
     * A touch and hold on one earbud. One set to an app (option 4 and up) tells the phone: 4 for the
     * music app, else 5 from the left earbud and 6 from the right; the others act on their own.
     */
    public synchronized void touchAndHold(boolean left) throws IOException {
        int option = left ? touchpadOptionLeft : touchpadOptionRight;
        if (option >= 4) {
            send(TOUCHPAD_OTHER_OPTION, (byte) (option == 4 ? 4 : left ? 5 : 6));
        }
    }

    /**
     * Earbuds taken out of the ears or put back (placement 1 worn, 2 out): they send their status,
     * and with 360 audio on whether they are worn.
     */
    public synchronized void wear(int left, int right) throws IOException {
        placementLeft = left;
        placementRight = right;
        sendStatus();
        if (spatialAudio) {
            send(SPATIAL_SENSOR_DATA, (byte) (left == 1 || right == 1 ? 33 : 34), (byte) 1);
        }
    }

    /**
     * Takes a firmware description (file crc32, image count, per image id, crc32, size), accepts
     * it and asks for the first segment.
     */
    private void startFota(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        in.getInt();
        int count = in.get() & 0xFF;
        mFotaIds = new int[count];
        mFotaCrcs = new long[count];
        mFotaImages = new byte[count][];
        for (int i = 0; i < count; i++) {
            mFotaIds[i] = in.get() & 0xFF;
            mFotaCrcs[i] = in.getInt() & 0xFFFFFFFFL;
            mFotaImages[i] = new byte[in.getInt()];
        }
        mFotaEntry = mFotaOffset = 0;
        send(FOTA_BINARY_INFO, (byte) 0);
        requestNextSegment();
    }

    /** Stores a segment (image id, offset, bytes), checks each image once whole, then asks on. */
    private void onFotaSegment(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int id = in.get() & 0xFF;
        int offset = in.getInt();
        if (mFotaImages == null || id != mFotaIds[mFotaEntry] || offset != mFotaOffset) {
            return;
        }
        fotaSegmentsReceived++;
        byte[] image = mFotaImages[mFotaEntry];
        int length = Math.min(in.remaining(), image.length - offset);
        in.get(image, offset, length);
        mFotaOffset += length;
        if (mFotaOffset == image.length) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(image);
            if (crc.getValue() != mFotaCrcs[mFotaEntry]) {
                mFotaImages = null;
                send(FOTA_RESULT, (byte) 1, (byte) 1, (byte) 0);
                return;
            }
            mFotaEntry++;
            mFotaOffset = 0;
        }
        requestNextSegment();
    }

    /** Asks for the next segment; after the last image installs it and comes back with the new version. */
    private void requestNextSegment() throws IOException {
        while (mFotaEntry < mFotaImages.length && mFotaImages[mFotaEntry].length == 0) {
            mFotaEntry++;
        }
        if (mFotaEntry < mFotaImages.length) {
            send(FOTA_DATA, ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN).put((byte) mFotaIds[mFotaEntry])
                    .putInt(mFotaOffset).putShort((short) fotaSegmentSize).array());
            return;
        }
        mFotaImages = null;
        send(FOTA_RESULT, (byte) 1, (byte) 0, (byte) 0);
        swRevision++;
        sendVersionInfo();
    }

    /**
     * The head-tracking sensor's commands: 9 asks whether each gyro holds a bias, 10 calibrates
     * both (each side reports its bias, mode 3 manual, or its failure), 13 clears the calibration.
     * Side 0 is the right earbud, 1 the left.
     */
    private void onSensorCommand(byte command) throws IOException {
        for (byte side = 0; side < 2; side++) {
            if (command == 9) {
                send(SPATIAL_SENSOR_DATA, (byte) 38, side, flag(gyroBias));
            } else if (command == 10 && gyroCalibrationFails) {
                send(SPATIAL_SENSOR_DATA, (byte) 41, side);
            } else if (command == 10) {
                send(SPATIAL_SENSOR_DATA, (byte) 35, (byte) 12, (byte) 0, (byte) -7, (byte) -1, (byte) 3, (byte) 0, (byte) 3, (byte) 0, (byte) 0, side);
            }
        }
        if (command == 10) {
            gyroBias = !gyroCalibrationFails;
        } else if (command == 13) {
            gyroBias = false;
        }
    }

    /**
     * A touch on an earbud, as the tap test reports it: 1 a single tap, 2 double, 3 triple,
     * 4 touch and hold, then the side (0 left, 1 right). Outside the tap test it is not reported.
     */
    public synchronized void tap(int result, int side) throws IOException {
        if (tapTestMode) {
            send(TAP_TEST_MODE_EVENT, (byte) result, (byte) side);
        }
    }

    /** Status: the layout MsgStatusUpdated reads. */
    public synchronized void sendStatus() throws IOException {
        send(STATUS_UPDATED, (byte) revision, (byte) batteryLeft, (byte) batteryRight, flag(coupled), (byte) 0,
                placement(), (byte) batteryCase);
    }

    /** Extended status: the layout MsgExtendedStatusUpdated reads for this revision. */
    public synchronized void sendExtendedStatus() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) revision).put((byte) 0).put((byte) batteryLeft).put((byte) batteryRight)
                .put(flag(coupled)).put((byte) primaryEarbud).put(placement()).put((byte) batteryCase)
                .put(flag(adjustSoundSync)).put((byte) equalizerType).put(flag(touchpadLocked))
                .put((byte) ((touchpadOptionLeft << 4) | (touchpadOptionRight & 0xF)));
        if (revision < 1) {
            buffer.put(flag(ambientDuringCalls));
        }
        buffer.put(flag(outsideDoubleTap)).put(flag(noiseReduction))
                .putShort((short) colorLeft).putShort((short) colorRight).put(flag(voiceWakeUp));
        if (revision >= 3) {
            buffer.put(flag(!seamlessConnection));
        }
        if (revision >= 4) {
            buffer.put((byte) lostModeLevel);
        }
        if (revision >= 5) {
            buffer.put(flag(passThrough));
        }
        if (revision >= 7) {
            buffer.put((byte) hearingEnhancement);
        }
        if (revision >= 8) {
            buffer.put(flag(!inEarDetection));
        }
        if (revision >= 9) {
            buffer.put(flag(spatialAudio));
        }
        byte[] data = new byte[buffer.position()];
        buffer.flip();
        buffer.get(data);
        send(EXTENDED_STATUS_UPDATED, data);
    }

    /** Version info (hardware 1.0, user build, touch firmware 0x10) and the long form. */
    public synchronized void sendVersionInfo() throws IOException {
        send(VERSION_INFO, (byte) 0x10, (byte) 0x10, (byte) 0x01, (byte) 0x73, (byte) swRevision,
                (byte) 0x01, (byte) 0x73, (byte) swRevision, (byte) 0x10, (byte) 0x10);
        send(VERSION_INFO_LONG, concat(new byte[]{0x10, 0x10}, ascii(swVersionLeft, 20), ascii(swVersionRight, 20),
                new byte[]{0x10, 0x10}));
    }

    /** Writes one frame: 0xFD, header, id, data, CRC-16 low byte first, 0xDD. */
    public synchronized void send(byte id, byte... data) throws IOException {
        int n = data.length + 3;
        byte[] frame = new byte[data.length + 7];
        frame[0] = SOM;
        frame[1] = (byte) n;
        frame[2] = (byte) (n >> 8);
        frame[3] = id;
        System.arraycopy(data, 0, frame, 4, data.length);
        byte[] crcData = new byte[data.length + 1];
        System.arraycopy(frame, 3, crcData, 0, crcData.length);
        int crc = ByteCodec.crc16(crcData.length, crcData);
        frame[data.length + 4] = (byte) crc;
        frame[data.length + 5] = (byte) (crc >> 8);
        frame[data.length + 6] = EOM;
        mToApp.write(frame);
        mToApp.flush();
    }

    private byte placement() {
        return (byte) ((placementLeft << 4) | (placementRight & 0xF));
    }

    private static byte flag(boolean on) {
        return (byte) (on ? 1 : 0);
    }

    private static byte[] ascii(String text, int length) {
        byte[] field = new byte[length];
        if (text != null) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
        }
        return field;
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, offset, part.length);
            offset += part.length;
        }
        return all;
    }
}
