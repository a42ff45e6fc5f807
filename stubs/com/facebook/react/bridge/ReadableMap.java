package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's ReadableMap (the bridge needs native libraries): a map that came
 * from JS or goes to it.
 */
public interface ReadableMap {
    /** Null for a missing key; a value of another type throws ClassCastException. */
    String getString(String name);

    HashMap<String, Object> toHashMap();
}
