package io.invertase.firebase.app;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in @react-native-firebase/app: registers no module. */
public class ReactNativeFirebaseAppPackage implements ReactPackage {
}
