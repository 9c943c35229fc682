/*
 * Base activity that locks the screen to portrait and, on Lollipop and newer, holds back the
 * window's enter transition until its first draw. On every resume it registers itself with
 * DatabaseHelper as the current context.
 */
package com.zaldelio.playyoursong.activities;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zaldelio.playyoursong.model.DatabaseHelper;

public class ParentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hideBlinkAtEnterTransition();
        }
    }

    /**
     * Postpones the enter transition until the decor view is about to be drawn
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void hideBlinkAtEnterTransition() {
        postponeEnterTransition();
        final View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so the transition starts only once, on the first
                // pre-draw pass. Returning true lets that frame draw.
                decor.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Done on resume rather than on create, so the activity that came to the front most
        // recently is the one DatabaseHelper uses.
        DatabaseHelper.setCurrentContext(this);
    }
}
