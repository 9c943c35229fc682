/*
 * Exposes the app's C2D_MESSAGE permission name as a constant, shaped like a generated manifest
 * class.
 */
package com.zaldelio.playyoursong;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zaldelio.playyoursong.permission.C2D_MESSAGE";
    }
}
