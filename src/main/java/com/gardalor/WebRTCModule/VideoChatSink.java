/*
 * Watches a WebRTC video track and reports two states to JavaScript through
 * WebRTCModule.sendEvent: whether frames are still arriving and whether a face is visible. Every
 * frame bumps a shared counter, and a timer task created by start() compares that counter between
 * ticks to detect mute changes. At most once per detection interval a frame is copied into a
 * planar YUV buffer and handed to a Firebase face detector, whose asynchronous callbacks emit an
 * event only when face presence flips. dispose() cancels the timer and closes the detector, after
 * which start() returns without scheduling anything.
 */
package com.gardalor.WebRTCModule;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.YuvHelper;

public class VideoChatSink implements VideoSink {
    /**
     * Period of the mute check; a track counts as muted when no frame arrived during one whole
     * period.
     */
    private static final long MUTE_DELAY = 1500;
    /**
     * Delay before the first mute check, so a freshly started stream has time to deliver frames
     * before being judged.
     */
    private static final long INITIAL_MUTE_DELAY = 3000;
    private static final float MIN_FACE_SIZE = 1.0f;
    private static final long FACE_DETECTION_INTERVAL_MILLIS = 600;
    private static final String TAG = VideoChatSink.class.getCanonicalName();

    /**
     * Volatile because it is written by dispose() and read on the timer thread without a lock.
     */
    private volatile boolean disposed;
    /**
     * Incremented on the frame thread and read on the timer thread, hence atomic.
     */
    private AtomicInteger frameCounter;
    /**
     * Last reported mute state; starts false, so the first tick that sees no new frames emits a
     * muted event.
     */
    private boolean mutedState;
    private final String streamReactTag;
    private final String trackId;
    private final int peerConnectionId;
    /**
     * Only read or replaced inside synchronized(this), so at most one mute task is scheduled at a
     * time.
     */
    private TimerTask emitMuteTask;
    private final WebRTCModule webRTCModule;
    private Timer timer;
    private FirebaseVisionFaceDetector faceDetector;
    private FirebaseVisionImageMetadata imageMetadata;
    private ByteBuffer yuvBuffer;
    /**
     * Last reported face state; starts false, so the first detection that finds a face emits true.
     */
    private boolean hasFace = false;
    /**
     * Zero means the first frame always passes the throttle.
     */
    private long lastTimeToRunFaceDetectionMillis = 0;

