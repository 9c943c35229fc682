/*
 * Holds one eagerly created shared instance and has no state or behaviour of its own.
 */
package com.zaldelio.playyoursong.managers;

public class UserSongManager {

    public static UserSongManager sharedInstance = new UserSongManager();
}
