/*
 * Callback fired once the soundtrack player is prepared and has been started.
 */
package com.zaldelio.playyoursong.managers;

public interface BackgroundMusicManagerListener {
    public void didFinishedPrepare();
}
