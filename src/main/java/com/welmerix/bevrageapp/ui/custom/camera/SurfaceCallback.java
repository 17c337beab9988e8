/*
 * Adapts both SurfaceView holder callbacks and TextureView texture callbacks to one two-method
 * SurfaceListener, so camera code can react the same way to either view. Surface changes and
 * texture availability report the surface as usable, both destroy callbacks report it gone, and
 * the other callbacks do nothing.
 */
package com.welmerix.bevrageapp.ui.custom.camera;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Customized surface callback, implements {@link SurfaceHolder.Callback}
 * and {@link TextureView.SurfaceTextureListener}.
 */
public class SurfaceCallback implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    public interface SurfaceListener {
        void onSurfaceAvailable();
        void onSurfaceDestroy();
    }

    private SurfaceListener listener;

    @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
        //do nothing
    }

    /**
     * Android calls this after surfaceCreated and again on each format or size change, so the
     * listener may get onSurfaceAvailable several times for one surface.
     */
    @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        onSurfaceAvailable();
    }

    @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        onSurfaceDestroy();
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        onSurfaceAvailable();
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        //do nothing
    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        onSurfaceDestroy();
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving its
        // release to the code using it.
        return false;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        //do nothing
    }

    /**
     * Does nothing until setSurfaceListener has stored a listener; passing null there detaches it
     * again.
     */
    public void onSurfaceAvailable() {
        if(listener != null) listener.onSurfaceAvailable();
    }

    public void onSurfaceDestroy() {
        if(listener != null) listener.onSurfaceDestroy();
    }

    public void setSurfaceListener(SurfaceListener listener) {
        this.listener = listener;
    }

}
