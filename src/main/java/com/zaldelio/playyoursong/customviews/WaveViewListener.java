package com.zaldelio.playyoursong.customviews;

/**
 * Callback WaveView makes when its 20 newest values are each at most a tenth of its maximum.
 */
public interface WaveViewListener {

    public void didAddLowValue();
}
