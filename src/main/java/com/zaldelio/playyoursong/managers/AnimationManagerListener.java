/*
 * Callback invoked when an AnimationsManager animation ends, given the animated view or null.
 */
package com.zaldelio.playyoursong.managers;

import android.view.View;

public interface AnimationManagerListener {
    void animationManagerListenerAnimationDidEnd(View view);
}
