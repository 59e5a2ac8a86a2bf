/*
 * Moves the tower camera to frame the game. applyMode switches the camera to FIXED and then runs
 * one framing routine for the given fit mode. The fit routines scan brick or checkpoint bounding
 * boxes and centre on the middle of that extent. They derive a zoom from viewport size over the
 * padded extent, clamp it to 0.3 to 2.5 and pass it to TowerCamera.animateView. The zoom modes
 * instead work from the current zoom or from the top brick.
 */
package com.solrania.shakytower;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.scenario.challenge.CheckpointScenario;

public final class CameraController {
	
	// Camera is zoomed by the specified scale value with animation
	private static void zoomToScale (float scale) {
		// Multiplies the current zoom over 1000 ms. For example, zoom 2.0 becomes 2.5 with
		// ZOOM_MORE (1.25) and 1.6 with ZOOM_LESS (0.80).
		TowerCamera.animateZoom(TowerCamera.zoom.value * scale, 1000);
	}
	
	public static void applyMode(final CameraFitMode fitMode,
			final com.solrania.shakytower.scenario.challenge.GameScene scene, final BrickTower tower) {
		// FIXED is set for every mode, including DO_NOTHING, which has no case below and so leaves
		// the view where it is.
		TowerCamera.setMode(CameraMode.FIXED);
		
		switch (fitMode) {
			case FIT_ALL:
				// FIT_ALL and FIT_ALL_BRICKS differ only in the onlyDimmed flag. Both pad width by
				// 10% and height by 16.5%.
				fitBricks(tower, false, 1.100f, 1.165f);
				break;
			case FIT_WIDTH:
				fitWidth(tower);
				break;
			case FIT_HEIGHT:
				fitHeight(tower);
				break;
			case FIT_ALL_BRICKS:
				fitBricks(tower, true, 1.100f, 1.165f);
				break;
			case FIT_ALL_CHECKPOINTS:
				fitScenario(scene);
				break;
			case ZOOM_TO_LAST_BRICK_V1:
				zoomToLastBrick(5.000f);
				break;
			case ZOOM_TO_LAST_BRICK_V2:
				zoomToLastBrick(3.900f);
				break;
			case ZOOM_TO_LAST_BRICK_V3:
				zoomToLastBrick(2.750f);
				break;
			case ZOOM_MORE: 
				zoomToScale(1.25f);
				break;
			case ZOOM_LESS:
				zoomToScale(0.80f);
				break;
		}
	}
	
	// Camera is focused on the lowest and highest points already placed on the screen
	static void fitHeight(final BrickTower tower) {
		float dist, top, bot, highest = -10000f, lowest = 10000f;
		// The loop starts at index 1, so bricks[0] never counts. Each brick spans its centre lastY
		// plus or minus half its height.
		for (int i = 1; i < tower.brickCount; i++) {
			Brick each = tower.bricks[i];
			dist = each.height / 2.0f;
			top = each.lastY + dist;
			bot = each.lastY - dist;
			if ( top > highest ) highest = top;
			if ( bot < lowest  ) lowest  = bot;
		}
		dist = (highest + lowest) / 2.0f;
		// For example, a viewport height of 480 and a span of 200 give 480/(200*1.2) = 2.0, while
		// a span of 2000 gives 0.2, which is raised to 0.3. With no bricks past index 0 the span
		// stays at -20000, so the scale goes negative and is clamped to 0.3. The horizontal pan is
		// kept.
		float scale = GameScene.viewportHeight / ((highest - lowest) * 1.200f);
		if ( scale < 0.300f ) scale = 0.300f;
		if ( scale > 2.500f ) scale = 2.500f;
		TowerCamera.animateView(TowerCamera.panX.value, dist, scale, 1500);
	}// fitHeight()
	
