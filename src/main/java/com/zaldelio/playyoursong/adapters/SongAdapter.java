/*
 * Feeds a list view with Song rows. updateData swaps in a whole list and asks the view to redraw.
 * getView fills a row from the song at that position. A row is inflated and given its fonts once,
 * then reused with new text and a played mark that SongsPlayedHelper decides each time.
 */
package com.zaldelio.playyoursong.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.helpers.SongsPlayedHelper;
import com.zaldelio.playyoursong.managers.FontsManager;
import com.zaldelio.playyoursong.model.Song;

import java.util.ArrayList;

/**
 * One row per song: title, author, and the played mark for a song already sung.
 */
public class SongAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows before the first updateData.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    public SongAdapter(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    public void updateData(ArrayList<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The song's own id, so a row's id follows its song rather than its position.
        return songs.get(position).getSongId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fonts are set only when a row is first inflated; a recycled row keeps them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.song_item, parent, false);
            FontsManager.setRalewayRegular((TextView) convertView.findViewById(R.id.title_text_view), activity);
            FontsManager.setRalewayThin((TextView) convertView.findViewById(R.id.author_text_view), activity);
        }

        Song song = getItem(position);
        ((TextView) convertView.findViewById(R.id.title_text_view)).setText(song.getTitle());
        ((TextView) convertView.findViewById(R.id.author_text_view)).setText(song.getAuthor());
        // GONE rather than INVISIBLE, so a reused row from a played song drops both the mark and
        // its space.
        convertView.findViewById(R.id.played_text_view).setVisibility(SongsPlayedHelper.songWasPlayed(song) ? View.VISIBLE : View.GONE);

        return convertView;
    }
}
