package com.solrania.core.graphics.opengl2d.atlas;

import com.solrania.core.graphics.opengl2d.batch.SpriteBatcher;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * The batcher of the menu screens' background. With vertex batching on, GameScene leaves the
 * position bytes of ready quads to the batcher, so this one writes every quad's packed corners.
 */
public final class Backdrop implements SpriteBatcher {

	private static final Backdrop instance = new Backdrop();

	private Backdrop() {
	}

	public static Backdrop getInstance() {
		return instance;
	}

	@Override
	public final void update(int frame) {
		// The positions are taken from the quads each frame, so there is no state to advance.
	}

	@Override
	public final void apply(Quad[] quads, int count, byte[] positions) {
		for (int i = 0; i < count; i++) {
			System.arraycopy(quads[i].cornerBytes, 0, positions, i << 4, 16);
		}
	}
}
