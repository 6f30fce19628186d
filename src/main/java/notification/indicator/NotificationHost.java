/*
 * Contract for an object that reports whether it is active and which notification id it uses, plus
 * four shared factory and buffer constants created once when the interface loads.
 */
package notification.indicator;

import color.ColorFactory;
import size.SizeFactory;
import drawable.DrawableFactory;
import buffer.ReadBuffer;

public interface NotificationHost {
    public static final ColorFactory stringFactory = new ColorFactory(7);
    public static final SizeFactory colorFactory = new SizeFactory(8);
    public static final DrawableFactory iconFactory = new DrawableFactory(8);
    public static final ReadBuffer stateFactory = new ReadBuffer(8);

    boolean isActive();
    DeviceDatabase getNotificationId();
}
