package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Stand-in for libwebrtc's YuvHelper (native, Android only), in Java.
 */
public class YuvHelper {
    /**
     * Copies the three I420 planes, each read row by row at its stride, into dst packed without
     * padding: Y (width x height), then U, then V (each half size, rounded up).
     */
    public static void I420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
                                ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width,
                                int height) {
        // The capacity of dst is not checked here, so a too-small dst fails partway through the
        // copy, while libwebrtc throws IllegalArgumentException before copying.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int chromaSize = chromaWidth * chromaHeight;
        copyPlane(srcY, srcStrideY, dst, 0, width, height);
        copyPlane(srcU, srcStrideU, dst, width * height, chromaWidth, chromaHeight);
        copyPlane(srcV, srcStrideV, dst, width * height + chromaSize, chromaWidth, chromaHeight);
    }

    private static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstOffset,
                                  int width, int height) {
        ByteBuffer target = dst.duplicate();
        target.position(dstOffset);
        for (int row = 0; row < height; row++) {
            ByteBuffer line = src.duplicate();
            line.position(row * srcStride).limit(row * srcStride + width);
            target.put(line);
        }
    }
}
