package com.reactnativecommunity.cameraroll;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in @react-native-community/cameraroll: registers no module. */
public class CameraRollPackage implements ReactPackage {
}
