package com.facebook.react.bridge;

/**
 * Stand-in for React Native's NativeModule (the bridge needs native libraries).
 */
public interface NativeModule {
    /** The name under which JS finds the module. */
    String getName();
}
