package com.brentvatne.react;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-video: registers no module. */
public class ReactVideoPackage implements ReactPackage {
}
