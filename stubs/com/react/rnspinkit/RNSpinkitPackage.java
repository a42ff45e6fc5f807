package com.react.rnspinkit;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-spinkit: registers no module. */
public class RNSpinkitPackage implements ReactPackage {
}
