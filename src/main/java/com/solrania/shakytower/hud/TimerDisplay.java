/*
 * A countdown or count-up clock drawn from digit sprites: minutes, a spacer, two second digits, a
 * colon, a dot, and smaller tenths and hundredths. The constructor lays the sprites out from the
 * alignment and precision. setFrame advances millis and displayMillis only between start() and
 * stop(), or until a countdown reaches zero. update clamps the time, splits millis into digits and
 * draws each digit as frame digit + 16. While the clock runs, the digit sprites swell with the
 * milliseconds into the current second and are resized every frameSkip + 1 updates.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.ui.ScreenElement;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;

public final class TimerDisplay extends ScreenElement {

	/**
	 * Parallel to sprites. Indices 1, 4 and 5 are fixed in the constructor, and the rest are
	 * rewritten each update.
	 */
	private final Platform[] sprites = new Platform[8];
	private final int[] frames = new int[8];
	public Direction direction = Direction.DOWNWARDS;
	private final int digitBase, frameSkip;
	private final Platform minutes, spacer, tens, ones, colon, dot, tenths, hundredths;
	private int millis;
	private int displayMillis;
	private final float digitScale = 0.62f;
	private Precision precision = Precision.HUNDREDTHS;
	/**
	 * Growth per millisecond: 999 ms at 1/3000 adds about a third to the digit size.
	 */
	private float msPerUnit = 1.0f / 3000;
	private boolean running = false;
	private int frame = 0;

	public TimerDisplay(float posX, float posY, Alignment align) {
		// Defaults to 3000 ms, 7x11 digits and hundredths precision.
		this(3000, posX, posY, 7, 11, Precision.HUNDREDTHS, align);
	}

	public TimerDisplay(int initialTime, float posX, float posY, float digitWidth, float digitHeight,
			Precision precision, Alignment align) {
		super(posX, posY);
		// A digit width of 7 gives 4 - 0.875 = 3.125, truncated to 3, so sizes refresh every 4th
		// update; widths of 32 or more refresh every update.
		this.frameSkip = (int) Math.max(0, 4 - (digitWidth / 8));
		this.precision = precision;
		this.millis = initialTime;
		this.displayMillis = initialTime;
		this.digitBase = 16;
		this.maxWidth = digitWidth;
		this.textHeight = digitHeight;
		final float TINY_DIGIT_SIZE = 0.62f;
		final float PACKING = 0.9f;
		colon = new Platform(this.maxWidth * 1.7f, this.maxWidth * 1.7f);
		// The width for a width-7 digit with hundredths: 28 + 11.9 colon + 6.51 + 4.34 = 50.75.
		final float numFullDigitWidth = (this.maxWidth * 4 + colon.width);
		float numWidth = numFullDigitWidth;
		if (Precision.SECONDS != precision) {
			numWidth += (this.maxWidth * TINY_DIGIT_SIZE * 1.5f);
			if (Precision.HUNDREDTHS == precision) {
				numWidth += this.maxWidth * TINY_DIGIT_SIZE;
			}
		}
		final float NUMBERS_W2 = numWidth / 2;
		float left = posX - NUMBERS_W2;
		left += colon.width / 2;
		// LEFT moves the row right by half its width so it begins at posX, and RIGHT moves it left
		// so it ends there.
		switch (align) {
		case LEFT:
			left += NUMBERS_W2;
			break;
		case RIGHT:
			left -= NUMBERS_W2;
			break;
		case CENTER:
			// nothing to do
			break;
		}
		this.colon.setPosition(left, posY);
		final float COLON_W2 = colon.width / 2;
		final float TENS_DOTS_PACKING = PACKING;
		final float ONES_TENTHS_PACKING = 1.2f;
		final float TENTHS_HUNDREDTHS_PACKING = 1.2f;
		// Digits are packed to the right of the colon's anchor, each advance scaled by its packing
		// factor.
		float packedLeft = left + COLON_W2;
		packedLeft += this.maxWidth;
		minutes = new Platform(packedLeft, posY, this.maxWidth, this.textHeight, this.rotation);
		packedLeft += this.maxWidth * TENS_DOTS_PACKING;
		spacer = new Platform(packedLeft, posY, this.maxWidth / 2, this.textHeight, this.rotation);
		packedLeft += this.maxWidth * TENS_DOTS_PACKING;
		tens = new Platform(packedLeft, posY, this.maxWidth, this.textHeight, this.rotation);
		packedLeft += this.maxWidth * ONES_TENTHS_PACKING;
		ones = new Platform(packedLeft, posY, this.maxWidth, this.textHeight, this.rotation);
		packedLeft += this.maxWidth / 2 + this.maxWidth * TINY_DIGIT_SIZE * 0.25f * 1.5;
		dot = new Platform(packedLeft, posY, this.maxWidth * TINY_DIGIT_SIZE / 2, this.textHeight * TINY_DIGIT_SIZE,
				this.rotation);
		packedLeft += this.maxWidth * TINY_DIGIT_SIZE * 0.25f + this.maxWidth * TINY_DIGIT_SIZE / 2 * 1.2f;
		tenths = new Platform(packedLeft, posY, this.maxWidth * TINY_DIGIT_SIZE, this.textHeight * TINY_DIGIT_SIZE,
				this.rotation);
		packedLeft += this.maxWidth * TINY_DIGIT_SIZE * TENTHS_HUNDREDTHS_PACKING;
		hundredths = new Platform(packedLeft, posY, this.maxWidth * TINY_DIGIT_SIZE,
				this.textHeight * TINY_DIGIT_SIZE, this.rotation);
		sprites[0] = minutes;
		sprites[1] = spacer;
		// The spacer, colon and dot keep fixed frame ids; update never rewrites indices 1, 4 or 5.
		frames[1] = 10 + 16;
		sprites[2] = tens;
		sprites[3] = ones;
		sprites[4] = colon;
		frames[4] = 86 + 16;
		sprites[5] = dot;
		frames[5] = -2 + 16;
		sprites[6] = tenths;
		sprites[7] = hundredths;
	}

	public final int getMillis() {
		return millis;
	}

	public final void addSeconds(float seconds) {
		// A negative number of seconds subtracts, clamped at 0: 2000 ms with -5 seconds gives
		// -3000, then 0.
		millis = (int) (millis + seconds * 1000);
		if (millis < 0) {
			millis = 0;
		}
	}

	@Override
	public final void setFrame(int timeSinceLastUpdate) {
		if (!running) {
			return;
		}
		// The countdown stops when it reaches zero. displayMillis counts down separately
		// and clamps at zero.
		if (Direction.DOWNWARDS == this.direction) {
			if (this.millis >= 0) {
				this.millis -= timeSinceLastUpdate;
				// Reaching zero stops the clock, so later setFrame calls return early until
				// start() is called again.
				if (this.millis <= 0) {
					this.millis = 0;
					running = false;
				} else if (this.millis < 3000) {
					// digits pulse more strongly in the last three seconds
					msPerUnit = 1.0f / 2000;
				} else {
					msPerUnit = 1.0f / 3000;
				}
			}
			if (this.displayMillis > 0) {
				this.displayMillis -= timeSinceLastUpdate;
				if (this.displayMillis < 0) {
					this.displayMillis = 0;
				}
			}
		} else {
			// Direction.UPWARDS
			this.millis += timeSinceLastUpdate;
			// There is no upper bound here; update clamps both counters to MAX_TIME.
			this.displayMillis += timeSinceLastUpdate;
		}
	}

	@Override
	public final void update() {
		final int numDigits;
		// 599999 ms is 9:59.999, the largest time that fits a single minute digit.
		final int MAX_TIME = 599999;
		if (this.millis > MAX_TIME) {
			this.millis = MAX_TIME;
		}
		if (this.displayMillis > MAX_TIME) {
			this.displayMillis = MAX_TIME;
		}
		final int digitBase = this.digitBase;
		// sec10 is the total whole seconds, e.g. 125340 ms gives 125, minutes 2, sec 5, digits 0
		// and 5, ms 340, tenths 3, hundredths 4.
		final int sec10 = this.millis / 1000;
		final int minutes = sec10 / 60;
		final int sec = sec10 - minutes * 60;
		final int sec1 = sec / 10;
		final int secOnes = sec - sec1 * 10;
		final int ms = this.millis - sec10 * 1000;
		// At 3000 ms or more, 600 ms into a second gives shrink 0.2, so a 7-wide digit is drawn
		// 8.4 wide.
		final float shrink = ms * msPerUnit;
		final float minuteSecondH = this.textHeight + this.textHeight * shrink;
		final float minuteSecondW = this.maxWidth + this.maxWidth * shrink;
		final float tinyDigitSize = this.digitScale;
		final float tinyNumberW = minuteSecondW * tinyDigitSize;
		final float tinyNumberH = minuteSecondH * tinyDigitSize;
		// frame cycles through 0..frameSkip, and sprites are resized only on 0; while stopped they
		// keep their last size.
		frame++;
		if (frame > frameSkip) {
			frame = 0;
		}
		if (running && frame == 0) {
			this.minutes.setSize(minuteSecondW, minuteSecondH);
			tens.setSize(minuteSecondW, minuteSecondH);
			ones.setSize(minuteSecondW, minuteSecondH);
			tenths.setSize(tinyNumberW, tinyNumberH);
			hundredths.setSize(tinyNumberW, tinyNumberH);
		}
		frames[0] = minutes + digitBase;
		frames[2] = sec1 + digitBase;
		frames[3] = secOnes + digitBase;
		// SECONDS draws sprites 0-4, TENTHS also draws the dot and tenths, and HUNDREDTHS draws
		// all eight.
		if (Precision.SECONDS != this.precision) {
			final int tenths = ms / 100;
			frames[6] = tenths + digitBase;
			if (Precision.HUNDREDTHS == this.precision) {
				final int hundredths = (ms - tenths * 100) / 10;
				frames[7] = hundredths + digitBase;
				numDigits = 8;
			} else {
				numDigits = 7;
			}
		} else {
			numDigits = 5;
		}
		GameScene.batchSprites(frames, sprites, numDigits);
	}

	/**
	 * Resets both counters without touching the running flag.
	 */
	public final void setMillis(int newTime) {
		this.millis = newTime;
		this.displayMillis = newTime;
	}

	public final int getDisplayMillis() {
		return displayMillis;
	}

	public final void stop() {
		running = false;
	}

	public final void start() {
		running = true;
	}

	public final boolean isRunning() {
		return running;
	}

	@Override
	public final String toString() {
		// Drops the fractions: 125340 ms gives "2:05".
		final int millis = this.millis;
		final int sec10 = millis / 1000;
		final int minutes = sec10 / 60;
		final int sec = sec10 - minutes * 60;
		final int sec1 = sec / 10;
		final int secOnes = sec - sec1 * 10;
		return "" + minutes + ":" + sec1 + secOnes;
	}
}
