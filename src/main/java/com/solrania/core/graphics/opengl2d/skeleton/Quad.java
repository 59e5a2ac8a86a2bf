/*
 * Holds a sprite's four corner positions, their axis-aligned bounds, and a colour and alpha byte
 * per corner, plus a few state flags. Subclasses implement the positioning methods and fill
 * corners. updateBounds and packCorners derive minX..maxY and the 16-byte short form from corners,
 * so both must run again after corners change to stay current. Colour setters mask ints to one
 * unsigned byte. Dimming and the ColorCell copies touch only RGB, so alpha changes only through
 * the alpha setters, setColors, copyColorsFrom and resetColors.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.util.ColorCell;

/**
 * Quad is the essential component of any Drawable2. It manages
 * position, rotation and scale, along with per-corner colors.
 */

public abstract class Quad {

	/**
	 * Centre position, size and rotation, kept by the subclasses that build the corners.
	 */
	public float posX;
	public float posY;
	public float rotation;
	/**
	 * Four (x, y) pairs in corner order 0..3, with x at each even index and y at the following odd
	 * one.
	 */
	public final float[] corners = new float[8];
	/**
	 * Packed copy of corners filled by packCorners: each coordinate is multiplied by 16 and stored
	 * as a little-endian short, two bytes per value.
	 */
	public final byte[] cornerBytes = new byte[16];
	
	/**
	 * Axis-aligned box around corners, valid only after updateBounds has run.
	 */
	public float minX;
	public float maxX;
	public float minY;
	public float maxY;
	
	public float width;
	public float height;
	
	/**
	 * Per-corner RGBA kept in signed bytes; reading with & 0xff gives the 0..255 value.
	 */
	protected byte color0R, color0G, color0B, alpha0;
	protected byte color1R, color1G, color1B, alpha1;
	protected byte color2R, color2G, color2B, alpha2;
	protected byte color3R, color3G, color3B, alpha3;
	
	/**
	 * Package-visible flags that are only stored and read through the setters below. markDirty
	 * sets dirty and changed together.
	 */
	boolean active = false;
	boolean dirty = false;
	boolean locked = false;
	boolean changed = false;
	
	public boolean visible = true;
	public boolean enabled = true;
	public boolean ready = true;
	
	
	public abstract void setPosition(float x, float y);
	public abstract void setRotation(float rotation);
	public abstract void setTransform(float x, float y, float rotation);
	public abstract void setSize(float width, float height);

	/**
	 * Keeps the current posY and passes both coordinates to the subclass's setPosition.
	 */
	public final void setX(float x) {
		setPosition(x, posY);
	}

	public final void setY(float y) {
		setPosition(posX, y);
	}

	
	/**
	 * Finds each axis's min and max over the four corners by ordering the first two values, then
	 * widening with the last two. For example, x values 3, 1, 5, 2 give min 1 and max 5.
	 */
	public final void updateBounds() {
		float min;
		float max;
		
		
		// Calculate the x bounds
		if (corners[0] < corners[2]) {
			min = corners[0];
			max = corners[2];
		}
		else {
			min = corners[2];
			max = corners[0];
		}
		
		// Written as !(min < c), so a NaN corner replaces min, whereas c < min would not.
		if (!(min < corners[4]))
			min = corners[4];
		
		if (!(min < corners[6]))
			min = corners[6];
		
		
		minX = min;
		
		
		if (!(max > corners[4]))
			max = corners[4];
		
		if (!(max > corners[6]))
			max = corners[6];
		
		
		maxX = max;
		
		
		// Calculate the y bounds
		if (corners[1] < corners[3]) {
			min = corners[1];
			max = corners[3];
		}
		else {
			min = corners[3];
			max = corners[1];
		}
		
		if (!(min < corners[5]))
			min = corners[5];
		
		if (!(min < corners[7]))
			min = corners[7];
		
		
		minY = min;
		
		
		if (!(max > corners[5]))
			max = corners[5];
		
		if (!(max > corners[7]))
			max = corners[7];
		
		
		maxY = max;
	}
	
