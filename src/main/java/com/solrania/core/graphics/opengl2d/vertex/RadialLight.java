package com.solrania.core.graphics.opengl2d.vertex;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.sprite.Platform;

/**
 * A circular radial light source that scales vertex colours with
 * a cubic falloff from the light's centre.
 * <p>
 * Pre-computed falloff values from {@link #falloffTable} are looked up via the
 * squared distance with a single multiplication for speed. An optional overlay
 * sprite (not used by the current constructor) can draw a corresponding glow disc.
 */
public class RadialLight extends LightSource {

	// ---------------------------------------------------------
	// Members
	// ---------------------------------------------------------

	/** Bounding radius of the light influence area. */
	private final float radius;

	/** Pre-negated radius for fast bounds checking. */
	private final float minOffset;

	/** Reciprocal of the radius. */
	private final float invRadius;

	/** Squared reciprocal of the radius. */
	private final float invRadiusSq;

	/** Squared radius for distance-squared comparisons. */
	private final float radiusSq;

	/** Whether the overlay sprite is tinted and drawn (always false). */
	private final boolean tintOverlay;

	/** Optional overlay sprite for a glow disc drawn in the scene. */
	private final Platform overlay;

	/** Scale factor that maps a squared distance to an index into the falloff table. */
	private final float idx;

	// ---------------------------------------------------------
	// Init
	// ---------------------------------------------------------

	/** Pre-computed cubic falloff values, indexed 0-512. */
	private static final float[] falloffTable = new float[513];
	// populate the falloff lookup table
	static {
		for (int i = 0; i <= 512; i++) {
			// i * 1 is an int; dividing by 512.0f makes f run from 2.0 at i = 0 down to 1.0 at i =
			// 512.
			final float f = 2.0f - i * 1 / 512.0f;
			// f cubed minus 1 gives 7 at the centre, 2.375 at i = 256 and 0 at the edge.
			falloffTable[i] = f * (f * f) - 1.0f;
		}
	}

	/**
	 * Constructs a radial light at the given world position with the given radius.
	 *
	 * @param posX   Light centre X in world coordinates.
	 * @param posY   Light centre Y in world coordinates.
	 * @param radius Radius of the light influence area.
	 */
	public RadialLight(float posX, float posY, float radius) {
		super(radius * 2, radius * 2);
		this.tintOverlay = false;
		// The constructor truncates the position to whole units; setPosition stores it unrounded.
		this.posX = (int) posX;
		this.posY = (int) posY;
		this.radius = radius;
		this.minOffset = -radius;
		this.invRadius = 1 / radius;
		this.invRadiusSq = invRadius * invRadius;
		this.radiusSq = radius * radius;
		this.overlay = null;
		// This maps squared distances 0 to radius squared onto indices 0 to 512, e.g. radius 100
		// gives 0.0512, so a distance of 50 reads index 128.
		this.idx = 512.0f * invRadiusSq;
	}

	// ---------------------------------------------------------
	// Behavior
	// ---------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		// The overlay is null from the constructor, so only the light itself moves.
		if (overlay != null) overlay.setPosition(x, y);
	}

	/** {@inheritDoc} */
	@Override
	public void setColor(int red, int green, int blue) {
		super.setColor(red, green, blue);
		// tintOverlay is always false and the overlay is null, so only the base colour changes.
		if (tintOverlay) this.overlay.setColorAll((int) (red * 0.9f), (int) (green * 0.9f), (int) (blue * 0.8f));
	}

	/** {@inheritDoc} */
	@Override
	public final void apply(float[] dx, float[] dy, float[] color, int len, Quad[] quads) {
		final float vf_minOffset = minOffset;
		final float vf_radius = radius;
		final float vf_posX = posX;
		final float vf_posY = posY;
		final float vf_radiusSq = radiusSq;
		final float vf_red = flickerRed;
		final float vf_green = flickerGreen;
		final float vf_blue = flickerBlue;
		final float[] vaf_falloffTable = falloffTable;
		final float vf_idx = idx;
		float deltaY = 0;
		// skip the 4 vertices of every invisible quad
		for (int v = 0; v < len; v++) {
			// v >> 2 is the quad index. Adding 3, plus the loop increment, skips all four vertices
			// of a hidden quad. This keeps v on the first vertex of each quad.
			if (!quads[v >> 2].visible) v += 3;
			else {
				deltaY = dx[v] - vf_posX;
				// fail fast culling
				if (deltaY < vf_minOffset || deltaY > vf_radius) continue;
				deltaY = dy[v] - vf_posY;
				if (deltaY < vf_minOffset || deltaY > vf_radius) continue;
				// The x offset is computed again because deltaY now holds the y offset.
				float distanceSq = dx[v] - vf_posX;
				distanceSq *= distanceSq;
				deltaY *= deltaY;
				distanceSq += deltaY;
				// fail fast culling
				if (!(distanceSq < vf_radiusSq)) continue;
				// the squared distance is normalized and used as lookup index for the falloff table
				final float c = vaf_falloffTable[(int) (distanceSq * vf_idx)];
				// colour range (4 floats per vertex)
				final int i_r = v << 2;
				// The channel is multiplied by 1 + colour * c, from 1 at the edge to 8 at the
				// centre for a full channel. The alpha value at i_r + 3 is never changed.
				color[i_r] = (1.0f + vf_red * c) * color[i_r];
				final int i_g = i_r + 1;
				color[i_g] = (1.0f + vf_green * c) * color[i_g];
				final int i_b = i_r + 2;
				color[i_b] = (c * vf_blue + 1.0f) * color[i_b];
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void update() {
		// With tintOverlay false, no overlay sprite is ever added.
		if (tintOverlay) GameScene.addSpriteToLayer(111, overlay, 2);
	}

}
