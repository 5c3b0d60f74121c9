// Stand-in for OneSignal SDK 3.x's OSSubscriptionState: the install's id (null before
// OneSignal's Builder.init() has run).
package com.onesignal;

public class OSSubscriptionState {
    private final String userId;

    OSSubscriptionState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
