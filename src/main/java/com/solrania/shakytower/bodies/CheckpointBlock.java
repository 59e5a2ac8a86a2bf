package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.BrickType;

/**
 * Checkpoint whose pulseTimer starts at the same value as its layer.
 */
public final class CheckpointBlock extends Checkpoint {
	
	public CheckpointBlock(int checkpointNumber, float x, float y) {
		super(checkpointNumber, x, y);
		layer = 106;
		pulseTimer = 106;
		state = BrickType.NORMAL_CHECKPOINT;
	}
}
