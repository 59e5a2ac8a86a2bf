package com.solrania.shakytower.scenario.challenge;

import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.appendObjectAt;
import static com.solrania.core.graphics.opengl2d.skeleton.GameScene.viewportMinY;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.util.Fader;
import com.solrania.core.game.BaseScene;
import com.solrania.core.util.TimeFormatter;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.BackgroundMusic;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.effects.HeightLine;
import com.solrania.shakytower.hud.Direction;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.params.modes.TempoLineParameter;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.utils.LabelFactory;
import com.solrania.core.audio.SoundManager;

/**
 * This class implements the tempo line puzzle mode:
 * <p>
 * Follow the tempo line.
 * 
 */
public final class TempoLineScene extends GameScene {
	/**
	 * Margins above and below the tempo line edges. <i>(android-specific)</i>
	 */
	private static final float lineMargin = viewportMinY + 6;

	/**
	 * Lower limit relative to the tempo line.
	 */
	private static final float lowerLimit = -TempoLineScene.lineMargin;

	/**
	 * Faders for the top and bottom tempo line.
	 */
	private Fader tempo;

	/**
	 * Target height for this level.
	 */
	private float targetHeight = 100;

	/**
	 * Initial distance between tempo lines.
	 */
	private float lineHeight = 40;

	/**
	 * The mid tempo line.
	 */
	private final HeightLine yellowLine = new HeightLine(0xff, 0xff, 0);

	/**
	 * The upper tempo line.
	 */
	private final HeightLine topLine = new HeightLine(0xff, 0, 0);

	/**
	 * The lower tempo line.
	 */
	private final HeightLine bottomLine = new HeightLine(0xff, 0, 0);

	/**
	 * Distance from the mid yellow line to the edges of the tempo line.
	 */
	private float lineOffset = lineHeight - TempoLineScene.lineMargin;

	/**
	 * Initializes the level scene.
	 */
	public TempoLineScene() {
		//
		// create the tempo gaming mode
		//
		scenario = ModeFactory.create(ModeType.STANDARD);
	}

	/**
	 * Performs a deterministic game step.
	 * 
	 * @param id
	 *            0-based frame number.
	 */
	@Override
	public final void setFrame(final int id) {
		// The base scene step runs before this mode's state handling on every frame.
		super.setFrame(id);

		switch (gameState) {
		case WELCOME:
			//
			// have result dialog confirmed to start game
			//
			if (levelEnded && !STActivity.debug) {
				//
				// start timer
				//
				dropRequested = false;
				// The timer starts only here, on the move from WELCOME to GAME, which needs
				// levelEnded set and debug off.
				timerDisplay.start();

				//
				// switch to game state
				//
				gameState = GameState.GAME;
				topLine.setVisible(true);
				bottomLine.setVisible(true);
				//
				// start background music
				//
				BackgroundMusic.play();

				if (!simulating) {
					CameraDirector.finishLevel(false);
				}

				//
				// go to game screen
				//
				showGuide();

				//
				// bring up touch ui
				//
				showTouchUi(true);

				//
				// set limit until game state starts
				//
				setSpawnLimit(700);

				// play sound effect
				SoundManager.playSound(15);
			}

			//
			// move falling objects
			//
			if (!(currentLevel.isVisited())) {
				// In WELCOME objects keep falling unless the level is frozen, but the tempo line
				// does not move until GAME.
				world.step(id);
			}
			break;

		case GAME:
			//
			// fail if some part of the tower got out of tempo line
			//
			final float yHeight = world.getTopHeight();
			// The allowed band for the tower height runs from tempo.value - lineMargin to
			// tempo.value + lineOffset + 2. If viewportMinY were 1 with lineHeight 40, the margin
			// is 7 and the offset is 33, so at tempo.value 50 the band is 43..85.
			final float left = tempo.value + TempoLineScene.lowerLimit;
			final float right = tempo.value + lineOffset
					+ 2.0F;
			// The band is checked before the target, so a height outside the band fails even when
			// it is at or above targetHeight.
			if (yHeight < left || yHeight > right) {
				hideGuide();
				clearSpawnLock();
				heightDisplay.setEnabled(false);
				gameState = GameState.GAMEOVER;
				// The failure is recorded and the message is built while the timer is still
				// running; it stops only afterwards. The message reports targetHeight and
				// heightDisplay.value.
				levelStats.onBlockPlaced(currentLevel, timerDisplay, this);
				onGameOver("\u60a8\u6ca1\u6709\u4f7f\u5854\u7684\u9876\u7aef\u7ef4\u6301\u5728\u7ea2\u7ebf\u5185!\n\n\u6240\u9700\u9ad8\u5ea6: "
						+ targetHeight + "\n\u5230\u8fbe\u9ad8\u5ea6: "
						+ heightDisplay.value);
				timerDisplay.stop();

				// outside of upper limit
				if (yHeight < left) {
					topLine.highlight();
				}

				// outside of lower limit
				if (yHeight > right) {
					bottomLine.highlight();
				}
			} else if (yHeight >= targetHeight) {
				hideGuide();
				gameState = GameState.GAMEOVER;
				levelStats.onSpeedChecked(currentLevel, timerDisplay, heightDisplay.value);
				onLevelExit("\u795d\u8d3a\u60a8!\n\u60a8\u5df2\u7ecf\u5230\u8fbe\u4e86 " + targetHeight);
				timerDisplay.stop();
				yellowLine.setVisible(true);
			} else {
				//
				// move the tempo line
				//
				tempo.update(id);
				topLine.setY(tempo.value);
				// The bottom line stays exactly lineHeight from the top line.
				bottomLine.setY(tempo.value + lineHeight);

				//
				// move falling objects
				//
				world.step(id);

				//
				// handle combos
				//
				tickCombo();

				//
				// let the world run a frame step
				//
				if (currentWorld != null) {
					// The world is optional; when it is null the frame step is skipped.
					currentWorld.update(id, world);
				}
			}
			break;
		}
	}

