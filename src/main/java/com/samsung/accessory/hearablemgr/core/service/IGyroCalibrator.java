package com.samsung.accessory.hearablemgr.core.service;

/**
 * The earbuds' gyro calibrator, handed out by the 360 audio engine.
 */
public interface IGyroCalibrator {
}
