package com.facebook.reactnative.androidsdk;

import com.facebook.CallbackManager;
import com.facebook.react.ReactPackage;

/**
 * Stand-in for the React Native plug-in react-native-fbsdk from npm (its Java compiles only
 * against the real React Native): takes the app's CallbackManager and registers no module.
 */
public class FBSDKPackage implements ReactPackage {
    /**
     * Drops the manager; the real package hands it to its login modules.
     */
    public FBSDKPackage(CallbackManager callbackManager) {
    }
}
