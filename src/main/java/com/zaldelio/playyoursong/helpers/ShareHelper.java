/*
 * Starts share choosers for a recorded audio file, a recorded video file, or the app itself. The
 * two recording methods turn a file path into a file Uri, attach it as the stream with a subject
 * and a message naming the song and linking the store page, and show a toast instead when the Uri
 * is null. shareApp sends plain text whose store link is built from the running package name.
 */
package com.zaldelio.playyoursong.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.zaldelio.playyoursong.R;

import java.io.File;

public class ShareHelper {
    private static final String TAG = "ShareHelper";
    /**
     * Store page link appended to recording messages; unlike shareApp it is fixed rather than
     * built from getPackageName.
     */
    private static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.zaldelio.playyoursong";

    public static void shareAudioFile(Activity activity, String audioFilePath, String songTitle, String songAuthor) {

        File file = new File(audioFilePath);
        // Uri.fromFile only wraps the path and does not check that the file exists, so a missing
        // file still yields a Uri and the receiving app sees the failure.
        Uri uri = Uri.fromFile(file);

        if (uri == null) {
            Log.w(TAG, "uri from: " + audioFilePath + " is null");
            Toast.makeText(activity, "Can't share audio. Try again later", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.check_how_i_sing));
        // The pieces are joined with only " - " between title and author, so any other spacing
        // must come from the string resources; for title Song and author Band the middle reads
        // "Song - Band".
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.look_how_i_sing) + songTitle + " - " + songAuthor + activity.getString(R.string.try_it_too) + PLAY_STORE_URL);

        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_recording)));
    }

    public static void shareVideoFile(Activity activity, String videoFilePath, String songTitle, String songAuthor) {

        File file = new File(videoFilePath);
        Uri uri = Uri.fromFile(file);

        if (uri == null) {
            Log.w(TAG, "uri from: " + videoFilePath + " is null");
            Toast.makeText(activity, "Can't share video. Try again later", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT,  activity.getString(R.string.check_how_i_sing));
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.look_how_i_sing) + songTitle + " - " + songAuthor + activity.getString(R.string.try_it_too) + PLAY_STORE_URL);

        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_recording)));
    }

    public static void shareApp(FragmentActivity activity) {
        String shareBody = activity.getString(R.string.share_text);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // Built from getPackageName so the link follows the package of the installed app.
        String myUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + " " + myUrl);
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_app_text_dialog)));
    }
}
