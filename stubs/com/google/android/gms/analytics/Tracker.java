package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the analytics tracker: it sends nothing anywhere. It keeps every hit handed to
 * it, so a test can see what would have been sent.
 */
public class Tracker {

    /** Every hit sent by any tracker, oldest first; each holds the screen name of its time as "&cd". */
    public static final List<Map<String, String>> SENT = new ArrayList<>();

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) sent.put("&cd", screenName);
        SENT.add(sent);
    }
}
