package com.si.ahmedabadheritage.classes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application object. It holds the flags that the screens and the sync share, and one
 * analytics tracker per TrackerName.
 */
public class GlobalApplication extends Application {

    /** Whether a network is connected; NetworkStatusIndicator keeps it current. */
    public static boolean bNetworkStatus = false;
    /** Whether the categories are loaded, which unlocks the content screens. */
    public static boolean bCanSyncComplete = false;
    /** Whether HomeActivity may start the sync; false once a sync has finished. */
    public static boolean bCanStartService = true;

    /** The analytics property is not part of this tree: the stand-in sends nothing. */
    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        bNetworkStatus = NetworkUtil.getConnectivityStatusString(this);
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
