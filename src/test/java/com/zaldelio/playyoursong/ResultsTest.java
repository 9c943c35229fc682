/*
 * Checks the results screen after a song: the finished or interrupted message, the played mark,
 * the rate dialog, playing back and sharing the take, and the way back to the list. Each test
 * reaches the results through AppDriver, either by singing Morning Train to its end or by stopping
 * it early. The last test sets up Robolectric's cameras and a camcorder profile before start. The
 * app then runs in camera mode and records video instead of voice.
 */
package com.zaldelio.playyoursong;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zaldelio.playyoursong.helpers.ConfigurationHelper;
import com.zaldelio.playyoursong.helpers.RateAppHelper;
import com.zaldelio.playyoursong.helpers.SongsPlayedHelper;
import com.zaldelio.playyoursong.managers.CameraRecorderManager;
import com.zaldelio.playyoursong.managers.MyCameraSurfaceView;
import com.zaldelio.playyoursong.managers.RecordVoiceManager;
import com.zaldelio.playyoursong.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static com.zaldelio.playyoursong.managers.FragmentsManager.FRAGMENT_SONGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppDriver {

    private Song song(int index) {
        // Index into all songs; the tests take Morning Train as index 1 and another song as index
        // 0.
        return Song.getAllSongs().get(index);
    }

    @Test
    public void aFinishedSongIsMarkedPlayedAndTheRateDialogOpensTheStore() {
        start();
        singMorningTrain();

        assertEquals(activity.getString(R.string.keep_on_playing), text(R.id.keep_on_playing_text_view));
        assertEquals("- You sang Morning Train -", text(R.id.points_you_make_text_view));
        // Only the song that was sung gets the played mark.
        assertTrue(SongsPlayedHelper.songWasPlayed(song(1)));
        assertFalse(SongsPlayedHelper.songWasPlayed(song(0)));

        // A finished song opens the rate dialog, and yes goes to the store page.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE_PAGE, nextStartedActivity().getDataString());
    }

    @Test
    public void anInterruptedSongAsksToTryAgainWithoutRating() {
        start();
        startSong("Morning Train");
        tap(R.id.start_button);
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(activity.getString(R.string.didnt_finish), text(R.id.keep_on_playing_text_view));
        assertEquals(activity.getString(R.string.try_it_again), text(R.id.points_you_make_text_view));
        // An interrupted song shows no rate dialog: the latest dialog is the finish confirmation,
        // already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SongsPlayedHelper.songWasPlayed(song(1)));
    }

    @Test
    public void rateDialogComesBackOnlyAfterLater() {
        start();

        RateAppHelper.checkAndShowRateDialog(activity);
        // Later keeps the dialog coming back next time.
        answerDialog(DialogInterface.BUTTON_NEUTRAL);
        RateAppHelper.checkAndShowRateDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The negative button, unlike the neutral one, stops the dialog from showing again, and
        // nothing opens the store.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);

        RateAppHelper.checkAndShowRateDialog(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStartedActivity());
    }

    @Test
    public void playRecordingPlaysTheTakeUntilItEndsOrIsStopped() {
        start();
        // The take's file holds no real audio here, so its length is given as 3 s before any
        // recording starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RecordVoiceManager.sharedInstance.getOutputFile()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        singMorningTrain();

        tap(R.id.play_recording_button);
        assertTrue(RecordVoiceManager.sharedInstance.isPlayingRecording());
        assertEquals("Finish", text(R.id.play_recording_button));
        // After the 3 s length, completion resets the button label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Play recording", text(R.id.play_recording_button));

        // Start, then stop by hand: the second tap ends playback at once.
        tap(R.id.play_recording_button);
        tap(R.id.play_recording_button);
        assertFalse(RecordVoiceManager.sharedInstance.isPlayingRecording());
        assertEquals("Play recording", text(R.id.play_recording_button));

        tap(R.id.play_recording_button);
        // Back during playback returns to the list, and the list is still there after the take's 3
        // s would have ended.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shows(FRAGMENT_SONGS));
    }

    @Test
    public void shareRecordingSendsTheTakeWithTheSongAndStoreLink() {
        start();
        singMorningTrain();

        Intent share = chosenIntent(R.id.share_button);
        // Voice mode shares audio; camera mode, in the last test, shares video/mpeg.
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(new File(RecordVoiceManager.sharedInstance.getOutputFile())), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text is the look-how string, then title, dash and author, then the try-it string,
        // then the store link, with no spaces added between the parts.
        assertEquals(activity.getString(R.string.look_how_i_sing) + "Morning Train - Nora Vale" + activity.getString(R.string.try_it_too) + STORE_PAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeAndBackReturnToTheList() {
        start();
        singMorningTrain();
        tap(R.id.close_button);
        assertTrue(shows(FRAGMENT_SONGS));

        pickSong("Little Garden");
        tap(R.id.start_button);
        // Fifteen seconds is Little Garden's full length, so the song has ended on the looper
        // clock before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        settle();
        activity.onBackPressed();
        settle();
        assertTrue(shows(FRAGMENT_SONGS));
    }

    @Test
    public void cameraModePreviewsRecordsAndSharesTheVideo() {
        // The host's part: a device with a back and a front camera and a high quality profile.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // The profile is registered for camera id 0 at high quality, as MPEG-4 with H.264 video
        // and AAC audio.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Set before start, so the activity is built in camera mode.
        ConfigurationHelper.setEnableCamera(true);

        start();
        assertTrue(ConfigurationHelper.cameraIsEnabled());
        openSongs();
        pickSong("Morning Train");
        // In camera mode, picking a song puts the camera preview as the video view's first child.
        assertTrue(((ViewGroup) view(R.id.video_view)).getChildAt(0) instanceof MyCameraSurfaceView);
        tap(R.id.start_button);
        assertTrue(CameraRecorderManager.sharedInstance.isRecording());
        assertTrue(shadowOf(CameraRecorderManager.sharedInstance.getMyCamera()).isPreviewing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        settle();
        // After Morning Train's 12 s, the recording stops and the result video view loads the last
        // recorded file.
        assertFalse(CameraRecorderManager.sharedInstance.isRecording());
        VideoView video = view(R.id.result_video_view);
        assertEquals(CameraRecorderManager.sharedInstance.getLastVideoRecordedFileName(), shadowOf(video).getVideoPath());

        tap(R.id.play_recording_button);
        assertTrue(video.isPlaying());
        assertEquals("Finish", text(R.id.play_recording_button));
        // Completion is fired by hand through the shadow's listener.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("Play recording", text(R.id.play_recording_button));

        assertEquals("video/mpeg", chosenIntent(R.id.share_button).getType());
    }
}
