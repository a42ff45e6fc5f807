/*
 * Pairs addRemoteVideoTrack with removeRemoteVideoTrack. The first builds a sink for the track,
 * files it under the track id, attaches it to the track and starts it. The second takes the sink
 * out of the map, detaches it and disposes it. Both run against the one map this module owns.
 */
package com.gardalor.WebRTCModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.webrtc.VideoTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * Native module "WebRTCModule". Each remote video track it is handed gets a VideoChatSink, whose
 * mute and face events go to JS through sendEvent.
 */
public class WebRTCModule extends ReactContextBaseJavaModule {
    /**
     * Keyed by track id alone, so adding a track whose id is already present replaces the stored
     * sink, and removeRemoteVideoTrack then reaches only the newer one.
     */
    private final Map<String, VideoChatSink> videoChatSinks = new HashMap<>();

    public WebRTCModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WebRTCModule";
    }

    /**
     * Package-private; sinks in this package call it, and each call looks up the emitter that JS
     * registered on the context.
     */
    void sendEvent(String eventName, WritableMap params) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Called when a peer connection receives a remote video track in the stream streamReactTag.
     */
    public void addRemoteVideoTrack(int peerConnectionId, String streamReactTag, VideoTrack videoTrack) {
        VideoChatSink sink = new VideoChatSink(streamReactTag, videoTrack.id(), peerConnectionId, this);
        videoChatSinks.put(videoTrack.id(), sink);
        videoTrack.addSink(sink);
        sink.start();
    }

    /**
     * Called when the remote video track goes.
     */
    public void removeRemoteVideoTrack(VideoTrack videoTrack) {
        // The sink is taken out of the map before it is detached, so removing the same track a
        // second time finds nothing and does nothing.
        VideoChatSink sink = videoChatSinks.remove(videoTrack.id());
        if (sink != null) {
            videoTrack.removeSink(sink);
            sink.dispose();
        }
    }
}
