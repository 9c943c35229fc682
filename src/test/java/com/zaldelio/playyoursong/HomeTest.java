/*
 * Checks the home screen under Robolectric: its button labels and entry animation, the camera
 * being off by default, leaving by pressing back twice, and the intents of the rate and share
 * buttons.
 */
package com.zaldelio.playyoursong;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zaldelio.playyoursong.helpers.ConfigurationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppDriver {

    @Test
    public void startShowsHomeInVoiceModeWithoutFrontCamera() {
        start();

        assertEquals("Play", text(R.id.play_button));
        assertEquals("Rate", text(R.id.rate_button));
        assertEquals("Share", text(R.id.share_app_button));
        // The share button slides in last, once the logo and the other buttons are in.
        Animation shareIn = view(R.id.share_app_button_view).getAnimation();
        // hasEnded is true here because start settled the looper for two seconds.
        assertTrue(shareIn instanceof TranslateAnimation && shareIn.hasEnded());
        // With no front camera set up, voice mode is expected.
        assertFalse(ConfigurationHelper.cameraIsEnabled());
    }

    @Test
    public void backTwiceWithinThreeSecondsFinishes() {
        start();

        // The first back only shows the toast; the second, with no time passed, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        start();
        tap(R.id.rate_button);

        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the package name, which gives STORE_PAGE.
        assertEquals(STORE_PAGE, intent.getDataString());
    }

    @Test
    public void shareAppOffersTheTextAndStoreLink() {
        start();

        Intent share = chosenIntent(R.id.share_app_button);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the share string, one space, then the store link.
        assertEquals(activity.getString(R.string.share_text) + " " + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
