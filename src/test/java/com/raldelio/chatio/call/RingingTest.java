/*
 * Robolectric tests of the incoming-call flow. RingingModule.ring starts RingingActivity, the test
 * builds that activity from the started intent, and the buttons or endRing close it. Results reach
 * JS as ring-result events carrying line number 1. setUp registers media info for the default
 * ringtone so the shadow MediaPlayer can play it, captures each MediaPlayer created in player, and
 * starts the app through JsSide. Main-looper work such as local broadcasts runs only when idle is
 * called.
 */
package com.raldelio.chatio.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.raldelio.chatio.JsSide;
import com.raldelio.chatio.MainActivity;
import com.raldelio.chatio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JsSide js;
    private RingingModule ringing;
    /**
     * Stays null while no MediaPlayer is created, which the vibrate and silent test relies on.
     */
    private MediaPlayer player;

    @Before
    public void setUp() {
        // The device's default ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Runs for every player created, so player holds the most recent one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        js = new JsSide();
        ringing = js.module("Ringing");
    }

    /** The intent that ring() started. */
    private Intent ringIntent(String callDesc, String callerAuthName) {
        WritableMap options = Arguments.createMap();
        options.putString("callDesc", callDesc);
        options.putString("callerAuthName", callerAuthName);
        ringing.ring(options);
        // ring only starts the intent; this checks that the intent targets RingingActivity and
        // leaves building the screen to the caller.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RingingActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ActivityController<RingingActivity> ring(String callDesc, String callerAuthName) {
        // setup takes the activity through create, start and resume, so the ringtone or vibration
        // is already running when it returns.
        return Robolectric.buildActivity(RingingActivity.class, ringIntent(callDesc, callerAuthName)).setup();
    }

    private static Map.Entry<String, Map<String, Object>> ringResult(String result, String callerAuthName) {
        // Map.of rejects null values, so this form suits results that have a caller; the error
        // form below has no callerAuthName key at all.
        return Map.entry("ring-result", Map.of("result", result, "callerAuthName", callerAuthName, "lineNumber", 1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringShowsTheCallOverTheLockScreenAndLoopsTheRingtoneWhileShown() {
        ActivityController<RingingActivity> screen = ring("Alice is calling", "alice");

        TextView callDesc = screen.get().findViewById(R.id.callDesc);
        assertEquals("Alice is calling", callDesc.getText().toString());
        // Masks out the FLAG_SHOW_WHEN_LOCKED bit alone, so other window flags don't matter.
        int flags = screen.get().getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        assertTrue(player.isLooping());
        assertEquals(State.STARTED, shadowOf(player).getState());

        // The player pauses with the screen and starts again on resume or start; only destroy
        // releases it, which leaves it in END.
        screen.pause();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        screen.resume();
        assertEquals(State.STARTED, shadowOf(player).getState());
        screen.pause().stop();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        screen.start();
        assertEquals(State.STARTED, shadowOf(player).getState());
        screen.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void vibrateModeVibratesInsteadAndSilentModeDoesNeither() {
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // In vibrate mode no player is made, and the vibrator runs the 300, 500 pattern with
        // repeat index 0, so it loops from the pattern's start.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ActivityController<RingingActivity> screen = ring("Bob is calling", "bob");

        assertNull(player);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{300, 500}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());
        // Vibration stops on pause, comes back on resume and stays off after destroy.
        screen.pause();
        assertFalse(shadowOf(vibrator).isVibrating());
        screen.resume();
        assertTrue(shadowOf(vibrator).isVibrating());
        screen.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());

        // In silent mode the second screen neither plays nor vibrates, and player is still null
        // from the first ring.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ring("Carol is calling", "carol");
        assertNull(player);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void acceptOpensTheAppWhichSendsAcceptCallOnce() {
        ActivityController<RingingActivity> screen = ring("Alice is calling", "alice");

        // The click finishes the screen and starts MainActivity; the accept-call event is sent
        // once, when that activity is set up.
        screen.get().findViewById(R.id.acceptButton).performClick();
        assertTrue(screen.get().isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Flushes main-looper work before the events are read.
        idle();

        assertEquals(List.of(ringResult("accept-call", "alice")), js.events);
    }

    @Test
    public void rejectClosesTheScreenAndSendsRejectCall() {
        ActivityController<RingingActivity> screen = ring("Alice is calling", "alice");
        // A second call reuses the screen on top.
        screen.newIntent(ringIntent("Bob is calling", "bob"));
        TextView callDesc = screen.get().findViewById(R.id.callDesc);
        assertEquals("Bob is calling", callDesc.getText().toString());

        // The reject result names the latest caller, bob, not alice.
        screen.get().findViewById(R.id.rejectButton).performClick();
        idle();

        assertTrue(screen.get().isFinishing());
        assertEquals(List.of(ringResult("reject-call", "bob")), js.events);
    }

    @Test
    public void badOptionsAndUnknownResultsSendRingDisplayError() {
        WritableMap badOptions = Arguments.createMap();
        // An int where a string is expected; with this map, getString throws ClassCastException.
        badOptions.putInt("callDesc", 7);
        ringing.ring(badOptions);
        // null options must also fail without starting a screen.
        ringing.ring(null);
        // A ring-complete broadcast whose result is unknown is reported as a display error as
        // well.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(RingingModule.RING_COMPLETE).putExtra(RingingModule.RESULT_KEY, "hang-up"));
        idle();

        // Neither failed ring started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Each of the three failures sends result ring-display-error with line number 1 and no
        // callerAuthName key.
        Map.Entry<String, Map<String, Object>> error =
                Map.entry("ring-result", Map.of("result", "ring-display-error", "lineNumber", 1));
        assertEquals(List.of(error, error, error), js.events);
    }

    @Test
    public void endRingClosesAnOpenScreenOnly() {
        // endRing with no screen open neither throws nor sends anything.
        ringing.endRing();
        idle();
        ActivityController<RingingActivity> screen = ring("Alice is calling", "alice");

        // An interrupt broadcast with event "other" leaves the screen open.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(RingingModule.INTERRUPT_RECEIVED).putExtra(RingingModule.EVENT_KEY, "other"));
        idle();
        assertFalse(screen.get().isFinishing());
        ringing.endRing();
        idle();

        // endRing finishes the open screen, and neither call sends an event to JS.
        assertTrue(screen.get().isFinishing());
        assertTrue(js.events.isEmpty());
    }
}
