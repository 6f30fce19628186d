/*
 * Builds equalizer messages whose outgoing payload is the one level byte. The two-argument
 * constructor picks the id and flag from the type: type 2 sends id -122 with the given byte as the
 * level and stores it in preferences, type 3 sets the flag with level 0, and other types keep the
 * given id and level 0.
 */
package app.message;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

public final class EqualizerMessage extends Msg {
    public final int equalizerType;
    public byte level = 0;

    @Override
    public final byte[] getPayload() {
        // Both branches return the same single byte, so the type never changes the payload.
        switch (this.equalizerType) {
            case 2:
            case 3:
                return new byte[]{this.level};
            default:
                return new byte[]{this.level};
        }
    }

    public EqualizerMessage(byte b, byte level, int i) {
        super(b);
        this.equalizerType = i;
        this.level = level;
    }

    public EqualizerMessage(byte b, int i) {
        // type 2 is always sent with id -122; type 3 is built with the flag set
        super(i == 2 ? (byte) -122 : b, i == 3);
        this.equalizerType = i;
        switch (i) {
            case 2:
                this.level = b;
                // Stores the byte as an int, so -1 is saved as -1.
                Preferences.putInt("preference_equalizer.equalizer_type", (int) b);
                return;
            case 3:
                this.level = (byte) 0;
                return;
            default:
                return;
        }
    }
}
