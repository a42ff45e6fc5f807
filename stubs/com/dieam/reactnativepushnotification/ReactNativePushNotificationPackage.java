package com.dieam.reactnativepushnotification;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-push-notification: registers no module. */
public class ReactNativePushNotificationPackage implements ReactPackage {
}
