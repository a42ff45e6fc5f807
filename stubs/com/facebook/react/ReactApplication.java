package com.facebook.react;

/**
 * Stand-in for React Native's ReactApplication (the bridge needs native libraries).
 */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
