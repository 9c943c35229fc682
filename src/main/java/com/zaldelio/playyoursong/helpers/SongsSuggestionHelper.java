/*
 * Opens a mail app through a mailto link with a suggestion message prefilled from string
 * resources.
 */
package com.zaldelio.playyoursong.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zaldelio.playyoursong.R;

public class SongsSuggestionHelper {

    public static void openEmailForSuggestion(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Subject and body are appended to the mailto query as raw text, with no encoding before
        // Uri.parse.
        Uri data = Uri.parse("mailto:suggestions@apps.example?subject=" + activity.getString(R.string.suggestion_subject) + "&body=" + activity.getString(R.string.suggestion_body));
        intent.setData(data);
        activity.startActivity(intent);
    }
}
