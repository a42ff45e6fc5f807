package com.zxcpoiu.incallmanager;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-incall-manager: registers no module. */
public class InCallManagerPackage implements ReactPackage {
}
