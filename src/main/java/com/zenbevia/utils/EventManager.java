package com.zenbevia.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenbevia.gk.MyAppliaction;

/**
 * Tells the app's screens of an event, e.g. "to_next" once a record moved on: a local broadcast
 * whose action is the event, with key under "key".
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void notify(String key, String event) {
        LocalBroadcastManager.getInstance(MyAppliaction.getInstance()).sendBroadcast(new Intent(event).putExtra("key", key));
    }
}
