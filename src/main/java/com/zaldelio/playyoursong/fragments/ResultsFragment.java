/*
 * Shows the results screen after a song: it builds the view, picks its texts by whether the last
 * song was interrupted, and animates the elements onto the screen. The static state in
 * SongsPlayerManager (the last song played and the interrupted flag) feeds those texts and the
 * share and tracking calls. ConfigurationHelper.cameraIsEnabled() picks one of two playback paths
 * for playing, sharing and closing: the recorded video in the VideoView, or the voice recording
 * through RecordVoiceManager. The play button toggles playback and its own label, and the video
 * player's completion and error callbacks bring the microphone description back. Closing stops
 * playback, fades the screen out and switches to the songs fragment.
 */
package com.zaldelio.playyoursong.fragments;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.helpers.ConfigurationHelper;
import com.zaldelio.playyoursong.helpers.RateAppHelper;
import com.zaldelio.playyoursong.helpers.ShareHelper;
import com.zaldelio.playyoursong.helpers.SongsPlayedHelper;
import com.zaldelio.playyoursong.managers.AnimationManagerListener;
import com.zaldelio.playyoursong.managers.AnimationsManager;
import com.zaldelio.playyoursong.managers.CameraRecorderManager;
import com.zaldelio.playyoursong.managers.FontsManager;
import com.zaldelio.playyoursong.managers.FragmentsManager;
import com.zaldelio.playyoursong.managers.RecordVoiceManager;
import com.zaldelio.playyoursong.managers.RecordVoiceManagerPlayingListener;
import com.zaldelio.playyoursong.managers.SongsPlayerManager;
import com.zaldelio.playyoursong.model.Song;
import com.zaldelio.playyoursong.tracking.TrackingHelper;

