/*
 * Declares one no-argument callback, didFinishPrepare, for implementers.
 */
package com.zaldelio.playyoursong.managers;

public interface OnSongPreparedListener {
	
	public void didFinishPrepare();

}
