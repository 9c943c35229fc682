package com.zaldelio.playyoursong.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A note of a song at its start time, as Song.getSongNotes and getSongNoteAtTime query it.
 */
public class SongNote implements Serializable {

    private static final long serialVersionUID = -222864131214757024L;

    @DatabaseField(columnName = "start_time")
    private float startTime;

    @DatabaseField(canBeNull = false, foreign = true)
    private Song song;
}
