/*
 * Callback that HorizontalSlider calls on each down, move or up touch, after it updates progress.
 */
package com.solrania.core.ui;

public interface SliderListener {
    void onSlide(HorizontalSlider slider, int action);
}
