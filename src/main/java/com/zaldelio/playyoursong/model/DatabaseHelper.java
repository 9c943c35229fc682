/*
 * Opens the app's SQLite song database through ORMLite and hands out DAOs for songs, phrases and
 * notes. One shared helper is kept statically: setCurrentContext must run before getHelper, which
 * returns null until then. When the database is first created, the three tables are made and
 * filled from the raw songs file, line by line.
 */
package com.zaldelio.playyoursong.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zaldelio.playyoursong.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * Song database. It is created on first use with the songs of res/raw/songs.txt: one block per
 * song, "author|title|filename" and then one "start|end|content" line per phrase, in seconds, with
 * a blank line between songs.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "songs.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper helper;

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Closes the helper of the previous context and opens one for the given context.
     */
    public static void setCurrentContext(Context context) {
        // Closing the old helper first releases its connection before a new one is opened on the
        // same file.
        if (helper != null) {
            helper.close();
        }
        helper = new DatabaseHelper(context);
    }

    public static DatabaseHelper getHelper() {
        return helper;
    }

    public Dao<Song, Integer> getSongDao() throws SQLException {
        return getDao(Song.class);
    }

    public Dao<SongPhrase, Integer> getSongPhraseDao() throws SQLException {
        return getDao(SongPhrase.class);
    }

    public Dao<SongNote, Integer> getSongNoteDao() throws SQLException {
        return getDao(SongNote.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Song.class);
            TableUtils.createTable(connectionSource, SongPhrase.class);
            TableUtils.createTable(connectionSource, SongNote.class);

            // Runs inside onCreate, so songs load only when the database file is first made; with
            // the version fixed at 1 and onUpgrade empty, an existing database never rereads the
            // songs file.
            loadSongs();
        } catch (SQLException | IOException e) {
            // Wrapped because onCreate cannot declare checked exceptions.
            throw new RuntimeException("Can't create the songs database", e);
        }
    }

    private void loadSongs() throws SQLException, IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.songs), "UTF-8"));
        Song song = null;
        String line;

        while ((line = reader.readLine()) != null) {
            // The split happens before the blank check; for an empty line the fields are never
            // used.
            String[] fields = line.split("\\|");

            if (line.isEmpty()) {
                song = null;
            } else if (song == null) {
                song = new Song(fields[0], fields[1], fields[2]);
                getSongDao().create(song);
            } else {
                // Each later line is a phrase of the current song; for example "0|1|one" runs from
                // second 0 to second 1. Times are parsed as whole ints, so a decimal time or a
                // missing field throws and aborts creation.
                getSongPhraseDao().create(new SongPhrase(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), fields[2], song));
            }
        }

        reader.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
