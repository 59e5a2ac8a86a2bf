package com.solrania.core.graphics.opengl2d.batch;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * Post-pass over the sprites GameScene collected in a frame, registered with
 * GameScene.addBatcher. Positions are 16 bytes per quad, in the order of the quads array.
 */
public interface SpriteBatcher {

	/** Called once per frame with the frame time while vertex or colour batching is on. */
	public void update(int frame);

	/** Fills the position bytes of the first count quads. */
	public void apply(Quad[] quads, int count, byte[] positions);

}
