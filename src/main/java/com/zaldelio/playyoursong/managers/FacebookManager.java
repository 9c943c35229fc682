/*
 * Sets up the Facebook SDK and shares a link that names the last played song. initFacebookSDK must
 * run first. shareLastSongPlayed then builds a ShareLinkContent from the app name, the song title,
 * a fixed icon and the store page. It shows the content in a ShareDialog, or shows a toast when
 * the dialog cannot show link content.
 */
package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zaldelio.playyoursong.R;

public class FacebookManager {

	/**
	 * Each share call makes a new dialog and keeps it here.
	 */
	private static ShareDialog shareDialog;

	private static String SHARE_IMAGE_URL = "http://files.example/ic_launcher.png";
	private static String PLAY_STORE_URL  = "https://play.google.com/store/apps/details?id=com.zaldelio.playyoursong";

	public static void initFacebookSDK(Activity ctx) {
		FacebookSdk.sdkInitialize(ctx.getApplicationContext());
	}

	public static void shareLastSongPlayed(Activity ctx) {

		shareDialog = new ShareDialog(ctx);
		
		// False when no way of sharing link content is available on the device.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			Uri iconPath = Uri.parse(SHARE_IMAGE_URL);
			Uri videoRecordedUri = Uri.parse(RecordVoiceManager.sharedInstance
					.getOutputFile());

			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle(ctx.getString(R.string.app_name))
					.setContentDescription(
							"Cant\u00e9 "+ SongsPlayerManager.lastSongPlayed.getTitle()+" en Canta tu canci\u00f3n")
					.setImageUrl(iconPath)
					.setContentUrl(Uri.parse(PLAY_STORE_URL)).build();

			shareDialog.show(content);
			Log.w("", "facebook share");

		} else {

			Toast.makeText(ctx, R.string.cant_show_share, Toast.LENGTH_LONG).show();
		}

	}
}
