package com.solrania.shakytower.bodies;

import com.solrania.shakytower.brick.BrickType;

/**
 * Checkpoint whose halo is drawn with the same frame as its body.
 */
public final class CheckpointBlock extends Checkpoint {
	
	public CheckpointBlock(int checkpointNumber, float x, float y) {
		super(checkpointNumber, x, y);
		layer = 106;
		haloFrame = 106;
		state = BrickType.NORMAL_CHECKPOINT;
	}
}
