/*
 * Callback for two-choice dialogs, adding a No answer to the inherited Yes answer.
 */
package com.zaldelio.playyoursong.helpers;

public interface DialogListener extends DialogYesListener {
    void didSelectNo();
}
