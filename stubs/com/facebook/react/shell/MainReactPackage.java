package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/**
 * Stand-in for React Native's MainReactPackage (its core modules need the native bridge):
 * registers no module.
 */
public class MainReactPackage implements ReactPackage {
}