	/**
	 * Treats b as unsigned, floors a negative scale to 0 and caps the result at 255; the cast
	 * truncates. For example, 200 × 1.5 = 300 gives 255, 200 × 0.5 gives 100, and any negative
	 * scale gives 0.
	 */
	private static byte scaleByte(byte b, float scale) {
		int value = b & 0xff;
		
		if (scale < 0f)
			scale = 0f;
		
		value = (int)(value * scale);
		if (value > 0xff)
			return (byte)0xff;
		
		return (byte)(value & 0xff);
	}
	
	/**
	 * Scales only RGB; alpha0 is left untouched.
	 */
	public final void dimColor0(float scale) {
		color0R = scaleByte(color0R, scale);
		color0G = scaleByte(color0G, scale);
		color0B = scaleByte(color0B, scale);
	}
	
	public final void dimColor1(float scale) {
		color1R = scaleByte(color1R, scale);
		color1G = scaleByte(color1G, scale);
		color1B = scaleByte(color1B, scale);
	}
	
	public final void dimColor2(float scale) {
		color2R = scaleByte(color2R, scale);
		color2G = scaleByte(color2G, scale);
		color2B = scaleByte(color2B, scale);
	}
	
	public final void dimColor3(float scale) {
		color3R = scaleByte(color3R, scale);
		color3G = scaleByte(color3G, scale);
		color3B = scaleByte(color3B, scale);
	}
	
	/**
	 * Leaves all four alpha bytes as they are, unlike setColors, which also writes alpha.
	 */
	public final void setColorAll(int red, int green, int blue) {
		color3R = color2R = color1R = color0R = (byte)(red & 0xff);
		color3G = color2G = color1G = color0G = (byte)(green & 0xff);
		color3B = color2B = color1B = color0B = (byte)(blue & 0xff);
	}
	
	/**
	 * Only the low 8 bits of each argument are kept, so 256 becomes 0 and -1 becomes 255.
	 */
	public final void setColors(int red, int green, int blue, int alpha) {
		color3R = color2R = color1R = color0R = (byte)(red & 0xff);
		color3G = color2G = color1G = color0G = (byte)(green & 0xff);
		color3B = color2B = color1B = color0B = (byte)(blue & 0xff);
		alpha3 = alpha2 = alpha1 = alpha0 = (byte)(alpha & 0xff);
	}
	
	public final void setActive(boolean active) {
		this.active = active;
	}
	
