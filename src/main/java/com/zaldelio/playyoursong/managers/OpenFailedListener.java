/*
 * Invoked by CameraRecorderManager.getCameraInstance when opening a camera throws outside the
 * per-camera loop.
 */
package com.zaldelio.playyoursong.managers;

public interface OpenFailedListener {
	
	public void didFailOpenCamera(); 

}
