/*
 * Plays one bundled song at a time through a static MediaPlayer and reports its progress to one
 * listener. The calls must come in the order prepareSong, playSong, stopCurrentSong. prepareSong
 * builds the player from a raw resource, and playSong starts it along with a thread that polls
 * position and duration. stopCurrentSong ends that thread before it releases the player, and a
 * completion callback reports a song that finishes on its own.
 */
package com.zaldelio.playyoursong.managers;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.zaldelio.playyoursong.model.Song;

public class SongsPlayerManager {

    /**
     * Milliseconds between progress updates, which gives about five per second.
     */
    final static int SONG_TIMER_UPDATE_RATE = 200;
    private static MediaPlayer mp;
    private static SongPositionMonitorThread songPositionMonitorThread;
    private static OnSongPlayerListener listener;
    public static Song lastSongPlayed;
    private static boolean lastSongWasInterrupted = false;

    public static boolean isLastSongWasInterrupted() {
        return lastSongWasInterrupted;
    }

    public static void setLastSongWasInterrupted(boolean lastSongWasInterrupted) {
        SongsPlayerManager.lastSongWasInterrupted = lastSongWasInterrupted;
    }

    public static void prepareSong(Context ctx, Song songToPlay) {
        // Finds the raw resource named by the song's filename in this app's package.
        int res = ctx.getResources().getIdentifier(songToPlay.getFilename(), "raw",ctx.getPackageName());
        mp = MediaPlayer.create(ctx, res);
        lastSongPlayed = songToPlay;


        int songDuration = SongsManager.getSelectedSongTotalDuration(ctx);
        int preparedSongDuration = mp.getDuration();

        Toast.makeText(ctx, "songDuration: "+ songDuration+ " preparedDuration: "+ preparedSongDuration, Toast.LENGTH_LONG);
    }

    public static void playSong(OnSongPlayerListener listener) {
        SongsPlayerManager.listener = listener;
        // A new monitor is made on each call, since a Thread can be started only once.
        songPositionMonitorThread = new SongPositionMonitorThread();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                SongsPlayerManager.listener.onSongEnded();
            }
        });

        // Playback must start before the monitor, whose loop runs only while isPlaying() is true.
        mp.start();
        Log.w("", "start");
        songPositionMonitorThread.start();
    }

    public static void stopCurrentSong() {
        if (songPositionMonitorThread != null) {
            // Interrupt the monitor first and wait for it to end, so it stops polling the player
            // before it is released.
            songPositionMonitorThread.interrupt();
            try {
                songPositionMonitorThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // stop() throws IllegalStateException in some player states; ignoring it lets release()
        // still run.
        try {
            mp.stop();
        } catch (Exception e) {

        }
        mp.release();
    }

    public interface OnSongPlayerListener {
        /**
         * Called on the monitor thread, not the main thread, with both values in milliseconds.
         */
        void onSongTimeUpdate(int timeInMillis, int songTotalDuration);

        void onSongEnded();
    }

    private static class SongPositionMonitorThread extends Thread {

        @Override
        public void run() {
            while (mp.isPlaying()) {
                publishProgress();
                try {
                    // An interrupt that arrives during the sleep, or one that arrived while
                    // publishing, surfaces here and ends the loop.
                    Thread.sleep(SONG_TIMER_UPDATE_RATE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        private void publishProgress() {
            listener.onSongTimeUpdate(mp.getCurrentPosition(), mp.getDuration());
            Log.w("", "publishProgress");
        }
    }
}
