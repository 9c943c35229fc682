/*
 * Sends app usage events to Firebase Analytics under a user id kept in shared preferences.
 * initWithContext must run first: it keeps the context, gets the analytics instance and sets the
 * user id. That id is read from a private preference file, or created as a random 16-character
 * string and saved. Each event method then logs one TrackingEvent name, adding the song id and
 * title under TrackingParam keys for song events and no parameters for the others.
 */
package com.zaldelio.playyoursong.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldelio.playyoursong.helpers.RandomHelper;

public class TrackingHelper {

    private static final String PREFERENCES_IDENTIFIER = "ARGENTINE_SONGS_PREFERENCES";
    private static final String USER_ID_KEY = "USER_ID_KEY";
    private static final int USER_ID_LENGTH = 16;
    /**
     * Null until initWithContext runs; every log method dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept only so that userIdSaved can open the preference file.
     */
    private static Context context;

    public static void initWithContext(Context ctx) {
        context = ctx;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        String userId = userIdSaved();
        mFirebaseAnalytics.setUserId(userId);
    }

    private static String userIdSaved() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_IDENTIFIER, Context.MODE_PRIVATE);
        // A new random id is generated on every call, but it is used only when no id is stored
        // yet.
        String randomString = RandomHelper.randomString(USER_ID_LENGTH);
        String userId = sharedPreferences.getString(USER_ID_KEY, randomString);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writing back the value just read makes the first generated id persist, so later launches
        // reuse it.
        editor.putString(USER_ID_KEY, userId);
        // commit writes synchronously, so the id is saved before initWithContext hands it to
        // analytics.
        editor.commit();
        return userId;
    }

    public static void rate() {
        // A null bundle means the event carries only its name.
        mFirebaseAnalytics.logEvent(TrackingEvent.RATE, null);
    }

    public static void shareApp() {
        mFirebaseAnalytics.logEvent(TrackingEvent.SHARE_APP, null);
    }

    public static void play() {
        mFirebaseAnalytics.logEvent(TrackingEvent.PLAY, null);
    }

    public static void selectSong(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        // SONG_ID goes in as an int and SONG_TITLE as a string; the other song events build the
        // same two-key bundle.
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.SELECT_SONG, bundle);
    }

    public static void startSong(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.START_SONG, bundle);
    }

    public static void stopSong(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.STOP_SONG, bundle);
    }

    public static void endSong(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.END_SONG, bundle);
    }

    public static void listen(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.LISTEN, bundle);
    }

    public static void closeResults() {
        mFirebaseAnalytics.logEvent(TrackingEvent.CLOSE_RESULTS, null);
    }

    public static void shareRecording(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.SHARE_RECORDING, bundle);
    }

    public static void confirmEndYes(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.CONFIRM_END_YES, bundle);
    }

    public static void confirmEndNo(int songId, String songTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackingParam.SONG_ID, songId);
        bundle.putString(TrackingParam.SONG_TITLE, songTitle);
        mFirebaseAnalytics.logEvent(TrackingEvent.CONFIRM_END_NO, bundle);
    }

    public static void tapSearchSong() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(TrackingEvent.TAP_SEARCH, bundle);
    }

    public static void tapCancelSearch() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(TrackingEvent.TAP_CANCEL_SEARCH, bundle);
    }

    public static void deviceHasFrontCamera() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(TrackingEvent.DEVICE_HAS_FRONT_CAMERA, bundle);
    }

    public static void deviceHasNotFrontCamera() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(TrackingEvent.DEVICE_HAS_NOT_FRONT_CAMERA, bundle);
    }
}
