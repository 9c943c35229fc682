/*
 * Base for the Robolectric tests. Each test calls start to build and set up MainActivity, then
 * uses the helpers to tap views, pick songs, answer dialogs and advance the main looper's clock.
 * Before each test the three bundled songs get their lengths in Robolectric's media player. After
 * each test the activity is taken down if one was built. Most helpers call settle after acting, so
 * the next assertion sees the screen after its posted work and animations have run.
 */
package com.zaldelio.playyoursong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldelio.playyoursong.activities.MainActivity;
import com.zaldelio.playyoursong.managers.FragmentsManager;
import com.zaldelio.playyoursong.model.Song;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity under Robolectric as a user would: taps, picks a song, lets time pass.
 * Robolectric's media player reads no file, so each song's length is given to it here.
 */
public abstract class AppDriver {

    /**
     * Matches the link RateManager builds from the package name, so it holds only while the
     * package is com.zaldelio.playyoursong.
     */
    protected static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.zaldelio.playyoursong";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void giveSongLengths() {
        addMediaLength("morning_train", 12000);
        addMediaLength("little_garden", 15000);
        addMediaLength("stars_over_town", 20000);
    }

    private static void addMediaLength(String filename, int milliseconds) {
        // Looks up the raw resource id by file name; a name with no resource gives 0, which
        // registers an entry that no song uses.
        int resource = RuntimeEnvironment.getApplication().getResources().getIdentifier(filename, "raw", "com.zaldelio.playyoursong");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.RES_PREFIX + resource), new ShadowMediaPlayer.MediaInfo(milliseconds, 0));
    }

    @After
    public void leave() {
        if (controller != null) {
            // Pausing and stopping before destroy walks the activity through its normal shutdown,
            // so the app's onPause also runs after each test.
            controller.pause().stop().destroy();
        }
    }

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Lets the animations and posted work end. */
    protected void settle() {
        // Two seconds on the looper's clock, not real time; work posted further ahead stays
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    protected void openSongs() {
        tap(R.id.play_button);
    }

    protected void pickSong(String title) {
        ListView list = view(R.id.songsListView);
        // Clicks every row with a matching title; if no title matches, nothing is clicked and the
        // test goes on.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Song) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        settle();
    }

    protected void startSong(String title) {
        openSongs();
        pickSong(title);
        tap(R.id.start_button);
    }

    /** Sings Morning Train to its end. */
    protected void singMorningTrain() {
        startSong("Morning Train");
        // Twelve seconds matches the length given to morning_train above, so the song's end fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        settle();
    }

    /**
     * Lets real time pass, for the lyrics thread, and the same time on Robolectric's clock, for
     * the song, until the condition holds.
     */
    protected void playUntil(BooleanSupplier condition, long maxMilliseconds) {
        long end = System.currentTimeMillis() + maxMilliseconds;
        while (!condition.getAsBoolean()) {
            // Real time bounds the loop, so a condition that never holds fails the test after
            // maxMilliseconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Moving the looper's clock by the same 50 ms keeps the song's progress in step with
            // the lyrics thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected void answerDialog(int button) {
        // Only the latest dialog is answered; the cast fails if it is not a support AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        settle();
    }

    protected boolean shows(int fragment) {
        return FragmentsManager.actualFragmentIs(fragment);
    }

    protected Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the button and returns the intent that the chooser it opens offers. */
    protected Intent chosenIntent(int button) {
        tap(button);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
