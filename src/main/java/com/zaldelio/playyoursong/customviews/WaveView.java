/*
 * Draws a bar graph of values with the newest at the right edge. Each bar is centred vertically,
 * and its height is scaled against the largest value seen. addValue puts the new value at the
 * front of the array, updates the running maximum and minimum and redraws. It may then tell a
 * WaveViewListener that the most recent values are all low.
 */
package com.zaldelio.playyoursong.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Random;

public class WaveView extends View {
    private Paint barPaint;

    private float barWidth = 0;
    /**
     * The number of bars the width is divided into. Each bar is followed by an equal gap, so 40
     * bars take 80 slots.
     */
    private int NUMBER_OF_BARS_VISIBLES = 40;

    private float maxValue = 0, minValue = 0;
    /**
     * Newest value first. Starts as a single zero, so the graph and both bounds begin at 0.
     */
    private float[] values = {0};

    private static final int LOW_VALUE_LIMIT_BARS = 20;
    private static final float LOW_VALUE_LIMIT = 0.1f;

    private WaveViewListener listener;

    public WaveView(Context context) {
        super(context);

        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.WHITE);
        barPaint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.argb(0, 255, 255, 255));

        if(barWidth == 0) {
            // Computed once, on the first draw, with integer division: a 1080-pixel canvas gives
            // 1080 / 80 = 13 pixels per bar.
            barWidth = canvas.getWidth() / (NUMBER_OF_BARS_VISIBLES * 2);

            Log.w("", "barWidth: " + barWidth);
        }

        int count = 0;
        for(float value : values) {

            // Bar number count sits count*2 widths in from the right edge. With width 13 on 1080
            // pixels, bar 0 spans 1067..1080 and bar 1 spans 1041..1054.
            float leftValue = canvas.getWidth() - barWidth * (count * 2) - barWidth;
            float rightValue = canvas.getWidth() - barWidth * (count * 2);

            // A bar's height is value/maxValue of the canvas height, split evenly above and below
            // the middle, so the largest value fills the full height.
            float bottomValue = (canvas.getHeight() / 2) + (((canvas.getHeight() * value) / maxValue) / 2);
            float topValue = (canvas.getHeight() / 2) -  (((canvas.getHeight() * value) / maxValue) / 2);

            RectF barRect = new RectF(leftValue, topValue, rightValue, bottomValue);

            canvas.drawRoundRect(barRect, barWidth, barWidth, barPaint);

            count ++;
        }
    }

    public void addRandomValue() {
        Random rand = new Random();

        // Picks a whole number from minValue to maxValue inclusive. For example, min 0 and max 5
        // gives nextInt(6), which returns 0 to 5.
        float randomNum = rand.nextInt((int)(maxValue - minValue + 1)) + minValue;

        addValue(randomNum);
    }

    public void addValue(float newValue) {

        // Copies the old values one slot to the right and puts the new value at index 0. Older
        // bars drawn past the left edge fall outside the canvas.
        float[] newValues = new float[values.length + 1];

        int count = 1;
        for(float value : values) {
            newValues[count] = value;

            count ++;
        }

        newValues[0] = newValue;

        values = newValues;

        if(newValue > maxValue) {
            maxValue = newValue;
        }

        if(newValue < minValue) {
            minValue = newValue;
        }

        invalidate();

        checkIfInformLowValues();
    }

    /**
     * Reports only when more than 20 values exist and each of the 20 newest is at most 10% of
     * maxValue. For example, with a max of 50 all twenty must be 5 or less. It fires again on
     * every later add while this holds.
     */
    private void checkIfInformLowValues() {
        if(listener != null) {
            if(values.length > LOW_VALUE_LIMIT_BARS) {
                boolean informLowValue = true;

                for(int i=0;i<LOW_VALUE_LIMIT_BARS;i++) {

                    if(values[i] > (maxValue * LOW_VALUE_LIMIT)) {
                        informLowValue = false;
                    }
                }

                if(informLowValue) {
                    listener.didAddLowValue();
                }
            }
        }
    }

    public void setListener(WaveViewListener listener) {
        this.listener = listener;
    }
}
