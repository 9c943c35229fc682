/*
 * Plays short view animations: alpha fades between hidden, half opaque ("not pressed") and fully
 * visible, slides loaded from animation resources, a shake, an endless rotation, and a move that
 * centers one button while the others fade. Every animation except shake and rotation keeps its
 * end state through fill-after, so a faded view stays invisible until another animation replaces
 * it. Overloads taking an AnimationManagerListener report the end with the animated view, skipping
 * the call when the listener is null. The static activity used by the slide, rotation and
 * centering methods must be set with initWithContext first; the fades and shakeView don't use it.
 */
package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.zaldelio.playyoursong.R;

import java.util.ArrayList;

public class AnimationsManager {

    /**
     * Opacity of the dimmed state for a button that isn't selected; the pressed and not-pressed
     * animations move between this value and 1.0.
     */
    private static float NOT_PRESSED_VALUE = 0.5f;

    /**
     * Shared activity used to load animation resources and read display metrics; it stays null
     * until initWithContext runs and keeps only the last activity passed in.
     */
    private static Activity context;

    /**
     * Must be called before any slide, infiniteRotateView or fadeOutButtonsAndCenterButton call,
     * since those read the shared activity; a later call replaces the earlier one.
     */
    public static void initWithContext(Activity currentContext) {
        context = currentContext;
    }

