package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one file, overwritten by each take, and plays that file back. It
 * passes on the recorder's peak amplitude to VoiceSamplingManager.
 */
public class RecordVoiceManager implements MaxAmplitudeListener {

    private static final String TAG = "RecordVoiceManager";

    public static RecordVoiceManager sharedInstance = new RecordVoiceManager();

    private Activity activity;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private boolean recording = false;

    public void initWithContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * In the app's external files folder, so the apps that the take is shared with can read it.
     */
    public String getOutputFile() {
        return new File(activity.getExternalFilesDir(null), "voice-recording.m4a").getAbsolutePath();
    }

    /**
     * A take that a game left running is stopped first, so the microphone is free.
     */
    public void startRecording() {
        stopRecording();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(getOutputFile());

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Can't record: " + e.getLocalizedMessage());
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Thrown when the take holds no data yet.
                Log.e(TAG, "Empty recording: " + e.getLocalizedMessage());
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 0 once the recording has stopped, since VoiceSamplingManager may ask once more after that.
     */
    @Override
    public int getMaxAmplitude() {
        return mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 0;
    }

    public void playSavedRecording(final RecordVoiceManagerPlayingListener listener) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayingRecording();
                listener.didFinishPlayingRecording();
            }
        });

        try {
            mediaPlayer.setDataSource(getOutputFile());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Can't play the recording: " + e.getLocalizedMessage());
            stopPlayingRecording();
        }
    }

    public boolean isPlayingRecording() {
        return mediaPlayer != null;
    }

    public void stopPlayingRecording() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
