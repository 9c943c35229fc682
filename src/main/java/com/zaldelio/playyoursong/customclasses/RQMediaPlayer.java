/*
 * A MediaPlayer whose start fades the volume up and whose stop fades it down before actually
 * stopping. Each fade runs on a new background thread. It changes actualVolume by 0.1 every
 * FADE_IN_DURATION milliseconds, so a full fade takes about ten steps, roughly one second.
 */
package com.zaldelio.playyoursong.customclasses;

import android.app.Activity;
import android.media.MediaPlayer;

public class RQMediaPlayer extends MediaPlayer {
    /**
     * The current fade volume, shared by both fade threads. It starts at 0, so the first start
     * begins silent.
     */
    private float actualVolume = 0;

    private static final long FADE_IN_DURATION = 100;

    private final Activity activity;

    public RQMediaPlayer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        setVolume(actualVolume,actualVolume);

        super.start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                while(actualVolume < 1) {
                    actualVolume += 0.1f;

                    setVolume(actualVolume,actualVolume);

                    try {
                        Thread.sleep(FADE_IN_DURATION);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void stop() {
        setVolume(actualVolume,actualVolume);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while(actualVolume > 0) {
                    actualVolume -= 0.1f;

                    setVolume(actualVolume,actualVolume);

                    try {
                        Thread.sleep(FADE_IN_DURATION);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Calls MediaPlayer's own stop, because calling stop here would start this fade
                // again.
                RQMediaPlayer.super.stop();
            }
        }).start();
    }
}
