/*
 * Maps a song row holding author, title and raw-resource filename through ORMLite, and runs the
 * queries that read songs along with the notes and phrases linked to them by song_id. Static
 * methods load all songs ordered by title, or one song by id. Instance methods filter notes and
 * phrases by this song's id, so they need a songId already assigned by the database. Each query
 * method prints an SQLException and returns null instead of throwing.
 */
package com.zaldelio.playyoursong.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Song implements Serializable {

    private static final long serialVersionUID = -222864131214757024L;


    /**
     * Assigned by the database when the row is inserted.
     */
    @DatabaseField(generatedId = true, columnName = "song_id")
    private int songId;

    @DatabaseField(columnName = "author")
    private String author;

    @DatabaseField(columnName = "title")
    private String title;

    /**
     * Name of the raw resource that SongsPlayerManager loads for playback.
     */
    @DatabaseField(columnName = "filename")
    private String filename;

    /**
     * No-argument constructor that ORMLite needs to build objects from rows.
     */
    public Song() {

    }

    public Song(String author, String title, String filename) {
        this.author = author;
        this.title = title;
        this.filename = filename;
    }

    public static List<Song> getAllSongs() {
        List<Song> songs = null;

        try {
            Dao<Song, Integer> songDao = DatabaseHelper.getHelper().getSongDao();
            QueryBuilder<Song, Integer> songQuery = songDao.queryBuilder();
            songQuery.orderBy("title", true);
            songs = songQuery.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return songs;
    }

    public static Song getSongWithSongId(int songId) {
        Song song = null;

        try {
            Dao<Song, Integer> songDao = DatabaseHelper.getHelper().getSongDao();
            // Returns null both when no row has this id and when the query fails.
            song = songDao.queryForId(songId);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return song;
    }

    /**
     * Gives "title - author"; for example, title "T" and author "A" give "T - A", and a null field
     * prints as "null".
     */
    public String toString() {
        return this.title + " - " + this.author;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public ArrayList<SongNote> getSongNotes() {
        ArrayList<SongNote> songNotes = null;
        try {
            Dao<SongNote, Integer> songNoteDao = DatabaseHelper.getHelper().getSongNoteDao();
            QueryBuilder<SongNote, Integer> queryBuilder = songNoteDao.queryBuilder();
            queryBuilder.where().eq("song_id", this.songId);
            PreparedQuery<SongNote> preparedQuery = queryBuilder.prepare();
            // No ordering is set, so notes come back in whatever order the database returns them.
            songNotes = (ArrayList<SongNote>) songNoteDao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return songNotes;
    }

    public ArrayList<SongPhrase> getSongPhrases() {
        ArrayList<SongPhrase> songPhrases = null;
        try {
            Dao<SongPhrase, Integer> songPhraseDao = DatabaseHelper.getHelper().getSongPhraseDao();
            QueryBuilder<SongPhrase, Integer> queryBuilder = songPhraseDao.queryBuilder();
            // ORMLite names the column for SongPhrase's foreign field song_id, which is the column
            // this filter matches.
            queryBuilder.where().eq("song_id", this.songId);
            PreparedQuery<SongPhrase> preparedQuery = queryBuilder.prepare();
            // getNext depends on this list, and without an orderBy its order is whatever the
            // database returns.
            songPhrases = (ArrayList<SongPhrase>) songPhraseDao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return songPhrases;
    }

    /**
     * Returns this song's earliest note with start_time at or after time; null if none match or on
     * error.
     */
    public SongNote getSongNoteAtTime(float time) {
        SongNote songNote = null;
        try {
            Dao<SongNote, Integer> songNoteDao = DatabaseHelper.getHelper().getSongNoteDao();
            QueryBuilder<SongNote, Integer> queryBuilder = songNoteDao.queryBuilder();
            // ge keeps notes that start at or after time, and the ascending order with
            // queryForFirst picks the earliest; for example, notes at 1.0, 2.5 and 4.0 with time
            // 2.0 give the note at 2.5.
            queryBuilder.where().eq("song_id", this.songId).and().ge("start_time", time);
            queryBuilder.orderBy("start_time", true);
            PreparedQuery<SongNote> preparedQuery = queryBuilder.prepare();
            songNote = songNoteDao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return songNote;
    }


    public void logSongPhrases() {
        // Runs a fresh phrase query on each call and logs each phrase's content at warning level.
        List<SongPhrase> songPhrasesList = getSongPhrases();
        for (SongPhrase sp : songPhrasesList) {
            Log.w("", "songPhrase: " + sp.getContent());
        }
    }
}
