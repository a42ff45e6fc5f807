package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's WritableMap (the bridge needs native libraries): a plain Java map
 * whose values the JS side reads back.
 */
public class WritableMap implements ReadableMap {
    private final HashMap<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String getString(String name) {
        // A non-String value throws ClassCastException here; React Native's native map throws
        // UnexpectedNativeTypeException.
        return (String) values.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }
}
