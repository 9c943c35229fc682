/*
 * Runs one singing session for the selected song. It lays out and animates the screen. On the
 * first button press it starts song playback, lyrics, voice or camera recording and volume
 * sampling together, and stopGame stops them together. The managers call back into it with lyric
 * phrases, playback progress, volume values and low-volume events, and the phrase and progress
 * updates are posted to the UI thread. The gameStarted and canEndSong flags decide what the
 * button, the back key and an app pause do, and the screen is kept awake from startGame until
 * endGame.
 */
package com.zaldelio.playyoursong.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.customviews.WaveView;
import com.zaldelio.playyoursong.customviews.WaveViewListener;
import com.zaldelio.playyoursong.helpers.ConfigurationHelper;
import com.zaldelio.playyoursong.helpers.DialogHelper;
import com.zaldelio.playyoursong.helpers.DialogListener;
import com.zaldelio.playyoursong.helpers.DialogYesListener;
import com.zaldelio.playyoursong.managers.AnimationManagerListener;
import com.zaldelio.playyoursong.managers.AnimationsManager;
import com.zaldelio.playyoursong.managers.AppPausedManager;
import com.zaldelio.playyoursong.managers.AppPausedManagerListener;
import com.zaldelio.playyoursong.managers.BackgroundMusicManager;
import com.zaldelio.playyoursong.managers.CameraRecorderManager;
import com.zaldelio.playyoursong.managers.FontsManager;
import com.zaldelio.playyoursong.managers.FragmentsManager;
import com.zaldelio.playyoursong.managers.LyricsManager;
import com.zaldelio.playyoursong.managers.LyricsManagerListener;
import com.zaldelio.playyoursong.managers.RecordVoiceManager;
import com.zaldelio.playyoursong.managers.SongsManager;
import com.zaldelio.playyoursong.managers.SongsPlayerManager;
import com.zaldelio.playyoursong.managers.VoiceSamplingManager;
import com.zaldelio.playyoursong.managers.VoiceSamplingManagerListener;
import com.zaldelio.playyoursong.model.Song;
import com.zaldelio.playyoursong.tracking.TrackingHelper;

public class GameFragment extends Fragment implements View.OnClickListener, LyricsManagerListener, SongsPlayerManager.OnSongPlayerListener, VoiceSamplingManagerListener, WaveViewListener, AppPausedManagerListener {

    private static final String TAG = "GameFragment";

    // Views
    TextView songTextView;
    TextView timeTextView;
    TextView songPhraseTextView;
    TextView secondSongPhraseTextView;
    Button startGameButton;
    /**
     * Set to true by startGame. Only the failed branch of endGame sets it back to false. It
     * switches the button between starting and finishing, makes back ask for confirmation, and
     * lets appDidPause stop the game.
     */
    boolean gameStarted = false;
    HoloCircularProgressBar circularProgressBar;
    WaveView waveView;
    private TextView finishedPhrasesTextView;
    private TextView singLoudlyTextView;
    private View songLineView;
    private View videoView;

    // Vars
    Song selectedSong = null;
    /**
     * Becomes true once the lyrics manager reports that every phrase is done. After that the
     * finish button goes straight to the results without a confirmation dialog. Nothing in this
     * class sets it back to false.
     */
    private boolean canEndSong = false;
    /**
     * Holds the most recent confirmation dialog so appDidPause can dismiss it after navigating
     * back. It stays null until a dialog is first shown.
     */
    private AlertDialog currentDialog;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Registered once per fragment instance. endGame, appDidPause and the back paths remove it
        // so a later pause does not navigate away a second time.
        AppPausedManager.sharedInstance.addListener( this );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View fragmentView = inflater.inflate( R.layout.fragment_game, container, false );
        fragmentView.setBackgroundColor( getActivity().getResources().getColor( R.color.clear ) );

        setupInterface( fragmentView );

