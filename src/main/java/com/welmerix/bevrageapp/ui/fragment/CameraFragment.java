/*
 * Shows the back camera on a SurfaceView that fills the fragment, picks picture and preview sizes,
 * focus and flash, and hands each shot's JPEG bytes to the base class listener. The camera opens
 * only when the fragment is resumed and the surface exists. afterResume and onSurfaceAvailable
 * both try, and whichever comes second opens it; onPause and surface destruction release it.
 * previewRunning ties takePicture to restartPreview, so a new shot can't start while the preview
 * is stopped. flashEnabled, listener and openCameraWithPermissionCheck come from the base class.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.ui.custom.camera.SurfaceCallback;
import com.welmerix.bevrageapp.ui.custom.scanner.camera.CameraSource;

import java.io.IOException;
import java.util.List;

/**
 * Receipt camera: a full-size preview of the back camera that hands each photo to the listener as
 * JPEG bytes. The camera is open only while the fragment is resumed and its surface exists.
 */
public class CameraFragment extends BaseCameraFragment implements SurfaceCallback.SurfaceListener {
    private static final String TAG = "CameraFragment";
    /** Longest side of the photos; larger sizes only slow the upload. */
    private static final int MAX_PICTURE_SIDE = 2048;
    /**
     * Example: a 1920x1080 preview fits under this cap, a 2560x1440 one does not.
     */
    private static final int MAX_PREVIEW_AREA = 1920 * 1080;

