package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Arguments (the bridge needs native libraries).
 */
public class Arguments {
    public static WritableMap createMap() {
        // A plain Java map; the real createMap returns a native-backed WritableNativeMap.
        return new WritableMap();
    }
}