	/**
	 * Fills the info box with a text which describes the current puzzle mode.
	 * <p>
	 * <i>(android-specific)</i>
	 * 
	 * @param context
	 *            The application context.
	 * @param parent
	 *            The parent layout.
	 */
	@Override
	protected final void buildInfoView(final Context context, final ViewGroup parent) {
		LabelFactory.addLabel("\u52a8\u7ebf", context, parent);
		// This shows targetHeight as it is when the view is built.
		LabelFactory.addIconLabel(373, String.valueOf(this.targetHeight), context, parent);
		buildTimerView(context, parent);
	}

	/**
	 * Sets this as currently active level object.
	 */
	@Override
	public final void setPrevious(final BaseScene lastScene, final int id) {
		super.setPrevious(lastScene, id);

		//
		// register mode name for scoring
		//
		getScoreTracker().begin("Tempo Line", 0);

		//
		// append line renderers to scene graph
		//
		appendObjectAt(yellowLine, -101);
		// All three line renderers share the same depth of -101.
		appendObjectAt(topLine, -101);
		appendObjectAt(bottomLine, -101);

		//
		// start with default time limit
		//
		timeLimit = 80000;
		// The timer stays stopped until setFrame moves the scene from WELCOME to GAME.
		timerDisplay.stop();

		//
		// time will move down
		//
		timerDisplay.direction = Direction.DOWNWARDS;

		//
		// leave invisible
		//
		yellowLine.setVisible(false);
		// Lines start hidden; top and bottom lines show when the game starts, yellowLine on success.
		topLine.setVisible(false);
		bottomLine.setVisible(false);
		hintsEnabled = false;
	}

	/**
	 * Called by base level scene when a new level was set, providing a
	 * reference to it.
	 * <p>
	 * This is the right place to apply special informational updates based on
	 * the level characteristics which change only rarely. So don't put per
	 * frame updates in this method.
	 * 
	 * @param level
	 *            The new level.
	 */
	@Override
	public final void onLevelChanged(final Level level) {
		//
		// reset tempo status
		//
		lineOffset = lineHeight - TempoLineScene.lineMargin;

		//
		// init top line
		//
		tempo = new Fader(viewportMinY + 6.0F);
		// The fader runs from lineMargin up to lineMargin + targetHeight over timeLimit as it is
		// at this call. With targetHeight 100, the line rises by 100 over that time.
		tempo.fadeTo(viewportMinY + targetHeight + 6.0F,
				timeLimit);
		// The fader still holds its start value here.
		topLine.setY(tempo.getValue());

		//
		// init bottom line
		//
		bottomLine.setY(tempo.getValue() + lineHeight);

		//
		// yellow line is the level aim
		//
		yellowLine.setY(tempo.target);
	}

	/**
	 * Applies a power-up to current level.
	 * 
	 * @param param
	 *            Power-up parameter.
	 */
	@Override
	public final void applyPowerUp(final ScenarioParameter param) {
		// Base power-up handling runs first; this mode then reacts only to TempoLineParameter.
		super.applyPowerUp(param);

		//
		// only handle this one power-up
		//
		if (param instanceof TempoLineParameter) {
			//
			// cast to real class instance
			//
			TempoLineParameter powerUp = (TempoLineParameter) param;

			//
			// set parameters
			//
			targetHeight = powerUp.getTargetHeight();
			lineHeight = powerUp.getLineHeight();
			// lineOffset must be recomputed whenever lineHeight changes, or the upper band bound
			// in setFrame uses the old height. The fader is not rebuilt here; a new targetHeight
			// reaches it only on the next onLevelChanged.
			lineOffset = lineHeight - TempoLineScene.lineMargin;
		}
	}

	/**
	 * Gets the text to be displayed on summary, in order to create a short
	 * description of the current result.
	 * 
	 * @return The formatted duration.
	 */
	@Override
	protected final String getLevelTitle() {
		//
		// show time bonus message
		//
		int timeBonus = calcProgress(timeLimit);
		if (timeBonus > 0) {
			addScore("\u65f6\u95f4\u5956\u52b1", timeBonus);
		}

		//
		// return formatted duration
		//
		return TimeFormatter.format(timerDisplay.getMillis());
	}
}
