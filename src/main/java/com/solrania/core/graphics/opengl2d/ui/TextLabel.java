package com.solrania.core.graphics.opengl2d.ui;

import com.solrania.core.graphics.opengl2d.atlas.SpriteData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;

/**
 * Renders text using a bitmap font atlas, laying out each character as an
 * independent {@link Platform} sprite. Supports text wrapping within a
 * maximum width, horizontal and vertical alignment, and optional leading
 * and trailing icons.
 * <p>
 * The text may be given either as a Java {@link String} or as a sequence of
 * atlas frame IDs, allowing the same font atlas to be used for both
 * alphanumeric text and symbolic glyphs.
 *
 * <h3>Typical usage:</h3>
 * <pre>
 * TextLabel label = new TextLabel(x, y, "Hello World", 0.7f);
 * label.update();
 * </pre>
 *
 * @see HorizontalAlign
 * @see VerticalAlign
 */
public final class TextLabel extends ScreenElement {

	// ---------------------------------------------------------
	// Members
	// ---------------------------------------------------------

	/** The text last laid out; null when built from frame IDs. */
	private String text;

	/** Current number of glyph sprites (including icons). */
	private int spriteCount;

	/** Atlas frame IDs for each glyph (and optional leading/trailing icons). */
	private int[] symbols;

	/** Sprite instances for each glyph. */
	private Platform[] sprites;

	/** Horizontal spacing between consecutive glyphs, in game units. */
	private float letterGap = 1;

	/** Vertical spacing between lines of text, in game units. */
	private float lineGap = 3;

	/** If true, text wraps at {@link #maxWidth}. */
	private boolean wordInterpunction = false;

	/** Width of the widest rendered line, in game units. */
	private float textWidth = 0;

	/** Atlas frame ID for a leading icon, or -1 for none. */
	private int iconLeft;

	/** Width of the leading icon, in game units. */
	private float leadingIconWidth;

	/** Height of the leading icon, in game units. */
	private float leadingIconHeight;

	/** Atlas frame ID for a trailing icon, or -1 for none. */
	private int iconRight;

	/** Width of the trailing icon, in game units. */
	private float trailingIconWidth;

	/** Height of the trailing icon, in game units. */
	private float trailingIconHeight;

	/** The font atlas used for rendering glyphs. */
	private SpriteData font;

	/** Horizontal alignment relative to the label's centre. */
	private HorizontalAlign horizontalAlign;

	/** Vertical alignment relative to the label's centre. */
	private VerticalAlign verticalAlign;

	/** Scale factor applied to each glyph. */
	private float spriteScale;

	/** Offset added to (character code - 32) to obtain the atlas frame ID. */
	private int charBase;

	/** Width of a space character, in game units. */
	private float blockWidth;

	// ---------------------------------------------------------
	// Init
	// ---------------------------------------------------------

	/**
	 * Constructs a text label from a String, using default left-top alignment.
	 *
	 * @param x     Origin X in world coordinates.
	 * @param y     Origin Y in world coordinates.
	 * @param text  The text to render.
	 * @param scale Scale factor for glyphs.
	 */
	public TextLabel(float x, float y, String text, float scale) {
		// Defaults to LEFT/TOP, no wrapping and no icons.
		this(x, y, text, scale, HorizontalAlign.LEFT, VerticalAlign.TOP);
	}

	/** Builds a label from a String without wrapping and without icons. */
	private TextLabel(float x, float y, String text, float scale, HorizontalAlign alignX, VerticalAlign alignY) {
		// A wrap width of 0 and frame -1 select no wrapping and no leading icon; the chain passes
		// -1 for the trailing icon.
		this(x, y, 0.0f, text, scale, alignX, alignY, -1, 16.0f, 16.0f);
	}

	/** Builds a label from atlas frame IDs without wrapping and without icons. */
	private TextLabel(float x, float y, int[] symbols, HorizontalAlign alignX, VerticalAlign alignY) {
		// The glyph scale is fixed at 0.7 here.
		this(x, y, 0.0f, symbols, 0.7f, alignX, alignY, -1, 16.0f, 16.0f);
	}

