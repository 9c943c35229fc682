/*
 * Event names that TrackingHelper passes to Firebase Analytics logEvent, one constant per tracked
 * user action or device check.
 */
package com.zaldelio.playyoursong.tracking;

public class TrackingEvent {
    /**
     * PLAY, CLOSE_RESULTS, RATE, SHARE_APP, the two search taps and the two camera checks are
     * logged without parameters; the rest carry the song id and title.
     */
    public static final String PLAY = "play";
    public static final String SELECT_SONG = "select_song";
    public static final String START_SONG = "start_song";
    public static final String STOP_SONG = "stop_song";
    public static final String END_SONG = "end_song";
    public static final String LISTEN = "listen";
    public static final String CLOSE_RESULTS = "close_results";
    public static final String SHARE_RECORDING = "share_recording";
    public static final String CONFIRM_END_YES = "confirm_end_yes";
    public static final String CONFIRM_END_NO = "confirm_end_no";
    public static final String DEVICE_HAS_FRONT_CAMERA = "device_has_front_camera";
    public static final String DEVICE_HAS_NOT_FRONT_CAMERA = "device_has_not_front_camera";

    public static final String SHARE_APP = "share_app";
    public static final String TAP_SEARCH = "tap_search";
    public static final String TAP_CANCEL_SEARCH = "tap_cancel_search";
    public static final String RATE = "rate";
}