public class ResultsFragment extends Fragment implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "ResultFragment";

    private RelativeLayout resultDescriptionRelativeLayout;
    private VideoView resultVideoView;

    private boolean errorPlaying = false;

    /**
     * These views are bound once in setupInterface, and onClick compares ids against shareButton
     * and playRecordingButton, so they must be assigned before any click arrives.
     */
    Button shareButton;
    Button playRecordingButton;
    TextView shareTextView;
    ImageView microphoneImageView;
    View shareLineView;
    TextView keepOnPlayingTextView;
    TextView pointsYouMakeTextView;
    View popupView;
    Button closePopupButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_results, container, false);

        fragmentView.setBackgroundColor(getActivity().getResources().getColor(R.color.clear));

        // Listeners, texts and animations are set up before the view is returned, so the screen is
        // complete when it is first attached.
        setupInterface(fragmentView);

        return fragmentView;

    }

    private void setupInterface(View fragmentView) {

        shareButton = (Button) fragmentView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        playRecordingButton = (Button) fragmentView.findViewById(R.id.play_recording_button);
        playRecordingButton.setOnClickListener(this);

        shareTextView = (TextView) fragmentView.findViewById(R.id.share_text_view);

        microphoneImageView = (ImageView) fragmentView.findViewById(R.id.microphone_image_view);

        shareLineView = fragmentView.findViewById(R.id.share_line_view);

        keepOnPlayingTextView = (TextView) fragmentView.findViewById(R.id.keep_on_playing_text_view);

        pointsYouMakeTextView = (TextView) fragmentView.findViewById(R.id.points_you_make_text_view);

        popupView = fragmentView.findViewById(R.id.popup_view);

        closePopupButton = (Button) fragmentView.findViewById(R.id.close_button);
        closePopupButton.setOnClickListener(this);

        resultVideoView = (VideoView) fragmentView.findViewById(R.id.result_video_view);
        resultVideoView.setOnCompletionListener(this);
        resultVideoView.setOnErrorListener(this);

        // The video path is set only in camera mode; in voice mode the VideoView gets no source,
        // and every branch that starts or controls it runs only in camera mode.
        if (ConfigurationHelper.cameraIsEnabled()) {

            resultVideoView.setVideoPath(CameraRecorderManager.sharedInstance.getLastVideoRecordedFileName());

        }

        resultDescriptionRelativeLayout = (RelativeLayout) fragmentView.findViewById(R.id.result_description_relative_layout);

        FontsManager.setRalewayExtraBold(shareButton, getActivity());

        FontsManager.setRalewayExtraBold(playRecordingButton, getActivity());

        FontsManager.setRalewayRegular(pointsYouMakeTextView, getActivity());

        FontsManager.setRalewayBold(keepOnPlayingTextView, getActivity());

        FontsManager.setRalewayRegular(shareTextView, getActivity());

        // An interrupted song shows the try-again texts and clears the shared flag so the next
        // results screen starts from the default; only a finished song runs the rate-dialog check,
        // is marked as played, and shows its title between dashes, passed to FontsManager as a
        // separate part from the prefix.
        if (SongsPlayerManager.isLastSongWasInterrupted()) {

            keepOnPlayingTextView.setText(this.getString(R.string.didnt_finish));

            pointsYouMakeTextView.setText(this.getString(R.string.try_it_again));

            SongsPlayerManager.setLastSongWasInterrupted(false);

        } else {

            RateAppHelper.checkAndShowRateDialog(getActivity());

            SongsPlayedHelper.setSongAsPlayed(SongsPlayerManager.lastSongPlayed);

            keepOnPlayingTextView.setText(this.getString(R.string.keep_on_playing));

            FontsManager.setRalewayRegularAndBold("- " + this.getString(R.string.you_song) + " ", SongsPlayerManager.lastSongPlayed.getTitle() + " -", pointsYouMakeTextView, getActivity());

        }

        loadAnimations();

    }

    /**
     * Each of the nine animated views is hidden first so every animation starts from the hidden
     * state; five views then fade in together, while the other four slide up from below one after
     * another, each started from the previous one's end callback: keep-on-playing text, points
     * text, play button, share button.
     */
    private void loadAnimations() {

        AnimationsManager.hideView(closePopupButton);

        AnimationsManager.hideView(shareTextView);

        AnimationsManager.hideView(shareLineView);

        AnimationsManager.hideView(keepOnPlayingTextView);

        AnimationsManager.hideView(pointsYouMakeTextView);

        AnimationsManager.hideView(shareButton);

        AnimationsManager.hideView(popupView);

        AnimationsManager.hideView(microphoneImageView);

        AnimationsManager.hideView(playRecordingButton);

        AnimationsManager.fadeInAnimationForView(shareLineView);

        AnimationsManager.fadeInAnimationForView(shareTextView);

        AnimationsManager.fadeInAnimationForView(closePopupButton);

        AnimationsManager.fadeInAnimationForView(popupView);

        AnimationsManager.fadeInAnimationForView(microphoneImageView);

        AnimationsManager.moveToScreenFromBottomOutsideScreenForView(keepOnPlayingTextView, new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd(View view) {

                AnimationsManager.moveToScreenFromBottomOutsideScreenForView(pointsYouMakeTextView, new AnimationManagerListener() {
                    @Override
                    public void animationManagerListenerAnimationDidEnd(View view) {

                        AnimationsManager.moveToScreenFromBottomOutsideScreenForView(playRecordingButton, new AnimationManagerListener() {
                            @Override
                            public void animationManagerListenerAnimationDidEnd(View view) {

                                // The last slide in the chain needs no follow-up, so no listener
                                // is passed.
                                AnimationsManager.moveToScreenFromBottomOutsideScreenForView(shareButton, null);

                            }
                        });

                    }
                });

            }
        });

    }

    /**
     * Only the share, play and close buttons register this listener, so any click that is neither
     * share nor play is handled as the close button.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == shareButton.getId()) {

            shareAction();

        } else if (v.getId() == playRecordingButton.getId()) {

            playRecordingAction();

        } else {

            closeResultsAction();

        }

    }

    /**
     * Playback is stopped before leaving so neither the video nor the recording keeps playing
     * after the screen changes; in voice mode stopPlayingRecording is called only when
     * isPlayingRecording reports true.
     */
    private void closeResultsAction() {

        TrackingHelper.closeResults();

        if (ConfigurationHelper.cameraIsEnabled()) {

            resultVideoView.stopPlayback();

        } else {

            if (RecordVoiceManager.sharedInstance.isPlayingRecording()) {

                RecordVoiceManager.sharedInstance.stopPlayingRecording();

            }

        }

        // The switch to the songs fragment waits until the whole root view has finished fading
        // out.
        AnimationsManager.fadeOutAnimationForView(getView(), new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd(View view) {

                FragmentsManager.setActualFragment(FragmentsManager.FRAGMENT_SONGS, true);

            }
        });

    }

    /**
     * Shares the last song's recording through ShareHelper: the video file in camera mode, the
     * audio output file otherwise. Any running playback is stopped first and the screen goes back
     * to its not-playing state, so the play label matches what is playing when the user returns
     * from sharing.
     */
    private void shareAction() {

        String sharePath;

        Song lastSongPlayed = SongsPlayerManager.lastSongPlayed;

        TrackingHelper.shareRecording(lastSongPlayed.getSongId(), lastSongPlayed.getTitle());

        if (ConfigurationHelper.cameraIsEnabled()) {

            sharePath = CameraRecorderManager.sharedInstance.getLastVideoRecordedFileName();

        } else {

            sharePath = RecordVoiceManager.sharedInstance.getOutputFile();

        }

        Log.w(TAG, "sharePath: " + sharePath);

        String lastSongTitle = SongsPlayerManager.lastSongPlayed.getTitle();
        String lastSongAuthor = SongsPlayerManager.lastSongPlayed.getAuthor();

        if (ConfigurationHelper.cameraIsEnabled()) {

            // Pausing and seeking to 0 rewinds the video, so the next press of play starts it from
            // the beginning.
            if (resultVideoView.isPlaying()) {

                resultVideoView.pause();

                resultVideoView.seekTo(0);

                showMicrophone();

            }

            ShareHelper.shareVideoFile(getActivity(), sharePath, lastSongTitle, lastSongAuthor);

        } else {

            if (RecordVoiceManager.sharedInstance.isPlayingRecording()) {

                RecordVoiceManager.sharedInstance.stopPlayingRecording();

                playRecordingButton.setText(this.getString(R.string.play_recording));

            }

            ShareHelper.shareAudioFile(getActivity(), sharePath, lastSongTitle, lastSongAuthor);

        }

    }

    /**
     * Toggles playback of the recording. In camera mode a running video is paused and rewound;
     * otherwise the description fades out, and only once that fade ends is the video shown and
     * started. In voice mode playback goes through RecordVoiceManager, and a listen event is
     * tracked on every press, including presses that stop playback.
     */
    private void playRecordingAction() {

        if (ConfigurationHelper.cameraIsEnabled()) {

            if (resultVideoView.isPlaying()) {

                resultVideoView.pause();

                resultVideoView.seekTo(0);

                showMicrophone();

            } else {

                AnimationsManager.fadeOutAnimationForView(resultDescriptionRelativeLayout, new AnimationManagerListener() {
                    @Override
                    public void animationManagerListenerAnimationDidEnd(View view) {

                        // The video becomes visible and starts only after the description has
                        // finished fading out, and while it plays the button shows the finish_game
                        // label.
                        AnimationsManager.hideView(resultVideoView);

                        resultVideoView.setVisibility(View.VISIBLE);

                        AnimationsManager.fadeInAnimationFastForView(resultVideoView);

                        resultVideoView.start();

                        playRecordingButton.setText(ResultsFragment.this.getString(R.string.finish_game));

                    }
                });

            }

        } else {

            Song lastSongPlayed = SongsPlayerManager.lastSongPlayed;

            TrackingHelper.listen(lastSongPlayed.getSongId(), lastSongPlayed.getTitle());

            if (RecordVoiceManager.sharedInstance.isPlayingRecording()) {

                RecordVoiceManager.sharedInstance.stopPlayingRecording();

                playRecordingButton.setText(this.getString(R.string.play_recording));

            } else {

                // The listener restores the play label when the recording ends by itself; the
                // finish_game label is set right after this call, while playback runs.
                RecordVoiceManager.sharedInstance.playSavedRecording(new RecordVoiceManagerPlayingListener() {
                    @Override
                    public void didFinishPlayingRecording() {

                        // This callback can arrive after the user has left this screen; the button
                        // is not touched once the fragment is no longer added.
                        if (isAdded()) {

                            playRecordingButton.setText(ResultsFragment.this.getString(R.string.play_recording));

                        }

                    }
                });

                playRecordingButton.setText(ResultsFragment.this.getString(R.string.finish_game));

            }

        }

    }

    /**
     * Returns the screen to its not-playing state: the video fades out, the description fades back
     * in fast once that ends, and the label reverts to play_recording at once without waiting for
     * either animation.
     */
    private void showMicrophone() {

        AnimationsManager.fadeOutAnimationForView(resultVideoView, new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd(View view) {

                AnimationsManager.fadeInAnimationFastForView(resultDescriptionRelativeLayout);

            }
        });

        playRecordingButton.setText(this.getString(R.string.play_recording));

    }

    //Listener Media Player
    @Override
    public void onCompletion(MediaPlayer mp) {

        // When the video reaches its end on its own, the description and the play label come back
        // just as after a manual stop.
        showMicrophone();

    }

    //Listener Media Player
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // After a playback error the description is restored and the play button stays disabled
        // for the rest of this screen's life, since nothing in this class enables it again.
        showMicrophone();

        // View.setAlpha exists only from Honeycomb (API 11), so older devices skip the dimming but
        // the button is still disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  {

            playRecordingButton.setAlpha(0.5f);

        }

        playRecordingButton.setEnabled(false);

        // Returning false tells the media framework this listener did not handle the error.
        return false;

    }

}
