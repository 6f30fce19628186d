package app.message;

import device.DeviceSettings;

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
     * Every field except mode is copied across. apply() runs last so that it sees all the new
     * values together.
     */
    public final void applyTo(DeviceSettings settings) {
        settings.sourceLevel = this.sourceLevel;
        settings.targetLevel = this.targetLevel;
        settings.step = this.step;
        settings.enabledA = this.enabledA;
        settings.enabledB = this.enabledB;
        settings.enabledC = this.enabledC;
        settings.rangeMin = this.rangeMin;
        settings.rangeMax = this.rangeMax;
        settings.flagA = this.flagA;
        settings.flagB = this.flagB;
        settings.flagC = this.flagC;
        settings.apply();
    }

    public SettingsMessage(byte[] data) {
        // Nothing is parsed here, so all fields stay 0 or false until assigned.
        super(data);
    }
}