	public final void toggleActive () {
		active = !active;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	public final boolean isDirty() {
		return dirty;
	}
	
	public final void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public final boolean isChanged() {
		return changed;
	}
	
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public final boolean isLocked() {
		return locked;
	}
	
	/**
	 * Unlike setDirty, this also sets changed.
	 */
	public final void markDirty (boolean b) {
		dirty = b;
		changed = b;
	}
	
	
	/**
	 * Each coordinate is multiplied by 16, narrowed to a short and stored low byte first. For
	 * example, 2.5 gives 40, stored as 0x28, 0x00, and -1 gives -16, stored as 0xF0, 0xFF. A
	 * coordinate of 2048 gives 32768, which narrows to -32768.
	 */
	public final void packCorners() {
		short xi;

		xi = (short)(corners[0] * 16f);
		cornerBytes[0x0] = (byte)(xi & 0xff);
		cornerBytes[0x1] = (byte)((xi >> 8) & 0xff);
		xi = (short)(corners[1] * 16f);
		cornerBytes[0x2] = (byte)(xi & 0xff);
		cornerBytes[0x3] = (byte)((xi >> 8) & 0xff);
	
		xi = (short)(corners[2] * 16f);
		cornerBytes[0x4] = (byte)(xi & 0xff);
		cornerBytes[0x5] = (byte)((xi >> 8) & 0xff);
		xi = (short)(corners[3] * 16f);
		cornerBytes[0x6] = (byte)(xi & 0xff);
		cornerBytes[0x7] = (byte)((xi >> 8) & 0xff);
	
		xi = (short)(corners[4] * 16f);
		cornerBytes[0x8] = (byte)(xi & 0xff);
		cornerBytes[0x9] = (byte)((xi >> 8) & 0xff);
		xi = (short)(corners[5] * 16f);
		cornerBytes[0xA] = (byte)(xi & 0xff);
		cornerBytes[0xB] = (byte)((xi >> 8) & 0xff);
	
		xi = (short)(corners[6] * 16f);
		cornerBytes[0xC] = (byte)(xi & 0xff);
		cornerBytes[0xD] = (byte)((xi >> 8) & 0xff);
		xi = (short)(corners[7] * 16f);
		cornerBytes[0xE] = (byte)(xi & 0xff);
		cornerBytes[0xF] = (byte)((xi >> 8) & 0xff);
	}
	
	
	/**
	 * Copies another Quad's colors into this Quad.
	 * 
	 * @param other
	 */
	public final void copyColorsFrom(Quad other) {
		// Alpha is copied too, unlike storeColors and loadColors.
		color0R = other.color0R;
		color0G = other.color0G;
		color0B = other.color0B;
		alpha0 = other.alpha0;
		
		color1R = other.color1R;
		color1G = other.color1G;
		color1B = other.color1B;
		alpha1 = other.alpha1;
		
		color2R = other.color2R;
		color2G = other.color2G;
		color2B = other.color2B;
		alpha2 = other.alpha2;
		
		color3R = other.color3R;
		color3G = other.color3G;
		color3B = other.color3B;
		alpha3 = other.alpha3;
	}


	/**
	 * Writes RGB only. cells must hold at least four non-null entries, with each index matching
	 * its corner number.
	 */
	public final void storeColors(ColorCell[] cells) {
		cells[0].red = (color0R & 0xff);
		cells[0].green = (color0G & 0xff);
		cells[0].blue = (color0B & 0xff);
		cells[1].red = (color1R & 0xff);
		cells[1].green = (color1G & 0xff);
		cells[1].blue = (color1B & 0xff);
		cells[2].red = (color2R & 0xff);
		cells[2].green = (color2G & 0xff);
		cells[2].blue = (color2B & 0xff);
		cells[3].red = (color3R & 0xff);
		cells[3].green = (color3G & 0xff);
		cells[3].blue = (color3B & 0xff);
	}


	public final void setColor0(int red, int green, int blue) {
		color0R = (byte)(red & 0xff);
		color0G = (byte)(green & 0xff);
		color0B = (byte)(blue & 0xff);
	}


	public final void setAlpha0(int alpha) {
		alpha0 = (byte)(alpha & 0xff);
	}
	
	
	public final void setColor1(int red, int green, int blue) {
		color1R = (byte)(red & 0xff);
		color1G = (byte)(green & 0xff);
		color1B = (byte)(blue & 0xff);
	}


	public final void setAlpha1(int alpha) {
		alpha1 = (byte)(alpha & 0xff);
	}
	
	
	public final void setColor2(int red, int green, int blue) {
		color2R = (byte)(red & 0xff);
		color2G = (byte)(green & 0xff);
		color2B = (byte)(blue & 0xff);
	}


	public final void setAlpha2(int alpha) {
		alpha2 = (byte)(alpha & 0xff);
	}
	
	
	public final void setColor3(int red, int green, int blue) {
		color3R = (byte)(red & 0xff);
		color3G = (byte)(green & 0xff);
		color3B = (byte)(blue & 0xff);
	}


	public final void setAlpha3(int alpha) {
		alpha3 = (byte)(alpha & 0xff);
	}
	
	
	/**
	 * Sets every channel, alpha included, to 255.
	 */
	public final void resetColors() {
		color0R = color0G = color0B = alpha0 = (byte)0xff;
		color1R = color1G = color1B = alpha1 = (byte)0xff;
		color2R = color2G = color2B = alpha2 = (byte)0xff;
		color3R = color3G = color3B = alpha3 = (byte)0xff;
	}


	public final void setAlpha(int alpha) {
		alpha0 = alpha1 = alpha2 = alpha3 = (byte)(alpha & 0xff); 
	}


	/**
	 * Alpha stays as it is, and each value is masked to its low 8 bits by setColorN.
	 */
	public final void loadColors(ColorCell[] cells) {
		setColor0((int)cells[0].red, (int)cells[0].green, (int)cells[0].blue);
		setColor1((int)cells[1].red, (int)cells[1].green, (int)cells[1].blue);
		setColor2((int)cells[2].red, (int)cells[2].green, (int)cells[2].blue);
		setColor3((int)cells[3].red, (int)cells[3].green, (int)cells[3].blue);
	}

	
}
