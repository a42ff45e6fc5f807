package com.facebook.soloader;

import android.content.Context;

/**
 * Stand-in for SoLoader: it loads React Native's native libraries, and the JVM host has none
 * (the real 0.10.5 throws under Robolectric, which gives no native library folder).
 */
public class SoLoader {
    /**
     * An empty body; the real init prepares native library loading.
     */
    public static void init(Context context, boolean nativeExopackage) {
    }
}
