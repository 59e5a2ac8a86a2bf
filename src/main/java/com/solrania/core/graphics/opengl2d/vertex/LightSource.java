package com.solrania.core.graphics.opengl2d.vertex;

import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.util.NoiseTable;

/**
 * Abstract 2D light source that scales vertex colours in a batch pass over
 * the vertex colour buffer.
 * <p>
 * Each light maintains both a base colour (set via {@link #setColor}) and a
 * flickering colour that is randomly re-computed in about one of three frames.
 * Subclasses implement {@link #apply} with the specific falloff math.
 * <p>
 * To create a custom light shape:
 * <ol>
 *   <li>Extend this class.</li>
 *   <li>Call {@code super(width, height)} with the light's bounding-box dimensions.</li>
 *   <li>Implement {@link #apply} with the shading formula.</li>
 *   <li>Override {@link #update()} if the light needs to add overlay sprites.</li>
 * </ol>
 */
public abstract class LightSource extends Drawable2 {

	// ---------------------------------------------------------
	// Members
	// ---------------------------------------------------------

	/** Current light position (world coordinates). */
	protected float posX, posY;

	/** Base colour (RGB, 0-1 range). Updated by {@link #setColor}. */
	protected float red = 1, green = 1, blue = 1;

	/** Flickering colour derived from {@link #red}/{@link #green}/{@link #blue}. */
	protected float flickerRed = red, flickerGreen = green, flickerBlue = blue;

	/** Bounding-box width of the light influence area. */
	protected final float width;

	/** Bounding-box height of the light influence area. */
	protected final float height;

	/** Half of {@link #width}. */
	protected final float halfWidth;

	/** Half of {@link #height}. */
	protected final float halfHeight;

	/** Whether this light flickers (always true). */
	private final boolean flickering;

	// ---------------------------------------------------------
	// Init
	// ---------------------------------------------------------

	/**
	 * Constructs a light with the given bounding-box dimensions.
	 *
	 * @param glowRadiusX Width of the light's culling bounding box.
	 * @param glowRadiusY Height of the light's culling bounding box.
	 */
	public LightSource(float glowRadiusX, float glowRadiusY) {
		width = glowRadiusX;
		height = glowRadiusY;
		// Half extents of the box, e.g. a width of 40 gives 20.
		halfWidth = glowRadiusX / 2;
		halfHeight = glowRadiusY / 2;
		// Always true, so setFrame samples the noise table on every frame.
		flickering = true;
	}

	/**
	 * Applies this light to the colours of all vertices whose quad is visible.
	 *
	 * @param dx    Vertex X coordinate array.
	 * @param dy    Vertex Y coordinate array.
	 * @param color Vertex colour array (4 floats per vertex).
	 * @param len   Number of vertices to process.
	 * @param quads Quads owning the vertices, 4 vertices per quad.
	 */
	public abstract void apply(float[] dx, float[] dy, float[] color, int len, Quad[] quads);

	// ---------------------------------------------------------
	// Behavior
	// ---------------------------------------------------------

	/**
	 * Updates the light's world position; subclasses may move overlay sprites.
	 *
	 * @param posX New X position in game units.
	 * @param posY New Y position in game units.
	 */
	public void setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	}

	/** Called every frame; re-randomises the flicker colour with about 1/3 probability. */
	@Override
	public void setFrame(int frame) {
		if (flickering) {
			// re-randomise in about one of three frames
			if (NoiseTable.index >= 25000) NoiseTable.index = 0;
			// A new flicker colour is picked only when the sample times 3 truncates to 0, e.g. 0.2
			// * 3 = 0.6 gives 0.
			if ((int) (NoiseTable.table[NoiseTable.index++] * 3) == 0) {
				if (NoiseTable.index >= 25000) NoiseTable.index = 0;
				// A second sample is consumed only on the frames that re-randomise. With a sample
				// of 0.5 the factor is 0.075, so a base channel of 1.0 flickers to 1.075, above
				// the 0-1 range that setColor enforces.
				final float randomValue = NoiseTable.table[NoiseTable.index++] * 0.15f;
				flickerRed = red + red * randomValue;
				flickerGreen = green + green * randomValue;
				flickerBlue = blue + blue * randomValue;
			}
		}

	}

	/**
	 * Sets the base light colour from 0-255 channel values.
	 * Values are clamped to the 0-1 range.
	 *
	 * @param red   Red channel 0-255.
	 * @param green Green channel 0-255.
	 * @param blue  Blue channel 0-255.
	 */
	public void setColor(int red, int green, int blue) {
		// The value is divided by 255 before clamping, e.g. 128 gives about 0.502, and inputs
		// below 0 or above 255 end up at 0 or 1.
		this.red = ((float) red / 255);
		if (this.red < 0) this.red = 0;
		if (this.red > 1) this.red = 1;
		this.green = ((float) green / 255);
		if (this.green < 0) this.green = 0;
		if (this.green > 1) this.green = 1;
		this.blue = ((float) blue / 255);
		if (this.blue < 0) this.blue = 0;
		if (this.blue > 1) this.blue = 1;

		// The flicker colour is reset to the new base so the change shows at once instead of
		// waiting for the next random update.
		this.flickerRed = this.red;
		this.flickerGreen = this.green;
		this.flickerBlue = this.blue;

	}
}
