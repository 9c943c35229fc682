/*
 * Shows the start screen. The logo fades in, then the play, rate and share button views slide in
 * from below one after another, each starting when the previous animation ends, and the app
 * soundtrack is started. Play animates the screen away before switching to the song list, while
 * rate and share hand off to their helpers at once and record a tracking event.
 */
package com.zaldelio.playyoursong.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.helpers.ShareHelper;
import com.zaldelio.playyoursong.managers.AnimationManagerListener;
import com.zaldelio.playyoursong.managers.AnimationsManager;
import com.zaldelio.playyoursong.managers.BackgroundMusicManager;
import com.zaldelio.playyoursong.managers.FontsManager;
import com.zaldelio.playyoursong.managers.FragmentsManager;
import com.zaldelio.playyoursong.managers.RateManager;
import com.zaldelio.playyoursong.tracking.TrackingHelper;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private Button playButton;
    private Button rateButton;
    private Button shareAppButton;
    private View playButtonView;
    private View rateButtonView;
    private View shareAppButtonView;
    private ImageView logoImageView;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View fragmentView = inflater.inflate( R.layout.fragment_home, container, false );
        fragmentView.setBackgroundColor( getActivity().getResources().getColor( R.color.clear ) );

        setupInterface( fragmentView );

        return fragmentView;
    }

    /**
     * Click listeners go on the buttons, but the animations move the separate play, rate and share
     * button views. The clickable views and the animated views are therefore looked up separately.
     */
    private void setupInterface( View fragmentView ) {
        playButton = (Button) fragmentView.findViewById( R.id.play_button );
        playButton.setOnClickListener( this );
        rateButton = (Button) fragmentView.findViewById( R.id.rate_button );
        rateButton.setOnClickListener( this );
        shareAppButton = (Button) fragmentView.findViewById( R.id.share_app_button );
        shareAppButton.setOnClickListener( this );
        playButtonView = fragmentView.findViewById( R.id.play_button_view );
        rateButtonView = fragmentView.findViewById( R.id.rate_button_view );
        shareAppButtonView = fragmentView.findViewById( R.id.share_app_button_view );
        logoImageView = (ImageView) fragmentView.findViewById( R.id.logo_image_view );

        FontsManager.setRalewayExtraBold( playButton, getActivity() );
        FontsManager.setRalewayExtraBold( rateButton, getActivity() );
        FontsManager.setRalewayExtraBold( shareAppButton, getActivity() );

        loadAnimations();

        BackgroundMusicManager.playAppSoundtrack();
    }

    /**
     * The entrances are nested in completion callbacks so the order is logo, play, rate, then
     * share. The last one passes null because nothing follows it.
     */
    private void loadAnimations() {
        AnimationsManager.hideView( logoImageView );
        AnimationsManager.hideView( playButtonView );
        AnimationsManager.hideView( rateButtonView );
        AnimationsManager.hideView( shareAppButtonView );

        AnimationsManager.fadeInAnimationForView( logoImageView, new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd( View view ) {
                AnimationsManager.moveToScreenFromBottomOutsideScreenForView( playButtonView, new AnimationManagerListener() {
                    @Override
                    public void animationManagerListenerAnimationDidEnd( View view ) {
                        AnimationsManager.moveToScreenFromBottomOutsideScreenForView( rateButtonView, new AnimationManagerListener() {
                            @Override
                            public void animationManagerListenerAnimationDidEnd( View view ) {
                                AnimationsManager.moveToScreenFromBottomOutsideScreenForView( shareAppButtonView, null );
                            }
                        } );
                    }
                } );
            }
        } );
    }

    @Override
    public void onClick( View v ) {
        if ( v.getId() == playButton.getId() ) {
            TrackingHelper.play();
            AnimationsManager.fadeOutAnimationForView( logoImageView, new AnimationManagerListener() {
                @Override
                public void animationManagerListenerAnimationDidEnd( View view ) {
                    AnimationsManager.moveBottomOutsideFromScreenToDisappearForView( playButtonView, new AnimationManagerListener() {
                        @Override
                        public void animationManagerListenerAnimationDidEnd( View view ) {
                            FragmentsManager.setActualFragment( FragmentsManager.FRAGMENT_SONGS, true );
                        }
                    } );
                }
            } );

            AnimationsManager.fadeOutAnimationForView( rateButtonView );
            AnimationsManager.fadeOutAnimationForView( shareAppButtonView );
        }
        else if ( v.getId() == rateButton.getId() ) {
            TrackingHelper.rate();
            RateManager.goToRatePage( getActivity() );
        }
        else {
            TrackingHelper.shareApp();
            ShareHelper.shareApp( getActivity() );
        }
    }
}
