package com.zaldelio.playyoursong.managers;

/**
 * Callbacks arrive on the lyrics background thread, so UI updates must be posted to the main
 * thread.
 */
public interface LyricsManagerListener {
	
	/**
	 * Call when is finishing the phrases
	 */
	public void didFinishPhrases();
	
	/**
	 * Call when is cleaning the actual phrase (when there are not more phrases to sing in the moment)
	 */
	public void didCleanPhrase();
	
	/**
	 * Call when the manager have a new phrase
	 * @param currentPhrase string with the new phrase content
	 */
	public void didReceivePhrase(String currentPhrase);
}
