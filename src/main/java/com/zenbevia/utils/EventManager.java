package com.zenbevia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens of an event, e.g. "to_next" once a record moved on.
 */
public class EventManager {

    public interface EventListener {
        void onEvent(String key, String event);
    }

    private static final EventManager instance = new EventManager();
    private final List<EventListener> listeners = new ArrayList<>();

    public static EventManager getInstance() {
        return instance;
    }

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    public void notify(String key, String event) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(key, event);
        }
    }
}
