package fota.util;

/**
 * The look a user chose for one placed widget: background opacity in percent, the style
 * (STYLE_WHITE: white text on a black background, STYLE_BLACK: black text on a white background)
 * and whether the phone's dark theme turns the widget to the white style.
 */
public class WidgetTheme {
    public static final int STYLE_WHITE = 10;
    public static final int STYLE_BLACK = 20;

    public int opacity = 100;
    public int colorMode = STYLE_BLACK;
    public boolean darkMode = true;
}
