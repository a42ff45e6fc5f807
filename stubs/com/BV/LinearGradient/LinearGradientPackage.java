package com.BV.LinearGradient;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-linear-gradient: registers no module. */
public class LinearGradientPackage implements ReactPackage {
}
