package com.th3rdwave.safeareacontext;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-safe-area-context: registers no module. */
public class SafeAreaContextPackage implements ReactPackage {
}
