/*
 * Receives each amplitude sample from VoiceSamplingManager, on the UI thread.
 */
package com.zaldelio.playyoursong.managers;

public interface VoiceSamplingManagerListener {
    public void updateWithVolume(int volume);
}
