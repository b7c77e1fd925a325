/*
 * Lists the three layouts a notification can be given.
 */
package org.pritetix.notification;

/**
 * The style NotificationBuilder applies when it builds a notification.
 */
public enum NotificationStyle {
    NORMAL,
    BIG_TEXT,
    BIG_PICTURE
}
