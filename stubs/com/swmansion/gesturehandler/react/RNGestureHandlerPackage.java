package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-gesture-handler: registers no module. */
public class RNGestureHandlerPackage implements ReactPackage {
}
