package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager (the bridge needs native libraries): one
 * ReactApplicationContext holding the native modules of every package.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private String appKey;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                reactContext.addNativeModule(module);
            }
        }
    }

    /**
     * Never null here; the real manager returns null until its context is built in the background.
     */
    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    /** Starts the JS component registered under appKey; here JS is played by the caller. */
    public void runApplication(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
