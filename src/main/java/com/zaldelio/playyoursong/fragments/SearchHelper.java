/*
 * Filters a song list by a search term matched case-insensitively against each song's title or
 * author.
 */
package com.zaldelio.playyoursong.fragments;

import android.util.Log;

import com.zaldelio.playyoursong.model.Song;

import java.util.ArrayList;

public class SearchHelper {

    private static final String TAG = "SearchHelper";

    /**
     * A null term throws a NullPointerException at the replace call.
     */
    public static ArrayList<Song> filteredSongsArray(String currentSearchTerm, ArrayList<Song> songsArray) {

        ArrayList<Song> filteredSongsArray = new ArrayList<>();

        Log.w(TAG, "1");

        // All spaces are removed first, so "the band" searches for "theband", and a term of only
        // spaces counts as empty.
        currentSearchTerm = currentSearchTerm.replace(" ", "");

        if (!currentSearchTerm.equals("")) {

            Log.w(TAG, "2");

            for (Song song : songsArray) {

                boolean titleCondition = song.getTitle().toLowerCase().contains(currentSearchTerm.toLowerCase());

                boolean authorCondition = song.getAuthor().toLowerCase().contains(currentSearchTerm.toLowerCase());

                if (titleCondition || authorCondition) {

                    filteredSongsArray.add(song);

                    Log.w(TAG, "4");

                }

                Log.w(TAG, "5");

            }

            Log.w(TAG, "3");

            // An empty term returns the given list itself, not a copy; otherwise a new list with
            // the matches in their original order.
            songsArray = filteredSongsArray;

        }

        return songsArray;

    }

}
