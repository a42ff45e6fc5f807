/*
 * Robolectric tests of the sink that WebRTCModule attaches to a remote track, driven through a
 * JsSide app. setUp adds track-1 on peer connection 3 under stream-1, each test feeds it frames
 * built by frame and compares the events JS received, and tearDown removes the track. Mute events
 * arrive from a timer thread, so the mute test polls with awaitEvents. Face events are posted to
 * the main looper, so the face test idles that looper before each check.
 */
package com.gardalor.WebRTCModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldelio.chatio.JsSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoChatSinkTest {
    private JsSide js;
    private WebRTCModule webRTCModule;
    private final VideoTrack track = new VideoTrack("track-1");
    /**
     * Counts runs of the release callback of frames built by frame.
     */
    private int released;

    @Before
    public void setUp() {
        js = new JsSide();
        webRTCModule = js.module("WebRTCModule");
        webRTCModule.addRemoteVideoTrack(3, "stream-1", track);
    }

    @After
    public void tearDown() {
        webRTCModule.removeRemoteVideoTrack(track);
    }

    /** A dark frame whose plane rows lie strideY apart; brightRow, if not -1, is all white. */
    private VideoFrame frame(int width, int height, int strideY, int brightRow) {
        // A direct buffer starts all zero, so every byte but the bright row is dark; for example,
        // stride 8 and height 4 give 32 bytes, and brightRow 3 whitens indices 24 to 27.
        ByteBuffer dataY = ByteBuffer.allocateDirect(strideY * height);
        // Only the first width bytes of the row are lit, so the padding past the width stays dark.
        for (int col = 0; brightRow >= 0 && col < width; col++) {
            dataY.put(brightRow * strideY + col, (byte) 255);
        }
        // The U and V planes reuse the Y size and stride, and the release callback increments
        // released.
        return new VideoFrame(new JavaI420Buffer(width, height, dataY, strideY, ByteBuffer.allocateDirect(strideY * height),
                strideY, ByteBuffer.allocateDirect(strideY * height), strideY, () -> released++));
    }

    private static Map.Entry<String, Map<String, Object>> muteEvent(boolean muted) {
        return Map.entry("mediaStreamTrackMuteChanged", Map.of("peerConnectionId", 3,
                "streamReactTag", "stream-1", "trackId", "track-1", "muted", muted));
    }

    private static Map.Entry<String, Map<String, Object>> faceEvent(String faceDetected) {
        return Map.entry("faceDetectionStatusUpdated", Map.of("faceDetected", faceDetected));
    }

    private void awaitEvents(int count, long timeoutMillis) throws InterruptedException {
        // Polls every 50 ms until count events have arrived or the deadline passes; on timeout it
        // returns quietly and leaves the following assertEquals to fail.
        long end = System.nanoTime() + timeoutMillis * 1_000_000;
        while (js.events.size() < count && System.nanoTime() < end) {
            Thread.sleep(50);
        }
    }

    @Test
    public void trackIsReportedMutedWithoutFramesAndUnmutedWhenFramesComeUntilItGoes() throws Exception {
        // Up to 4 s for the first check, which reports the track muted because no frame has come
        // yet.
        awaitEvents(1, 4000);
        assertEquals(List.of(muteEvent(true)), js.events);

        track.deliverFrame(frame(4, 4, 4, -1));
        awaitEvents(2, 2500);
        assertEquals(List.of(muteEvent(true), muteEvent(false)), js.events);

        // Without frames a live sink reports muted again at its next check, 1.5 s later.
        webRTCModule.removeRemoteVideoTrack(track);
        // 2 s covers more than one 1.5 s interval, so a timer still running would have added a
        // third event.
        Thread.sleep(2000);
        assertEquals(2, js.events.size());
        // Dispose must also end the timer thread named VideoTrackMutedTimer.
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("VideoTrackMutedTimer")));
    }

    @Test
    public void faceChangesAreReportedFromFramesSampledEvery600Millis() throws Exception {
        // The face is in the last row, behind a stride wider than the width.
        VideoFrame first = frame(4, 4, 8, 3);
        track.deliverFrame(first);
        // Runs the face result that was posted to the main looper before the events are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(faceEvent("true")), js.events);
        // Releasing the test's reference runs the callback; released being 1 shows it has run once
        // in all.
        first.getBuffer().release();
        assertEquals(1, released);

        // This frame arrives within 600 ms of the sampled one, so it is not checked and no "false"
        // event appears even though it is dark.
        track.deliverFrame(frame(4, 4, 8, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(faceEvent("true")), js.events);

        // Waiting 601 ms passes the 600 ms gap, so the next dark frame is sampled and reports no
        // face.
        Thread.sleep(601);
        track.deliverFrame(frame(4, 4, 8, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(faceEvent("true"), faceEvent("false")), js.events);

        // The size changes: a 2x8 frame with the face in its last row.
        Thread.sleep(601);
        // With width 2, stride 2 and row 7, bytes 14 and 15 are lit, so a face is found again
        // after the frame size changes.
        track.deliverFrame(frame(2, 8, 2, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(faceEvent("true"), faceEvent("false"), faceEvent("true")), js.events);
    }
}
