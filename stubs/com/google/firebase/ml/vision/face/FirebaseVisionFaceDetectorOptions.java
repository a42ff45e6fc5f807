package com.google.firebase.ml.vision.face;

/**
 * Stand-in for Firebase ML Vision's face detector options (not served; a face model).
 */
public class FirebaseVisionFaceDetectorOptions {
    private final float minFaceSize;

    private FirebaseVisionFaceDetectorOptions(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    /** The smallest face to find, as a share of the image's width. */
    public float getMinFaceSize() {
        return minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(minFaceSize);
        }
    }
}