        return fragmentView;
    }

    // Setup
    private void setupInterface( View fragmentView ) {
        // Views
        selectedSong = SongsManager.getSelectedSong();
        startGameButton = (Button) fragmentView.findViewById( R.id.start_button );
        startGameButton.setOnClickListener( this );
        songTextView = (TextView) fragmentView.findViewById( R.id.song_text_view );
        songPhraseTextView = (TextView) fragmentView.findViewById( R.id.songphrase_text_view );
        secondSongPhraseTextView = (TextView) fragmentView.findViewById( R.id.second_songphrase_text_view );
        timeTextView = (TextView) fragmentView.findViewById( R.id.time_text_view );
        songLineView = fragmentView.findViewById( R.id.song_line_view );
        circularProgressBar = (HoloCircularProgressBar) fragmentView.findViewById( R.id.circular_progress_bar );
        waveView = (WaveView) fragmentView.findViewById( R.id.wave_view );
        // The wave view reports low values to this fragment only while the sing-loudly message is
        // enabled. Otherwise didAddLowValue is not called from it.
        if ( ConfigurationHelper.ENABLE_SING_LOUDLY_MESSAGE ) {
            waveView.setListener( this );
        }
        finishedPhrasesTextView = (TextView) fragmentView.findViewById( R.id.finished_phrases_text_view );
        singLoudlyTextView = (TextView) fragmentView.findViewById( R.id.sing_loudy_text_view );
        FontsManager.setRalewayExtraBold( startGameButton, getActivity() );
        FontsManager.setRalewayRegular( songPhraseTextView, getActivity() );
        FontsManager.setRalewayRegular( secondSongPhraseTextView, getActivity() );
        FontsManager.setRalewayRegular( songTextView, getActivity() );
        FontsManager.setRalewayThin( timeTextView, getActivity() );
        FontsManager.setRalewayRegular( finishedPhrasesTextView, getActivity() );
        FontsManager.setRalewayRegular( singLoudlyTextView, getActivity() );

        // Lyrics manager
        LyricsManager.init( selectedSong );
        LyricsManager.setLyricsManagerListener( this );

        if ( selectedSong != null ) {
            songTextView.setText( selectedSong.getTitle() );
        }

        // Player init
        SongsPlayerManager.prepareSong( getActivity(), selectedSong );

        // Video view
        videoView = fragmentView.findViewById( R.id.video_view );

        loadAnimations();

        // prepare recording
        if ( ConfigurationHelper.cameraIsEnabled() ) {
            CameraRecorderManager.sharedInstance.init( getActivity(), videoView );
            VoiceSamplingManager.sharedInstance.setMaxAmplitudeListener( CameraRecorderManager.sharedInstance );
        }
        else {
            VoiceSamplingManager.sharedInstance.setMaxAmplitudeListener( RecordVoiceManager.sharedInstance );
        }
    }

    /**
     * Every view is hidden first so that each entrance starts from hidden. The video view is also
     * set to VISIBLE before its fade-in. The start button slides up from below the screen instead
     * of fading in.
     */
    private void loadAnimations() {
        AnimationsManager.hideView( songTextView );
        AnimationsManager.hideView( songLineView );
        AnimationsManager.hideView( timeTextView );
        AnimationsManager.hideView( waveView );
        AnimationsManager.hideView( startGameButton );
        AnimationsManager.hideView( circularProgressBar );
        AnimationsManager.hideView( videoView );

        videoView.setVisibility( View.VISIBLE );

        AnimationsManager.fadeInAnimationForView( songLineView );
        AnimationsManager.fadeInAnimationForView( songTextView );
        AnimationsManager.fadeInAnimationForView( circularProgressBar );
        AnimationsManager.fadeInAnimationForView( timeTextView );
        AnimationsManager.fadeInAnimationForView( waveView );
        AnimationsManager.fadeInAnimationForView( videoView );
        AnimationsManager.moveToScreenFromBottomOutsideScreenForView( startGameButton, null );
    }

    // Logic
    private void endGame( boolean nextScreen ) {
        stopGame();

        if ( nextScreen ) {
            AnimationsManager.fadeOutAnimationForView( getView(), new AnimationManagerListener() {
                @Override
                public void animationManagerListenerAnimationDidEnd( View view ) {
                    FragmentsManager.setActualFragment( FragmentsManager.FRAGMENT_RESULTS, true );
                    BackgroundMusicManager.playAppSoundtrack();
                }
            } );
            try {
                this.finalize();
            }
            catch ( Throwable throwable ) {
                throwable.printStackTrace();
            }
        }
        else {
            // Reset screen
            Toast.makeText( getActivity(), "Oops! There was an error, try it again later.", Toast.LENGTH_LONG ).show();
            // Reset views
            startGameButton.setText( R.string.start_game );
            gameStarted = false;
            timeTextView.setText( "00:00" );
            // Reset lyrics
            LyricsManager.init( selectedSong );
            LyricsManager.setLyricsManagerListener( this );
        }

        getActivity().getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    /**
     * Unregisters from app pauses, then stops the recording, voice or camera, the voice sampling,
     * the song and the lyrics.
     */
    private void stopGame() {
        AppPausedManager.sharedInstance.removeListener( this );

        // Stop the voice recording
        if ( !ConfigurationHelper.cameraIsEnabled() ) {
            RecordVoiceManager.sharedInstance.stopRecording();
        }
        else {
            CameraRecorderManager.sharedInstance.stop();
        }
        VoiceSamplingManager.sharedInstance.stop();
        // End song
        SongsPlayerManager.stopCurrentSong();
        // End lyrics
        LyricsManager.stopLyrics();
    }

    /**
     * Starts the song, the lyrics, the matching recorder and then the sampling. This fragment is
     * registered as the sampling listener just before sampling starts, so volume values reach
     * updateWithVolume. The screen stays on until endGame clears the flag.
     */
    private void startGame() {
        TrackingHelper.startSong( selectedSong.getSongId(), selectedSong.getTitle() );
        startGameButton.setText( R.string.finish_game );
        SongsPlayerManager.playSong( this );
        LyricsManager.startLyrics();
        gameStarted = true;
        // Record voice
        if ( !ConfigurationHelper.cameraIsEnabled() ) {
            RecordVoiceManager.sharedInstance.startRecording();
        }
        else {
            CameraRecorderManager.sharedInstance.record();
        }
        VoiceSamplingManager.sharedInstance.setVoiceSamplingManagerListener( this );
        VoiceSamplingManager.sharedInstance.start();

        getActivity().getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }

    @Override
    public void onClick( View v ) {
        // The first press starts the game. Later presses record a stop event, even if the user
        // then declines the dialog. The game then ends at once if the lyrics have finished;
        // otherwise a confirmation dialog is shown.
        if ( !gameStarted ) {
            startGame();
        }
        else {
            TrackingHelper.stopSong( selectedSong.getSongId(), selectedSong.getTitle() );
            if ( canEndSong ) {
                endGame( true );
            }
            else {
                displayConfirmEndDialog();
            }
        }
    }

    /**
     * Yes marks the last song as interrupted and ends the game into the results screen. No only
     * records the choice and leaves the game running.
     */
    private void displayConfirmEndDialog() {
        currentDialog = DialogHelper.displayDialog( getString( R.string.confirm_end_song ), getContext(), new DialogListener() {
            @Override
            public void didSelectNo() {
                TrackingHelper.confirmEndNo( selectedSong.getSongId(), selectedSong.getTitle() );
            }

            @Override
            public void didSelectYes() {
                TrackingHelper.confirmEndYes( selectedSong.getSongId(), selectedSong.getTitle() );
                SongsPlayerManager.setLastSongWasInterrupted( true );
                endGame( true );
            }
        } );
    }

    @Override
    public void didReceivePhrase( final String phrase ) {
        getActivity().runOnUiThread( new Runnable() {
            @Override
            public void run() {
                songPhraseTextView.setText( phrase );
            }
        } );
    }

    @Override
    public void didCleanPhrase() {
        getActivity().runOnUiThread( new Runnable() {
            @Override
            public void run() {
                songPhraseTextView.setText( "" );
            }
        } );
    }

    @Override
    public void didFinishPhrases() {
        canEndSong = true;

        getActivity().runOnUiThread( new Runnable() {
            @Override
            public void run() {
                AnimationsManager.hideView( finishedPhrasesTextView );
                finishedPhrasesTextView.setVisibility( View.VISIBLE );
                AnimationsManager.fadeInAnimationFastForView( finishedPhrasesTextView );
                TrackingHelper.endSong( selectedSong.getSongId(), selectedSong.getTitle() );
            }
        } );
    }

    @Override
    public void onSongEnded() {
        endGame( true );
    }

    @Override
    public void onSongTimeUpdate( final int actualPosition, final int totalDuration ) {
        getActivity().runOnUiThread( new Runnable() {
            @Override
            public void run() {
                float progress = actualPosition / (float) totalDuration;

                String remainingTime = SongsManager.millisecondsToTimeString( totalDuration - actualPosition );
                timeTextView.setText( remainingTime );

                circularProgressBar.setProgress( progress );
            }
        } );
    }

    public void didCallStopActivity() {

    }

    /**
     * While a game runs, back asks for confirmation first. Otherwise it unregisters from pauses,
     * stops the prepared song and the lyrics, and goes back at once; no recorder or sampling is
     * running at that point.
     */
    public void didPressBack() {
        if ( gameStarted ) {
            displayConfirmBackDialog();
        }
        else {
            AppPausedManager.sharedInstance.removeListener( this );
            SongsPlayerManager.stopCurrentSong();
            LyricsManager.stopLyrics();
            FragmentsManager.goBack();
        }
    }

    private void displayConfirmBackDialog() {
        // Only Yes has an action. stopGame also stops the recorder and the sampling before going
        // back.
        currentDialog = DialogHelper.displayDialog( getString( R.string.confirm_end_song ), getContext(), new DialogYesListener() {
            @Override
            public void didSelectYes() {
                stopGame();
                FragmentsManager.goBack();
            }
        } );
    }

    @Override
    public void updateWithVolume( int volume ) {
        waveView.addValue( volume / 10.0f );
    }

    @Override
    public void didAddLowValue() {
        Log.w( TAG, "didAddLowValue" );

        if ( singLoudlyTextView.getVisibility() != View.VISIBLE && songPhraseTextView.getText().length() != 0 ) {
            AnimationsManager.hideView( singLoudlyTextView );
            singLoudlyTextView.setVisibility( View.VISIBLE );

            AnimationsManager.fadeOutAnimationForView( waveView, new AnimationManagerListener() {
                @Override
                public void animationManagerListenerAnimationDidEnd( View view ) {
                    AnimationsManager.fadeInAnimationForView( singLoudlyTextView, new AnimationManagerListener() {
                        @Override
                        public void animationManagerListenerAnimationDidEnd( View view ) {
                            AnimationsManager.fadeOutAnimationForView( singLoudlyTextView, new AnimationManagerListener() {
                                @Override
                                public void animationManagerListenerAnimationDidEnd( View view ) {
                                    singLoudlyTextView.setVisibility( View.INVISIBLE );
                                    AnimationsManager.fadeInAnimationFastForView( waveView );
                                }
                            } );
                        }
                    } );
                }
            } );
        }
    }

    @Override
    public void appDidPause() {
        if ( gameStarted ) {
            stopGame();
            FragmentsManager.goBack();
            if ( currentDialog != null ) {
                currentDialog.dismiss();
            }
        }
    }
}
