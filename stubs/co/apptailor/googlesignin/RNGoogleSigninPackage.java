package co.apptailor.googlesignin;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in react-native-google-signin: registers no module. */
public class RNGoogleSigninPackage implements ReactPackage {
}
