/*
 * Builds a closed ring of RingSegment bricks around (x, y). Each segment is fixed-jointed to the
 * previous one, and a final joint ties the last segment back to the first. The block itself is a
 * small 5 by 5 brick. Because previous starts as this block's body, segment 0 is also joined to
 * that body whenever it is non-null.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.core.util.NoiseTable;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;

public final class RingBlock extends Brick {
	
	public RingBlock(float x, float y, float ringDiameter, int segments, float segmentSize, BrickTower world) {
		super(5f, 5f, true);
		dimmed = false;
		enabled = false;
		movable = false;
		expires = false;
		layer = 119;
		// Segment centres lie on radius ringDiameter - segmentSize / 2, so the outer faces of the
		// segments reach ringDiameter from the centre.
		float radius = ringDiameter - segmentSize / 2f;
		float rotationStep = 360f / segments;
		PhysicsBody previous = body;
		PhysicsBody first = body;
		float chordLength = (float) ((6.283185307179586 * radius) / segments);
		float shortenedChord = (float) ((6.283185307179586 * ringDiameter) / segments);
		// The outer edge is widened by overlap on each side so neighbouring segments meet along
		// the outer rim. For example, ringDiameter 100, segmentSize 10 and 12 segments give a
		// centre chord of about 49.74, an outer chord of about 52.36 and an overlap of about 1.31.
		float overlap = (shortenedChord - chordLength) / 2f;
		PolygonData shape = new PolygonData(-(chordLength / 2f) - overlap, segmentSize / 2f, (chordLength / 2f) + overlap, segmentSize / 2f, -(chordLength / 2f), -(segmentSize / 2f), chordLength / 2f, -(segmentSize / 2f));
		// Place the segments around the circle, joining each to the previous one
		for (int i = 0; i < segments; i++) {
			float offsetX = NoiseTable.cos(i * rotationStep) * radius;
			float offsetY = NoiseTable.sin(i * rotationStep) * radius;
			// Each segment receives its position angle minus 90 as its rotation.
			RingSegment segment = new RingSegment(this, shape, (i * rotationStep) - 90f);
			world.addBrick(segment, offsetX + x, offsetY + y);
			GameScene.appendObject(segment);
			if (i == 0) {
				first = segment.body;
			}
			// Only the first pass can find previous null, which happens when this block has no
			// body.
			if (previous != null) {
				PhysicsWorld.joinFixed(segment.body, previous);
			}
			previous = segment.body;
		}
		// Close the ring
		PhysicsWorld.joinFixed(first, previous);
	}

	@Override
	public final void setFrame(int i) {

	}
}
