package com.dooboolab.RNIap;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-iap: registers no module. */
public class RNIapPackage implements ReactPackage {
}
