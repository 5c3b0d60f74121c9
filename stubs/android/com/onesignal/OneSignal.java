// Stand-in for the OneSignal push SDK 3.x entry point (com.onesignal.OneSignal). It delivers no
// push messages: it keeps the settings the app gives it and an install id of its own.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class OneSignal {
    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final String TAG = "OneSignal";
    // The stand-in's own preferences file; the id in it survives restarts.
    private static final String PREFS = "onesignal";
    private static final String KEY_USER_ID = "user_id";

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    /**
     * The visual log level is kept but never shown in this stub, unlike OneSignal, which shows log
     * messages at that level as alerts on screen.
     */
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    private static String userId;
    private static OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
    private static NotificationOpenedHandler notificationOpenedHandler;
    private static boolean unsubscribeWhenNotificationsAreDisabled;

    private OneSignal() {
    }

    public static synchronized void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat;
        visualLogLevel = visual;
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The state as of now; the user id is null until init() has run. */
    public static synchronized OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(userId));
    }

    private static synchronized void init(Builder builder) {
        inFocusDisplayOption = builder.inFocusDisplayOption;
        notificationOpenedHandler = builder.notificationOpenedHandler;
        unsubscribeWhenNotificationsAreDisabled = builder.unsubscribeWhenNotificationsAreDisabled;
        if (userId == null) {
            SharedPreferences prefs = builder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_USER_ID, null);
            if (stored == null) {
                // The id is a random UUID made and kept on the device in this stub, unlike
                // OneSignal, whose user id comes from its servers once the install registers.
                stored = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_USER_ID, stored).commit();
            }
            userId = stored;
        }
        if (logCatLevel.compareTo(LOG_LEVEL.INFO) >= 0) {
            Log.i(TAG, "init: user id " + userId + ", in-focus display " + inFocusDisplayOption);
        }
    }

    public static final class Builder {
        private final Context context;
        private OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
        private NotificationOpenedHandler notificationOpenedHandler;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.inFocusDisplayOption = displayOption;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.notificationOpenedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }
}
