/*
 * Samples the maximum amplitude every 100 ms while a recording is in progress and hands each value
 * to a listener on the UI thread. One shared instance holds both listeners and the sampling
 * thread. start() launches a new thread and stop() interrupts it. Sampling ends when the camera
 * recorder or the voice recorder, whichever the configuration enables, reports that it has
 * stopped.
 */
package com.zaldelio.playyoursong.managers;

import com.zaldelio.playyoursong.activities.MainActivity;
import com.zaldelio.playyoursong.helpers.ConfigurationHelper;

public class VoiceSamplingManager {

    public static VoiceSamplingManager sharedInstance = new VoiceSamplingManager();

    private VoiceSamplingManagerListener voiceSamplingManagerListener;
    private MaxAmplitudeListener maxAmplitudeListener;
    private VoiceSamplingThread voiceSamplingThread;

    public void start() {
        voiceSamplingThread = new VoiceSamplingThread();
        voiceSamplingThread.start();
    }

    public void stop() {
        if (voiceSamplingThread != null) {
            // The thread ends at its next sleep, even if the interrupt lands while it is posting a
            // sample.
            voiceSamplingThread.interrupt();
            voiceSamplingThread = null;
        }

        voiceSamplingThread = null;
    }

    public void setVoiceSamplingManagerListener(VoiceSamplingManagerListener listener) {
        voiceSamplingManagerListener = listener;
    }

    public void setMaxAmplitudeListener(MaxAmplitudeListener maxAmplitudeListener) {
        this.maxAmplitudeListener = maxAmplitudeListener;
    }

    /**
     * Polls every 100 ms and stops when stop() interrupts it or when the active recorder, camera or
     * voice, reports it is no longer recording.
     */
    public class VoiceSamplingThread extends Thread {

        private static final float DELTA_TIME = 0.1F;

        @Override
        public void run() {
            // Starts as true, so at least one sample is posted before the recorder state is first
            // checked.
            boolean isRecording = true;
            while (isRecording) {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                // The listener field is read only when the Runnable runs on the UI thread, so
                // clearing it also drops updates already queued.
                MainActivity.getMainActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        if (voiceSamplingManagerListener != null) {
                            voiceSamplingManagerListener.updateWithVolume(maxAmplitudeListener.getMaxAmplitude());
                        }

                    }
                });
                // The recorder is checked after posting, so one more sample is sent even when
                // recording has just ended.
                if (ConfigurationHelper.cameraIsEnabled()) {
                    isRecording = CameraRecorderManager.sharedInstance.isRecording();
                } else {
                    isRecording = RecordVoiceManager.sharedInstance.isRecording();
                }
            }
        }
    }
}
