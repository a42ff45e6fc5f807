package com.raldelio.chatio;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {


    /**
     * Sends the result and caller name to in-process receivers registered for
     * "ring-complete-event".
     */
    private void broadCastResult(String result, String callerAuthName) {
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent( "ring-complete-event");
        intent.putExtra("result", result);
        intent.putExtra("callerAuthName", callerAuthName);
        mgr.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the shared callback manager that MainApplication also passes to
        // FBSDKPackage.
        MainApplication.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    private void handleAcceptCallIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            String callerAuthName = intent.getStringExtra("callerAuthName");
            // The extra is removed once read. Both onStart and onResume check the same intent, so
            // accept-call is broadcast only once.
            intent.removeExtra("callerAuthName");
            if(callerAuthName != null && callerAuthName.length() > 0) {
                broadCastResult("accept-call", callerAuthName);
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
        return "Chatio";
    }
}
