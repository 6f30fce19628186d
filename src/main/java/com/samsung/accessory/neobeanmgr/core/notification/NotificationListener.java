/*
 * Empty subclass that behaves exactly like the inherited notification listener.
 */
package com.samsung.accessory.neobeanmgr.core.notification;

public class NotificationListener extends com.samsung.accessory.hearablemgr.core.notification.NotificationListener {
}
