/*
 * Holds a song key string and the app's android.resource URI prefix for building resource URIs.
 */
package com.zaldelio.playyoursong;

public class Constants {
    public static final String SONG_KEY = "SONG_KEY";

    public static final String RES_PREFIX = "android.resource://com.zaldelio.playyoursong/";
}
