/*
 * Stand-in for the Crashlytics kit, which no reachable registry serves: it reports no crash.
 */
package com.crashlytics.android;

public class Crashlytics {
}
