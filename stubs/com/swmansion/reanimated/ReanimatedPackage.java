package com.swmansion.reanimated;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-reanimated: registers no module. */
public class ReanimatedPackage implements ReactPackage {
}
