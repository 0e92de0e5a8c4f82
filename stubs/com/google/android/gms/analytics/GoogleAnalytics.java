package com.google.android.gms.analytics;

import android.content.Context;

/**
 * A stand-in for the analytics library's entry point: it sends nothing anywhere; its trackers only
 * keep what they are handed (see Tracker).
 */
public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
