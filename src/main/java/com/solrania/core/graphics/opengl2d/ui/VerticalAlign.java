package com.solrania.core.graphics.opengl2d.ui;

/**
 * Vertical alignment options for {@link TextLabel} glyph layout.
 * Determines whether text lines are offset from the top, center, or
 * bottom of the label's bounding box.
 */
public enum VerticalAlign {
    /** Text is anchored to the top edge of the text area. */
    TOP,
    /** Text is anchored to the bottom edge of the text area. */
    BOTTOM,
    /** Text is centred vertically within its bounding box. */
    CENTER
}
