package com.samsung.accessory.hearablemgr.core;

/**
 * What the app knows of the connected earbuds: filled from the status, extended status and debug
 * replies, and changed by the settings the app sends. A battery of -1 is unknown.
 */
public class EarBudsInfo {
    public String address;
    public int extendedRevision;
    public boolean coupled;
    /** 1 = left, 0 = right. */
    public int primaryEarbuds;
    public int batteryL;
    public int batteryR;
    public int batteryCase;
    /** The lower of the known earbud batteries. */
    public int batteryI;
    /** Placement nibble of each earbud; 1 = worn. */
    public int placementL;
    public int placementR;
    public boolean wearingL;
    public boolean wearingR;
    public int deviceColor;
    public String deviceSWVer;
    public String debugInfo;
    public String serialNumber_left;
    public String serialNumber_right;
    public String sku_left;
    public String sku_right;
    /** The answer to the last reset request; kept through the disconnect that a reset brings. */
    public boolean resultOfReset;
    public int resultOfTapTest;
    public boolean leftMuteStatus;
    public boolean rightMuteStatus;

    public boolean adjustSoundSync;
    public int equalizerType;
    public boolean touchpadLocked;
    public int touchpadOptionLeft;
    public int touchpadOptionRight;
    public boolean sideToneStatus;
    public boolean outsideDoubleTap;
    public boolean extraHighAmbient;
    public boolean noiseReduction;
    public boolean voiceWakeUp;
    public boolean seamlessConnection;
    public int lostModeLevel;
    public boolean passThrough;
    public boolean callPathControl;
    public boolean spatialAudio;
    public boolean spatialAudioHeadTracking;

    public EarBudsInfo() {
        initialize();
    }

    /** Back to the state of no earbuds connected. */
    public void initialize() {
        address = null;
        extendedRevision = 0;
        coupled = false;
        primaryEarbuds = 0;
        batteryL = batteryR = batteryCase = batteryI = -1;
        placementL = placementR = 0;
        wearingL = wearingR = false;
        deviceColor = 0;
        deviceSWVer = debugInfo = null;
        serialNumber_left = serialNumber_right = sku_left = sku_right = null;
        resultOfTapTest = 0;
        leftMuteStatus = rightMuteStatus = false;
        adjustSoundSync = touchpadLocked = sideToneStatus = outsideDoubleTap = extraHighAmbient = false;
        equalizerType = touchpadOptionLeft = touchpadOptionRight = 0;
        noiseReduction = voiceWakeUp = seamlessConnection = passThrough = callPathControl = false;
        lostModeLevel = 0;
        spatialAudio = spatialAudioHeadTracking = false;
    }

    /** Noise controls as the retail app counts them: 0 = off, 1 = noise cancelling. */
    public int getInfoNoiseControls() {
        return noiseReduction ? 1 : 0;
    }

    public void setInfoNoiseControls(int noiseControls) {
        noiseReduction = noiseControls == 1;
    }

    /** The Labs switches: game mode and relieving pressure with ambient sound. */
    public boolean gamingEnabled;
    public boolean gamingModeEnabled;
    // Settings of the main-menu switch screens.
    public boolean inEarForMedia;
    public boolean welnetixEnabled;
    // Left/right sound balance, 0..32 with the centre at 16.
    public int balance = 16;
}
