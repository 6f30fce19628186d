/*
 * Shared registry mapping each notification id to its starting indicator state: the primary id
 * starts with no indicator, the secondary with no update result.
 */
package notification.indicator;

public final class NotificationIconRegistry {
    /**
     * Created eagerly at class load, but the public constructor still lets callers build separate
     * instances.
     */
    public static final NotificationIconRegistry INSTANCE = new NotificationIconRegistry();
    public final NotificationIconMap iconMap;

    public NotificationIconRegistry() {
        NotificationIconMap map = new NotificationIconMap();
        map.put(DeviceDatabase.XDM_NOTIFICATION_ID_PRIMARY, IndicatorState.XUI_INDICATOR_NONE);
        map.put(DeviceDatabase.XDM_NOTIFICATION_ID_SECONDARY, IndicatorState.XUI_INDICATOR_UPDATE_RESULT_NONE);
        this.iconMap = map;
    }
}
