/*
 * Stand-in for the analytics tracker (see GoogleAnalytics): it drops the hits.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
