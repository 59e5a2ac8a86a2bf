/*
 * Abstract source of per-frame sizes and 16-byte corner vertex blocks for a sprite sheet, with
 * frames addressed by id.
 */
package com.solrania.core.graphics.opengl2d.atlas;

public abstract class SpriteData {
	public byte[] vertices;
	
	public abstract float getFrameWidth(int id);
	public abstract float getFrameHeight(int id);
	public abstract int getHeight();
	public abstract int getWidth();
	public abstract void copyVertices(int frameId, byte[] out);
	
}
