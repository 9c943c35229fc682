/*
 * Shows a camera's preview on a surface view. The preview is started again when the surface is
 * created or changes and when a new camera is set. Each start does nothing while there is no
 * camera.
 */
package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera it is given on its own surface.
 */
public class MyCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "MyCameraSurfaceView";

    private Camera mCamera;

    public MyCameraSurfaceView(Activity activity, Camera camera) {
        super(activity);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    /**
     * Switches the preview to this camera; null shows none.
     */
    public void setmCamera(Camera camera) {
        mCamera = camera;
        // Starting here covers a surface that already exists, since surfaceCreated will not fire
        // again for it.
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Can't start the preview: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
