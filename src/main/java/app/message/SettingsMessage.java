/*
 * Holds status fields and copies them into an EarBudsInfo record. The frame constructor only
 * passes the data to the superclass, so every field keeps its default value until a caller sets
 * it.
 */
package app.message;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

public final class SettingsMessage extends Msg {
    public int rangeMin;
    public int rangeMax;
    public int sourceLevel;
    public int targetLevel;
    public byte mode;
    public int step;
    public boolean enabledA;
    public boolean enabledB;
    public boolean enabledC;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;

    /**
     * Copies the status into the earbuds record; mode and the charging flags have no field there.
     */
    public final void applyTo(EarBudsInfo settings) {
        settings.batteryL = this.sourceLevel;
        settings.batteryR = this.targetLevel;
        settings.batteryCase = this.step;
        settings.coupled = this.enabledA;
        settings.wearingL = this.enabledB;
        settings.wearingR = this.enabledC;
        // The placement fields cross sides: rangeMin feeds placementR and rangeMax feeds
        // placementL, while the levels go left to left and right to right.
        settings.placementR = this.rangeMin;
        settings.placementL = this.rangeMax;
    }

    public SettingsMessage(byte[] data) {
        super(data);
    }
}
