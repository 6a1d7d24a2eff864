// Stand-in for OneSignal's OSNotificationOpenResult: the tapped notification and the action taken.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
