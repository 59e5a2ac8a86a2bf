package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;

/** Panel showing a sign followed by a number with one decimal place,
 * eased towards the top height reported by its source. */
public final class ScoreDisplay extends Drawable2 {
	
	/**
	 * Read only in setFrame, where its top height is the target the shown value eases towards.
	 */
	private final BrickTower      source;
	
	/** Number display digits */
	private final int[]           frames   = new int[6];
	/** Number display sprites */
	private final Platform[]      sprites  = new Platform[6];
	
	private final Platform        labelSprite, // Panel sign sprite
								  hundredsSprite, ones_Sprite,
	                              tensSprite, dotSprite, dotSpriteTwo, tenthsSprite,
	                              tenthsSpriteTwo, dotSpriteOne, tenthsSpriteOne; // Number display sprites
	
	/** Base frame index into the number digit texture */
	private int                   digitBase,
	              			      dotBase; // Base frame indices for the panel number
	
	// Number display digits
	private int                   hundreds, ones, tens, tenths;
						
	/** Score or level value */
	public float                  value   = 0;
	
	/** True if the score display should update, false otherwise. */
	private boolean enabled;
	
	/**
	 * Create a new panel showing a sign and a number.
	 * 
	 * @param x The on-screen x position.
	 * @param y The on-screen y position.
	 * @param source Source of the top height the value eases towards.
	 * @param frame The source frame of the panel sign in the menu atlas texture.
	 */
	private ScoreDisplay(float x, float y, BrickTower source, int frame){
		this.source = source;
		// A digit d is drawn with frame digitBase + d, so 7 uses frame 23.
		digitBase   = 16; // Frame of digit 0
		dotBase     = 14;
		// Panel sign
		labelSprite 	= new Platform(x, y,          7.875f, 14 + (2/7f));
		x += 2.45f; // Digits
		// The hundreds slot also holds the leading digit of the two- and one-digit layouts, so
		// every layout starts at the same x.
		hundredsSprite 	= new Platform(x + 7.3499994f, y,          7,   11);
		tensSprite  	= new Platform(x + 15.4349985f, y,         7,   11);
		ones_Sprite  	= new Platform(x + 23.519999f, y,          7,   11);
		dotSprite   	= new Platform(x + 29.399998f, y,          5.6f,11);
		tenthsSprite 	= new Platform(x + 34.544994f, y,          7,   11);
		
		// One-digit layout: dot and tenths sit right after the leading digit.
		dotSpriteOne   	= new Platform(x + 13.229999f, y,          5.6f,11);
		tenthsSpriteOne = new Platform(x + 18.374998f, y,          7,   11);

		// Two-digit layout: dot and tenths follow the second digit.
		dotSpriteTwo   	= new Platform(x + 21.314999f, y,          5.6f,11);
		tenthsSpriteTwo = new Platform(x + 26.459997f, y,          7,   11);
		
		// Prepare batching arrays
		frames[0] = frame;
		// Slot 0 always holds the sign; update() refills slots 1 to 5 each frame and passes a
		// count so stale slots are ignored.
		sprites[0] = labelSprite;
	}
	
	/**
	 * Create a new panel showing a sign and a number.
	 * 
	 * @param x The on-screen x position.
	 * @param y The on-screen y position.
	 * @param source Source of the top height the value eases towards.
	 * @param frame The source frame of the panel sign in the menu atlas texture.
	 * @param unused Not used.
	 */
	public ScoreDisplay(float x, float y, BrickTower source, int frame, byte unused){
		this(x, y, source, frame);
	}
	
