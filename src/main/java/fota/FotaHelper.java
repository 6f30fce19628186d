package fota;

import texts.UpdateTexts;

/**
 * The agent's UI helper: the texts of the update screens, whether the last-update screen was
 * opened from the no-updatable-version screen, and the model of the registered earbuds.
 */
public final class FotaHelper {
    public static final FotaHelper INSTANCE = new FotaHelper();
    public final Object texts = new UpdateTexts();
    public final Object messages = texts;
    public boolean calledByNoUpdatable;
    /** The model of the earbuds the agent registered (from its record of them). */
    public static String type;

    public boolean isCalledByNoUpdatable() {
        return calledByNoUpdatable;
    }

    public static String loadType() {
        try {
            db.DbConnection device = com.bumptech.glide.UpdateAgent.readDevice();
            return device == null ? null : device.model;
        } catch (DbException e) {
            logging.Log2.exception(e);
            return null;
        }
    }

    public void reset() {
        calledByNoUpdatable = false;
    }

    public void release() {
        reset();
    }
}