    public VideoChatSink(String streamReactTag,
                         String trackId,
                         int peerConnectionId,
                         WebRTCModule webRTCModule) {
        timer = new Timer("VideoTrackMutedTimer");
        this.streamReactTag = streamReactTag;
        this.trackId = trackId;
        frameCounter = new AtomicInteger();
        this.peerConnectionId = peerConnectionId;
        this.webRTCModule = webRTCModule;
        final FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions.Builder()
               .setMinFaceSize(MIN_FACE_SIZE)
               .build();
        faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Counted before the throttle check so skipped frames still prove the track is live to the
        // mute task.
        frameCounter.addAndGet(1);

        try {
            // Throttle example: last run at 1000 ms, a frame at 1600 ms gives 600, not above 600,
            // so it is skipped; a frame at 1601 ms runs.
            if (!isTimeToRunFaceDetection()) {
                return;
            }
            // Stamped before conversion, so a frame that throws still makes the next attempt wait
            // a full interval.
            lastTimeToRunFaceDetectionMillis = System.currentTimeMillis();

            VideoFrame.I420Buffer buffer = videoFrame.getBuffer().toI420();

            ByteBuffer yv12Buffer = i420ToYv12(buffer);
            // The I420 copy is released as soon as its planes are in yuvBuffer; detection reads
            // only yuvBuffer.
            buffer.release();

            // Metadata is built from the first frame that reaches this point and reused for later
            // frames of the same size.
            if (imageMetadata == null || imageMetadata.getWidth() != videoFrame.getBuffer().getWidth()
                    || imageMetadata.getHeight() != videoFrame.getBuffer().getHeight()) {
                // Rotation is always set to 90 degrees, whatever rotation the frame itself
                // carries.
                imageMetadata = new FirebaseVisionImageMetadata.Builder()
                    .setWidth(videoFrame.getBuffer().getWidth())
                    .setHeight(videoFrame.getBuffer().getHeight())
                    .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_YV12)
                    .setRotation(FirebaseVisionImageMetadata.ROTATION_90)
                    .build();
            }

            FirebaseVisionImage image = FirebaseVisionImage.fromByteBuffer(yv12Buffer, imageMetadata);

            // Detection completes asynchronously; the listeners below may run after later frames
            // have arrived.
            faceDetector.detectInImage(image).
                addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionFace> faces) {
                        // Only a change between face and no face leads to an event; repeated
                        // results of the same kind are ignored.
                        if (hasFace) {
                            if (faces.isEmpty()) {
                                emitFaceEventAndUpdateHasFace(false);
                            }
                        } else {
                            if (!faces.isEmpty()) {
                                emitFaceEventAndUpdateHasFace(true);
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed detection is reported as no face, which emits an event only if
                        // a face was previously reported.
                        emitFaceEventAndUpdateHasFace(false);
                        Log.e(TAG, "Face detection error:" + e);
                    }
                });
    
        } catch (Exception err) {
            Log.e(TAG, "Face detection error:" + err);
        }
    
    }

    public void start() {
        if(disposed) {
            return;
        }
        synchronized (this) {
            // Calling start() again replaces the running task, so its frame snapshot restarts from
            // the current count.
            if(emitMuteTask != null) {
                emitMuteTask.cancel();
            }
            emitMuteTask = new TimerTask() {
                // Snapshot of the counter when the task is created; each tick compares against the
                // previous tick's value.
                private int lastFrameNumber = frameCounter.get();

                @Override
                public void run() {
                    if(disposed) {
                        return;
                    }

                    // Example: snapshot 210 and counter still 210 means no frames in the period,
                    // so muted; if the counter reached 250 the track is live.
                    boolean nowMutedState = lastFrameNumber == frameCounter.get();
                    if(nowMutedState != mutedState) {
                        mutedState = nowMutedState;
                        emitMuteEvent(nowMutedState);
                    }
                    // Refreshed every tick so the next comparison covers only the following
                    // period.
                    lastFrameNumber = frameCounter.get();
                }
            };
            // First check after 3000 ms, then every 1500 ms on the timer's single thread.
            timer.schedule(emitMuteTask, INITIAL_MUTE_DELAY, MUTE_DELAY);
        }
    }

    private void emitFaceEventAndUpdateHasFace(boolean isFaceDetected) {
        if(isFaceDetected == hasFace) {
            return;
        }
        hasFace = isFaceDetected;
        WritableMap faceEvent = Arguments.createMap();
        // The flag is sent as the string "true" or "false", not as a boolean.
        faceEvent.putString("faceDetected",  hasFace ? "true" : "false");
        webRTCModule.sendEvent("faceDetectionStatusUpdated", faceEvent);
    }

    private void emitMuteEvent(boolean muteState) {
        WritableMap muteEvent = Arguments.createMap();
        muteEvent.putInt("peerConnectionId", peerConnectionId);
        muteEvent.putString("streamReactTag", streamReactTag);
        muteEvent.putString("trackId", trackId);
        muteEvent.putBoolean("muted", muteState);
        Log.d(TAG, (muteState ? "Mute" : "Unmute") + " event pcId: " +
                peerConnectionId + " streamTag: " + streamReactTag + " trackId: " + trackId);
        webRTCModule.sendEvent("mediaStreamTrackMuteChanged", muteEvent);
    }

    public void dispose() {
        // Set before taking the lock so a tick already running sees it and returns without
        // emitting.
        disposed = true;
        synchronized (this) {
            if(emitMuteTask != null) {
                emitMuteTask.cancel();
                emitMuteTask = null;
            }
            // A cancelled Timer cannot schedule again; the disposed check in start() keeps it from
            // trying.
            timer.cancel();
        }
        try {
            faceDetector.close();
        } catch (IOException e) {
            // A close failure is only logged; the timer is already stopped by this point.
            Log.e(TAG, "Face detector close error:" + e);
        }
    }

    /**
     * Copies the I420 frame planes into a reusable direct buffer
     * that is handed to the face detector as a YV12 image.
     *
     * @param i420Buffer I420Buffer
     *
     * @return YV12 ByteBuffer
     */
    private ByteBuffer i420ToYv12(VideoFrame.I420Buffer i420Buffer) {
        int width = i420Buffer.getWidth();
        int height = i420Buffer.getHeight();
        // Chroma planes are rounded up for odd sizes: 641x481 gives 321x241 chroma, so size is
        // 308321 + 2 * 77361 = 463043 bytes.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;

        int size = width * height + 2 * (chromaWidth * chromaHeight);

        // The buffer is reused across frames and reallocated only when a larger frame needs more
        // capacity.
        if (yuvBuffer == null || yuvBuffer.capacity() < size) {
            yuvBuffer = ByteBuffer.allocateDirect(size);
        }

        // Copies Y, U and V into yuvBuffer using each source plane's stride, so row padding in the
        // frame is not carried over.
        YuvHelper.I420Copy(
                i420Buffer.getDataY(),
                i420Buffer.getStrideY(),
                i420Buffer.getDataU(),
                i420Buffer.getStrideU(),
                i420Buffer.getDataV(),
                i420Buffer.getStrideV(),
                yuvBuffer,
                width,
                height
        );
        // The same buffer is returned every time, so the next conversion overwrites its contents.
        return yuvBuffer;
    }

    private boolean isTimeToRunFaceDetection() {
        return System.currentTimeMillis() - lastTimeToRunFaceDetectionMillis > FACE_DETECTION_INTERVAL_MILLIS;
    }
}
