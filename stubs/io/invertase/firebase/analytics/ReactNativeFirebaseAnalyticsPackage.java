package io.invertase.firebase.analytics;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in @react-native-firebase/analytics: registers no module. */
public class ReactNativeFirebaseAnalyticsPackage implements ReactPackage {
}