	/**
	 * Builds a label from atlas frame IDs without wrapping and without icons.
	 *
	 * @param marker Not used; only distinguishes this public overload.
	 */
	public TextLabel(float x, float y, int[] symbols, HorizontalAlign alignX, VerticalAlign alignY, byte marker) {
		// The extra byte only sets this overload apart from the private one with the same first
		// five parameters.
		this(x, y, symbols, alignX, alignY);
	}

	/**
	 * Builds a label at (0, -2) with a wrap width of 180, a fixed leading icon
	 * (frame 381, 23x23) and the given trailing icon.
	 *
	 * @param text      The text string.
	 * @param alignX    Horizontal alignment.
	 * @param alignY    Vertical alignment.
	 * @param iconRight Atlas frame ID for a trailing icon, or -1.
	 * @param iconScale Size of the trailing icon relative to 23 units.
	 */
	public TextLabel(String text, HorizontalAlign alignX, VerticalAlign alignY, int iconRight, float iconScale) {
		super(0.0f, -2.0f);
		// The trailing icon is square, 23 * iconScale per side, e.g. 0.5 gives 11.5.
		this.iconLeft = 381;
		this.leadingIconWidth = 23.0f;
		this.leadingIconHeight = 23.0f;
		this.iconRight = iconRight;
		this.trailingIconWidth = 23.0f * iconScale;
		this.trailingIconHeight = trailingIconWidth;
		// Wrap width 180, char base 0 and glyph scale 0.65 are fixed for this form.
		configure(180.0f, text, 0, alignX, alignY, 0.65f);
	}

	/**
	 * Full constructor with explicit text, alignment parameters,
	 * and optional leading/trailing icons.
	 *
	 * @param x              Origin X in world coordinates.
	 * @param y              Origin Y in world coordinates.
	 * @param widthX         Maximum line width for wrapping, or 0 for no wrapping.
	 * @param text           The text string.
	 * @param scale          Scale factor for glyph sprites.
	 * @param offsetX        Not used; the character base is always 0.
	 * @param alignX         Horizontal alignment.
	 * @param alignY         Vertical alignment.
	 * @param iconLeft       Atlas frame ID for a leading icon, or -1.
	 * @param iconLeftWidth  Width of the leading icon.
	 * @param iconLeftHeight Height of the leading icon.
	 * @param iconRight      Atlas frame ID for a trailing icon, or -1.
	 */
	public TextLabel(float x, float y, float widthX, String text, float scale, int offsetX,
			HorizontalAlign alignX, VerticalAlign alignY, int iconLeft, float iconLeftWidth,
			float iconLeftHeight, int iconRight) {
		super(x, y);
		this.iconLeft = iconLeft;
		this.leadingIconWidth = iconLeftWidth;
		this.leadingIconHeight = iconLeftHeight;
		this.iconRight = iconRight;
		// The trailing icon is always square at half the leading width, e.g. 16 gives 8x8;
		// iconLeftHeight is not used for it.
		this.trailingIconWidth = iconLeftWidth * 0.5f;
		this.trailingIconHeight = trailingIconWidth;
		// offsetX is ignored; the char base is always 0.
		configure(widthX, text, 0, alignX, alignY, scale);
	}

	/**
	 * Convenience constructor with no trailing icon.
	 *
	 * @param x             Origin X in world coordinates.
	 * @param y             Origin Y in world coordinates.
	 * @param widthX        Maximum line width for wrapping, or 0.
	 * @param text          The text string.
	 * @param scale         Scale factor for glyph sprites.
	 * @param alignX        Horizontal alignment.
	 * @param alignY        Vertical alignment.
	 * @param iconLeft      Atlas frame ID for a leading icon, or -1.
	 * @param iconLeftWidth Width of the leading icon.
	 * @param iconLeftHeight Height of the leading icon.
	 */
	public TextLabel(float x, float y, float widthX, String text, float scale, HorizontalAlign alignX,
			VerticalAlign alignY, int iconLeft, float iconLeftWidth, float iconLeftHeight) {
		this(x, y, widthX, text, scale, 0, alignX, alignY, iconLeft, iconLeftWidth, iconLeftHeight, -1);
	}

