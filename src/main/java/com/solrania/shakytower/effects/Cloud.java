package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;

/** Drifting background sprite that may spin, wrapping around the view. */
public final class Cloud extends Drawable2 {
	private float               angle, speedY, speedX;
					
	/** Whether rotation is enabled for this cloud. */
	private boolean             spinning  = false;
	private float				spinSpeed;
		
	/**
	 * Starting position is random within the GameScene ranges read at construction.
	 */
	private float               x         = 
			(float) NoiseTable.randomInt( (int)GameScene.viewportMinX, (int)GameScene.viewportMaxX ),
	                            y         =
	                             (float) NoiseTable.randomInt( (int)GameScene.viewportMinY, (int)GameScene.viewportMaxY );
	
	private final Platform      sprite;
	
	/** Create a basic cloud with base size. 
	 * @param base Base for the size of this cloud in world pixels. */
		public Cloud(float base) {
			// Always negative, and larger for bigger clouds: base 10 and a random 25 give -(20 +
			// 25) / 2500 = -0.018 per ms.
			speedY = -( base*2 + NoiseTable.randomFloat(50) )/2500;
			
			speedX = NoiseTable.randomFloat(-0.005f, 0.005f);
			
			spinSpeed =  NoiseTable.randomFloat(-0.2f, 0.2f);
			visible   = false;
			
			float h    = base*1.08f;
			sprite  = new Platform(base, h);
			
			// update() draws nothing itself, and only quad and frameIndex are set here.
			quad = sprite;
			frameIndex = 121;
			spinning = NoiseTable.randomBoolean(); // Start spinning half the time
	}
	
	@Override
	/** Update angle and position at the given time step.
	 * @param delta The delta in milliseconds since the last update. */
	public final void setFrame(final int delta) {
		x += speedX * delta;
		y += speedY * delta;
		
		float WIDTH_MAX  = GameScene.viewMaxX,
		       WIDTH_MIN  = GameScene.viewMinX,
		       HEIGHT_MAX = GameScene.viewMaxY,
		       HEIGHT_MIN = GameScene.viewMinY;
		
		// Wraps the shared noise index before reading from the table.
		if(NoiseTable.index >= 25000) NoiseTable.index = 0;
		// Horizontal direction flips whenever the table entry times 20 truncates to zero.
		if((int)(NoiseTable.table[NoiseTable.index++]*20 ) ==  0) speedX = -speedX;
		
		// A cloud is placed 5 inside a margin that triggers at 10, so it does not wrap again on
		// the next frame. Spinning is re-rolled only when it leaves past the bottom.
		if(y < HEIGHT_MIN-10){
			y = HEIGHT_MAX + 5;
			x = (float)NoiseTable.randomInt( (int)WIDTH_MIN, (int)WIDTH_MAX );
			spinning = NoiseTable.randomBoolean();
		} else if(y > HEIGHT_MAX+10){
			y = HEIGHT_MIN - 5;
			x = (float)NoiseTable.randomInt( (int)WIDTH_MIN, (int)WIDTH_MAX );
		}
		// Horizontal wrapping is checked separately, so a cloud can wrap on both axes in one
		// frame.
		if(x < WIDTH_MIN-10){
			y = (float)NoiseTable.randomInt( (int)HEIGHT_MIN, (int)HEIGHT_MAX );
			x = WIDTH_MAX + 5;
		} else if(x > WIDTH_MAX+10){
			y = (float)NoiseTable.randomInt( (int)HEIGHT_MIN, (int)HEIGHT_MAX );
			x = WIDTH_MIN - 5;
		}
		
		if( spinning ) {
			angle += (spinSpeed * delta);
			// Keeps the angle between 0 and 360.
			if(angle > 360) angle -= 360;
			if(angle < 0)   angle += 360;
			// When not spinning, only the position is updated and the last angle is kept.
			sprite.setTransform(x, y, angle);
		} else sprite.setPosition(x, y);
		
	}
	
	@Override
	public final void update() {
		// Currently unused
	}
	
}
