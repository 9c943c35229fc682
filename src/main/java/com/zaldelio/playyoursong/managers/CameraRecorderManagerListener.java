/*
 * Receives CameraRecorderManager's recording flag after each record or stop call.
 */
package com.zaldelio.playyoursong.managers;

public interface CameraRecorderManagerListener {
	
	public void recordingDidChangeState( boolean recording);

}
