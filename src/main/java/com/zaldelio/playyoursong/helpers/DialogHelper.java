/*
 * Builds and shows a yes/no alert in one call, hands the answer to the caller's listener, and
 * returns the dialog already on screen.
 */
package com.zaldelio.playyoursong.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zaldelio.playyoursong.R;

public class DialogHelper {

    /**
     * Shows the message with yes and no. Yes calls didSelectYes; no calls didSelectNo only when
     * the listener is a DialogListener.
     */
    public static AlertDialog displayDialog(String message, Context context, final DialogYesListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.didSelectYes();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A plain DialogYesListener has no callback for no, so tapping no only
                        // closes the dialog; GameTest's dialogYesAndNoReachTheirListener checks
                        // that nothing is recorded.
                        if (listener instanceof DialogListener) {
                            ((DialogListener) listener).didSelectNo();
                        }
                    }
                }).show();
    }
}
