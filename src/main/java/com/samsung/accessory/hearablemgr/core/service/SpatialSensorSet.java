/*
 * A raw HashSet subtype that adds no fields or methods.
 */
package com.samsung.accessory.hearablemgr.core.service;

import java.util.HashSet;

public final class SpatialSensorSet extends HashSet {
}
