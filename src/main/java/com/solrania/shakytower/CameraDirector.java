/*
 * Runs a scripted camera move at the start of a level. start stores the mode, scenario and tower,
 * resets the clock, and runs the mode's first step. update is then called with each frame's time
 * and advances the move until it calls finishLevel. All state is static and shared between calls,
 * so start must run before update for each new level. elapsed, timeLimit and stepDistance are all
 * in deltaTime's units.
 */
package com.solrania.shakytower;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.scenario.challenge.CheckpointScenario;

public final class CameraDirector
{
	/**
	 * Value of elapsed after which slideCheckpoint steps to the next checkpoint; start first sets
	 * 1000000 so modes that never set it never step.
	 */
	private static int timeLimit = 0;	
	private static int elapsed = 0;
	/**
	 * Duration of the current camera animation, set by delay or fitCamera; slide modes finish once
	 * elapsed passes it.
	 */
	private static int stepDistance = 0;
	/**
	 * Checkpoint the camera is headed to; reverse modes start it at checkpointCount, one past the
	 * last, and their first step brings it to the last index.
	 */
	private static int checkpointIndex = 0;
	private static int checkpointCount = 0;
	
	private static BrickTower tower;
	private static ScrollMode mode;
	private static com.solrania.shakytower.scenario.challenge.GameScene scenario;
			
	private static float distance(int i, int j)
	{
		// Straight-line gap between the last positions of checkpoints i and j, or 0 when the
		// scenario has no checkpoints.
		float result = 0;
		if(scenario instanceof CheckpointScenario)
		{
			Checkpoint[] array = ((CheckpointScenario)scenario).getCheckpoints();
			result = (float)Math.hypot(array[i].lastX - array[j].lastX, array[i].lastY - array[j].lastY);
		}
		return result;
	}
	
	//time to reach the checkpoint at index from the one visited before it
	private static int delay(int index, boolean back)
	{
		// The first step of a walk (index 0 forward, last index backward) uses a fixed 30, later
		// steps the distance to the checkpoint just left; the result scales by current zoom times
		// 5, e.g. distance 40 at zoom 2 gives 400.
		float delta = 0;
		if(!back)
		{
			if(index == 0)
			{
				delta = (float)30;
			}
			else
			{
				delta = distance(index, index - 1);
			}
		}
		else
		{
			if(index == (checkpointCount - 1))
			{
				delta = (float)30;
			}
			else
			{
				delta = distance(index, index + 1);
			}
		}
		return (int)(delta * TowerCamera.zoom.value * 5);
	}
	
	private static void slideCheckpoint(boolean back, boolean smooth)
	{
		int index = checkpointIndex;
		// Worked case, forward with 3 checkpoints: index stays 0 until elapsed passes delay(0),
		// then becomes 1 with timeLimit elapsed plus delay(1), then 2, and the next step reaches 3
		// and ends the level.
		if(elapsed > timeLimit)
		{
			if(!back)
			{
				index = index + 1;
			}
			else
			{
				index = index - 1;
			}
		}
		
		boolean complete = false;
		if(index != checkpointIndex)
		{
			// Stepping past either end finishes the level; complete stops the smooth call below
			// from reading a checkpoint out of range.
			if((!back && index >= checkpointCount) || (back && index < 0))
			{
				finishLevel(false);
				complete = true;
			}
			else
			{
				if(back)
				{
					checkpointIndex = checkpointIndex - 1;
				}
				else
				{
					checkpointIndex = checkpointIndex + 1;
				}				
				stepDistance = delay(checkpointIndex, back);
				timeLimit = elapsed + stepDistance;
				
				// Non-smooth modes issue one animation per step, while smooth modes re-issue
				// animateView toward the current checkpoint on every update.
				if(!smooth)
				{
					moveCameraToBrick(checkpointIndex, true, stepDistance);
				}
			}
		}
		if(!complete)
		{
			if(smooth)
			{
				// The min clamps the reverse start, where checkpointIndex still equals
				// checkpointCount.
				moveCameraToBrick(Math.min(checkpointIndex, checkpointCount - 1), true, stepDistance);
			}
		}
	}
	
	private static int countCheckpoints()
	{
		int num = 0;
		if(scenario instanceof CheckpointScenario)
		{
			num += ((CheckpointScenario)scenario).getCheckpointCount();
		}
		return num;
	}
	
	private static void moveCameraToBrick(int index, boolean interpolate, int duration)
	{
		if(scenario instanceof CheckpointScenario)
		{
			Checkpoint[] array = ((CheckpointScenario)scenario).getCheckpoints();
			float x = array[index].lastX;
			float y = array[index].lastY;
			if(interpolate)
			{
				TowerCamera.animateView(x, y, 2.0f, duration);
			}
			else
			{
				TowerCamera.setView(x, y, 2.0f);
			}
		}
		else
		{
			// Without checkpoints there is nothing to visit, so the camera resets and the level
			// finishes at once.
			resetCamera();
		}
	}
	
