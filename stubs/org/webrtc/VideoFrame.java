package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Stand-in for libwebrtc's VideoFrame (native, Android only): one decoded frame and its buffer.
 */
public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        /** Gives an I420 view of this buffer as a new reference, which its taker releases. */
        I420Buffer toI420();

        void retain();

        /** Drops one reference; dropping the last frees the buffer. */
        void release();
    }

    /** Three planes: Y at full size, U and V at half size rounded up, each with its stride. */
    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    private final Buffer buffer;

    /**
     * Only the buffer is taken here, while libwebrtc's VideoFrame also takes a rotation and a
     * nanosecond timestamp.
     */
    public VideoFrame(Buffer buffer) {
        this.buffer = buffer;
    }

    public Buffer getBuffer() {
        return buffer;
    }
}
