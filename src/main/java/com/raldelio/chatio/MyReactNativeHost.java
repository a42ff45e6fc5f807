/*
 * Base React Native host that also implements CodePush's ReactInstanceHolder; MainApplication's
 * subclass overrides both methods below.
 */
package com.raldelio.chatio;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.microsoft.codepush.react.ReactInstanceHolder;

import java.util.List;

class MyReactNativeHost extends ReactNativeHost implements ReactInstanceHolder {
    MyReactNativeHost(Application application) {
      super(application);
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Returns null; the subclass in MainApplication supplies the package list.
      return null;
    }

    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }
  }
