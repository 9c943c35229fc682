/*
 * Lists every song under a search bar, narrows the list as the search term changes, and on
 * selection stores the song and moves to the game fragment. songList holds the full catalogue and
 * filteredSongsArray whatever the adapter currently shows; the adapter and onItemClick both read
 * filteredSongsArray, so each change to it is followed by updateData. The SearchView drives
 * filtering through the SearchViewListener callbacks, and the suggest button opens an email for
 * song suggestions.
 */
package com.zaldelio.playyoursong.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.adapters.SongAdapter;
import com.zaldelio.playyoursong.customviews.SearchView;
import com.zaldelio.playyoursong.customviews.SearchViewListener;
import com.zaldelio.playyoursong.helpers.SongsSuggestionHelper;
import com.zaldelio.playyoursong.managers.AnimationManagerListener;
import com.zaldelio.playyoursong.managers.AnimationsManager;
import com.zaldelio.playyoursong.managers.BackgroundMusicManager;
import com.zaldelio.playyoursong.managers.FragmentsManager;
import com.zaldelio.playyoursong.managers.KeyboardManager;
import com.zaldelio.playyoursong.managers.SongsManager;
import com.zaldelio.playyoursong.model.Song;
import com.zaldelio.playyoursong.tracking.TrackingHelper;

import java.util.ArrayList;

public class SongsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, SearchViewListener {

    private static final String TAG = "SongsFragment";

    private ArrayList<Song> songList;
    private ArrayList<Song> filteredSongsArray;

    private SongAdapter songsArrayAdapter;

    private ListView songsListView;

    private SearchView songsSearchView;

    private Button suggestButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_songs, container, false);

        fragmentView.setBackgroundColor(getActivity().getResources().getColor(R.color.clear));

        setupInterface(fragmentView);

        return fragmentView;
    }

    private void setupInterface(View fragmentView) {

        suggestButton = (Button) fragmentView.findViewById(R.id.suggest_button);
        suggestButton.setOnClickListener(this);

        songList = (ArrayList<Song>) Song.getAllSongs();
        // Both fields point to the same list until a search assigns the new list returned by
        // SearchHelper.
        filteredSongsArray = songList;

        songsListView = (ListView) fragmentView.findViewById(R.id.songsListView);
        songsArrayAdapter = new SongAdapter(getActivity(), getActivity().getLayoutInflater());
        songsArrayAdapter.updateData(filteredSongsArray);
        songsListView.setAdapter(songsArrayAdapter);
        songsListView.setOnItemClickListener(this);

        songsSearchView = (SearchView) fragmentView.findViewById(R.id.songs_search_view);
        // The header shows the full catalogue count; with 25 songs it reads "- 25 " followed by
        // the songs_count text and " -".
        String songsText = "- " + songList.size() + " " + getString(R.string.songs_count) + " -";
        songsSearchView.updateWithText(songsText);
        songsSearchView.setListener(this);

        loadAnimations();

    }

    /**
     * Both views are hidden first so the fade-ins start from the hidden state and they appear
     * together.
     */
    private void loadAnimations() {

        AnimationsManager.hideView(songsSearchView);

        AnimationsManager.hideView(songsListView);

        AnimationsManager.fadeInAnimationForView(songsSearchView);

        AnimationsManager.fadeInAnimationForView(songsListView);

    }

    //Listener AdapterView
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes filteredSongsArray, which is the list last given to the adapter, so the
        // clicked row maps to the right song even while a search is active.
        Song songSelected = filteredSongsArray.get(position);

        TrackingHelper.selectSong(songSelected.getSongId(), songSelected.getTitle());

        // The selection is stored in SongsManager before the switch to the game fragment.
        SongsManager.setSelectedSong(songSelected);

        AnimationsManager.fadeOutAnimationForView(songsListView);

        // Only the search view's fade has a listener; the fragment switch and stopping the
        // background music happen once that fade ends, while the list view fades out alongside it.
        AnimationsManager.fadeOutAnimationForView(songsSearchView, new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd(View view) {

                FragmentsManager.setActualFragment(FragmentsManager.FRAGMENT_GAME, true);

                // Stop the background soundtrack
                BackgroundMusicManager.stopSoundTrackPlayer();

            }
        });

        // The keyboard is hidden right away, without waiting for the fade-outs.
        KeyboardManager.sharedInstance.hideKeyboard();

    }

    //Listener View
    @Override
    public void onClick(View v) {

        // Only the suggest button registers this listener, so every click opens the suggestion
        // email.
        SongsSuggestionHelper.openEmailForSuggestion(getActivity());

    }

    @Override
    public void didModifySearchTerm() {

        // Each edit filters the full songList again rather than the previous result, so deleting
        // characters widens the list.
        filteredSongsArray = SearchHelper.filteredSongsArray(songsSearchView.getCurrentSearchTerm(), this.songList);

        songsArrayAdapter.updateData(filteredSongsArray);

    }

    @Override
    public void didShowSearchMode() {

        // Entering search mode applies the search view's current term at once, so the list matches
        // whatever term it already holds.
        filteredSongsArray = SearchHelper.filteredSongsArray(songsSearchView.getCurrentSearchTerm(), this.songList);

        songsArrayAdapter.updateData(filteredSongsArray);

    }

    @Override
    public void didShowTitleMode() {

        // Leaving search mode shows the full list again, whatever term the search view holds.
        filteredSongsArray = this.songList;

        songsArrayAdapter.updateData(filteredSongsArray);

    }

}
