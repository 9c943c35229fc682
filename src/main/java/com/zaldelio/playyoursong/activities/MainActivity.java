/*
 * Hosts the app's screen and connects the shared managers to it. onCreate stores the activity in a
 * static field that getMainActivity reads, starts tracking and crash reporting, and inflates the
 * layout. It then hands the activity or its container to the fragment, music, voice-recording and
 * keyboard managers before deciding whether the camera can be used. onPause and onResume work as a
 * pair: pause stops a playing soundtrack and sets wasPlayingSoundtrack so that resume restarts it.
 * Both forward to the camera recorder only when the configuration has the camera enabled, and back
 * presses go to FragmentsManager.
 */
package com.zaldelio.playyoursong.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.fragments.GameFragment;
import com.zaldelio.playyoursong.helpers.CameraHelper;
import com.zaldelio.playyoursong.helpers.ConfigurationHelper;
import com.zaldelio.playyoursong.managers.AnimationsManager;
import com.zaldelio.playyoursong.managers.AppPausedManager;
import com.zaldelio.playyoursong.managers.BackgroundMusicManager;
import com.zaldelio.playyoursong.managers.CameraRecorderManager;
import com.zaldelio.playyoursong.managers.FacebookManager;
import com.zaldelio.playyoursong.managers.FragmentsManager;
import com.zaldelio.playyoursong.managers.KeyboardManager;
import com.zaldelio.playyoursong.managers.RecordVoiceManager;
import com.zaldelio.playyoursong.tracking.TrackingHelper;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends ParentActivity implements View.OnClickListener{

    private final static String TAG = "MainActivity";

    /**
     * Set in onCreate and never cleared in this class, so it refers to the most recently created
     * MainActivity.
     */
    private static MainActivity sharedActivity;

    /**
     * True only between an onPause that stopped a playing soundtrack and the next onResume, which
     * restarts the soundtrack and clears the flag.
     */
    boolean wasPlayingSoundtrack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedActivity = this;

        TrackingHelper.initWithContext(this);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        FacebookManager.initFacebookSDK(this);

        AnimationsManager.initWithContext(this);

        setupInterface();
        FragmentsManager.initWithContainer(R.id.container, this);

        BackgroundMusicManager.setActivity(this);

        RecordVoiceManager.sharedInstance.initWithContext(this);

        KeyboardManager.sharedInstance.setActivity(this);

        checkFrontCamera();
    }

    /**
     * When the configuration allows the camera, requires a front camera if USE_FRONT_CAMERA is set
     * and any camera otherwise, then stores the outcome with setEnableCamera. For example, camera
     * allowed, front camera required and a device with only a rear camera gives false.
     */
    private void checkFrontCamera() {
        boolean enableCamera = true;

        if(ConfigurationHelper.cameraIsEnabled()) {

            if(ConfigurationHelper.USE_FRONT_CAMERA) {
                boolean deviceHasFrontCamera = CameraHelper.deviceHasFrontCamera(this);
                Log.w(TAG, "deviceHasFrontCamera: " + deviceHasFrontCamera);

                enableCamera = deviceHasFrontCamera && ConfigurationHelper.cameraIsEnabled();
            } else {
                boolean deviceHasAnyCamera = CameraHelper.deviceHasAnyCamera(this);
                Log.w(TAG, "deviceHasAnyCamera: " + deviceHasAnyCamera);

                enableCamera = deviceHasAnyCamera && ConfigurationHelper.cameraIsEnabled();
            }


            ConfigurationHelper.setEnableCamera(enableCamera);
        } else {
            enableCamera = false;
        }

        // Runs on both branches, so the recorder manager always receives an explicit on or off.
        CameraRecorderManager.sharedInstance.enable(enableCamera);

        Log.w(TAG, "enableCamera: " + enableCamera);
    }

    private void setupInterface() {

        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(this);

        if(wasPlayingSoundtrack) {
            BackgroundMusicManager.playAppSoundtrack();

            wasPlayingSoundtrack = false;
        }

        if(ConfigurationHelper.cameraIsEnabled()) {
            CameraRecorderManager.sharedInstance.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppEventsLogger.deactivateApp(this);

        // Only a soundtrack that was actually playing is stopped and flagged, so onResume never
        // starts music that was off.
        if(BackgroundMusicManager.isPlayingSoundtrack()) {
            BackgroundMusicManager.stopSoundTrackPlayer();

            wasPlayingSoundtrack = true;
        }

        AppPausedManager.sharedInstance.notifyPaused();

        if(ConfigurationHelper.cameraIsEnabled()) {
            CameraRecorderManager.sharedInstance.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only the game screen is told that the activity stopped; other fragments receive no
        // notice.
        if(FragmentsManager.actualFragmentIs(FragmentsManager.FRAGMENT_GAME)) {
            // This cast holds only while FRAGMENT_GAME in FragmentsManager means GameFragment.
            GameFragment gameFragment = (GameFragment)FragmentsManager.getActualFragment();

            gameFragment.didCallStopActivity();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBackPressed() {

        FragmentsManager.handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.w("", "onActivityResult");
    }

    /**
     * Returns the last instance created, or null before the first onCreate has run.
     */
    public static Activity getMainActivity() {
        return sharedActivity;
    }
}
