package com.solrania.core.graphics.opengl2d.ui;

/**
 * Horizontal alignment options for {@link TextLabel} glyph layout.
 * Determines the anchor point from which each line of text is offset.
 */
public enum HorizontalAlign {
    /** Text is anchored to the left edge of the text area. */
    LEFT,
    /** Text is anchored to the right edge of the text area. */
    RIGHT,
    /** Text is centred horizontally within its bounding box. */
    CENTER
}
