/*
 * Three constant style instances whose icon lookup is identical: each delegates to
 * IndicatorIconProvider, so the chosen style never changes the icon.
 */
package notification.indicator;

public final class IndicatorType {
    public static final IndicatorType STYLE_BUDS = new IndicatorType();
    public static final IndicatorType STYLE_ALT = new IndicatorType();
    public static final IndicatorType STYLE_DEFAULT = new IndicatorType();
    public final int getIndicatorIcon() {
        return IndicatorIconProvider.getIcon();
    }
}
