// Stand-in for Play Services vision Frame: an image buffer (NV21/NV16/YV12) with its metadata.
package com.google.android.gms.vision;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

/**
 * Images can only be given as a byte buffer; the SDK's Frame also takes a Bitmap through
 * Builder.setBitmap and gives it back from getBitmap.
 */
public class Frame {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private final Metadata metadata = new Metadata();
    private ByteBuffer imageData;

    private Frame() {
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** All accepted formats start with the luminance plane: width * height bytes from index 0. */
    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    public static class Metadata {
        private int width;
        private int height;
        private int id;
        private long timestampMillis;
        private int rotation;
        private int format;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }

        public int getRotation() {
            return rotation;
        }

        public int getFormat() {
            return format;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (format != ImageFormat.NV16 && format != ImageFormat.NV21 && format != ImageFormat.YV12) {
                throw new IllegalArgumentException("Unsupported image format: " + format);
            }
            frame.imageData = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            frame.metadata.format = format;
            return this;
        }

        public Builder setId(int id) {
            frame.metadata.id = id;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            frame.metadata.timestampMillis = timestampMillis;
            return this;
        }

        /** One of the ROTATION_ constants: quarter turns clockwise that make the image upright. */
        public Builder setRotation(int rotation) {
            frame.metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            if (frame.imageData == null) {
                throw new IllegalStateException("Missing image data. Call setImageData to specify the image");
            }
            return frame;
        }
    }
}