	/**
	 * Constructor that builds the label from atlas frame IDs instead of a Java String.
	 *
	 * @param x              Origin X in world coordinates.
	 * @param y              Origin Y in world coordinates.
	 * @param widthX         Maximum line width for wrapping, or 0.
	 * @param symbols        Array of atlas frame IDs; each becomes a glyph sprite.
	 * @param scale          Scale factor for glyph sprites.
	 * @param alignX         Horizontal alignment.
	 * @param alignY         Vertical alignment.
	 * @param iconLeft       Atlas frame ID for a leading icon, or -1.
	 * @param iconLeftWidth  Width of the leading icon.
	 * @param iconLeftHeight Height of the leading icon.
	 */
	public TextLabel(float x, float y, float widthX, int[] symbols, float scale,
			HorizontalAlign alignX, VerticalAlign alignY, int iconLeft,
			float iconLeftWidth, float iconLeftHeight) {
		this(x, y, widthX, symbols, scale, alignX, alignY, iconLeft,
				iconLeftWidth, iconLeftHeight, -1);
	}

	/** Builds a label from symbol IDs with both leading and trailing icons. */
	public TextLabel(float x, float y, float widthX, int[] symbols, float scale,
			HorizontalAlign alignX, VerticalAlign alignY, int iconLeft,
			float iconLeftWidth, float iconLeftHeight, int iconRight) {
		super(x, y);
		this.iconLeft = iconLeft;
		this.leadingIconWidth = iconLeftWidth;
		this.leadingIconHeight = iconLeftHeight;
		this.iconRight = iconRight;
		this.trailingIconWidth = iconLeftWidth * 0.5f;
		this.trailingIconHeight = trailingIconWidth;
		this.maxWidth = widthX;
		wordInterpunction = widthX != 0;
		this.font = GameScene.currentAtlas;
		this.horizontalAlign = alignX;
		this.verticalAlign = alignY;
		this.spriteScale = scale;
		this.charBase = 0;
		blockWidth = 7 * scale;
		// The stored text stays null, so any later setText on this label lays it out again.
		layoutGlyphs(null, symbols);
	}

	// ---------------------------------------------------------
	// Behavior
	// ---------------------------------------------------------

	/**
	 * Configures font, word-wrap, and alignment; then lays out text.
	 *
	 * @param widthX  Maximum line width for wrapping, or 0 for no wrapping.
	 * @param text    The text string.
	 * @param offsetX Character base added to the font codes.
	 * @param alignX  Horizontal alignment.
	 * @param alignY  Vertical alignment.
	 * @param scale   Scale factor for glyphs.
	 */
	private void configure(float widthX, String text, int offsetX, HorizontalAlign alignX,
			VerticalAlign alignY, float scale) {
		// a maximum width of 0 disables wrapping; newline characters always
		// start a new line

		// initialize
		this.maxWidth = widthX;
		wordInterpunction = widthX != 0;
		this.font = GameScene.currentAtlas;
		this.horizontalAlign = alignX;
		this.verticalAlign = alignY;
		this.spriteScale = scale;
		this.charBase = offsetX;
		// A space advances by 7 * scale, e.g. 4.9 at scale 0.7.
		blockWidth = 7 * scale;

		layoutGlyphs(text, null);
	}

