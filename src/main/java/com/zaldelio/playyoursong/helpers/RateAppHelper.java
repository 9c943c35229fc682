/*
 * Shows a rating prompt until the user gives a definite answer. checkAndShowRateDialog reads a
 * flag from the activity's private preferences, which defaults to allowed, and builds a
 * Yes/No/Later dialog. Yes opens the rating page through RateManager and No does not, but both
 * store the flag as false so every later call returns early. Later leaves the flag untouched, so
 * the prompt appears again on the next call.
 */
package com.zaldelio.playyoursong.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.managers.RateManager;

public class RateAppHelper {
    /**
     * Preference key for the flag; it is stored through getPreferences, so the value belongs to
     * the activity class passed in and is separate for each activity.
     */
    private static String RATE_DIALOG_ALLOW_KEY = "RATE_DIALOG_ALLOW_KEY";

    /*------------------------
    --------- SETTERS ---------
    ------------------------*/
    private static void setRateDialogAllow(boolean allowed, Activity activity) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(RATE_DIALOG_ALLOW_KEY, allowed);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }

    /*------------------------
    --------- GETTERS ---------
    ------------------------*/
    private static boolean rateDialogIsAllowed(Activity activity) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean(RATE_DIALOG_ALLOW_KEY, true);
    }

    public static void checkAndShowRateDialog(final Activity activity) {
        if (!rateDialogIsAllowed(activity)) {
            return;
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The neutral Later button has no case here, so it only closes the dialog and the
                // flag stays allowed.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        RateManager.goToRatePage(activity);
                        setRateDialogAllow(false, activity);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        setRateDialogAllow(false, activity);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.rate_dialog_message))
                .setTitle(activity.getString(R.string.rate_dialog_title))
                .setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                .setNegativeButton(activity.getString(R.string.no), dialogClickListener)
                .setNeutralButton(activity.getString(R.string.later), dialogClickListener).show();
    }
}
