package viewhelpers;

/**
 * What a view asks when accessibility performs an action on it that the framework declines.
 */
public interface OnAccessibilityActionListener {
}
