package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in @react-native-community/async-storage: registers no module. */
public class AsyncStoragePackage implements ReactPackage {
}
