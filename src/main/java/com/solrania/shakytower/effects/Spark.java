package com.solrania.shakytower.effects;

import com.solrania.core.graphics.opengl2d.ui.ScreenElement;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.util.NoiseTable;

/** Small particle emitter that can spawn a number of particles at any position. */
public final class Spark extends ScreenElement {
	
	/**
	 * Fixed pool of 25 filled by the static block; spawn never allocates.
	 */
	private static final Spark[] pool = new Spark[25]; // Pre-initialize
	private static int           poolIndex = 0;
	
	private boolean              free;
	
	private float                vx = 0, vy = 0;
	
	private final Platform       sprite;

	/** Atlas frame the spark is drawn with. */
	private final int            baseFrame;
				
	/** Prepare a spark of randomized size and rotation to be added to the pool of
	 * available sparks. */
	private Spark() {
		posX = 0;
		posY = 0;
		
		float s = NoiseTable.randomFloat(0.5f, 1.5f);
		float angle = NoiseTable.randomFloat(-0.5f, 0.5f);
		sprite = new Platform(0, 0, s, s, angle);
		sprite.visible = false;
		baseFrame = 330;
		visible = false;
		frameIndex = baseFrame;
		quad = sprite;
		
		free = true;
	}
	
	/** Start a new spark at the point provided, taking the next spark from the
	 * pool if it is free. */
	public static Spark spawn(final float x, final float y){
		// Reset pool
		if(poolIndex >= pool.length) poolIndex = 0;
		// The index wraps at the end of the 25-slot array.
		Spark spark = null;
		// Grab particle from the pool
		if(pool[poolIndex].free){
			spark = pool[ poolIndex++ ];
			spark.posX = x;
			spark.posY = y;
			spark.alpha = 255;
			spark.free = false;
			
			// Two entries are read, so the wrap comes one entry earlier than a single read would
			// need.
			if(NoiseTable.index >= 24999) NoiseTable.index = 0;
			// Randomize velocity
			spark.vx = (NoiseTable.table[NoiseTable.index++] * 0.06f) - 0.03f;
			spark.vy = (NoiseTable.table[NoiseTable.index++] * 0.06f) - 0.03f;
			spark.sprite.setPosition(x, y);
		} else poolIndex++; // Skip this one
		// Null when the slot was skipped; callers must check, as the sized overload does.
		return spark;
	}
	
	/** Spawn a new particle in a pool setting its starting position and size. */
	public static Spark spawn(float x, float y, float size){
		Spark s = spawn(x, y);
		if(s != null) s.sprite.setSize(size, size);
		return s;
	}
	
	/** Release all particles from the pool to be used. */
	public static void releaseAll(){
		// Only marks the sparks free; it does not remove any from the scene.
		for(int i = 0; i < pool.length; i++) pool[i].free = true;
	}
	
	@Override
	public final void setFrame(final int delta) {
		posX += (vx * delta);
		posY += (vy * delta);
		
		// vy grows by 0.00001 per ms on every frame.
		vy += 0.00001 * delta;
		
		// Falling 0.5 per ms, alpha goes from 255 to below 40 in about 430 ms.
		alpha -= (delta * 0.5f);
		
		// Freed and removed from the scene together, so the slot can be handed out again.
		if(alpha < 40) {
			alpha = 0;
			// Send the particle back into the pool
			free  = true;
			GameScene.removeObject(this);
		}else {
			sprite.setPosition(posX, posY);
			sprite.setAlpha((int)alpha);
		}
	}
	
	@Override
	public final void update() { }
	
	static{
		for(int i = 0; i < 25; i++) pool[i] = new Spark();
	}
}
