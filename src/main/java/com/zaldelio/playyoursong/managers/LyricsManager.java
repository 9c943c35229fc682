/*
 * Feeds a song's timed lyric phrases to a listener by walking the phrase list on a background
 * thread that sleeps until each phrase's start and end second. All state sits in one static
 * instance. init builds it from a song, and setLyricsManagerListener and startLyrics must come
 * after init. stopLyrics interrupts the thread, drops the listener and clears the instance.
 * Listener callbacks run on the background thread.
 */
package com.zaldelio.playyoursong.managers;

import android.util.Log;

import com.zaldelio.playyoursong.model.Song;
import com.zaldelio.playyoursong.model.SongPhrase;

import java.util.Iterator;
import java.util.List;

public class LyricsManager {
	
	static LyricsManager lyricsManager;
	static int SECONDS_PREV_TO_NEXT_SONG = 1;
	
	/**
	 * Written by the worker thread and read in publishProgress.
	 */
	SongPhrase actualSongPhrase;
	
	Song lyricsSong;
	List<SongPhrase> songPhrasesList;
	LyricsUpdaterThread lyricsUpdaterThread;
	
	LyricsManagerListener lyricsManagerListener;
	
	public static void setLyricsManagerListener( LyricsManagerListener lyricsManagerListener) {
		lyricsManager.lyricsManagerListener = lyricsManagerListener;
	}
	public LyricsManager(Song givenSong) {
		
		this.lyricsSong = givenSong;
		this.songPhrasesList = this.lyricsSong.getSongPhrases();
	}
	
	
	public static  void init(Song selectedSong) {
		lyricsManager = new LyricsManager(selectedSong);
	}
	
	public static void startLyrics(){
		lyricsManager.start();
		Log.w("", "startLyrics");
	}
	
	public static void stopLyrics() {

		if( lyricsManager != null) {
			lyricsManager.stop();
			lyricsManager  = null;
		}
	}
	
	public void start() {
		lyricsUpdaterThread = new LyricsUpdaterThread();
		lyricsUpdaterThread.start();
	}
	
	public void stop() {
		if( lyricsUpdaterThread != null ) {
			lyricsUpdaterThread.interrupt();
			lyricsUpdaterThread = null;
		}
		
		lyricsManagerListener  = null;
	}
	
	private class LyricsUpdaterThread extends Thread {

		/**
		 * Second at which the previous phrase ended, 0 before the first; phrase times are seconds,
		 * since each sleep multiplies by 1000.
		 */
		int actualTime = 0;
		boolean showSongPhrase = false;
		
		@Override
		public void run() {
			
			LyricsManagerListener listener = lyricsManagerListener;
			if( listener != null ) {
				listener.didCleanPhrase();
			}

			
			Iterator<SongPhrase> songPhraseIterator = songPhrasesList.iterator();
			
			// Interruption is checked between phrases; an interrupt during a sleep throws
			// InterruptedException and ends the loop.
			while (songPhraseIterator.hasNext() && ! this.isInterrupted() ) {
				
				actualSongPhrase = songPhraseIterator.next();
				// With the previous phrase ending at 12 and this one starting at 15, the thread
				// waits 3 seconds; an overlapping start of 10 gives 0.
				long secondsToSleep = actualSongPhrase.getStartTime() - actualTime;
				if( secondsToSleep < 0) {
					secondsToSleep = 0;
				}
				
				try {
					Thread.sleep( secondsToSleep *1000);
				} catch (InterruptedException | IllegalArgumentException e) {
					e.printStackTrace();
					break;
				}
				
				showSongPhrase = true;
				publishProgress();
				
				// Display time: start 15 and end 19 keep the phrase up for 4 seconds.
				secondsToSleep = actualSongPhrase.getEndTime() - actualSongPhrase.getStartTime();
				if( secondsToSleep < 0) {
					secondsToSleep = 0;
				}
				
		
				try {
					Thread.sleep( secondsToSleep * 1000);
				} catch (InterruptedException | IllegalArgumentException e) {
					e.printStackTrace();
					break;
				}
				
				
				actualTime = actualSongPhrase.getEndTime();
				
				showSongPhrase = false;
				publishProgress();
			}

			
			// Runs only once every phrase has been taken from the iterator, so an empty list gives
			// didCleanPhrase then didFinishPhrases at once.
			if (!songPhraseIterator.hasNext()) {
				listener = lyricsManagerListener;
				if(listener != null ) {
					listener.didFinishPhrases();
				}
			}
			
		}

		/**
		 * Sends the phrase content while showSongPhrase is true, otherwise a clear.
		 */
		private void publishProgress() {
			
			// Read once, since stop() may clear the field on the UI thread meanwhile.
			LyricsManagerListener listener = lyricsManagerListener;
			if( showSongPhrase ){
				if( listener != null ) {
					listener.didReceivePhrase(actualSongPhrase.getContent());
				}
			}else{
				if( listener != null ) {
					listener.didCleanPhrase();
				}
			}
			
		}
		
	}
	
}