	/** Update the score to have a maximum of one decimal place, breaking down
	 * the value to avoid using floating point operations during rendering. */
	private void updateDigits(){
		// Hundreds and tens are only recomputed when the value reaches their range, and update()
		// only reads them under the same thresholds. For 123.4 this gives hundreds 1, tens 2, ones
		// 3, and tenths from the remainder times ten, rounded to the nearest digit.
		float tempValue = value;
		if(value >= 100){
			this.hundreds = (int)(value/100);
			tempValue -= (this.hundreds * 100);
		}
		if(value >= 10){ // Not up to 100 but up to 10
			this.tens = (int)(tempValue/10);
			// Capped at 9 so the digit frame never goes past digitBase + 9.
			if(this.tens > 9) this.tens = 9;
			tempValue -= (this.tens * 10);
		}

		this.ones= (int)tempValue;
		if(this.ones > 9) this.ones = 9;
		tempValue -= this.ones; // Place value tenths after floating point
		// Clamp rounding errors creating small negative values.
		if(tempValue < 0) tempValue = 0;
		tenths = Math.round(tempValue * 10);
		// Clamp rounding errors creating small negative values.
		if(tenths < 0) tenths  = 0;
	}
	
	
	/**
	 * Update the value associated with this panel display.
	 * 
	 * @param score The new score value.
	 */
	public final void setValue(float score) {
		// Truncates towards zero to one decimal: 12.37 gives 12.3.
		value = (int)(score*10) / 10f; // Clamp rogue decimals
		updateDigits();
	}

	@Override
	public final void setFrame(int delta) {
		// While disabled the value stays put, but setValue can still change it.
		if(enabled){
				float target = (int)(source.getTopHeight()*10)/10f; // Clamp  decimals
				// Rates are per millisecond. For delta 16 they are 1.6, 0.48, 0.2 and 0.044, so
				// the value falls faster than it rises.
				float deltaRaise = delta * 0.1f,
				      deltaRiseSlow = delta * 0.03f,
				      deltaCreep = delta * 0.0125f,
				      deltaCreepSlow = delta * 0.00275f;
				
				if(target > value + deltaRiseSlow){ // Rating rising
					value += deltaRiseSlow;
				} else if(target > value + deltaCreep){ // Rating creeping up
					value += deltaCreep;
				} else if(target > value){ // Rating approaching from below
					// A step smaller than one tenth would be truncated away, so snap to the target.
					value = target;
				} else if(target < value - deltaRaise){ // Rating falling
					value -= deltaRaise;
				} else if(target < value - deltaRiseSlow){ // Rating decreasing
					value -= deltaRiseSlow;
				} else if(target < value - deltaCreep){ // Rating shrinking
					value -= deltaCreep;
				} else if(target < value) { // Rating approaching from above
					// If this slow step reaches or passes the target, the value snaps to it so it
					// does not end up below.
					value -= deltaCreepSlow;
					// Reset rating to current height
					if(target >= value) {
						value = target;
					}
				}
			// Truncated again so the digits always show one decimal.
			value = (int)(value*10)/10f; // Clamp  rogue decimals
			updateDigits();
		}
	}
	
	/** Update the conditional behavior of this display.
	 * 
	 * @param enable True if the display should update, false otherwise.
	 */
	public final void setEnabled(final boolean enable){
		enabled = enable;
	}
	
	@Override
	public final void update() {
		
		// Uses the same 100 and 10 thresholds as updateDigits, so only digits that were freshly
		// computed are drawn.
		if(value >= 100){ // 3 digits: 888.8
			frames[1] = digitBase + hundreds;
			sprites[1] = hundredsSprite;
			frames[2] = digitBase + tens;
			sprites[2] = tensSprite;
			frames[3] = digitBase + ones;
			sprites[3] = ones_Sprite;
			frames[4] = dotBase;
			sprites[4] = dotSprite;
			frames[5] = digitBase + tenths;
			sprites[5] = tenthsSprite;
			GameScene.batchSprites(frames, sprites, 6);
		} else if (value >= 10){ // 2 digits: 88.8
			frames[1] = digitBase + tens;
			sprites[1] = hundredsSprite;
			frames[2] = digitBase + ones;
			sprites[2] = tensSprite;
			frames[3] = dotBase;
			sprites[3] = dotSpriteTwo;
			frames[4] = digitBase + tenths;
			sprites[4] = tenthsSpriteTwo;
			GameScene.batchSprites(frames, sprites, 5);
		} else { // 1 digit: 8.8
			
			frames[1] = digitBase + ones;
			sprites[1] = hundredsSprite;
			frames[2] = dotBase;
			sprites[2] = dotSpriteOne;
			frames[3] = digitBase + tenths;
			sprites[3] = tenthsSpriteOne;
			GameScene.batchSprites(frames, sprites, 4);
		}
	}
}