	/**
	 * Lays out glyph sprites for the given text (or atlas IDs), positioning each
	 * character with advance, handling word-wrap, inserting leading/trailing icons,
	 * and applying horizontal/vertical alignment offsets.
	 *
	 * @param text       The text string to display (ignored when {@code codes} is non-null).
	 * @param codes      Optional array of atlas frame IDs for direct glyph lookup.
	 */
	private void layoutGlyphs(String text, int[] codes) {
		// Layout reruns only when the text changes. The first call always runs because text starts
		// null.
		if (this.text == null || !this.text.equals(text)) {
			this.text = text;
			// Here width is a glyph count, not a size.
			final int width = codes == null ? text.length() : codes.length;
			final int glyphCount = iconLeft != -1 ? width + 1 : width;
			// Extra slots are reserved for each icon that is present.
			final int glyphCount2 = iconRight != -1 ? glyphCount + 1 : glyphCount;

			// The arrays only grow. Any existing capacity is reused with its earlier sprites;
			// growing drops all of them.
			if (symbols == null || symbols.length < glyphCount2) {
				symbols = new int[glyphCount2];
				sprites = new Platform[glyphCount2];
			}

			float startX = posX;
			float posY = this.posY;
			int nli = 0, nlm = 0;
			boolean looseLetters = true;
			boolean needsLineFeed = false;
			// With char base 0, 'A' (65) maps to frame 33. A space maps to 0, and any character
			// below 33 maps to 0 or less and is treated as a word break.
			final int baseCode = charBase - 32;
			// the glyph height is taken from 'A' or from the first frame ID
			int code = codes != null ? codes[0] : 65 + baseCode;
			float deltaY = font.getFrameHeight(code) * spriteScale;
			float y;
			int x;
			// Wrapping is measured from the label origin, so a line may reach posX + maxWidth.
			final float westBounds = posX;
			textHeight = deltaY;
			textWidth = 0;
			spriteCount = 0;
			float eastBounds = posX;
			if (iconLeft != -1) {
				// The leading icon is always a new sprite, centred half its width right of the
				// origin.
				sprites[spriteCount] = new Platform(startX + leadingIconWidth / 2, posY, leadingIconWidth, leadingIconHeight);
				symbols[spriteCount] = iconLeft;
				spriteCount++;
				// Wrapped lines start at eastBounds, so they are indented past the icon, e.g. 16 +
				// 4.9 + 1 = 21.9.
				startX += leadingIconWidth + blockWidth + letterGap;
				eastBounds = startX;
			}
			for (int i = 0; i < width; i++) {
				if (codes == null) {
					x = text.charAt(i);

					// A newline moves down one line and records a word start, so a long word after
					// it can move as a whole.
					if (x == '\n') {
						posY -= deltaY + lineGap;
						textHeight += deltaY + lineGap;
						needsLineFeed = false;
						looseLetters = true;
						nli = spriteCount;
						nlm = i;
						startX = eastBounds;
						continue;
					}
					code = x + baseCode;
				} else
					code = codes[i];
				// Codes of 0 or less draw nothing: they advance by one space and mark a word
				// boundary.
				if (code > 0) {
					// stroke glyph

					y = font.getFrameWidth(code) * spriteScale;
					// The variable y holds the glyph width here; wrapping happens when the glyph's
					// right edge would pass the wrap width.
					if (wordInterpunction && startX + y > westBounds + maxWidth) {
						posY -= deltaY + lineGap;
						textHeight += deltaY + lineGap;
						// If no space was seen on this line, or the word was already moved once,
						// the line breaks inside the word. Moving it again would loop forever.
						if (looseLetters || needsLineFeed) startX = eastBounds;
						else {
							// move the current word to the next line, once per word
							needsLineFeed = true;
							// Glyphs of the current word are dropped. i resumes after its
							// boundary, so the word is laid out again on the new line.
							spriteCount = nli;
							i = nlm;
							startX = eastBounds;
							continue;
						}
					}
					// Earlier sprites are reused; only empty slots get a new one.
					symbols[spriteCount] = code;
					Platform glyph = sprites[spriteCount];
					if (glyph == null) {
						glyph = new Platform(1, 1);
						sprites[spriteCount] = glyph;
					}
					glyph.visible = true;
					// x is the glyph centre, half its width past the pen position.
					glyph.setBounds(y / 2 + startX, posY, y, deltaY, rotation);
					spriteCount++;
					startX += y + letterGap;
				} else {
					startX += blockWidth + letterGap;
					nli = spriteCount;
					needsLineFeed = false;
					looseLetters = false;
					nlm = i;
				}
				// textWidth includes one trailing letterGap, which is removed below.
				if (textWidth < (startX - posX)) textWidth = startX - posX;
			}

			if (iconRight != -1) {
				// The trailing icon sits a third of its width past the last glyph and 0.9 of its
				// height below the line. It starts hidden.
				sprites[spriteCount] = new Platform(startX + trailingIconWidth / 3, posY - trailingIconHeight * 0.9f, trailingIconWidth, trailingIconHeight);
				sprites[spriteCount].visible = false;
				symbols[spriteCount] = iconRight;
				spriteCount++;
			}

			// apply alignment

			final Platform[] sprites = this.sprites;

			// x is reused as the sprite count, icons included.
			x = spriteCount;
			float mx = 0;
			float my = 0;
			final float textWidth2 = textWidth - letterGap;
			switch (horizontalAlign) {
			case RIGHT:
				// With no wrapping maxWidth is 0, so RIGHT ends the text at the origin, and LEFT
				// below gives no shift.
				mx = maxWidth / 2 - textWidth2;
				break;
			case CENTER:
				mx = -textWidth2 / 2;
				break;
			case LEFT:
				mx = -maxWidth / 2;
				break;
			}

			switch (verticalAlign) {
			case CENTER:
				my = 0;
				break;
			case TOP:
				// textHeight is one line height plus one line height and lineGap per extra line.
				my = textHeight / 2;
				break;
			case BOTTOM:
				my = -textHeight / 2;
				break;
			}

			// No shift is needed, e.g. LEFT with no wrapping and CENTER vertically.
			if (mx == 0 && my == 0) return;

			for (int i = 0; i < x; i++) {
				// Icons are shifted along with the glyphs.
				sprites[i].setPosition(sprites[i].posX + mx, sprites[i].posY + my);
			}
		}
	}