    /**
     * Fades from invisible to fully visible over 500 ms after a 250 ms delay, so the view is
     * hidden for the first 250 ms and fully shown at 750 ms.
     */
    public static void fadeInAnimationForView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Same timing as fadeInAnimationForView but stops at half opacity, so the view arrives already
     * in its not-pressed look.
     */
    public static void fadeInAnimationForNotPressedView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, NOT_PRESSED_VALUE);
        alpha.setDuration(500);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Half-length fade-in: a 250 ms delay, then 250 ms of fading, finishing at 500 ms.
     */
    public static void fadeInAnimationFastForView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(250);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Brightens a dimmed view from half to full opacity over 500 ms with no delay.
     */
    public static void pressedView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(NOT_PRESSED_VALUE, 1.0f);
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Same animation as the one-argument pressedView, but tells the listener when it ends, so a
     * caller can act on a tap only after the highlight finishes; a null listener just skips the
     * callback.
     */
    public static void pressedView(final View view, final AnimationManagerListener animationManagerListener) {
        AlphaAnimation alpha = new AlphaAnimation(NOT_PRESSED_VALUE, 1.0f);
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alpha);
    }

    /**
     * A duration of zero applies the half-opacity end state at once, which dims a view with no
     * visible transition.
     */
    public static void notPressedView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, NOT_PRESSED_VALUE);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Zero-length fade that makes the view invisible at once; only drawing changes, so the view
     * keeps its place in the layout.
     */
    public static void hideView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Fades out over 250 ms after a 250 ms delay; fadeOutButtonsAndCenterButton uses it for each
     * button that wasn't picked.
     */
    public static void fadeOutAnimationForView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(250);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Fades a dimmed view from half opacity to invisible, with the same 250 ms delay and 250 ms
     * duration as the other fade-outs, then notifies the listener.
     */
    public static void fadeOutAnimationForNotPressedView(final View view, final AnimationManagerListener animationManagerListener) {
        AlphaAnimation alpha = new AlphaAnimation(NOT_PRESSED_VALUE, 0.0f);
        alpha.setDuration(250);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alpha);
    }

    /**
     * Unlike the other overloads, this one accepts a null view: the animation is built but never
     * started, and the listener is told at once with a null view.
     */
    public static void fadeOutAnimationForView(final View view, final AnimationManagerListener animationManagerListener) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(250);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Without a view no animation runs and onAnimationEnd would never fire, so the listener is
        // called directly to keep the caller's sequence going.
        if (view != null) {
            view.startAnimation(alpha);
        } else {
            if (animationManagerListener != null) {
                animationManagerListener.animationManagerListenerAnimationDidEnd(null);
            }
        }
    }

    /**
     * Runs the slide_outside_bottom resource with its duration set to 750 ms, replacing whatever
     * the resource defines, and keeps the end position through fill-after.
     */
    public static void moveBottomOutsideFromScreenScreenForView(final View view, final AnimationManagerListener animationManagerListener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_outside_bottom);
        anim.setDuration(750);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Shorter 300 ms slide from a separate slide_outside_bottom_disappear resource, with the
     * listener called at its end.
     */
    public static void moveBottomOutsideFromScreenToDisappearForView(final View view, final AnimationManagerListener animationManagerListener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_outside_bottom_disappear);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Runs the slide_inside_bottom resource over 350 ms;
     * moveToScreenFromBottomOutsideScreenForViewSlow runs the same resource over 750 ms.
     */
    public static void moveToScreenFromBottomOutsideScreenForView(final View view, final AnimationManagerListener animationManagerListener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_inside_bottom);
        anim.setDuration(350);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Runs the slide_outside resource over 500 ms, keeps its end state, and notifies the listener
     * when it finishes.
     */
    public static void moveTopOutsideScreenForView(final View view, final AnimationManagerListener animationManagerListener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_outside);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Uses the context passed in rather than the shared activity, so it works before
     * initWithContext; the shake resource's own duration and fill settings apply unchanged.
     */
    public static void shakeView(Context activity, View view) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        view.startAnimation(shake);
    }

    /**
     * Listener version of fadeInAnimationForView: the same 250 ms delay and 500 ms fade, then the
     * end callback.
     */
    public static void fadeInAnimationForView(final View view, final AnimationManagerListener animationManagerListener) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alpha);
    }

    /**
     * Fades a dimmed view out with no callback, using the usual 250 ms delay and 250 ms duration.
     */
    public static void fadeOutAnimationForNotPressedView(View view) {
        AlphaAnimation alpha = new AlphaAnimation(NOT_PRESSED_VALUE, 0.0f);
        alpha.setDuration(250);
        alpha.setStartOffset(250);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
    }

    /**
     * Sets no duration or listener, so the timing and repetition of the infinite_rotate resource
     * apply as defined there.
     */
    public static void infiniteRotateView(View view) {
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.infinite_rotate);
        view.startAnimation(rotate);
    }

    /**
     * Fades out every button whose id differs from the selected one, then slides the selected
     * button so its left edge sits at half the screen width minus half its width and its top at
     * one third of the screen height minus half its height minus an offset. Worked example: screen
     * 1080x1920, superview measured at 1845 so the offset is 75, button 200x100 at screen position
     * (100, 900): xDest = 540 - 100 = 440, yDest = 640 - 50 - 75 = 515, giving a translation of
     * (340, -385) over 1000 ms.
     */
    public static void fadeOutButtonsAndCenterButton(ArrayList<Button> allButtons, final Button selectedButton, View superView, final AnimationManagerListener animationManagerListener) {
        for (Button button : allButtons) {
            // Buttons are matched by id, so any button sharing the selected id also stays visible.
            if (button.getId() != selectedButton.getId()) {
                AnimationsManager.fadeOutAnimationForView(button);
            }
        }

        // Calculate destination
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full display size through the shared activity, which must have been set by
        // initWithContext.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Display height not covered by the superview; the superview must already be measured, or
        // its height of 0 makes the offset the whole screen height.
        int statusBarOffset = dm.heightPixels - superView.getMeasuredHeight();

        int[] originalPos = new int[2];
        // Current screen position of the button; the translation is the distance from here to the
        // target, because TranslateAnimation deltas are relative to where the view is drawn.
        selectedButton.getLocationOnScreen(originalPos);

        int xDest = dm.widthPixels / 2;
        xDest -= (selectedButton.getMeasuredWidth() / 2);
        int yDest = (dm.heightPixels / 3) - (selectedButton.getMeasuredHeight() / 2) - statusBarOffset;

        // Only the selected button moves; with fill-after it stays drawn at the target while its
        // layout position, and so its touch area, stays where it was.
        TranslateAnimation anim = new TranslateAnimation(0, xDest - originalPos[0], 0, yDest - originalPos[1]);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    // The listener receives the selected button, not the superview.
                    animationManagerListener.animationManagerListenerAnimationDidEnd(selectedButton);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        selectedButton.startAnimation(anim);
    }

    /**
     * Same slide-in as moveToScreenFromBottomOutsideScreenForView but over 750 ms instead of 350
     * ms.
     */
    public static void moveToScreenFromBottomOutsideScreenForViewSlow(final View view, final AnimationManagerListener animationManagerListener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_inside_bottom);
        anim.setDuration(750);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationManagerListener != null) {
                    animationManagerListener.animationManagerListenerAnimationDidEnd(view);
                }
            }
        });
        view.startAnimation(anim);
    }
}
