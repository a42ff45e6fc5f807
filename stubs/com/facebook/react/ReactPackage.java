package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for React Native's ReactPackage (the bridge needs native libraries).
 */
public interface ReactPackage {
    /** The stand-in plug-in packages register no module. */
    default List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The real interface has no default here and also declares createViewManagers.
        return Collections.emptyList();
    }
}