	/**
	 * Applies a scale change to every glyph sprite, multiplying each
	 * by the given factor.
	 *
	 * @param scale Multiplicative scale factor (e.g. 0.9f to shrink by 10%).
	 */

	public final void scaleGlyphs(float scale) {
		final Platform[] sprites = this.sprites;
		for (int i = 0, n = spriteCount; i < n; i++) {
			// Only sizes change; positions and gaps stay, and the next layout sets sizes again.
			sprites[i].setSize(sprites[i].width * scale, sprites[i].height * scale);
		}
	}

	@Override
	public final void setFrame(int frame) {
		// does nothing
	}

	/**
	 * Tints the glyph sprites, excluding leading and trailing icons.
	 *
	 * @param red   Red channel      0-255.
	 * @param green Green channel 0-255.
	 * @param blue  Blue channel 0-255.
	 */
	public final void tint(int red, int green, int blue) {
		// Slot 0 is the leading icon and the last slot is the trailing icon when present; both are
		// skipped.
		final int start = iconLeft == -1 ? 0 : 1;
		final int end = iconRight == -1 ? spriteCount : spriteCount - 1;
		final Platform[] sprites = this.sprites;
		for (int i = start; i < end; i++) {
			sprites[i].setColorAll(red, green, blue);
		}
	}

	/**
	 * Replaces the displayed text, re-laying out all glyph sprites.
	 *
	 * @param text The new text string to display.
	 */
	public final void setText(String text) {
		layoutGlyphs(text, null);
	}

	/** {@inheritDoc} */
	@Override
	public final void update() {
		// Only the first spriteCount entries are drawn; the arrays may be longer from an earlier,
		// longer text.
		GameScene.batchSprites(symbols, sprites, spriteCount);
	}

	/**
	 * Repositions the entire label to a new Y coordinate.
	 *
	 * @param y New Y position in world units.
	 */
	public final void setY(float y) {
		// The new y also feeds the next layout.
		final float dy = y - this.posY;
		this.posY = y;
		final Platform[] sprites = this.sprites;
		for (int i = 0, n = spriteCount; i < n; i++) {
			// Every sprite, icons and later lines included, moves by the same amount, so multi-line
			// layout and vertical alignment are kept.
			sprites[i].setPosition(sprites[i].posX, sprites[i].posY + dy);
		}
	}

	/**
	 * Sets the alpha transparency of all glyph sprites,
	 * excluding leading and trailing icons.
	 *
	 * @param alpha Alpha value 0-255 (0 = transparent, 255 = opaque).
	 */
	public final void setAlpha(int alpha) {
		final int start = iconLeft == -1 ? 0 : 1;
		final int end = iconRight == -1 ? spriteCount : spriteCount - 1;
		final Platform[] sprites = this.sprites;
		for (int i = start; i < end; i++) {
			sprites[i].setAlpha(alpha);
		}
	}

	/**
	 * Tints the leading and trailing icon sprites independently.
	 *
	 * @param red   Red channel      0-255.
	 * @param green Green channel 0-255.
	 * @param blue  Blue channel 0-255.
	 */
	public final void tintIcons(int red, int green, int blue) {
		// Slot 0 is the leading icon only when iconLeft is set.
		if (iconLeft != -1) sprites[0].setColorAll(red, green, blue);
		if (iconRight != -1) sprites[spriteCount - 1].setColorAll(red, green, blue);
	}
}
