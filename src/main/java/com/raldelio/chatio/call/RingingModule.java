/*
 * Native React Native module that shows and dismisses the incoming-call screen and reports its
 * outcome to JavaScript. ring starts RingingActivity with the call details. endRing broadcasts an
 * interrupt that makes the activity finish. The activity's results come back through a local
 * RING_COMPLETE broadcast. The receiver registered in the constructor turns each such broadcast
 * into a ring-result device event, keeping accept and reject with the caller name and mapping
 * every other result to RING_DISPLAY_ERROR.
 */
package com.raldelio.chatio.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RingingModule extends ReactContextBaseJavaModule {

    /**
     * These keys and values are shared with RingingActivity; both sides must use the same strings
     * for their intents and broadcasts to match.
     */
    public static final String CHATIO_LOG_TAG = "chatio";
    public static final String RING_COMPLETE = "ring-complete-event";
    public static final String RESULT_KEY = "result";
    public static final String RING_RESULT_KEY = "ring-result";
    public static final String ACCEPT_CALL = "accept-call";
    public static final String REJECT_CALL = "reject-call";
    public static final String RING_DISPLAY_ERROR = "ring-display-error";
    public static final String CALL_DESC_KEY = "callDesc";
    public static final String INTERRUPT_RECEIVED = "ring-interrupt-event";
    public static final String END_RING = "end-ring";
    public static final String EVENT_KEY = "event";
    public static final String CALLER_AUTH_NAME_KEY = "callerAuthName";

    private LocalBroadcastReceiver localBroadcastReceiver;

    private ReactApplicationContext reactContext;


    public RingingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Listens for RING_COMPLETE broadcasts from RingingActivity from the moment the module is
        // constructed.
        localBroadcastReceiver = new LocalBroadcastReceiver();
        LocalBroadcastManager.getInstance(this.reactContext).
                registerReceiver(localBroadcastReceiver, new IntentFilter(RING_COMPLETE));
    }

    /**
     * Emits under the ring-result event name; a null map is replaced with an empty one so the
     * emitted payload is never null.
     */
    private void sendEvent(WritableMap params) {
        if (params == null) {
            params = Arguments.createMap();
        }
        // always reported as line number 1
        params.putInt("lineNumber", 1);

        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(RING_RESULT_KEY, params);
    }

    class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WritableMap params;
            String res = intent.getStringExtra(RESULT_KEY);
            // For accept or reject the payload carries the result string and the caller name, e.g.
            // rejecting a call yields result "reject-call" plus the callerAuthName the activity
            // received.
            if (ACCEPT_CALL.equals(res)) {
                params = Arguments.createMap();
                params.putString(RESULT_KEY, res);
                params.putString(CALLER_AUTH_NAME_KEY, intent.getStringExtra(CALLER_AUTH_NAME_KEY));
                sendEvent(params);
            } else if (REJECT_CALL.equals(res)) {
                params = Arguments.createMap();
                params.putString(RESULT_KEY, res);
                params.putString(CALLER_AUTH_NAME_KEY, intent.getStringExtra(CALLER_AUTH_NAME_KEY));
                sendEvent(params);
            } else {
                sendErrorEvent();
            }
        }
    }

    @ReactMethod
    public void ring(ReadableMap options) {
        try {
            Intent intent = new Intent();
            intent.setClass(reactContext.getBaseContext(), RingingActivity.class);
            intent.setAction(RingingActivity.class.getName());
            // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP with
            // CLEAR_TOP makes an existing ringing screen on top receive onNewIntent instead of
            // creating a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(CALL_DESC_KEY, options.getString(CALL_DESC_KEY));
            intent.putExtra(CALLER_AUTH_NAME_KEY, options.getString(CALLER_AUTH_NAME_KEY));
            reactContext.getBaseContext().startActivity(intent);
        } catch (Exception e) {
            Log.e(CHATIO_LOG_TAG, e.getMessage(), e);
            sendErrorEvent();
        }
    }

    @ReactMethod
    public void endRing() {
        try {
            // If no ringing screen is currently registered, the broadcast has no receiver and
            // nothing happens.
            broadCastInterrupt(END_RING);
        } catch (Exception e) {
            Log.e(CHATIO_LOG_TAG, e.getMessage(), e);
        }
    }

    private void sendErrorEvent() {
        WritableMap params = Arguments.createMap();
        params.putString(RESULT_KEY, RING_DISPLAY_ERROR);
        sendEvent(params);
    }

    private void broadCastInterrupt(String eventName) {
        // Uses the same LocalBroadcastManager that RingingActivity registers with, since
        // getInstance returns one instance per application.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(reactContext.getBaseContext());
        Intent intent = new Intent(INTERRUPT_RECEIVED);
        intent.putExtra(EVENT_KEY, eventName);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return "Ringing";
    }

}
