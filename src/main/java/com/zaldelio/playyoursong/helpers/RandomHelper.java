/*
 * Builds random strings of letters and digits, each character picked with SecureRandom.
 */
package com.zaldelio.playyoursong.helpers;

import java.security.SecureRandom;

public class RandomHelper {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Letters and digits, for example "q3ZrT0aKx9LmB2wY" for length 16.
     */
    public static String randomString(int length) {
        // Length 0 returns an empty string; a negative length makes the StringBuilder constructor
        // throw.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }
}
