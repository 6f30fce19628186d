package com.samsung.sensor.hptlib;

/**
 * Stand-in for the maker's head-posture sensor library's context detector. The neck posture
 * feature is absent here, so the app only names this type.
 */
public class EarbudsContextDetector {
}
