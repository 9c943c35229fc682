/*
 * A header widget that switches between two modes. Title mode shows a song label and a search
 * button; search mode shows an edit field and a cancel button. Pressing search fades the title
 * layout out, and the end callback brings the query layout forward, enables and focuses the field
 * and opens the keyboard. Cancel runs the mirror steps. Buttons and the field are disabled while a
 * switch runs, so a second tap cannot start an overlapping switch. Each finished mode change and
 * every text edit is reported to the listener, if one is set.
 */
package com.zaldelio.playyoursong.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.managers.AnimationManagerListener;
import com.zaldelio.playyoursong.managers.AnimationsManager;
import com.zaldelio.playyoursong.managers.FontsManager;
import com.zaldelio.playyoursong.managers.KeyboardManager;
import com.zaldelio.playyoursong.tracking.TrackingHelper;

public class SearchView extends RelativeLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private static final String TAG = "SearchView";

    private TextView songsTextView;

    private RelativeLayout searchTextRelativeLayout, searchQueryRelativeLayout;
    private ImageButton searchButton, cancelButton;
    private EditText searchEditText;

    private SearchViewListener listener;

    public SearchView(Context context) {
        super(context);

        initialize();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    /**
     * Inflates the layout into this view, then sets up title mode: the query layout is hidden and
     * invisible, and the cancel button and edit field are disabled until showSearchMode enables
     * them.
     */
    private void initialize() {

        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.search_view, this, true);

        songsTextView = (TextView)findViewById(R.id.songs_text_view);
        FontsManager.setRalewayMedium(songsTextView, getContext());

        searchTextRelativeLayout = (RelativeLayout)findViewById(R.id.search_text_relative_layout);
        searchQueryRelativeLayout = (RelativeLayout)findViewById(R.id.search_query_relative_layout);

        searchButton = (ImageButton)findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);

        cancelButton = (ImageButton)findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        cancelButton.setEnabled(false);
        AnimationsManager.hideView(searchQueryRelativeLayout);
        searchQueryRelativeLayout.setVisibility(View.INVISIBLE);

        searchEditText = (EditText)findViewById(R.id.search_edit_text);
        searchEditText.setEnabled(false);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
    }

    public void updateWithText(String text) {
        songsTextView.setText(text);
    }

    /**
     * Reads the live field text. It can be called in either mode, though the field is only
     * editable in search mode.
     */
    public String getCurrentSearchTerm() {
        return String.valueOf(searchEditText.getText());
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this one listener, so the tapped view is identified by its id.
        if(view.getId() == searchButton.getId()) {

            showSearchMode();

            TrackingHelper.tapSearchSong();

        } else if (view.getId() == cancelButton.getId()) {

            showTitleMode();

            TrackingHelper.tapCancelSearch();
        }
    }

    /**
     * Disables input at once, then waits for the query fade-out to finish before swapping layouts.
     * The search button is re-enabled only at the very end, so the next switch cannot begin
     * mid-animation.
     */
    private void showTitleMode() {
        searchEditText.setEnabled(false);
        cancelButton.setEnabled(false);

        AnimationsManager.fadeOutAnimationForView(searchQueryRelativeLayout, new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd(View viewAnimated) {
                // GONE rather than INVISIBLE, so the hidden layout takes no space.
                searchQueryRelativeLayout.setVisibility(View.GONE);

                // Moves the title layout above the query layout in this RelativeLayout's drawing
                // order before it fades in.
                bringChildToFront(searchTextRelativeLayout);

                AnimationsManager.hideView(searchTextRelativeLayout);
                searchTextRelativeLayout.setVisibility(View.VISIBLE);
                AnimationsManager.fadeInAnimationForView(searchTextRelativeLayout);

                searchButton.setEnabled(true);

                if(listener != null) {
                    listener.didShowTitleMode();
                }
            }
        });
    }

    /**
     * Mirror of showTitleMode: the search button is disabled at once, and the cancel button and
     * field are enabled only after the title layout has faded out.
     */
    private void showSearchMode() {
        searchButton.setEnabled(false);

        AnimationsManager.fadeOutAnimationForView(searchTextRelativeLayout, new AnimationManagerListener() {
            @Override
            public void animationManagerListenerAnimationDidEnd(View viewAnimated) {
                searchTextRelativeLayout.setVisibility(View.GONE);

                bringChildToFront(searchQueryRelativeLayout);

                AnimationsManager.hideView(searchQueryRelativeLayout);

                cancelButton.setEnabled(true);
                searchEditText.setEnabled(true);
                // Focuses the field so the text typed on the keyboard opened next goes into it.
                searchEditText.requestFocus();
                KeyboardManager.sharedInstance.showKeyboardInEditText(searchEditText);

                searchQueryRelativeLayout.setVisibility(View.VISIBLE);
                AnimationsManager.fadeInAnimationForView(searchQueryRelativeLayout);

                if(listener != null) {
                    listener.didShowSearchMode();
                }
            }
        });
    }

    public void setListener(SearchViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Fires after every edit, including each keystroke, so a listener can read the new term
     * through getCurrentSearchTerm.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(listener != null) {
            listener.didModifySearchTerm();
        }
    }

    /**
     * Consumes only the Done action, which closes the keyboard. Returning false for any other
     * action leaves it to default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Log.w(TAG, "onEditorAction actionId: " + actionId);

        boolean result = false;

        if(actionId == EditorInfo.IME_ACTION_DONE) {
            Log.w(TAG, "IME_ACTION_DONE");

            KeyboardManager.sharedInstance.hideKeyboard();

            result = true;
        }

        return result;
    }
}
