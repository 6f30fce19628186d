package sht.debug;

import android.widget.TextView;

/**
 * Stand-in for the maker's head-tracking library: the debug overlay that shows the head's yaw as
 * a compass and a line of text. Its handler is MessageRouter kind 10 (1 show, 2 hide, 3 angle,
 * 4 text).
 */
public final class CompassWindow extends OverlayWindow {
    public CompassView compassView;
    public TextView textView;
}
