package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;

/**
 * Stand-in for react-native-code-push (an update server's client): no update is ever
 * downloaded here, so the bundle is always the one shipped in the app. Registers no module.
 */
public class CodePush implements ReactPackage {
    private static ReactInstanceHolder reactInstanceHolder;

    public CodePush(String deploymentKey, Context context, boolean isDebugMode,
                    int publicKeyResourceDescriptor) {
    }

    /**
     * This path is fixed here, while react-native-code-push returns an installed update's bundle
     * path when one exists.
     */
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }

    public static void setReactInstanceHolder(ReactInstanceHolder reactInstanceHolder) {
        CodePush.reactInstanceHolder = reactInstanceHolder;
    }
}
