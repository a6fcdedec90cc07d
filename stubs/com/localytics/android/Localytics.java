package com.localytics.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Localytics analytics SDK's {@code Localytics} class (the service can't be had
 * here). It only logs each tagged event; nothing is uploaded.
 */
public final class Localytics {

    private static final String D_LOG = Localytics.class.getName();

    private Localytics() {
    }

    /**
     * Logs the event and its attributes.
     */
    public static void tagEvent(String event, Map<String, String> attributes) {
        Log.d(D_LOG, "event " + event + " " + attributes);
    }
}
