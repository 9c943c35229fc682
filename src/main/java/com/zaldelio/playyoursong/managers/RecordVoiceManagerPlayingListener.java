package com.zaldelio.playyoursong.managers;

/**
 * Implemented by listeners that must react when playback of the recording ends.
 */
public interface RecordVoiceManagerPlayingListener {
	
	/**
	 * Se llama cuando el reproductor de la grabación termina. 
	 */
	public void didFinishPlayingRecording();

}
