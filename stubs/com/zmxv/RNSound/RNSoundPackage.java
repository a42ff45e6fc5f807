package com.zmxv.RNSound;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-sound: registers no module. */
public class RNSoundPackage implements ReactPackage {
}
