// Stand-in for the OneSignal SDK (not served here): what an opened notification carries.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {
    public OSNotificationAction action = new OSNotificationAction();
    public OSNotification notification = new OSNotification();

    public static class OSNotificationAction {
        public String type;
    }

    public static class OSNotification {
        public OSNotificationPayload payload = new OSNotificationPayload();
    }

    public static class OSNotificationPayload {
        public JSONObject additionalData;
        public String launchURL;
    }
}
