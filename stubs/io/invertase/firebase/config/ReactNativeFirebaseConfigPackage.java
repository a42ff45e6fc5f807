package io.invertase.firebase.config;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in @react-native-firebase/remote-config: registers no module. */
public class ReactNativeFirebaseConfigPackage implements ReactPackage {
}
