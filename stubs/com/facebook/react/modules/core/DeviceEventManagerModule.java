package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's DeviceEventManagerModule (the bridge needs native libraries).
 */
public class DeviceEventManagerModule {
    /** JS's event emitter: the JS side implements it and registers it on the ReactContext. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
