package fota;

import texts.UpdateTexts;

/**
 * The agent's UI helper: the texts of the update screens and whether the last-update screen was
 * opened from the no-updatable-version screen.
 */
public final class FotaHelper {
    public static final FotaHelper INSTANCE = new FotaHelper();
    public final Object texts = new UpdateTexts();
    public final Object messages = texts;
    public boolean calledByNoUpdatable;

    public boolean isCalledByNoUpdatable() {
        return calledByNoUpdatable;
    }

    public void reset() {
        calledByNoUpdatable = false;
    }

    public void release() {
        reset();
    }
}
