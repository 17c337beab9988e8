/*
 * Abstract camera screen that handles the CAMERA permission and saves flash and denial state,
 * leaving the camera operations to subclasses. In onResume, granted access leads to afterResume;
 * otherwise the permission is requested, unless it was already denied. The outcome goes to the
 * listener as granted, denied with a rationale, or unavailable. flashEnabled and permitDenied are
 * written to the instance state, so a recreated fragment keeps its flash choice and does not
 * prompt again after a denial. Both permission subscriptions are released in onDestroyView.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;

import com.welmerix.bevrageapp.util.Rx;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

public abstract class BaseCameraFragment extends BaseFragment implements FragmentCompat.OnRequestPermissionsResultCallback {
    private static final String FLASH_ENABLED_KEY = "flashEnabled";
    private static final String PERMIT_DENIED_KEY = "permitDenied";

    protected CameraFragmentListener listener;
    protected boolean flashEnabled;

    private Subscription cameraPermSubscription;
    private Subscription permRationaleSubscription;

    /**
     * Set to true when the request is refused; apart from restoring it from saved state, this
     * class never resets it, so onResume stops prompting.
     */
    private boolean permitDenied;

    @Override
    public void onResume() {
        super.onResume();

        if (cameraAccessGranted()) {
            afterResume();
        } else if (!permitDenied) {
            requestCameraPermission();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Both flags default to false when the bundle lacks them.
            flashEnabled = savedInstanceState.getBoolean(FLASH_ENABLED_KEY, false);
            permitDenied = savedInstanceState.getBoolean(PERMIT_DENIED_KEY, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(FLASH_ENABLED_KEY, flashEnabled);
        outState.putBoolean(PERMIT_DENIED_KEY, permitDenied);
    }

    public boolean cameraAccessGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    protected abstract void afterResume();

    protected abstract void openCamera(int width, int height);

    public abstract void takePicture();

    public abstract void restartPreview();

	public abstract boolean isFlashAvailable();

    public void setListener(CameraFragmentListener listener) {
        this.listener = listener;
    }

    private void requestCameraPermission() {
        RxPermissions rxPerm = RxPermissions.getInstance(getContext());
        // onErrorReturn maps a failed request to false, so an error follows the denial path.
        cameraPermSubscription = rxPerm.request(Manifest.permission.CAMERA)
                .onErrorReturn(throwable -> false)
                .subscribe(granted -> {
                    if (granted) {
                        listener.onPermissionGranted();
                    } else {
                        permitDenied = true;
                        // After a denial, a true rationale result means the user may be asked
                        // again, which maps to onPermissionDenied; false maps to
                        // onPermissionUnavailable.
                        permRationaleSubscription = rxPerm.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)
                                .onErrorReturn(throwable -> false)
                                .subscribe(shouldShowRationale -> {
                                    if (listener != null) {
                                        if (shouldShowRationale) {
                                            listener.onPermissionDenied();
                                        } else {
                                            listener.onPermissionUnavailable();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Without permission this quietly does nothing, so a subclass can call it before the grant
     * arrives.
     */
    protected void openCameraWithPermissionCheck(int width, int height) {
        if (cameraAccessGranted()) {
            openCamera(width, height);
        }
    }

    protected abstract void enableFlash(boolean enable);

    /**
     * The flag is stored before the subclass applies it, so onSaveInstanceState saves the
     * requested state.
     */
    public void setFlashEnabled(boolean enable) {
        this.flashEnabled = enable;
        enableFlash(enable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends both permission subscriptions when the view is torn down.
        Rx.unsubscribe(cameraPermSubscription);
        Rx.unsubscribe(permRationaleSubscription);
    }

    public interface CameraFragmentListener {
        void onPermissionGranted();
        void onPermissionDenied();
        void onPermissionUnavailable();
        void onCameraReady();
        void onPictureTaken(byte[] bytes);
    }
}
