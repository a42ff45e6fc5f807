/*
 * A runnable start example that launches the app through JsSide and rings one call with text from
 * the system properties call.desc and call.caller. It opens the ringing screen from the intent
 * that ring started, answers as call.answer says, then prints what the screen and JS saw. Without
 * properties, it rings an Alice call and accepts it.
 */
package com.raldelio.chatio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.raldelio.chatio.call.RingingActivity;
import com.raldelio.chatio.call.RingingModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start example (README), not a test: launches the app, then plays JS's part for one call.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatioStart {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The device's default ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        JsSide js = new JsSide();
        RingingModule ringing = js.module("Ringing");

        WritableMap options = Arguments.createMap();
        options.putString("callDesc", System.getProperty("call.desc", "Alice is calling"));
        options.putString("callerAuthName", System.getProperty("call.caller", "alice"));
        ringing.ring(options);
        // ring only starts an intent, which Robolectric does not launch, so the screen is built
        // here from getNextStartedActivity.
        ActivityController<RingingActivity> screen =
                Robolectric.buildActivity(RingingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView callDesc = screen.get().findViewById(R.id.callDesc);
        System.out.println("Ring screen shows: " + callDesc.getText());

        String answer = System.getProperty("call.answer", "accept");
        // accept clicks the accept button and then builds the MainActivity that the click started;
        // reject clicks reject; end calls endRing as JS would. Any other value throws before
        // anything is printed.
        switch (answer) {
            case "accept":
                screen.get().findViewById(R.id.acceptButton).performClick();
                // The accept-call event goes out once this MainActivity runs, as RingingTest
                // shows.
                Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
                break;
            case "reject":
                screen.get().findViewById(R.id.rejectButton).performClick();
                break;
            case "end":
                ringing.endRing();
                break;
            default:
                throw new IllegalArgumentException("call.answer is accept, reject or end, not " + answer);
        }
        // Runs queued main-thread work such as local broadcasts, so their events are in js.events
        // before printing.
        shadowOf(Looper.getMainLooper()).idle();

        // isFinishing reports whether finish was called; the screen is not destroyed here.
        System.out.println("Ring screen " + (screen.get().isFinishing() ? "closed" : "still open"));
        System.out.println("JS received " + js.events.size() + " event(s)");
        js.events.forEach(event -> System.out.println("  " + event.getKey() + " " + event.getValue()));
    }
}
