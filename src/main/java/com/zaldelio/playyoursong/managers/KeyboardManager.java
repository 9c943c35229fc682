/*
 * Shows or hides the soft keyboard through the InputMethodManager of one shared activity, which
 * setActivity must supply before either call.
 */
package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardManager {
	
	public static KeyboardManager sharedInstance = new KeyboardManager();

	private Activity activity;

	
	private KeyboardManager() {
		
	}
	
	public void hideKeyboard() {
        try {
            InputMethodManager in = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            in.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (NullPointerException ex) {
        	// no activity set or no view has focus
        }
    }
	
	public void showKeyboardInEditText(EditText editText) {
        // Unlike hideKeyboard, there is no catch here, so a missing activity throws.
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	public void setActivity( Activity activity ) {
		this.activity = activity;
	}
}
