// Stand-in for OneSignal SDK 3.x's OSNotificationOpenResult: what a NotificationOpenedHandler
// receives. The stand-in delivers no notifications, so it carries nothing.
package com.onesignal;

public class OSNotificationOpenResult {
}
