package org.webrtc;

/**
 * Stand-in for libwebrtc's VideoSink (native, Android only): receives a track's frames.
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
