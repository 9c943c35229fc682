/*
 * Drives the songs screen through Robolectric with AppDriver's helpers: each UI test calls start()
 * and usually openSongs(), then taps views, types into the search field and reads the list's
 * adapter through listedTitles. The tests check the title-ordered listing with its played marks,
 * search filtering with cancel and keyboard handling, that picking a filtered row selects that
 * song, and the suggestion mail intent. Without the UI, they check SearchHelper's matching rules
 * and each song's audio resource and phrase timing.
 */
package com.zaldelio.playyoursong;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaldelio.playyoursong.fragments.SearchHelper;
import com.zaldelio.playyoursong.helpers.SongsPlayedHelper;
import com.zaldelio.playyoursong.managers.SongsManager;
import com.zaldelio.playyoursong.model.Song;
import com.zaldelio.playyoursong.model.SongPhrase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsTest extends AppDriver {

    /**
     * Reads titles from the list's current adapter, so the result reflects any active filter.
     */
    private List<String> listedTitles() {
        ListAdapter adapter = ((ListView) view(R.id.songsListView)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((Song) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    private void type(String term) {
        ((EditText) view(R.id.search_edit_text)).setText(term);
        settle();
    }

    @Test
    public void playListsEverySongByTitleAndMarksThePlayedOnes() {
        start();
        // Marks the second song of Song.getAllSongs() as played before the screen opens, so the
        // list is built with that mark in place.
        SongsPlayedHelper.setSongAsPlayed(Song.getAllSongs().get(1));
        openSongs();

        assertEquals(Arrays.asList("Little Garden", "Morning Train", "Stars Over Town"), listedTitles());
        assertEquals("- 3 songs -", text(R.id.songs_text_view));

        ListView list = view(R.id.songsListView);
        // Rows are built straight from the adapter with no recycled view; row 0 must hide the
        // played label and row 1 must show it.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.played_text_view).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.played_text_view).getVisibility());
    }

    @Test
    public void searchFiltersCancelRestoresAndDoneHidesTheKeyboard() {
        start();
        openSongs();
        tap(R.id.search_button);
        EditText field = view(R.id.search_edit_text);
        assertTrue(field.isEnabled());

        // "nora" is lowercase and neither expected title contains it.
        type("nora");
        assertEquals(Arrays.asList("Morning Train", "Stars Over Town"), listedTitles());
        type("xyz");
        assertEquals(0, listedTitles().size());

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard must already be up after tapping search, or the later check that DONE hides
        // it would prove nothing.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Robolectric's activity reports as focused only the view that it is given.
        shadowOf(activity).setCurrentFocus(field);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        tap(R.id.cancel_button);
        // Cancel brings back all three songs even though the last search, "xyz", matched none.
        assertEquals(3, listedTitles().size());
    }

    @Test
    public void pickingFromTheFilteredListOpensThatSong() {
        start();
        openSongs();
        tap(R.id.search_button);
        type("stars");

        ((ListView) view(R.id.songsListView)).performItemClick(null, 0, 0);
        settle();

        // Position 0 of the filtered list is "Stars Over Town", while position 0 of the full list
        // is "Little Garden", so this shows the click is resolved against the filtered adapter.
        assertEquals("Stars Over Town", SongsManager.getSelectedSong().getTitle());
        assertEquals("Stars Over Town", text(R.id.song_text_view));
    }

    @Test
    public void suggestOpensAMailWithSubjectAndBody() {
        start();
        openSongs();
        tap(R.id.suggest_button);

        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URI is a plain join of the two string resources, with no URL encoding of
        // subject or body.
        assertEquals("mailto:suggestions@apps.example?subject=" + activity.getString(R.string.suggestion_subject)
                + "&body=" + activity.getString(R.string.suggestion_body), intent.getDataString());
    }

    @Test
    public void searchMatchesTitleOrAuthorIgnoringCaseAndSpaces() {
        ArrayList<Song> songs = new ArrayList<>(Arrays.asList(
                new Song("Nora Vale", "Morning Train", "morning_train"),
                new Song("Blue Harbor Band", "Little Garden", "little_garden")));

        assertEquals("Little Garden", SearchHelper.filteredSongsArray("GARDEN", songs).get(0).getTitle());
        // Surrounding spaces are dropped and "vale" matches the author "Nora Vale", not the title.
        assertEquals("Morning Train", SearchHelper.filteredSongsArray(" vale ", songs).get(0).getTitle());
        assertEquals(1, SearchHelper.filteredSongsArray("harbor", songs).size());
        // A term of only spaces returns the very list passed in, not a copy.
        assertSame(songs, SearchHelper.filteredSongsArray("   ", songs));
    }

    @Test
    public void everySongHasItsAudioAndOrderedPhrases() {
        start();

        List<Song> songs = Song.getAllSongs();
        assertTrue(songs.size() >= 3);
        for (Song song : songs) {
            // getIdentifier gives 0 when no raw resource has that name, so each filename must name
            // an audio file in res/raw.
            assertNotEquals(0, activity.getResources().getIdentifier(song.getFilename(), "raw", activity.getPackageName()));
            int time = 0;
            for (SongPhrase phrase : song.getSongPhrases()) {
                // Each phrase must start no earlier than the previous one ended and have positive
                // length, e.g. 0–1500 then 1500–3200 passes, but 0–1500 then 1400–3200 fails.
                assertTrue(song.getTitle(), time <= phrase.getStartTime() && phrase.getStartTime() < phrase.getEndTime());
                time = phrase.getEndTime();
            }
            // Needs at least two phrases per song, and the first phrase's next link must carry the
            // second phrase's content.
            assertEquals(song.getSongPhrases().get(1).getContent(), song.getSongPhrases().get(0).getNext().getContent());
        }
    }
}
