// Stand-in for the Meizu push SDK (not available from a registry).
// The notification settings handed to onUpdateNotificationBuilder.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