	private static void shrinkTower()
	{
		// Like the other fit helpers below, this refits on every update and ends the move once
		// elapsed passes 2000.
		CameraController.fitBricks(tower, false, 1.05f, 1.05f);
		if(elapsed > 2000)
		{
			finishLevel(false);
		}
	}
	
	private static void resetCamera()
	{
		TowerCamera.setView(0, -78, 2.0f);
		// The only caller passing true to finishLevel.
		finishLevel(true);
	}
	
	private static void fitCamera(boolean horizontal, boolean opposite)
	{
		//okay, first figure bounding box
		float left = 100000;
		float right = -10000;
		float top = -10000;
		float bottom = 10000;
		
		// The loop starts at 1, so brick 0 stays out of the bounding box.
		for(int i = 1; i < tower.brickCount; i++)
		{
			Brick brick = tower.bricks[i];
			float w2 = brick.width/2;
			float h2 = brick.height/2;
			
			float _l = brick.lastX - w2;
			float _r = brick.lastX + w2;
			float _t = brick.lastY + h2;
			float _b = brick.lastY - h2;
			
			if(_l < left) left = _l;
			if(_r > right) right = _r;
			if(_t > top) top = _t;
			if(_b < bottom) bottom = _b;
		}
		
		float width = right - left;
		float height = top - bottom;
		if(horizontal)
		{
			//get a zoom multiplier to achieve current height
			float suitableZoom = GameScene.viewportHeight / (height * 1.10f);
			// suitableZoom fits the box height plus 10% into viewportHeight; focusX divided by it
			// is the half-span in world units that the pan must cover.
			float halfProjectedHeight = (GameScene.focusX / suitableZoom);
			
			// Pans only when the box is wider than that span; duration is 12 per unit of
			// overshoot, e.g. width 300 and half-span 100 give 1200.
			if(width > (halfProjectedHeight * 2))
			{
				stepDistance = (int)((width - (halfProjectedHeight * 2)) * 12);
				if(opposite)
				{
					// opposite starts near the right end and pans left; the other branch mirrors
					// it.
					TowerCamera.setView((right - halfProjectedHeight) * 1.2f, -78, suitableZoom);
					TowerCamera.animateView(left + halfProjectedHeight, -78, suitableZoom, stepDistance);
				}
				else
				{
					TowerCamera.setView((left + halfProjectedHeight) * 1.2f, -78, suitableZoom);
					TowerCamera.animateView(right - halfProjectedHeight, -78, suitableZoom, stepDistance);
				}
			}
			else
			{
				//we're done here!
				finishLevel(false);
			}
		}
		else
		{
			float suitableZoom = GameScene.viewportWidth / (width * 1.10f);
			float halfProjectedWidth = (GameScene.focusY / suitableZoom);
			
			float centerX = (right + left) / 2;
			
			if(height > (halfProjectedWidth * 2))
			{
				// Vertical duration counts 1.3 times the height, so a tall box gets a longer pan
				// than the same overshoot sideways.
				stepDistance = (int)(((height * 1.3f) - (halfProjectedWidth * 2)) * 12);
				if(opposite)
				{
					TowerCamera.setView(centerX, top - halfProjectedWidth, suitableZoom);
					TowerCamera.animateView(centerX, bottom + halfProjectedWidth, suitableZoom, stepDistance);	
				}
				else
				{
					TowerCamera.setView(centerX, bottom + halfProjectedWidth, suitableZoom);
					TowerCamera.animateView(centerX, top - halfProjectedWidth, suitableZoom, stepDistance);
				}
			}
			else
			{
				//we're done here!
				finishLevel(false);
			}
		}
	}
	
	private static void fitAllCheckpoints()
	{
		CameraController.fitScenario(scenario);
		if(elapsed > 2000)
		{
			finishLevel(false);
		}
	}

	private static void fitWidth()
	{
		CameraController.fitWidth(tower);
		if(elapsed > 2000)
		{
			finishLevel(false);
		}
	}
	
	private static void growTower()
	{
		CameraController.fitBricks(tower, true, 1.15f, 1.15f);
		if(elapsed > 2000)
		{
			finishLevel(false);
		}
	}
	
	private static void fitAllBricks()
	{
		CameraController.fitHeight(tower);
		if(elapsed > 2000)
		{
			finishLevel(false);
		}
	}
	
