package com.solrania.core.graphics.opengl2d.vertex;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * A rectangular directional light that applies a gradient falloff along the
 * specified {@link FadeDirection} axis.
 * <p>
 * The light illuminates a rectangular area centred at its position, with
 * falloff shaped by the direction:
 * <ul>
 *   <li>{@link FadeDirection#SOUTHNORTH} - bright at bottom, fades upward.</li>
 *   <li>{@link FadeDirection#NORTHSOUTH} - bright at top, fades downward.</li>
 *   <li>{@link FadeDirection#EASTWEST} - bright at right, fades leftward.</li>
 *   <li>{@link FadeDirection#WESTEAST} - bright at left, fades rightward.</li>
 *   <li>{@link FadeDirection#SOLID} - constant-intensity fill, no fade.</li>
 * </ul>
 * The falloff value, between 1 and 2 inside the area, is raised to the 4th
 * power and reduced by 1 before it scales each colour channel.
 */
public final class RectLight extends LightSource {

	// ---------------------------------------------------------
	// Members
	// ---------------------------------------------------------

	/** Integer code of the direction in which the light fades. */
	private final int fadeDirection;

	/** Pre-computed world-space bounds of the rectangular influence area. */
	private final float left, right, bottom, top;

	/** Position stored at construction; apply shifts the bounds by the distance moved since. */
	private final float originX, originY;

	/** Reciprocals of the width and height for fast in-range distance calculations. */
	private final float invWidth, invHeight;

	// ---------------------------------------------------------
	// Init
	// ---------------------------------------------------------

	/**
	 * Constructs a rectangular light.
	 *
	 * @param fadeDirection The direction in which the light fades.
	 * @param posX         Light centre X in world coordinates.
	 * @param posY         Light centre Y in world coordinates.
	 * @param widthX       Total width of the rectangular influence area.
	 * @param heightY      Total height of the rectangular influence area.
	 */
	public RectLight(FadeDirection fadeDirection, float posX, float posY, float widthX, float heightY) {
		super(widthX, heightY);
		this.fadeDirection = fadeDirection.getValue();
		// The bounds use the unrounded argument, not the truncated field. apply shifts them
		// by any change of posX and posY made through setPosition.
		this.posX = (int) posX;
		this.posY = (int) posY;
		this.originX = this.posX;
		this.originY = this.posY;
		this.left = posX - halfWidth;
		this.right = posX + halfWidth;
		this.bottom = posY - halfHeight;
		this.top = posY + halfHeight;
		this.invWidth = 1.0f / widthX;
		this.invHeight = 1.0f / heightY;
	}

	// ---------------------------------------------------------
	// Behavior
	// ---------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public final void apply(float[] dx, float[] dy, float[] color, int len, Quad[] quads) {

		final float vf_left = left + (posX - originX);
		final float vf_right = right + (posX - originX);
		final float vf_bottom = bottom + (posY - originY);
		final float vf_top = top + (posY - originY);
		final float vf_width = invWidth;
		final float vf_height = invHeight;
		final float vf_red = flickerRed, vf_green = flickerGreen, vf_blue = flickerBlue;
		final int vi_fadeDirection = fadeDirection;
		float c, d, e;

		float distance_x;
		float distance_y;

		for (int v = 0; v < len; v++) {
			// Same quad skip as in RadialLight: a hidden quad's four vertices are passed over
			// together.
			if (!quads[v >> 2].visible) v += 3;
			else {
				distance_x = dx[v];
				distance_y = dy[v];
				// fail fast culling
				if (distance_x < vf_left || distance_x > vf_right) continue;
				if (distance_y < vf_bottom || distance_y > vf_top) continue;

				// An unknown direction code keeps 1, which becomes 0 after the power step, so the
				// colour is left unchanged.
				c = 1.0f;
				switch (vi_fadeDirection) {
				case 1:
					// falloff SN
					c = 2.0f - (distance_y - vf_bottom) * vf_height;
					break;
				case 2:
					// falloff NS
					c = 2.0f - (vf_top - distance_y) * vf_height;
					break;
				case 3:
					// falloff EW
					c = 2.0f - (vf_right - distance_x) * vf_width;
					break;
				case 4:
					// falloff WE
					c = 2.0f - (distance_x - vf_left) * vf_width;
					break;
				case 5:
					// solid SOLID
					c = 1.6f;
					break;
				}

				// fourth power falloff
				c = c * c;
				// Examples: c = 2 gives 16 - 1 = 15, c = 1.5 gives about 4.06, and c = 1 gives 0.
				c = c * c;
				c = c - 1.0f;
				d = 1.0f + c * vf_green;
				e = c * vf_blue + 1.0f;
				// colour range (4 floats per vertex)
				final int i_r = v << 2;
				color[i_r] = (1.0f + vf_red * c) * color[i_r];
				final int i_g = i_r + 1;
				color[i_g] = d * color[i_g];
				final int i_b = i_r + 2;
				color[i_b] = e * color[i_b];
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void update() {
	}
}
