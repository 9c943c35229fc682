/*
 * Maps one timed text phrase of a song through ORMLite, linked to its Song by a foreign key.
 * Equality by generated id lets getNext find this phrase in a freshly queried list of its song's
 * phrases and return the one that follows it.
 */
package com.zaldelio.playyoursong.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class SongPhrase implements Serializable {

    private static final long serialVersionUID = -222864131214757024L;


    @DatabaseField(generatedId = true, columnName = "songphrase_id")
    private int songPhraseId;

    @DatabaseField(columnName = "start_time")
    private int startTime;

    @DatabaseField(columnName = "end_time")
    private int endTime;

    @DatabaseField(columnName = "content")
    private String content;


    /**
     * Cannot be null; foreignAutoRefresh makes ORMLite load the whole Song when the phrase is
     * read, so getNext can query through it.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private Song song;

    public SongPhrase() {

    }

    public SongPhrase(int startTime, int endTime, String content, Song song) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
        this.song = song;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public SongPhrase getNext() {
        // Queries all phrases again and returns the one after this. For the last phrase, get
        // throws IndexOutOfBoundsException. If this phrase is absent, indexOf gives -1, so the
        // first phrase is returned.
        List<SongPhrase> songPhrases = this.song.getSongPhrases();
        return songPhrases.get(songPhrases.indexOf(this) + 1);
    }

    /**
     * The same phrase read again from the database is equal, so getNext finds it by indexOf.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof SongPhrase && ((SongPhrase) object).songPhraseId == songPhraseId;
    }

    @Override
    public int hashCode() {
        return songPhraseId;
    }


}