    private SurfaceView surfaceView;
    /**
     * Needed because the surface can be created before the fragment resumes; afterResume then
     * opens the camera from this flag.
     */
    private boolean surfaceAvailable;
    private Camera camera;
    /**
     * True from startPreview until a shot or a close; the camera stops its preview to take a
     * picture.
     */
    private boolean previewRunning;

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(getContext());
        SurfaceCallback surfaceCallback = new SurfaceCallback();
        surfaceCallback.setSurfaceListener(this);
        surfaceView.getHolder().addCallback(surfaceCallback);
        return surfaceView;
    }

    @Override
    protected void afterResume() {
        if (surfaceAvailable) {
            // The surface size goes on to openCamera, where it sets the aspect ratio to aim for.
            openCameraWithPermissionCheck(surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    @Override
    public void onSurfaceAvailable() {
        surfaceAvailable = true;
        // If the surface comes before resume, this is skipped and afterResume opens the camera
        // later.
        if (isResumed()) {
            openCameraWithPermissionCheck(surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    @Override
    public void onSurfaceDestroy() {
        surfaceAvailable = false;
        // Releases the camera when its preview surface goes away; the next open waits for a new
        // surface.
        closeCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera while paused; afterResume opens it again if the surface still exists.
        closeCamera();
    }

    @Override
    protected void openCamera(int width, int height) {
        // Both open paths can call in; a camera already open is left as is.
        if (camera != null) {
            return;
        }
        int cameraId = findBackCamera();
        if (cameraId < 0) {
            Log.w(TAG, "No camera");
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            CameraSource.setUpright(getActivity(), camera, cameraId, params);

            // Sizes are landscape, so the view's ratio is taken long side over short side.
            float viewRatio = width > 0 && height > 0 ? (float) Math.max(width, height) / Math.min(width, height) : 4f / 3f;
            // Example: a 1080x1920 view gives about 1.78. Photos are capped at 2048 on the long
            // side with no area cap, previews at 1920*1080 pixels with no side cap. A view with
            // zero size falls back to 4:3.
            Camera.Size picture = bestSize(params.getSupportedPictureSizes(), viewRatio, MAX_PICTURE_SIDE, Integer.MAX_VALUE);
            if (picture != null) {
                params.setPictureSize(picture.width, picture.height);
            }
            // JPEG format matches the callback in takePicture, which passes the bytes on
            // unchanged.
            params.setPictureFormat(ImageFormat.JPEG);
            Camera.Size preview = bestSize(params.getSupportedPreviewSizes(), viewRatio, Integer.MAX_VALUE, MAX_PREVIEW_AREA);
            if (preview != null) {
                params.setPreviewSize(preview.width, preview.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous-picture focus comes first and auto is the fallback; with neither, the
            // camera's default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // Applies the base class flash flag on every open, so the flash choice survives a
            // close and reopen.
            String flashMode = flashMode(params, flashEnabled);
            if (flashMode != null) {
                params.setFlashMode(flashMode);
            }
            camera.setParameters(params);
            // setParameters and the later calls can throw RuntimeException, and setPreviewDisplay
            // IOException; the catch handles both.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewRunning = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Can't open the camera", e);
            // Releases whatever was opened, so the next attempt starts clean, and onCameraReady is
            // not called.
            closeCamera();
            return;
        }
        if (listener != null) {
            listener.onCameraReady();
        }
    }

    /**
     * The preview stops while the photo is taken; restartPreview resumes it.
     */
    @Override
    public void takePicture() {
        // Ignores calls while the camera is closed or while an earlier shot has not been followed
        // by restartPreview.
        if (camera == null || !previewRunning) {
            return;
        }
        // Cleared before the call because the camera stops the preview for the shot; it stays
        // stopped until restartPreview.
        previewRunning = false;
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> {
                if (listener != null) {
                    listener.onPictureTaken(data);
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "Can't take a picture", e);
            // On failure the preview comes back at once, so another shot can be tried.
            restartPreview();
        }
    }

    @Override
    public void restartPreview() {
        // Does nothing when the camera is closed or the preview is already running.
        if (camera != null && !previewRunning) {
            camera.startPreview();
            previewRunning = true;
        }
    }

    @Override
    public boolean isFlashAvailable() {
        if (camera != null) {
            // With an open camera the answer comes from its supported flash modes; before that,
            // from the device feature flag.
            return flashMode(camera.getParameters(), true) != null;
        }
        return getContext() != null
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    protected void enableFlash(boolean enable) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String mode = flashMode(params, enable);
        // When the camera lacks a fitting mode, its parameters are left unchanged.
        if (mode != null) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Stops the preview before release; clearing the fields lets openCamera open again.
            camera.stopPreview();
            camera.release();
            camera = null;
            previewRunning = false;
        }
    }

    /** The supported mode for the flash state: on (or torch) / off, null when unsupported. */
    private static String flashMode(Camera.Parameters params, boolean enabled) {
        List<String> modes = params.getSupportedFlashModes();
        // The camera reports no flash modes here, so no mode can be set.
        if (modes == null) {
            return null;
        }
        if (!enabled) {
            return modes.contains(Camera.Parameters.FLASH_MODE_OFF) ? Camera.Parameters.FLASH_MODE_OFF : null;
        }
        // ON comes first; TORCH, which stays lit, is used only when ON is missing.
        if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            return Camera.Parameters.FLASH_MODE_ON;
        }
        return modes.contains(Camera.Parameters.FLASH_MODE_TORCH) ? Camera.Parameters.FLASH_MODE_TORCH : null;
    }

    private static int findBackCamera() {
        int id = CameraSource.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        // If findCamera gives a negative id but the device has cameras, camera 0 is used; with no
        // cameras the negative id is returned.
        return id < 0 && Camera.getNumberOfCameras() > 0 ? 0 : id;
    }

    /**
     * The size whose ratio is closest to the wanted one, the largest among those within the limits;
     * the smallest size when none is within them.
     */
    private static Camera.Size bestSize(List<Camera.Size> sizes, float ratio, int maxSide, int maxArea) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        // Tracks the smallest area over every size, including those over the limits, as the
        // fallback.
        Camera.Size smallest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width * size.height < smallest.width * smallest.height) {
                smallest = size;
            }
            // A size over either limit is skipped, but only after it has counted for smallest.
            if (Math.max(size.width, size.height) > maxSide || size.width * size.height > maxArea) {
                continue;
            }
            if (best == null) {
                best = size;
                continue;
            }
            float diff = Math.abs(ratioOf(size) - ratio);
            float bestDiff = Math.abs(ratioOf(best) - ratio);
            // Ratios within 0.01 count as equal, and then the larger area wins. With ratio 1.78,
            // 1920x1080 (1.778) beats 1600x1200 (1.333); between 1280x720 and 1920x1080 the larger
            // 1920x1080 wins.
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        // Example: if every picture size is over 2048 on its long side, the smallest size is used.
        return best != null ? best : smallest;
    }

    private static float ratioOf(Camera.Size size) {
        // Long side over short side, so 1920x1080 and 1080x1920 both give about 1.78.
        return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }
}
