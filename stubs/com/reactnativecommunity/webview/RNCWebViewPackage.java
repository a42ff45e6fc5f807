package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-webview: registers no module. */
public class RNCWebViewPackage implements ReactPackage {
}
