package com.google.firebase.ml.vision.common;

/**
 * Stand-in for Firebase ML Vision's image metadata (not served; a face model). The stand-in
 * detector reads only the luma plane, which leads every YUV format, so format and rotation are
 * taken and not kept.
 */
public class FirebaseVisionImageMetadata {
    public static final int IMAGE_FORMAT_YV12 = 842094169;
    public static final int ROTATION_90 = 1;

    private final int width;
    private final int height;

    private FirebaseVisionImageMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFormat(int format) {
            return this;
        }

        public Builder setRotation(int rotation) {
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(width, height);
        }
    }
}