	static void fitBricks(final BrickTower tower, final boolean onlyDimmed,
			final float extraWidth, final float extraHeight) {
		float dist, left, right, top, bot;
		float leftmost = 100000f, rightmost = -10000f;
		float highest = -10000f, lowest = 10000f;
		for (int i = 1; i < tower.brickCount; i++) {
			Brick each = tower.bricks[i];
			// When onlyDimmed is true, only dimmed bricks widen the box; otherwise every brick
			// from index 1 does.
			if (!onlyDimmed || each.dimmed) {
				dist = each.width / 2.0f ;
				left  = each.lastX - dist;
				right = each.lastX + dist;
				dist = each.height / 2.0f;
				top = each.lastY + dist;
				bot = each.lastY - dist;
				if ( left  < leftmost  )  leftmost = left;
				if ( right > rightmost ) rightmost = right;
				if ( top   > highest   )   highest = top;
				if ( bot   < lowest    )    lowest = bot;
			}
		}
		float xmid = (leftmost + rightmost) / 2.0f;
		float ymid = (highest + lowest) / 2.0f;
		float sx = GameScene.viewportWidth  / ((rightmost - leftmost) * extraWidth );
		float sy = GameScene.viewportHeight / ((highest - lowest) * extraHeight);
		// The smaller scale wins so that both axes fit. For example, sx 2.0 and sy 1.2 give 1.2.
		if ( sy < sx    ) sx = sy;
		if ( sx < 0.300f) sx = 0.300f;
		if ( sx > 2.500f) sx = 2.500f;
		TowerCamera.animateView(xmid, ymid, sx, 1500);
	}// fitBricks()
	
	static void fitScenario(final com.solrania.shakytower.scenario.challenge.GameScene scene) {
		// Only a checkpoint scenario has checkpoints to frame; for any other scene the camera is
		// left as it is.
		if (!(scene instanceof CheckpointScenario)) return;
		CheckpointScenario cpScenario = (CheckpointScenario) scene;
		Checkpoint[] checkpoints = cpScenario.getCheckpoints();
		final int count = cpScenario.getCheckpointCount();
		float dist, left, right, top, bot;		// CAMERA VARS
		float leftmost = 100000f,  rightmost = -10000f;
		float highest  = -10000f,  lowest    = 10000f;
		// Unlike the brick loops, this loop starts at index 0 and runs to getCheckpointCount().
		// Both axes get 20% padding.
		for (int i = 0; i < count; i++) {
			dist = checkpoints[i].width / 2.0f;
			left  = checkpoints[i].lastX - dist;
			right = checkpoints[i].lastX + dist;
			dist = checkpoints[i].height / 2.0f;
			top = checkpoints[i].lastY + dist;
			bot = checkpoints[i].lastY - dist;
			if ( left  < leftmost  )  leftmost = left;
			if ( right > rightmost ) rightmost = right;
			if ( top   > highest )   highest   = top;
			if ( bot   < lowest  )   lowest    = bot;
		}
		float xmid = (leftmost + rightmost) / 2.0f;
		float ymid = (highest + lowest) / 2.0f;
		float sx = GameScene.viewportWidth  / ((rightmost - leftmost) * 1.200f);
		float sy = GameScene.viewportHeight / ((highest - lowest)     * 1.200f);
		if ( sy< sx ) sx = sy;
		if ( sx< 0.300f ) sx = 0.300f;
		if ( sx> 2.500f ) sx = 2.500f;
		TowerCamera.animateView(xmid, ymid, sx, 1500);
	}// fitScenario()
	
	// Zooms at specific scale on center of the TOP brick of the tower
	private static void zoomToLastBrick(final float xScaleFactor) {
		// If getLastBrick returns null, nothing is animated.
		final Brick topBrick = TowerCamera.getLastBrick();
		if ( null != topBrick ) {
			final float bx = topBrick.lastX;
			final float by = topBrick.lastY;
			final float diag = (float) Math.hypot(topBrick.width, topBrick.height);
			// This scale is not clamped. For example, a 30 by 40 brick has diagonal 50, so a
			// viewport width of 480 with factor 3.9 gives 480/195 ≈ 2.46.
			float scale = GameScene.viewportWidth  / ( diag * xScaleFactor );
			TowerCamera.animateView(bx, by, scale, 1000);
		}
	}
	
	static void fitWidth(final BrickTower tower) {
		float dist, left, right;
		float leftmost = 100000f, rightmost = -10000f;
		for (int i = 1; i < tower.brickCount; i++) {
			Brick each = tower.bricks[i];
			dist = each.width / 2.0f;
			left  = each.lastX - dist;
			right = each.lastX + dist;
			if ( left  < leftmost  )  leftmost = left;
			if ( right > rightmost ) rightmost = right;
		}
		float xmid = (leftmost + rightmost) / 2.0f;
		// Same 20% padding and clamp as fitHeight, but along X only; the vertical pan is kept.
		float scale = GameScene.viewportWidth / ((rightmost - leftmost) * 1.200f);
		if ( scale < 0.300f ) scale = 0.300f;
		if ( scale > 2.500f ) scale = 2.500f;
		TowerCamera.animateView(xmid, TowerCamera.panY.value, scale, 1500);
	}// fitWidth()
	
}
