// Stand-in for OneSignal's OSNotification: a received notification.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
