/*
 * Hosts the React Native root component and turns a launch intent carrying a caller name into an
 * accept-call broadcast. The caller name is read from the intent on both start and resume, then
 * removed, so one launch produces only one broadcast. Activity results are forwarded to the
 * Facebook callback manager kept in MainApplication.
 */
package com.raldelio.chatio;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactActivity;
import com.raldelio.chatio.call.RingingModule;

public class MainActivity extends ReactActivity {


    /**
     * Sends the result and caller name to in-process receivers registered for
     * RingingModule.RING_COMPLETE.
     */
    private void broadCastResult(String result, String callerAuthName) {
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(RingingModule.RING_COMPLETE);
        // Receivers read the outcome and caller from these keys, so they must match what
        // RingingModule listens for.
        intent.putExtra(RingingModule.RESULT_KEY, result);
        intent.putExtra(RingingModule.CALLER_AUTH_NAME_KEY, callerAuthName);
        mgr.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the shared callback manager that FBSDKPackage was built with, so
        // Facebook login flows complete.
        MainApplication.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    private void handleAcceptCallIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            String callerAuthName = intent.getStringExtra(RingingModule.CALLER_AUTH_NAME_KEY);
            // Removing the extra before broadcasting makes the later onResume, or a second
            // onStart, find null and skip the broadcast.
            intent.removeExtra(RingingModule.CALLER_AUTH_NAME_KEY);
            // Empty or absent caller names are ignored, so an ordinary launch sends nothing.
            if(callerAuthName != null && callerAuthName.length() > 0) {
                broadCastResult(RingingModule.ACCEPT_CALL, callerAuthName);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleAcceptCallIntent();
    }
    @Override
    public void onStart() {
        super.onStart();
        handleAcceptCallIntent();
    }


    @Override
    protected String getMainComponentName() {
        // Must match the name under which the JavaScript side registers its root component.
        return "Chatio";
    }
}
