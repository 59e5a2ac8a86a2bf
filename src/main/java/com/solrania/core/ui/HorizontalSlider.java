/*
 * Horizontal progress bar that the user can drag. Each down, move or up touch maps x to a progress
 * value from 0 to getMax, notifies the listener and records the thumb offset that getThumbCenterX
 * reports.
 */
package com.solrania.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

public final class HorizontalSlider extends ProgressBar {

    private float thumbOffset = 0f;
    private SliderListener listener;

    // X position of the slider thumb, relative to the parent's container.
    public final float getThumbCenterX() {
        // Adds the parent's and the slider's own left edges to the thumb offset, plus the 2 px
        // inset that onTouchEvent keeps at each end.
        return ((View) this.getParent()).getLeft() + this.getLeft() + 2 + thumbOffset;
    }

    /**
     * Uses the top edges, not a vertical centre.
     */
    public final int getThumbCenterY() {
        return ((View) this.getParent()).getTop() + this.getTop();
    }

    public final void setListener(SliderListener listener) {
        this.listener = listener;
    }

    public HorizontalSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public HorizontalSlider(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            final int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                float x = event.getX();
                // The track leaves 2 px at each end, and x is clamped to it.
                final float width = this.getWidth() - (2 * 2);
                float dif = (x - 2);
                if (dif < 0f) {
                    dif = 0f;
                }
                if (dif > width) {
                    dif = width;
                }

                // For example, with width 100, max 10 and x 52, dif is 50, which gives progress 5.
                int progress = Math.round((dif / width) * this.getMax());

                if (progress < 0) {
                    progress = 0;
                }

                this.setProgress(progress);
                
                if (listener != null) {
                    listener.onSlide(this, action);
                }
                // Set after the listener call, so a listener reading getThumbCenterX still sees
                // the previous offset.
                thumbOffset = progress * (width / this.getMax());
            }

            // Consumes every event while enabled, including actions it ignores.
            return true;
        } else {
            return false;
        }
    }
}
