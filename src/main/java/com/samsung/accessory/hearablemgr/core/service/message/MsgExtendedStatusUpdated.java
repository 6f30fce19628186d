package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import java.nio.ByteBuffer;

import codec.ByteCodec;
import seccompat.android.util.Log;

/**
 * Full status pushed by the earbuds. Payload in order: revision (updates the feature set at once),
 * a skipped byte, battery left, battery right, coupled, primary earbud (1 = left), placement
 * nibbles, case battery (101 = none), adjust sound sync, equalizer type, touchpad locked,
 * touchpad options (left high nibble, right low), [revision 0: side tone], outside double tap,
 * noise reduction, two 16-bit colour codes, voice wake-up, [revision 3+: seamless connection,
 * 0 = on], [4+: lost mode level], [5+: pass-through], [7+: hearing enhancement level],
 * [IN_EAR_DETECTION: in-ear detection, 0 = on], [_360_AUDIO: 360 audio]. Flags are 1 = on unless
 * said otherwise.
 */
public class MsgExtendedStatusUpdated extends Msg {
    private static final String TAG = "IxsaVio_MsgExtendedStatusUpdated";
    public int revision;
    public int batteryLeft;
    public int batteryRight;
    public boolean coupled;
    public int primaryEarbuds;
    public int placementL;
    public int placementR;
    public int batteryCase;
    public boolean adjustSoundSync;
    public int equalizerType;
    public boolean touchpadLocked;
    public int touchpadOptionLeft;
    public int touchpadOptionRight;
    public boolean sideToneStatus;
    public boolean outsideDoubleTap;
    public boolean noiseReduction;
    public int deviceColor;
    public boolean voiceWakeUp;
    public boolean seamlessConnection;
    public int lostModeLevel;
    public boolean passThrough;
    public int hearingEnhancement;
    public boolean callPathControl;
    public boolean spatialAudio;

    public MsgExtendedStatusUpdated(byte[] frame) {
        super(frame);
        ByteBuffer buffer = getRecvDataByteBuffer();
        revision = buffer.get();
        FeatureManager.onExtendedRevisionUpdated(revision);
        buffer.get();
        batteryLeft = buffer.get();
        batteryRight = buffer.get();
        coupled = buffer.get() == 1;
        primaryEarbuds = buffer.get();
        byte placement = buffer.get();
        placementL = ByteCodec.highNibble(placement);
        placementR = placement & 0xF;
        batteryCase = MsgStatusUpdated.toCaseBattery(buffer.get());
        adjustSoundSync = buffer.get() == 1;
        equalizerType = buffer.get();
        touchpadLocked = buffer.get() == 1;
        byte options = buffer.get();
        touchpadOptionLeft = ByteCodec.highNibble(options);
        touchpadOptionRight = options & 0xF;
        if (revision < 1) {
            sideToneStatus = buffer.get() == 1;
        }
        outsideDoubleTap = buffer.get() == 1;
        noiseReduction = buffer.get() == 1;
        short colorLeft = buffer.getShort();
        short colorRight = buffer.getShort();
        // the primary earbud's colour; when coupled, the right one unless it is unknown
        if (coupled) {
            deviceColor = colorRight != 0 ? colorRight : colorLeft;
        } else {
            deviceColor = primaryEarbuds == 0 ? colorRight : colorLeft;
        }
        voiceWakeUp = buffer.get() == 1;
        if (revision >= 3) {
            seamlessConnection = buffer.get() == 0;
        }
        if (revision >= 4) {
            lostModeLevel = buffer.get();
        }
        if (revision >= 5) {
            passThrough = buffer.get() == 1;
        }
        if (revision >= 7) {
            hearingEnhancement = buffer.get();
        }
        if (FeatureManager.has(Feature.IN_EAR_DETECTION)) {
            callPathControl = buffer.get() == 0;
        }
        if (FeatureManager.has(Feature._360_AUDIO)) {
            spatialAudio = buffer.get() == 1;
        }
        Log.i(TAG, "revision=" + revision + ", batteryLeft=" + batteryLeft + ", batteryRight=" + batteryRight
                + ", batteryCase=" + batteryCase + ", spatialAudio=" + spatialAudio);
    }

    public void applyTo(EarBudsInfo info) {
        MsgStatusUpdated.applyTo(info, batteryLeft, batteryRight, batteryCase, coupled, placementL, placementR);
        info.extendedRevision = revision;
        info.primaryEarbuds = primaryEarbuds;
        info.adjustSoundSync = adjustSoundSync;
        info.equalizerType = equalizerType;
        info.touchpadLocked = touchpadLocked;
        info.touchpadOptionLeft = touchpadOptionLeft;
        info.touchpadOptionRight = touchpadOptionRight;
        info.sideToneStatus = sideToneStatus;
        info.outsideDoubleTap = outsideDoubleTap;
        info.noiseReduction = noiseReduction;
        info.deviceColor = deviceColor;
        info.voiceWakeUp = voiceWakeUp;
        info.seamlessConnection = seamlessConnection;
        info.lostModeLevel = lostModeLevel;
        info.passThrough = passThrough;
        info.callPathControl = callPathControl;
        if (revision >= 7) {
            info.balance = hearingEnhancement;
        }
        info.spatialAudio = spatialAudio;
    }
}
