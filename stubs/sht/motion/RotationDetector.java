package sht.motion;

import java.util.LinkedList;

/**
 * Stand-in for the maker's head-tracking library: the state of the phone-rotation detector that
 * MessageRouter kind 14 updates. A lastAngle of 360 or more means no sample yet.
 */
public final class RotationDetector {
    public float lastAngle = 360.0F;
    public float threshold = 1.0F;
    public int windowSize = 10;
    public int minCount = 7;
    public int clockwiseCount;
    public int counterClockwiseCount;
    public final LinkedList history = new LinkedList();
}
