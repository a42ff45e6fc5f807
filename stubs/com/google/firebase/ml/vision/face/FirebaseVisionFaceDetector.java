package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase ML Vision's face detector (not served; a face model). In place of the
 * model it finds one face where a row of the luma plane holds a run of bright pixels (128 or
 * more) at least minFaceSize of the width long, and none otherwise.
 */
public class FirebaseVisionFaceDetector {
    private static final int BRIGHT = 128;

    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    /** An image too small for its metadata fails the task. */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        // The task returned here is already complete, unlike Firebase's, which runs detection in
        // the background and completes the task later.
        try {
            return Tasks.forResult(detect(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Frees the model; the stand-in holds none. */
    public void close() throws IOException {
    }

    private List<FirebaseVisionFace> detect(FirebaseVisionImage image) {
        int width = image.getMetadata().getWidth();
        int height = image.getMetadata().getHeight();
        float minRun = options.getMinFaceSize() * width;
        ByteBuffer luma = image.getByteBuffer();
        for (int row = 0; row < height; row++) {
            int run = 0;
            for (int col = 0; col < width; col++) {
                run = (luma.get(row * width + col) & 0xFF) >= BRIGHT ? run + 1 : 0;
                if (run > 0 && run >= minRun) {
                    return Collections.singletonList(new FirebaseVisionFace());
                }
            }
        }
        return Collections.emptyList();
    }
}
