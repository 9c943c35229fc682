package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateManager {

    /**
     * Opens the store page of the running package, as ShareHelper.shareApp links it.
     */
    public static void goToRatePage(Activity activity) {
        Uri storePage = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, storePage));
    }
}
