/*
 * Holds app-wide on/off switches as static fields: camera use is read and changed through
 * accessors, and the other three flags are public and mutable.
 */
package com.zaldelio.playyoursong.helpers;

public class ConfigurationHelper {
    private static boolean enableCamera = true;

    public static boolean ENABLE_SING_LOUDLY_MESSAGE = true;
    public static boolean ALLOW_BACKGROUND_SONG = false;
    public static boolean USE_FRONT_CAMERA = true;

    public static boolean cameraIsEnabled() {
        return enableCamera;
    }

    public static void setEnableCamera(boolean enable) {
        enableCamera = enable;
    }

}
