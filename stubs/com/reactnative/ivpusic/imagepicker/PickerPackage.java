package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-image-crop-picker: registers no module. */
public class PickerPackage implements ReactPackage {
}
