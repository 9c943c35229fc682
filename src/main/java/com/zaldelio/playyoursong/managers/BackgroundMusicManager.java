/*
 * Loops the raw resource instrumental2 as background music on one shared player. setActivity must
 * run first, since both play methods use that activity to build the player and resolve the
 * resource. playAppSoundtrack does nothing while ALLOW_BACKGROUND_SONG is false; the completion
 * variant ignores that flag and reports to a listener once playback starts. Neither starts a
 * second stream while the player is playing, and stopSoundTrackPlayer stops and drops the player
 * so the next play builds a new one.
 */
package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.zaldelio.playyoursong.Constants;
import com.zaldelio.playyoursong.customclasses.RQMediaPlayer;
import com.zaldelio.playyoursong.helpers.ConfigurationHelper;

public class BackgroundMusicManager {
    static Activity activity;
    static RQMediaPlayer soundTrackPlayer;

    private static final long FADE_IN_DURATION = 1000;

    private static final String SOUNDTRACK_FILENAME = "instrumental2";

    public static void setActivity(Activity activity) {
        BackgroundMusicManager.activity = activity;
    }

    static public boolean isPlayingSoundtrack() {
        // False before the first play and after stopSoundTrackPlayer, since the player is null
        // then.
        return soundTrackPlayer != null && soundTrackPlayer.isPlaying();
    }

    static public void playAppSoundtrack() {
        // The flag defaults to false in ConfigurationHelper, so this method returns here unless
        // something has turned it on.
        if (!ConfigurationHelper.ALLOW_BACKGROUND_SONG) {
            return;
        }

        Log.w("", "playAppSoundtrack");
        try {
            Log.w("", "try");
            // An existing player that is not playing is reused and given its data source again.
            if (soundTrackPlayer == null) {
                Log.w("", "==null");
                soundTrackPlayer = new RQMediaPlayer(activity);
            } else {
                if (soundTrackPlayer.isPlaying()) {
                    Log.w("", "isPlaying");
                    return;
                }
            }
            soundTrackPlayer.setLooping(true);
            // Looks the raw resource up by name; getIdentifier returns 0 when no such resource
            // exists.
            int res = activity.getResources().getIdentifier(SOUNDTRACK_FILENAME, "raw", activity.getPackageName());
            soundTrackPlayer.setDataSource(activity, Uri.parse(Constants.RES_PREFIX + res));

            // Preparation runs in the background; playback starts in the prepared callback, not
            // here.
            soundTrackPlayer.prepareAsync();
            Log.w("", "prepareAsync");
            soundTrackPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    soundTrackPlayer.start();
                    Log.w("", "start");
                }
            });
        } catch (Exception e) {
            // Any failure while building, configuring or preparing the player is logged and
            // swallowed, so the caller gets no signal that music didn't start.
            Log.w("", "catch");
        }
    }

    /**
     * Same setup as playAppSoundtrack without the ALLOW_BACKGROUND_SONG check; the listener is
     * called right after start, and not at all if the player was already playing or setup threw.
     */
    static public void playAppSoundtrackWithCompletion(final BackgroundMusicManagerListener listener) {
        try {
            if (soundTrackPlayer == null) {
                soundTrackPlayer = new RQMediaPlayer(activity);
            } else {
                if (soundTrackPlayer.isPlaying()) {
                    return;
                }
            }
            soundTrackPlayer.setLooping(true);
            int res = activity.getResources().getIdentifier(SOUNDTRACK_FILENAME, "raw", activity.getPackageName());
            soundTrackPlayer.setDataSource(activity, Uri.parse(Constants.RES_PREFIX + res));
            soundTrackPlayer.prepareAsync();
            soundTrackPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    soundTrackPlayer.start();
                    if (listener != null) {
                        listener.didFinishedPrepare();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    static public void stopSoundTrackPlayer() {
        if (soundTrackPlayer != null) {
            soundTrackPlayer.stop();
            // Nulling the reference makes isPlayingSoundtrack return false and forces a new player
            // on the next play call.
            soundTrackPlayer = null;
        }
    }

}
