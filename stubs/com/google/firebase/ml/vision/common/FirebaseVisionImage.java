/*
 * Keeps the buffer and metadata passed to fromByteBuffer and returns them through two getters.
 */
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

/**
 * Stand-in for Firebase ML Vision's image (not served; a face model): YUV bytes and their
 * metadata.
 */
public class FirebaseVisionImage {
    private final ByteBuffer byteBuffer;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(ByteBuffer byteBuffer, FirebaseVisionImageMetadata metadata) {
        this.byteBuffer = byteBuffer;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteBuffer(ByteBuffer byteBuffer,
                                                     FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(byteBuffer, metadata);
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public FirebaseVisionImageMetadata getMetadata() {
        return metadata;
    }
}
