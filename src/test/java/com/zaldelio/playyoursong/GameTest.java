/*
 * Tests the game screen end to end through AppDriver. It also tests a few units directly:
 * LyricsManager's phrase timing, SongsManager's time format, WaveView's low-value report and
 * DialogHelper's listener calls. Game tests start a song from the list. They then check the button
 * text, the recorder state, the shown phrase, and which screen FragmentsManager reports after
 * finishing, going back or pausing.
 */
package com.zaldelio.playyoursong;

import android.content.DialogInterface;
import android.view.View;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.zaldelio.playyoursong.customviews.WaveView;
import com.zaldelio.playyoursong.helpers.DialogHelper;
import com.zaldelio.playyoursong.helpers.DialogListener;
import com.zaldelio.playyoursong.helpers.DialogYesListener;
import com.zaldelio.playyoursong.managers.LyricsManager;
import com.zaldelio.playyoursong.managers.LyricsManagerListener;
import com.zaldelio.playyoursong.managers.RecordVoiceManager;
import com.zaldelio.playyoursong.managers.SongsManager;
import com.zaldelio.playyoursong.model.DatabaseHelper;
import com.zaldelio.playyoursong.model.Song;
import com.zaldelio.playyoursong.model.SongPhrase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.zaldelio.playyoursong.managers.FragmentsManager.FRAGMENT_GAME;
import static com.zaldelio.playyoursong.managers.FragmentsManager.FRAGMENT_RESULTS;
import static com.zaldelio.playyoursong.managers.FragmentsManager.FRAGMENT_SONGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppDriver {

    /** A song whose two phrases end after two seconds, on Morning Train's audio. */
    private Song addQuickSong() throws SQLException {
        // Reuses morning_train, so the media player knows a 12 s length for it, while the phrases
        // end at second 2.
        Song song = new Song("Test Singer", "Quick Song", "morning_train");
        // Added after start and before the list is opened, so the song list includes it.
        DatabaseHelper.getHelper().getSongDao().create(song);
        DatabaseHelper.getHelper().getSongPhraseDao().create(new SongPhrase(0, 1, "one", song));
        DatabaseHelper.getHelper().getSongPhraseDao().create(new SongPhrase(1, 2, "two", song));
        return song;
    }

    @Test
    public void startPlaysTheSongWithItsLyricsWhileRecording() {
        start();
        openSongs();
        pickSong("Stars Over Town");
        assertEquals("Stars Over Town", text(R.id.song_text_view));
        tap(R.id.start_button);

        // Once the song runs, the start button becomes the finish button.
        assertEquals("Finish", text(R.id.start_button));
        assertTrue(RecordVoiceManager.sharedInstance.isRecording());
        playUntil(() -> text(R.id.songphrase_text_view).equals("Count the stars over town"), 4000);
        // The recorder's amplitude reads 0 here: a long silence while the phrase is up.
        playUntil(() -> view(R.id.sing_loudy_text_view).getVisibility() == View.VISIBLE, 3000);
        playUntil(() -> text(R.id.songphrase_text_view).equals("one for you and one for me"), 4000);

        // The string comparison works because both sides are zero-padded mm:ss; it checks that at
        // most 15 seconds have been shown.
        assertTrue(text(R.id.time_text_view).compareTo("00:15") <= 0);
        assertTrue(((HoloCircularProgressBar) view(R.id.circular_progress_bar)).getProgress() > 0);
    }

    @Test
    public void finishBeforeTheLastPhraseAsksToConfirm() {
        start();
        startSong("Morning Train");

        tap(R.id.start_button);
        // No keeps the game going, so the time text must still change afterwards.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        String time = text(R.id.time_text_view);
        playUntil(() -> !text(R.id.time_text_view).equals(time), 2000);

        tap(R.id.start_button);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(FRAGMENT_RESULTS));
        // Stopping early shows the did-not-finish message on the results.
        assertEquals(activity.getString(R.string.didnt_finish), text(R.id.keep_on_playing_text_view));
    }

    @Test
    public void finishAfterTheLastPhraseGoesStraightToTheResults() throws SQLException {
        start();
        addQuickSong();
        startSong("Quick Song");
        // The finished-phrases label appears after Quick Song's last phrase ends at second 2, well
        // before the audio's 12 s end.
        playUntil(() -> view(R.id.finished_phrases_text_view).getVisibility() == View.VISIBLE, 4000);

        tap(R.id.start_button);
        assertTrue(shows(FRAGMENT_RESULTS));
        // Finishing after the last phrase skips the confirmation dialog and counts as a finished
        // song.
        assertEquals(activity.getString(R.string.keep_on_playing), text(R.id.keep_on_playing_text_view));
    }

    @Test
    public void theSongEndingGoesToTheResults() {
        start();
        singMorningTrain();

        assertTrue(shows(FRAGMENT_RESULTS));
    }

    @Test
    public void backBeforeStartReturnsToTheList() {
        start();
        openSongs();
        pickSong("Morning Train");

        // Before the song starts, back leaves at once with no dialog.
        activity.onBackPressed();
        settle();
        assertTrue(shows(FRAGMENT_SONGS));
    }

    @Test
    public void backAfterStartConfirmsAndTheListStaysAfterAPause() {
        start();
        startSong("Morning Train");

        activity.onBackPressed();
        settle();
        // After the start, back first asks, so the game stays until yes is tapped.
        assertTrue(shows(FRAGMENT_GAME));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(FRAGMENT_SONGS));
        assertFalse(RecordVoiceManager.sharedInstance.isRecording());

        // A pause and resume after leaving must keep the list on screen.
        controller.pause().resume();
        settle();
        assertTrue(shows(FRAGMENT_SONGS));
    }

    @Test
    public void pausingMidGameAbandonsTheSong() {
        start();
        startSong("Morning Train");

        controller.pause();
        settle();
        assertTrue(shows(FRAGMENT_SONGS));
        assertFalse(RecordVoiceManager.sharedInstance.isRecording());
        // Resumed so that leave can pause the activity again.
        controller.resume();
    }

    @Test
    public void lyricsShowEachPhraseAtItsTimeThenFinish() throws Exception {
        start();
        Song song = addQuickSong();
        final List<String> events = new CopyOnWriteArrayList<>();
        LyricsManager.init(song);
        LyricsManager.setLyricsManagerListener(new LyricsManagerListener() {
            public void didFinishPhrases() {
                events.add("finished");
            }

            public void didCleanPhrase() {
                events.add("");
            }

            public void didReceivePhrase(String currentPhrase) {
                events.add(currentPhrase);
            }
        });

        long started = System.currentTimeMillis();
        LyricsManager.startLyrics();
        // Waits up to 5 s of real time, since the lyrics run on their own thread and not on the
        // looper.
        while (!events.contains("finished") && System.currentTimeMillis() - started < 5000) {
            Thread.sleep(20);
        }

        // The last phrase ends at second 2, so finishing sooner would mean phrases skipped their
        // times.
        assertTrue(System.currentTimeMillis() - started >= 2000);
        // Each phrase is preceded and followed by a clean, so two phrases give clean, one, clean,
        // two, clean, then finished.
        assertEquals(Arrays.asList("", "one", "", "two", "", "finished"), events);
    }

    @Test
    public void timeStringsAreMinutesAndSeconds() {
        // 999 ms rounds down to 0 s; 125000 ms is 2 min 5 s; 3725000 ms is 62 min 5 s, since
        // minutes do not roll into hours.
        assertEquals("00:00", SongsManager.millisecondsToTimeString(999));
        assertEquals("02:05", SongsManager.millisecondsToTimeString(125000));
        assertEquals("62:05", SongsManager.millisecondsToTimeString(3725000));
    }

    @Test
    public void waveViewReportsTwentyLowValuesAfterItsPeak() {
        start();
        WaveView waveView = new WaveView(activity);
        final int[] lowReports = {0};
        waveView.setListener(() -> lowReports[0]++);

        // The peak of 50 comes first; the nineteenth low value after it still reports nothing, and
        // the twentieth reports once.
        waveView.addValue(50);
        for (int i = 0; i < 19; i++) {
            waveView.addValue(5);
        }
        assertEquals(0, lowReports[0]);
        waveView.addValue(5);
        assertEquals(1, lowReports[0]);
        // A further value of 6 brings no second report right away.
        waveView.addValue(6);
        assertEquals(1, lowReports[0]);
    }

    @Test
    public void dialogYesAndNoReachTheirListener() {
        start();
        final List<String> answers = new ArrayList<>();
        DialogHelper.displayDialog("?", activity, new DialogListener() {
            public void didSelectNo() {
                answers.add("no");
            }

            public void didSelectYes() {
                answers.add("yes");
            }
        });
        // A DialogListener's no is recorded; a plain DialogYesListener's no adds nothing, and its
        // yes is recorded.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // The cast makes the lambda a yes-only listener.
        DialogHelper.displayDialog("?", activity, (DialogYesListener) () -> answers.add("yes only"));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        DialogHelper.displayDialog("?", activity, (DialogYesListener) () -> answers.add("yes only"));
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("no", "yes only"), answers);
    }
}
