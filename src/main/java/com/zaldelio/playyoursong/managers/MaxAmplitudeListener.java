/*
 * Audio level source that CameraRecorderManager serves from its MediaRecorder.
 */
package com.zaldelio.playyoursong.managers;

public interface MaxAmplitudeListener {

	public int getMaxAmplitude();
}
