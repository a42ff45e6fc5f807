/*
 * Creating a JsSide launches MainActivity, takes the React context of the application's host, and
 * registers an emitter that records every event. module then reads native modules out of that same
 * context, so tests and JS share one set of module instances.
 */
package com.raldelio.chatio;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays React Native's JS side, which can't run on the JVM: starts the app as its launcher does,
 * registers JS's event emitter, and keeps every event that reaches it.
 */
public class JsSide {
    /**
     * A CopyOnWriteArrayList, since sinks' timer threads add events while tests read the list.
     */
    public final List<Map.Entry<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();
    public final ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Field initializers run in order before the constructor body, so the launcher is already set
     * up when the context is read and when the emitter is registered.
     */
    public final ReactContext reactContext = ((ReactApplication) launcher.get().getApplication())
            .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

    public JsSide() {
        // Stores each event as its name plus a copy of its data map; data that is not a
        // ReadableMap throws ClassCastException inside emit.
        reactContext.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (eventName, data) -> events.add(Map.entry(eventName, ((ReadableMap) data).toHashMap())));
    }

    /** The native module that JS finds under this name. */
    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        // An unchecked cast to the caller's type, so a wrong type fails at the caller's
        // assignment; an unknown name gives null.
        return (T) reactContext.getNativeModule(name);
    }
}
