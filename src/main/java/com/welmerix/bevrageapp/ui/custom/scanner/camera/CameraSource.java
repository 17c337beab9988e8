/*
 * Drives an android.hardware.Camera for a vision Detector, set up through Builder. start opens the
 * first camera with the requested facing, picks the supported preview size and fps range closest
 * to the request, sets NV21 and the rotation, gives the camera BUFFER_COUNT reusable buffers and
 * starts the preview plus a worker thread running FrameProcessor. The preview callback puts each
 * frame into FrameProcessor, whose worker wraps it in a Frame for the detector and then hands the
 * buffer back to the camera. cameraLock guards the camera and worker state shared by start, stop
 * and the worker, and stop ends the worker before it releases the camera.
 */
package com.welmerix.bevrageapp.ui.custom.scanner.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a camera preview and feeds its NV21 frames to a detector on a worker thread. When the
 * detector is slower than the camera, frames in between are dropped, never queued.
 */
public class CameraSource {
    private static final String TAG = "CameraSource";
    /**
     * The buffers rotate between the camera, the pending slot and the detector; with buffered
     * callbacks the camera only fills buffers it has been given.
     */
    private static final int BUFFER_COUNT = 3;
    /**
     * Indexed by rotationDegrees / 90, e.g. 270 degrees gives index 3.
     */
    private static final int[] FRAME_ROTATIONS = {Frame.ROTATION_0, Frame.ROTATION_90, Frame.ROTATION_180, Frame.ROTATION_270};

    private final Context context;
    private final Detector<?> detector;
    /**
     * Defaults unless the Builder changes them; size and fps are only requests, matched to the
     * closest supported values in configure.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30f;
    private String focusMode;
    private String flashMode;

    /**
     * Guards camera, processor and processingThread; the worker also takes it when returning a
     * buffer.
     */
    private final Object cameraLock = new Object();
    private Camera camera;
    /**
     * The preview size the camera really uses, read back in configure; 0 until the first start.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Rotation of the camera images against the display, one of 0, 90, 180 or 270, set in
     * configure.
     */
    private int rotationDegrees;
    private Thread processingThread;
    private FrameProcessor processor;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /**
     * Opens the camera and starts the preview on the holder's surface. Does nothing if already
     * started.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            int cameraId = findCamera(facing);
            if (cameraId < 0) {
                // E.g. asking for the front camera on a device that has only a back one.
                throw new IOException("No camera with facing " + facing);
            }
            try {
                camera = Camera.open(cameraId);
                configure(camera, cameraId);
                FrameProcessor frameProcessor = new FrameProcessor();
                processor = frameProcessor;
                // The lambda captures the local frameProcessor, so it keeps feeding that same
                // processor even after stop clears the field.
                camera.setPreviewCallbackWithBuffer((data, cam) -> frameProcessor.setNextFrame(data, cam));
                // NV21 takes 12 bits per pixel, so a 1024x768 preview needs 1024*768*12/8 =
                // 1179648 bytes, plus 1.
                int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
                for (int i = 0; i < BUFFER_COUNT; i++) {
                    camera.addCallbackBuffer(new byte[bufferSize]);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                // The partly opened camera is released and nulled so a later start opens it again
                // instead of returning early.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                // RuntimeExceptions from the camera API are wrapped so callers handle a single
                // IOException type.
                throw e instanceof IOException ? (IOException) e : new IOException("Can't start the camera", e);
            }
            // The worker only starts once the preview has started; a failed start leaves no thread
            // behind.
            processingThread = new Thread(processor, "CameraSourceFrames");
            processingThread.start();
        }
        return this;
    }

    /**
     * Stops the preview and frees the camera; start may be called again later.
     */
    public void stop() {
        Thread thread;
        synchronized (cameraLock) {
            if (processor != null) {
                // Ends the worker's loop, waking it if it is waiting for a frame.
                processor.stop();
            }
            thread = processingThread;
            processingThread = null;
        }
        // Joined outside the lock: the worker takes it to hand its buffer back.
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the camera is then released without waiting any
                // longer for the worker.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (cameraLock) {
            // Unless the join was interrupted, the worker has returned by now, so no frame is
            // still in the detector when the camera goes.
            if (camera != null) {
                camera.stopPreview();
                // Detaches the callback before release so no further frame reaches the old
                // processor.
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
            processor = null;
        }
    }

    /**
     * Stops the camera and releases the detector; the source can't be started again.
     */
    public void release() {
        stop();
        // Runs after stop, so the worker has normally ended before the detector is released.
        detector.release();
    }

    /** Width of the frames as the detector sees them, upright. 0 before the first start. */
    public int getFrameWidth() {
        // Swapped at 90 and 270 degrees: a 1024x768 preview at 90 gives width 768 and height 1024.
        return rotationDegrees % 180 == 0 ? previewWidth : previewHeight;
    }

