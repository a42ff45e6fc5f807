package com.reactcommunity.rnlocalize;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-localize: registers no module. */
public class RNLocalizePackage implements ReactPackage {
}
