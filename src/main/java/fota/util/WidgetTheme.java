package fota.util;

/**
 * The look a user chose for one placed widget: background opacity in percent and the colour mode
 * (COLOR_LIGHT or COLOR_DARK).
 */
public class WidgetTheme {
    public static final int COLOR_LIGHT = 10;
    public static final int COLOR_DARK = 20;

    public int opacity = 100;
    public int colorMode = COLOR_LIGHT;
}
