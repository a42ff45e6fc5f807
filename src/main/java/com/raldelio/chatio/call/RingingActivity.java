/*
 * Full-screen incoming-call screen that rings or vibrates according to the device ringer mode and
 * reports the user's choice. RingingModule.ring starts it with a call description and caller name
 * in the intent extras. It also listens for the module's local interrupt broadcast, so JavaScript
 * can dismiss it through endRing. Accept opens MainActivity with the caller name. Reject, or a
 * failure to build the layout, sends a ring-complete broadcast that RingingModule turns into a
 * JavaScript event. The alert starts in onStart and onResume, pauses in onPause and onStop, and is
 * released in onDestroy.
 */
package com.raldelio.chatio.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelio.chatio.MainActivity;
import com.raldelio.chatio.R;

public class RingingActivity extends Activity {
    /**
     * Waveform timings alternate off and on, starting with off, so this gives 300 ms of silence
     * then 500 ms of vibration; repeat index 0 loops the pattern until cancel is called.
     */
    private static final long[] vibeTimingsMillis = new long[]{300, 500};

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private LocalActivityBroadcastReceiver localActivityBroadcastReceiver;
    private String callerAuthName;

    /**
     * Uses the VibrationEffect API from Android O onward and the older pattern overload below it;
     * both repeat the same pattern indefinitely.
     */
    private void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(vibeTimingsMillis, 0));
        } else {
            vibrator.vibrate(vibeTimingsMillis, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        localActivityBroadcastReceiver = new LocalActivityBroadcastReceiver();
        // Registered before the layout is built, so onDestroy still has a receiver to unregister
        // even when setup fails and the screen finishes early.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(localActivityBroadcastReceiver, new IntentFilter(RingingModule.INTERRUPT_RECEIVED));

        // At most one of mediaPlayer and vibrator is created, chosen by ringer mode; in silent
        // mode both stay null and the lifecycle methods skip the alert entirely.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            mediaPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
            mediaPlayer.setLooping(true);
        }

        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Lets the screen appear over the lock screen, wake the display and keep it on while
        // ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String callDesc = getIntent().getStringExtra(RingingModule.CALL_DESC_KEY);
        callerAuthName = getIntent().getStringExtra(RingingModule.CALLER_AUTH_NAME_KEY);

        // Any failure while building the screen is reported as RING_DISPLAY_ERROR so the
        // JavaScript side learns the call could not be shown, and then the screen closes.
        try {
            setContentView(R.layout.activity_call_incoming);
            TextView callDescView = findViewById(R.id.callDesc);
            callDescView.setText(callDesc);

            ImageButton acceptButton = findViewById(R.id.acceptButton);
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The accept path sends no ring-complete broadcast here; it hands the caller
                    // name to MainActivity instead.
                    Intent mainActivityIntent = new Intent(RingingActivity.this, MainActivity.class);
                    mainActivityIntent.putExtra(RingingModule.CALLER_AUTH_NAME_KEY, callerAuthName);
                    RingingActivity.this.startActivity(mainActivityIntent);
                    RingingActivity.this.finish();
                }
            });

            ImageButton rejectButton = findViewById(R.id.rejectButton);
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    broadCastResult(RingingModule.REJECT_CALL, callerAuthName);
                    RingingActivity.this.finish();
                }
            });
        } catch (Exception e) {
            Log.e(RingingModule.CHATIO_LOG_TAG, e.getMessage(), e);
            broadCastResult(RingingModule.RING_DISPLAY_ERROR, callerAuthName);
            finish();
        }
    }

    /**
     * A second ring reuses this screen (see RingingModule.ring), so it shows and answers the new
     * call.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The click listeners read callerAuthName only when clicked, so updating the field makes
        // accept and reject act on the newer caller.
        callerAuthName = intent.getStringExtra(RingingModule.CALLER_AUTH_NAME_KEY);
        TextView callDescView = findViewById(R.id.callDesc);
        callDescView.setText(intent.getStringExtra(RingingModule.CALL_DESC_KEY));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrator != null) {
            vibrate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrator != null) {
            vibrate();
        }
    }

    @Override
    public void onPause() {
        // Pausing here and in onStop silences the alert whenever the screen loses focus or
        // visibility; onStart and onResume restart it.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localActivityBroadcastReceiver);
        if (mediaPlayer != null) {
            // The player is stopped and released because the activity is ending and it is not used
            // again.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Sends the outcome on RING_COMPLETE, the action RingingModule's receiver is registered for,
     * carrying the result and the caller name.
     */
    private void broadCastResult(String result, String callerAuth) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(RingingModule.RING_COMPLETE);
        intent.putExtra(RingingModule.RESULT_KEY, result);
        intent.putExtra(RingingModule.CALLER_AUTH_NAME_KEY, callerAuth);
        localBroadcastManager.sendBroadcast(intent);
    }

    class LocalActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra(RingingModule.EVENT_KEY);
                // Only END_RING closes the screen and other event names are ignored; finishing
                // leads to onDestroy, which stops the alert.
                if (RingingModule.END_RING.equals(eventName)) {
                    RingingActivity.this.finish();
                }
            } catch (Exception e) {
                Log.e(RingingModule.CHATIO_LOG_TAG, e.getMessage(), e);
            }
        }
    }

}
