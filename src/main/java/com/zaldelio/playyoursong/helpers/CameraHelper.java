package com.zaldelio.playyoursong.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zaldelio.playyoursong.tracking.TrackingHelper;

/**
 * Answers from the package manager's declared system features, without opening any camera.
 */
public class CameraHelper {
    /**
     * Also sends a tracking event on every call, one for each outcome.
     */
    public static boolean deviceHasFrontCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {

            // this device has a front camera
            TrackingHelper.deviceHasFrontCamera();
            return true;
        } else {
            // this device has not a front camera
            TrackingHelper.deviceHasNotFrontCamera();
            return false;
        }
    }

    /**
     * Counts any camera, front or back, and sends no tracking event.
     */
    public static boolean deviceHasAnyCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

            // this device has a camera
            return true;
        } else {
            // this device has no camera
            return false;
        }
    }
}
