/*
 * Checks app start through JsSide's launcher. MainApplication's host makes one
 * ReactInstanceManager whose context holds the app's modules, and a second MainActivity reuses
 * that manager. MainActivity also forwards activity results to MainApplication's shared
 * CallbackManager.
 */
package com.raldelio.chatio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.react.ReactInstanceManager;
import com.gardalor.WebRTCModule.WebRTCModule;
import com.raldelio.chatio.call.RingingModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsTheReactHostOnceWithTheAppsModules() {
        JsSide js = new JsSide();
        // JsSide has already set up one MainActivity, which ran the host under the app key checked
        // below.
        MainApplication app = (MainApplication) js.launcher.get().getApplication();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        assertEquals("Chatio", manager.getAppKey());
        RingingModule ringing = js.module("Ringing");
        assertTrue(js.module("WebRTCModule") instanceof WebRTCModule);

        // A second launch must reuse the manager; assertSame checks that the instance and the
        // Ringing module are the very same objects.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(manager, app.getReactNativeHost().getReactInstanceManager());
        assertSame(ringing, manager.getCurrentReactContext().getNativeModule("Ringing"));
    }

    @Test
    public void activityResultsReachTheSharedCallbackManager() {
        JsSide js = new JsSide();
        List<Integer> results = new ArrayList<>();
        ((CallbackManagerImpl) MainApplication.getCallbackManager()).registerCallback(64206,
                (resultCode, data) -> results.add(resultCode));

        // Uses the request code registered above, so RESULT_OK reaches that callback and is
        // recorded once.
        js.launcher.get().onActivityResult(64206, Activity.RESULT_OK, new Intent());

        assertEquals(List.of(Activity.RESULT_OK), results);
    }
}
