package sht.motion;

import android.content.Context;

/**
 * Stand-in for the maker's head-tracking library: the earbud models it knows. This version knows
 * one model, which supports the manual gyro calibration.
 */
public final class DeviceModels {
    public static final class Model {
        public final boolean galvoVoSupported;

        Model(boolean galvoVoSupported) {
            this.galvoVoSupported = galvoVoSupported;
        }
    }

    public static final Model[] models = {new Model(true)};

    public static int getModelIndex(Context context) {
        return 0;
    }
}
