/*
 * Holds the selected song in a static field and reports its length, read from the raw resource
 * named by the song's filename. setSelectedSong must run before either duration method.
 */
package com.zaldelio.playyoursong.managers;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.Toast;

import com.zaldelio.playyoursong.Constants;
import com.zaldelio.playyoursong.model.Song;

import java.io.IOException;

public class SongsManager {
	
	private static Song selectedSong;
	
	public static void  setSelectedSong( Song selectedSong ) {
		SongsManager.selectedSong = selectedSong;
	}

	public static Song getSelectedSong() {
		return selectedSong;
	}
	
	public static void showSelectedSongDuration(Context context) {

		int millSecond = getSelectedSongTotalDuration( context );
		String totalTime = millisecondsToTimeString(millSecond);
		Toast.makeText(context, "Song duration: "+ totalTime, Toast.LENGTH_LONG).show();
	}

	/**
	 * For 125000 ms, minutes are 2, giving "02", and seconds are 125 - 120 = 5, giving "05", for
	 * "02:05". Minutes are not capped, so 6000000 ms gives "100:00".
	 */
	public static String millisecondsToTimeString(int millisegundos) {
		
		String minutos = "" + (millisegundos / 60000);
		if( minutos.length() < 2) {
			minutos = "0"+minutos;
		}
		
		String segundos = "" + ((millisegundos / 1000) - (millisegundos / 60000 * 60));
		if( segundos.length() < 2) {
			segundos = "0"+segundos;
		}
			
		return minutos + ":" + segundos;
	}

	public static int getSelectedSongTotalDuration(Context context) {
		
		// getIdentifier returns 0 when no raw resource has that name.
		int res = context.getResources().getIdentifier(selectedSong.getFilename(), "raw", context.getPackageName());
	    
		Uri uri = Uri.parse(Constants.RES_PREFIX + res);
		
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		mmr.setDataSource(context,uri);
		String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// Released before parsing, so the retriever is freed even when the duration cannot be
		// read.
		try {
			mmr.release();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		
		int millSecond = 0;
		// extractMetadata returns null when the duration is missing, parseInt then throws, and the
		// result stays 0.
		try {
			millSecond = Integer.parseInt(durationStr);
		} catch ( NumberFormatException e ) {
			e.printStackTrace();
		}
		
		return millSecond;
	}
}
