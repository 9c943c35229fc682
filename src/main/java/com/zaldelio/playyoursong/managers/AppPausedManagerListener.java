/*
 * Callback run by AppPausedManager for each registered listener when notifyPaused is called.
 */
package com.zaldelio.playyoursong.managers;

public interface AppPausedManagerListener {
    void appDidPause();
}
