// Stand-in for Play Services vision Detector: runs detect() on each received frame and hands the results to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private final Object processorLock = new Object();
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            if (this.processor != null) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    public void receiveFrame(Frame frame) {
        synchronized (processorLock) {
            if (processor == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            processor.receiveDetections(new Detections<>(detect(frame), frame.getMetadata(), isOperational()));
        }
    }

    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;
        private final Frame.Metadata frameMetadata;
        private final boolean operational;

        public Detections(SparseArray<T> detectedItems, Frame.Metadata frameMetadata, boolean detectorIsOperational) {
            this.detectedItems = detectedItems;
            this.frameMetadata = frameMetadata;
            this.operational = detectorIsOperational;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }

        public Frame.Metadata getFrameMetadata() {
            return frameMetadata;
        }

        public boolean detectorIsOperational() {
            return operational;
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }
}
