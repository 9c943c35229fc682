package com.zaldelio.playyoursong.fragments;

import android.support.v4.app.Fragment;

/**
 * Screen type FragmentsManager.FRAGMENT_SPLASH. Nothing in the app navigates to it, and it shows
 * no view of its own.
 */
public class SplashFragment extends Fragment {
}
