/*
 * Hands React Native one new RingingModule per createNativeModules call; JS then finds it under
 * that module's getName, which the tests look up as "Ringing".
 */
package com.raldelio.chatio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.raldelio.chatio.call.RingingModule;

import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules: the incoming-call screen's RingingModule.
 */
public class CustomPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RingingModule(reactContext));
    }
}
