/*
 * Abstract drawable base that holds the state shared by on-screen elements: a public position,
 * colour channels, rotation, layout sizes, a second visibility flag and a blend mode.
 */
package com.solrania.core.graphics.opengl2d.ui;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;

public abstract class ScreenElement extends Drawable2 {
	
	protected boolean dirty = false;

	public float posX = 0;
	public float posY = 0;

	/**
	 * Each colour channel starts at 0xFF, which is 255, held as a float.
	 */
	protected float red = 0xFF;
	protected float green = 0xFF;
	protected float blue = 0xFF;
	protected float alpha = 0xFF;

	protected float rotation = 0;

	protected float maxWidth = 1;
	protected float textHeight = 1;

	protected boolean visible2 = true;

	protected short blendMode = 1;
	
	public ScreenElement() { }
	
	public ScreenElement(final float x, final float y) {
		this();
		this.posX = x;
		this.posY = y;
	}
}
