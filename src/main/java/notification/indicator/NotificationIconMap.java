/*
 * Thread-safe hash map type with raw keys and values, holding notification icon entries.
 */
package notification.indicator;

import java.util.concurrent.ConcurrentHashMap;

public final class NotificationIconMap extends ConcurrentHashMap {
}