    /** Height of the frames as the detector sees them, upright. 0 before the first start. */
    public int getFrameHeight() {
        return rotationDegrees % 180 == 0 ? previewHeight : previewWidth;
    }

    /** The id of the first camera facing that way, or -1. */
    public static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the lowest id with that facing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void configure(Camera camera, int cameraId) {
        Camera.Parameters params = camera.getParameters();

        Camera.Size size = closestSize(params.getSupportedPreviewSizes(), requestedWidth, requestedHeight);
        // With no supported size list the camera keeps its default, which configure reads back
        // below.
        if (size != null) {
            params.setPreviewSize(size.width, size.height);
        }
        int[] fpsRange = closestFpsRange(params.getSupportedPreviewFpsRange(), requestedFps);
        if (fpsRange != null) {
            params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        params.setPreviewFormat(ImageFormat.NV21);
        // Modes the camera doesn't list are skipped, so setParameters is never given an
        // unsupported value.
        if (focusMode != null && contains(params.getSupportedFocusModes(), focusMode)) {
            params.setFocusMode(focusMode);
        }
        if (flashMode != null && contains(params.getSupportedFlashModes(), flashMode)) {
            params.setFlashMode(flashMode);
        }

        // Runs before setParameters because setUpright also writes the picture rotation into
        // params.
        rotationDegrees = setUpright(context, camera, cameraId, params);

        camera.setParameters(params);
        // Read back after setParameters so the fields hold the size in use, also when no size was
        // chosen above.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
    }

    /**
     * Turns the camera's preview and pictures upright for the display; returns the rotation of
     * its images.
     */
    public static int setUpright(Context context, Camera camera, int cameraId, Camera.Parameters params) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int displayDegrees = displayRotationDegrees(context);
        int rotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's images are mirrored, so the display orientation is the mirrored
            // angle: orientation 270 at display 0 gives rotation 270 and display orientation 90.
            rotation = (info.orientation + displayDegrees) % 360;
            camera.setDisplayOrientation((360 - rotation) % 360);
        } else {
            // E.g. orientation 90 with the display at 90 gives (90 - 90 + 360) % 360 = 0; the +360
            // keeps the result non-negative.
            rotation = (info.orientation - displayDegrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
        }
        params.setRotation(rotation);
        return rotation;
    }

    private static int displayRotationDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any other value map to 0.
                return 0;
        }
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The sum of the width and height gaps; on a tie the first wins. For 1024x768,
                // 960x720 (64+48 = 112) beats 1280x720 (256+48 = 304).
                int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private static int[] closestFpsRange(List<int[]> ranges, float fps) {
        // Camera fps ranges are in thousandths of a frame per second, so 30 becomes 30000;
        // [30000,30000] then scores 0 and [15000,30000] scores 15000.
        int wanted = (int) (fps * 1000);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private static boolean contains(List<String> modes, String mode) {
        // A null list means the camera reports no support for that setting.
        return modes != null && modes.contains(mode);
    }

    /**
     * Holds the latest frame and passes it to the detector; camera buffers go back to the camera
     * once used or dropped.
     */
    private class FrameProcessor implements Runnable {
        /**
         * Guards active and pending; setNextFrame takes only this lock, not cameraLock.
         */
        private final Object lock = new Object();
        private boolean active = true;
        /**
         * The newest frame not yet taken by the worker, or null.
         */
        private byte[] pending;
        private int frameId;

        void setNextFrame(byte[] data, Camera cam) {
            synchronized (lock) {
                // An older frame the worker never took is dropped and its buffer handed back to
                // the camera, so only the newest one waits.
                if (pending != null) {
                    cam.addCallbackBuffer(pending);
                }
                pending = data;
                lock.notifyAll();
            }
        }

        void stop() {
            synchronized (lock) {
                active = false;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (lock) {
                    // The loop covers spurious wakeups; an interrupt ends the worker.
                    while (active && pending == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // stop wins over a pending frame, which is then left unprocessed.
                    if (!active) {
                        return;
                    }
                    data = pending;
                    // Cleared so the next camera frame fills the slot instead of returning this
                    // buffer, which the detector now holds.
                    pending = null;
                }
                try {
                    Frame frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(SystemClock.elapsedRealtime())
                            .setRotation(FRAME_ROTATIONS[rotationDegrees / 90])
                            .build();
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    // A failing frame is logged and skipped so the worker keeps running.
                    Log.e(TAG, "Detector failed on a frame", e);
                } finally {
                    // The buffer goes back only while the camera is open; after stop it is
                    // dropped.
                    synchronized (cameraLock) {
                        if (camera != null) {
                            camera.addCallbackBuffer(data);
                        }
                    }
                }
            }
        }
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            // build returns this same instance, so setters called after build still change it.
            source = new CameraSource(context, detector);
        }

        /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            // Only a target: configure picks the closest supported size.
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        /** A Camera.Parameters focus mode, used when the camera supports it. */
        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        /** A Camera.Parameters flash mode, used when the camera supports it; null leaves the default. */
        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
