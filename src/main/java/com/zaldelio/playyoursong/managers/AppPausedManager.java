/*
 * Broadcasts an app-pause event to listeners registered on the single shared instance.
 */
package com.zaldelio.playyoursong.managers;

import java.util.ArrayList;

public class AppPausedManager {
    public static AppPausedManager sharedInstance = new AppPausedManager();

    private ArrayList<AppPausedManagerListener> listenersArray = new ArrayList<>();

    // PUBLIC METHODS
    public void notifyPaused() {
        // Iterates over a copy so listeners may add or remove themselves inside appDidPause; an
        // exception from one listener is printed and the rest still run.
        for(AppPausedManagerListener listener: new ArrayList<>(listenersArray)) {
            try {
                listener.appDidPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addListener(AppPausedManagerListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice per pause, and one
        // removeListener call drops one occurrence.
        listenersArray.add(listener);
    }

    public void removeListener(AppPausedManagerListener listener) {
        listenersArray.remove(listener);
    }
}