	public static void update(int deltaTime)
	{
		// Counts from the zero set in start, so every 2000 and timeLimit check is time since
		// start.
		elapsed += deltaTime;
		if(mode != null)
		{
			switch(mode)
			{
				case FIT_WIDTH:
					{
						fitWidth();
					} break;
				case FIT_HEIGHT:
					{
						fitAllBricks();
					} break;
				case FIT_ALL_CHECKPOINTS:
					{
						fitAllCheckpoints();
					} break;
				case CHKPTS_SLIDE:
					{
						slideCheckpoint(false, false);
					} break;
				case CHKPTS_SLIDE_REV_SMOOTH:
					{
						slideCheckpoint(true, true);
					} break;
				case CHKPTS_SLIDE_REVERSE:
					{
						slideCheckpoint(true, false);
					} break;
				case CHKPTS_SLIDE_SMOOTH:
					{
						slideCheckpoint(false, true);
					} break;
				case FIT_ALL_BRICKS:
					{
						growTower();
					} break;
				case SLIDE_LEFT_TO_RIGHT:
				case SLIDE_RIGHT_TO_LEFT:
				case SLIDE_BOTTOM_TO_TOP:
				case SLIDE_TOP_TO_BOTTOM:
					{
						// Ends once the pan duration set by fitCamera has passed.
						if(elapsed > stepDistance)
						{
							finishLevel(false);
						}
					} break;
				case FIT_ALL:
					{
						shrinkTower();
					} break;
				default:
					{
						// STANDARD, FIRST_CHECKPOINT and LAST_CHECKPOINT land here and end after
						// 2000.
						if(elapsed > 2000)
						{
							finishLevel(false);
						}
					} break;
			}
		}
	}
	
	public static void start(ScrollMode mode, com.solrania.shakytower.scenario.challenge.GameScene scenario, BrickTower tower)
	{
		//All Zoom-out animations start at 2.0f
		
		CameraDirector.mode = mode;
		CameraDirector.scenario = scenario;
		CameraDirector.tower = tower;
		
		// Every mode begins from this default view before its own setup.
		TowerCamera.setView(0, -78, 2.0f);
		
		elapsed = 0;
		timeLimit = 1000000;
		switch(mode)
		{
			case STANDARD:
				{
					resetCamera();
				} break;
			case FIT_ALL:
				{
					shrinkTower();
				} break;
			case FIT_WIDTH:
				{
					fitWidth();
				} break;
			case FIT_HEIGHT:
				{
					fitAllBricks();
				} break;
			case FIT_ALL_BRICKS:
				{
					growTower();
				} break;
			case FIT_ALL_CHECKPOINTS:
				{
					fitAllCheckpoints();
				} break;
			case FIRST_CHECKPOINT:
			case CHKPTS_SLIDE:
			case CHKPTS_SLIDE_SMOOTH:
				{
					checkpointIndex = 0;
					// checkpointCount must be set before delay and moveCameraToBrick read it.
					checkpointCount = countCheckpoints();
					
					timeLimit = delay(0, false);
					moveCameraToBrick(0, false, 0);
				} break;
			case LAST_CHECKPOINT:
			case CHKPTS_SLIDE_REVERSE:
			case CHKPTS_SLIDE_REV_SMOOTH:
				{
					// Both index and count take the count, so slideCheckpoint's first reverse step
					// lands on the last checkpoint.
					checkpointIndex = checkpointCount = countCheckpoints();
					
					timeLimit = delay(checkpointCount - 1, true);
					moveCameraToBrick(checkpointCount - 1, false, 0);
				} break;
			case SLIDE_LEFT_TO_RIGHT:
				{
					fitCamera(true, false);
				} break;
			case SLIDE_RIGHT_TO_LEFT:
				{
					fitCamera(true, true);
				} break;
			case SLIDE_BOTTOM_TO_TOP:
				{
					fitCamera(false, false);
				} break;
			case SLIDE_TOP_TO_BOTTOM:
				{
					fitCamera(false, true);
				} break;
		}
		
		boolean slideScrollMode = false;
		switch(mode)
		{
			case SLIDE_TOP_TO_BOTTOM:
			case SLIDE_BOTTOM_TO_TOP:
			case SLIDE_RIGHT_TO_LEFT:
			case SLIDE_LEFT_TO_RIGHT:
				{
					slideScrollMode = true;
				} break;
		}
		if(!slideScrollMode)
		{
			// Places the view straight at the pan and zoom targets the setup left; slide modes
			// skip this so their pan starts from the position fitCamera set.
			TowerCamera.setView(TowerCamera.panX.target, TowerCamera.panY.target, TowerCamera.zoom.target);
		}
	}

	public static void finishLevel(boolean freemode)
	{
		// Hands control back to the scenario's simulation and resets the camera, freemode only
		// from resetCamera.
		scenario.setSimulating();
		TowerCamera.reset(freemode);
		
		scenario.onPostUpdate();
	}
}
