package com.amazonaws;

import com.facebook.react.ReactPackage;

/** Stand-in for the npm plug-in amazon-cognito-identity-js: registers no module. */
public class RNAWSCognitoPackage implements ReactPackage {
}
