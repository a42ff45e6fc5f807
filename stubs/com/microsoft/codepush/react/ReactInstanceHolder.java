package com.microsoft.codepush.react;

import com.facebook.react.ReactInstanceManager;

/**
 * Stand-in for react-native-code-push's ReactInstanceHolder (an update server's client): how
 * CodePush reaches the React instance.
 */
public interface ReactInstanceHolder {
    ReactInstanceManager getReactInstanceManager();
}
