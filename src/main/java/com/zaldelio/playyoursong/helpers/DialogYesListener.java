/*
 * Callback for a dialog whose only reported answer is Yes.
 */
package com.zaldelio.playyoursong.helpers;

public interface DialogYesListener {
    void didSelectYes();
}
