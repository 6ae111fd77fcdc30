/*
 * An empty abstract base class with no members and no behaviour.
 */
package com.calverex.smart.messagepush.notification;

public abstract class NotificationBase {
}
