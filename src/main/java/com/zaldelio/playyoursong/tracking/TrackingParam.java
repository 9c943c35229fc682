/*
 * Parameter keys shared by the song-related analytics events.
 */
package com.zaldelio.playyoursong.tracking;

public class TrackingParam {
    public static final String SONG_ID="song_id";
    public static final String SONG_TITLE="song_title";
}
