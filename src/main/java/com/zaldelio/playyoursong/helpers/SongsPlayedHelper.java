/*
 * Remembers which songs have been played, as boolean flags in the private preferences of the
 * activity returned by MainActivity.getMainActivity(). Each song gets its own key; setSongAsPlayed
 * writes true and songWasPlayed reads it, defaulting to false for songs never marked.
 */
package com.zaldelio.playyoursong.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zaldelio.playyoursong.activities.MainActivity;
import com.zaldelio.playyoursong.model.Song;

public class SongsPlayedHelper {

    private static String keyForSong(Song song) {
        // Key built from the song id, e.g. id 42 gives SONG_42_PLAYED; songs with equal ids share
        // one flag.
        return "SONG_" + song.getSongId() + "_PLAYED";
    }

    /*------------------------
    --------- SETTERS ---------
    ------------------------*/
    public static void setSongAsPlayed(Song song) {
        SharedPreferences sharedPref = MainActivity.getMainActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(keyForSong(song), true);
        editor.commit();
    }

    /*------------------------
    --------- GETTERS ---------
    ------------------------*/
    public static boolean songWasPlayed(Song song) {
        Activity activity = MainActivity.getMainActivity();
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean(keyForSong(song), false);
    }

}
