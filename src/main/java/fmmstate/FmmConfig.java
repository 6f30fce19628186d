package fmmstate;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import fmmconfig.FmmConfigManager;

/**
 * The earbuds' find-my-device config, each side's fields as the earbuds tell them
 * (GET_FMM_CONFIG, read by MultiReceiver type 5) and take them (SET_FMM_CONFIG, toBytes): flags
 * "Y", "N" or "" (not set), keys as text (FmmConfigManager.encodeKey). commit() keeps it as the
 * saved config of the earbuds, reload() reads that back.
 */
public class FmmConfig {
    public int version;
    public String leftPrimaryFlag = "", leftSecondaryFlag = "", leftSecretKey = "", leftName = "", leftExtraKey = "";
    public String leftCode = "", leftExtraFlag = "", leftShortText = "", leftLongText = "";
    public int leftIndex = -1, leftType;
    public String rightPrimaryFlag = "", rightSecondaryFlag = "", rightSecretKey = "", rightName = "", rightExtraKey = "";
    public String rightCode = "", rightExtraFlag = "", rightShortText = "", rightLongText = "";
    public int rightIndex = -1, rightType;
    /** The find-my-device app's request that last set the config. */
    public transient String lastRequest;

    public void commit() {
        Preferences.putString("fmm_config", new Gson().toJson(this), FmmConfigManager.deviceId());
    }

    public void reload() {
        update(Preferences.getString("fmm_config", "{}", FmmConfigManager.deviceId()));
    }

    /** Takes the fields the JSON names (FmmConfig's field names); the others stay. */
    public void update(String json) {
        new GsonBuilder().registerTypeAdapter(FmmConfig.class, (InstanceCreator<FmmConfig>) type -> this).create().fromJson(json, FmmConfig.class);
    }

    /** Both sides in the layout of GET_FMM_CONFIG, for this version. */
    public byte[] toBytes() {
        ByteBuffer out = ByteBuffer.allocate(2 + 2 * 247).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) version).put((byte) 0x11);
        side(out, leftPrimaryFlag, leftSecondaryFlag, leftSecretKey, leftIndex, leftType, leftName, leftExtraKey, leftCode, leftExtraFlag, leftShortText, leftLongText);
        side(out, rightPrimaryFlag, rightSecondaryFlag, rightSecretKey, rightIndex, rightType, rightName, rightExtraKey, rightCode, rightExtraFlag, rightShortText, rightLongText);
        return Arrays.copyOf(out.array(), out.position());
    }

    private void side(ByteBuffer out, String primaryFlag, String secondaryFlag, String secretKey, int index, int type, String name,
            String extraKey, String code, String extraFlag, String shortText, String longText) {
        out.put(flag(primaryFlag)).put(flag(secondaryFlag)).put(key(secretKey)).putInt(index == -1 ? 0 : index).put((byte) type);
        text(out, name, version < 2 ? 26 : 31);
        if (version >= 2) {
            out.put(key(extraKey));
        }
        out.put(Arrays.copyOf(code.getBytes(StandardCharsets.UTF_8), 11));
        if (version > 3) {
            out.put(flag(extraFlag));
            text(out, shortText, 42);
            text(out, longText, 120);
        }
    }

    private static byte flag(String flag) {
        return (byte) (flag.equals("Y") ? 1 : flag.equals("N") ? 0 : -1);
    }

    /** The key's 16 bytes, from its text (FmmConfigManager.encodeKey). */
    private static byte[] key(String text) {
        return Arrays.copyOf(Base64.decode(text, Base64.NO_WRAP), 16);
    }

    private static void text(ByteBuffer out, String text, int size) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.put((byte) Math.min(bytes.length, size)).put(Arrays.copyOf(bytes, size));
    }
}
