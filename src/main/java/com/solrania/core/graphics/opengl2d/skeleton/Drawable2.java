package com.solrania.core.graphics.opengl2d.skeleton;

/**
 * Drawable2 is the abstract class for describing any draw-able entity.
 */

public abstract class Drawable2 {
	
	/**
	 * Holds position, corners and colors for drawing.
	 */
	protected Quad quad;

	protected boolean visible = true;
	protected int frameIndex;
	int depth;
	protected int priority = 2;
	
	
	public abstract void setFrame(int frameIndex);
	public abstract void update();
	
	
}
