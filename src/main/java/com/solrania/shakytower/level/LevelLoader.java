/*
 * Turns binary level files into a playable scene. loadLevelFile opens either a bundled raw
 * resource or a user file that must pass an integrity check, then checks a four-byte signature and
 * a version byte. readLevel then parses, in order: the header fields, the scenario parameters, the
 * player state, the camera, the mode and the timed effects. After that comes a stream of rectangle
 * and polygon element records, which become bricks, effects and triggers. Once parsing ends, keys
 * are bound to locks, buttons to show-up blocks, and magnet rings are chained by row.
 * readLevelIndex, readLevelInfo and readLevelPreview read only the leading header fields, to label
 * levels without building a scene.
 */
package com.solrania.shakytower.level;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.vertex.RectLight;
import com.solrania.core.sort.FileChecksum;
import com.solrania.core.sort.FormatUtil;
import com.solrania.core.sort.ProtectedFileVerifier;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.CameraFitMode;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ScrollMode;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.bodies.Basket;
import com.solrania.shakytower.bodies.Bomb;
import com.solrania.shakytower.bodies.BoxFrame;
import com.solrania.shakytower.bodies.Bridge;
import com.solrania.shakytower.bodies.ChainBlock;
import com.solrania.shakytower.bodies.ColorCycleBlock;
import com.solrania.shakytower.bodies.ColoredBlock;
import com.solrania.shakytower.bodies.ColoredButton;
import com.solrania.shakytower.bodies.DualPlatformBlock;
import com.solrania.shakytower.bodies.FadingPlank;
import com.solrania.shakytower.bodies.FixedBallBody;
import com.solrania.shakytower.bodies.Germ;
import com.solrania.shakytower.bodies.GermType;
import com.solrania.shakytower.bodies.ItemBlock;
import com.solrania.shakytower.bodies.LockBody;
import com.solrania.shakytower.bodies.PaintedBlock;
import com.solrania.shakytower.bodies.Pendulum;
import com.solrania.shakytower.bodies.PivotBody;
import com.solrania.shakytower.bodies.PulsingScenarioBlock;
import com.solrania.shakytower.bodies.RingBlock;
import com.solrania.shakytower.bodies.Rope;
import com.solrania.shakytower.bodies.ScenarioActivatorBlock;
import com.solrania.shakytower.bodies.PivotPlatform;
import com.solrania.shakytower.bodies.TimedFadeBody;
import com.solrania.shakytower.bodies.Wheel;
import com.solrania.shakytower.bodies.WindFan;
import com.solrania.shakytower.effects.ArrowEffect;
import com.solrania.shakytower.effects.FollowCamera;
import com.solrania.shakytower.effects.GlowWormEffect;
import com.solrania.shakytower.effects.IdleZone;
import com.solrania.shakytower.effects.MagnetRing;
import com.solrania.shakytower.effects.Range;
import com.solrania.shakytower.effects.Spawner;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.level.camera.CameraModeBase;
import com.solrania.shakytower.level.camera.CameraModeFactory;
import com.solrania.shakytower.elements.Element;
import com.solrania.shakytower.elements.ElementFactory;
import com.solrania.shakytower.level.elements.types.ArrowElement;
import com.solrania.shakytower.level.elements.types.BlowerElement;
import com.solrania.shakytower.level.elements.types.BrickDistributor;
import com.solrania.shakytower.level.elements.types.BrickTypeChanger;
import com.solrania.shakytower.level.elements.types.BridgeElement;
import com.solrania.shakytower.level.elements.types.ButtonElement;
import com.solrania.shakytower.level.elements.types.CrawlerChain;
import com.solrania.shakytower.level.elements.types.GlowWorm;
import com.solrania.shakytower.level.elements.types.Hinge;
import com.solrania.shakytower.level.elements.types.Key;
import com.solrania.shakytower.level.elements.types.LightCircular;
import com.solrania.shakytower.level.elements.types.LightLinear;
import com.solrania.shakytower.level.elements.types.LightSwitch;
import com.solrania.shakytower.level.elements.types.Lock;
import com.solrania.shakytower.level.elements.types.ModeChanger;
import com.solrania.shakytower.level.elements.types.Ring;
import com.solrania.shakytower.level.elements.types.ShowUp;
import com.solrania.shakytower.level.elements.types.StringElement;
import com.solrania.shakytower.level.elements.types.Teleport;
import com.solrania.shakytower.level.state.Notification;
import com.solrania.shakytower.level.state.NotificationFactory;
import com.solrania.shakytower.level.params.ScenarioParameter;
import com.solrania.shakytower.level.params.ScenarioParameterFactory;
import com.solrania.shakytower.scenario.ScenarioFactory;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.mode.Mode;
import com.solrania.shakytower.scenario.mode.ModeFactory;
import com.solrania.shakytower.scenario.mode.ModeType;
import com.solrania.shakytower.scenario.challenge.BalanceScene;
import com.solrania.shakytower.scenario.challenge.CheckpointScenario;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.levels.Theme;
import com.solrania.shakytower.levels.Worlds;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds only static members; its one piece of state is the start-point flag below, and scene
 * objects are registered through GameScene's static methods.
 */
public final class LevelLoader {
	/**
	 * Reset to false at the start of each readLevel and set true by any START_POINT element, then
	 * used to decide whether the scene accepts input, so a level without a start point stays
	 * inputless.
	 */
	private static boolean startPointPlaced = false;

	/**
	 * Opens the path directly, skips the five signature and version bytes and the name string, and
	 * returns the int that readLevel treats as the optimal score. A missing, truncated or
	 * unreadable file yields 0 because both exceptions are swallowed.
	 */
	public static int readLevelIndex(String resName) {
		int optimalScore = 0;
		try (FileInputStream fStream = new FileInputStream(resName)) {
			// Only fStream is managed by try-with-resources; dStream is closed by hand on the
			// success path.
			DataInputStream dStream = new DataInputStream(fStream);
			LevelLoader.skipHeader(dStream);
			dStream.readUTF();
			optimalScore = dStream.readInt();
			dStream.close();
		} catch (EOFException ex) {

		} catch (IOException ex) {

		}
		return optimalScore;
	}

	/**
	 * Shows an error dialog through DialogUtils.showSafely, built on the game's activity with the
	 * same icon as the error dialogs in loadLevelFile.
	 */
	public static void showCorruptedLevelError() {
		DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(
				STActivity.game.getActivity(),
				"\u9519\u8bef",
				"Sorry, the level file you have choosen is corrupted or not intended for this device. Please try another one.",
				R.drawable.fidget_dead_notif));
	}

	/**
	 * Places one parsed entity. A null entity does nothing, which covers element types that append
	 * their own objects, modifiers or zones. Bricks other than show-up, ring, bridge and string
	 * bodies are registered with the world at (x, y). Everything except rings goes into the scene
	 * object list at the given depth; addObjectIfAbsent keeps a repeated add from duplicating it.
	 */
	private static void placeEntity(Drawable2 entity, float x, float y, int depth, com.solrania.shakytower.elements.BrickType type, BrickTower world, com.solrania.shakytower.scenario.challenge.GameScene scenario) {
		if(entity!=null) {
			// Show-up, ring, bridge and string bodies skip moveOrAddBrick, so they never enter
			// world.bricks through this path; the linking passes in readLevel rely on that by
			// finding show-up blocks in the scene object list instead.
			if(com.solrania.shakytower.elements.BrickType.SHOW_UP!=type && com.solrania.shakytower.elements.BrickType.RING!=type
					&& com.solrania.shakytower.elements.BrickType.BRIDGE!=type && com.solrania.shakytower.elements.BrickType.STRING!=type) {
				if(entity instanceof Brick) {
					world.moveOrAddBrick((Brick)entity, x, y);
				}
			}
			if(com.solrania.shakytower.elements.BrickType.RING!=type) {
				GameScene.addObjectIfAbsent(entity, depth);
			}
			if(entity instanceof Brick) {
				Brick brick = (Brick)entity;
				brick.pop();
				// Bricks start enabled only when the scene is a BalanceScene; every other scenario
				// places them disabled.
				brick.enabled = (scenario instanceof BalanceScene);
				// Bridge and string bodies are built from their own record position, so they are
				// not moved again; every other brick is moved to (x, y) with its angle kept.
				if(com.solrania.shakytower.elements.BrickType.BRIDGE!=type && com.solrania.shakytower.elements.BrickType.STRING!=type) {
					brick.moveKeepAngle(x, y);
				}
			}
		}
	}

	/**
	 * Loads without repositioning the camera and with no explicit stage, so readPlayerState falls
	 * back to the level's stored callback or the theme's stage.
	 */
	public static void loadLevel(Level level, int paletteStyle) {
		LevelLoader.loadLevelAsync(level, false, null, paletteStyle);
	}

	/**
	 * Loading is not done in the caller: a CameraUpdateTask is queued on the GL event queue, so
	 * the scene changes only when that queue runs.
	 */
	public static void loadLevelAsync(Level level, boolean repositionCamera, Stage callback, int paletteStyle) {
		GameScene.queueGlEvent(new CameraUpdateTask(level, repositionCamera, callback, paletteStyle));
	}

	// The level header consists of five bytes that are not used here
	private static void skipHeader(final DataInputStream stream) throws IOException {
		stream.readByte();
		stream.readByte();
		stream.readByte();
		stream.readByte();
		stream.readByte();
	}

	/**
	 * Reads the name (unicode-unescaped), the goal, the skipped unique id and the challenge code.
	 * On a truncated stream the level keeps whichever fields were set before the EOF.
	 */
	public static void readLevelInfo(final DataInputStream stream, Level level) {
		try {
			LevelLoader.skipHeader(stream);
			level.setName(FormatUtil.unescapeUnicode(stream.readUTF()));
			level.setGoal(stream.readInt());
			stream.readUTF();
			level.setChallenge(ScenarioType.fromCode(stream.readByte()));
			// Closing happens only if every read succeeded; after an exception the stream is left
			// for the caller.
			stream.close();
		} catch(final EOFException ex) {

		} catch(final IOException ex) {

		}
	}

	/**
	 * Reads a theme byte and a theme-specific notification body; the body must be consumed fully
	 * because the following fields continue from the same stream position. A stage already stored
	 * on the level wins. Otherwise the passed stage is used, or failing that the theme's default
	 * stage from Worlds, and the choice is saved on the level so later loads reuse it. The stage
	 * is then restarted, sent the notification and made the selected world.
	 */
	private static void readPlayerState(DataInputStream stream, Level level, Stage callback) throws IOException {
		Theme theme = Theme.fromNumber(stream.readByte());
		Notification notif = NotificationFactory.create(theme);
		notif.readAll(stream);
		Stage worldCallback = level.getCallback();
		if(worldCallback==null) {
			if(callback==null) {
				callback = Worlds.stageOf(theme);
			}
			worldCallback = callback;
			level.setCallback(worldCallback);
		}
		worldCallback.onRestart();
		worldCallback.onNotification(notif);
		Worlds.selected = worldCallback;
	}

	/**
	 * Returns false when a user level's score field is rejected or the header section hits EOF;
	 * other IOExceptions propagate to loadLevelFile. The body section swallows EOF, so a file that
	 * ends mid-body still returns true with whatever was placed so far. The stream must already be
	 * past the signature and version bytes.
	 */
	private static boolean readLevel(final DataInputStream stream, final Level level, final boolean repositionCamera, Stage callback, boolean landscape, int paletteStyle, final boolean oldLevel) throws IOException {
		LevelLoader.startPointPlaced = false;
		BrickTower world = null;
		ScrollMode.defaultMode();
		com.solrania.shakytower.scenario.challenge.GameScene scene;
		parse: {
			String levelName;
			String levelComment;
			boolean clampBricks;
			CameraFitMode fitMode;
			try {
				levelName = FormatUtil.unescapeUnicode(stream.readUTF());
				int optimalScore = stream.readInt();
				// Only user files (raw resource id 0) are screened. A positive score up to 843566
				// rejects the file, for example 500 gives false. Any other nonzero value, such as
				// 900000 or -3, is accepted only for an old protected file and then becomes the
				// goal. A score of 0 always passes and sets no goal.
				if (level.getRawResId() == 0) {
					if (optimalScore > 0 && optimalScore <= 843566) {
						return false;
					}
					if (optimalScore != 0) {
						if (!oldLevel) {
							return false;
						}
						level.setGoal(optimalScore);
					}
				}

				// Level unique id
				stream.readUTF();

				// The challenge code drives three things: the level's challenge, the parameter
				// block read next, and later the scene class from ScenarioFactory. The parameter
				// block has to be read here so the player state lines up after it.
				ScenarioType challenge = ScenarioType.fromCode(stream.readByte());
				level.setChallenge(challenge);
				ScenarioParameter powerUp = ScenarioParameterFactory.create(challenge);
				powerUp.readAll(stream);

				// Also resets, notifies and selects the stage, so these side effects happen before
				// the scene is even created.
				LevelLoader.readPlayerState(stream, level, callback);

				level.setNextDifficulty(DifficultyLevel.fromIndex(stream.readShort()));

				levelComment = FormatUtil.unescapeUnicode(stream.readUTF());

				// Two shorts and a boolean are read only to skip them.
				stream.readShort();
				stream.readShort();
				stream.readBoolean();
				// For user levels, stars and record come from stored user settings keyed by the
				// level key, with the file's score passed along.
				if (level.getRawResId() == 0) {
					level.setStars(UserSettings.getInstance().getUserLevelBest(level.getKey(), optimalScore));
					level.setRecord(UserSettings.getInstance().getUserLevelComment(level.getKey(), optimalScore));
				}
				// clampBricks and fitMode are kept in locals because the scene they apply to does
				// not exist until ScenarioFactory.create below.
				clampBricks = stream.readBoolean();
				fitMode = CameraFitMode.fromCode(stream.readShort());
				level.setVisited(stream.readBoolean());

				ScrollMode scroll = ScrollMode.fromCode(stream.readShort());

				stream.readUTF();
				scene = ScenarioFactory.create(challenge);
				scene.setBackground(landscape);
				scene.setIntroMode(scroll);
				// repositionCamera picks switchScene over swapScene; both receive the palette
				// style.
				if(repositionCamera) {
					STActivity.game.switchScene(scene, paletteStyle);
				} else {
					STActivity.game.swapScene(scene, paletteStyle);
				}
				// The power-up parameters read earlier are applied only after the scene is
				// installed in the game.
				scene.applyPowerUp(powerUp);
			} catch (EOFException ex) {
				scene = null;
				return false;
			}
			try {
				// From here on, an EOF ends parsing quietly and control falls through to the
				// linking passes with whatever was placed.
				scene.spawnTowerRecord(level.getCallback());

				level.setScenario(scene);
				// Names and descriptions from the file only fill in blanks; values already set on
				// the level win.
				if (level.getName()==null || level.getName().equals("")) {
					level.setName(levelName);
				}
				if (level.getDescription()==null||level.getDescription().equals("")) {
					level.setDescription(levelComment);
				}
				scene.setTitle(level.getName());
				scene.setDescription(level.getDescription());
				scene.setFitMode(fitMode);

				world = scene.world;
				// The camera mode id selects a mode object that reads its own parameters before
				// TowerCamera applies it.
				CameraModeBase cameraTask = CameraModeFactory.create(CameraMode.fromId(stream.readByte()));
				cameraTask.readAll(stream);
				TowerCamera.applyAction(cameraTask, false);

				scene.setMode(ModeFactory.create(ModeType.fromCode(stream.readByte())));
				BrickType brickType = BrickType.fromCode(stream.readByte());

				// The flag selects registerTouch when true and disableFastInput when false.
				if(stream.readBoolean()) {
					scene.registerTouch();
				} else {
					scene.disableFastInput();
				}
				scene.setBrickType(brickType);
				// Seconds become milliseconds, truncated: 12.5 gives 12500. With the extra-second
				// setting a positive limit gains 1000, giving 13500. A zero or negative limit is
				// passed through unchanged.
				int timeLimit = (int)(stream.readFloat() * 1000.0F);
				scene.setTimeLimit(timeLimit > 0 && UserSettings.getInstance().hasExtraSecond() ? timeLimit + 1000 : timeLimit);
				scene.setAlpha(stream.readFloat());
				scene.setBonusEnabled(stream.readBoolean());
				scene.setClampBricks(clampBricks);
				// Captured once here and passed to every timed effect read below.
				boolean isCompleted = level.isCompleted();
				scene.setSpawnEnabled(stream.readBoolean());
				scene.setDuration(stream.readShort());
				// Each byte other than 127 is a bonus type code followed by a short, handed to
				// addTimedEffect. Byte 127 ends the effect list and opens the tint and element
				// section, whose end also ends this loop through the outer break.
				while (true) {
					byte effect = stream.readByte();
					if (effect == 127) {
						short red = stream.readShort();
						short green = stream.readShort();
						short blue = stream.readShort();
						boolean bOn = stream.readBoolean();
						// Pure white (255, 255, 255) leaves tinting off and ignores bOn; any other
						// triple enables the tint and sets the channels.
						if (red != 255 || green != 255 || blue != 255) {
							GameScene.enableTint();
							scene.setColorChannels(red, green, blue, bOn);
						}
						// One byte is skipped before the element records begin.
						stream.readByte();
						// Record tag 1 is a rectangle and 2 is a polygon. Any other tag ends the
						// element list, and then the outer loop breaks too.
						while (true) {
							byte data = stream.readByte();
							if (1 == data) {
								short x = stream.readShort();
								short y = stream.readShort();
								short width = stream.readShort();
								short height = stream.readShort();
								com.solrania.shakytower.elements.BrickType type = com.solrania.shakytower.elements.BrickType.fromCode(stream.readByte());
								// The element always reads its type-specific payload right after
								// the type byte, even for types the switch ignores, so the stream
								// stays aligned for the next record.
								Element element = ElementFactory.create(type);
								element.readAll(stream);
								float posX = x;
								float w = width;
								float h = height;
								// Rectangle elements are shifted down by viewportMinY + 6. For
								// example, y = 100 with viewportMinY = 20 gives posY = 126.
								// Polygons apply the same shift.
								float posY = y + (GameScene.viewportMinY + 6.0F);
								// Depth defaults to 0; keys, buttons, mode changers and visible
								// artifacts use 5.
								int depth = 0;
								// Stays null for types that append objects, modifiers, triggers or
								// zones themselves, and placeEntity then skips them.
								Brick brick = null;
								switch (type) {
									case AEROGEL_BRICK:
										brick = BrickFactory.create(BrickType.AEROGEL, w, h);
										break;
									case ARROW: {
										ArrowElement arrow = (ArrowElement) element;
										GameScene.appendObjectAt(new ArrowEffect(posX, posY, w, h, arrow.getValue()), 99);
										break;
									}
									case ARTIFACT:
										// An artifact body is created only when the user has
										// artifact vision and has not yet found this level's
										// artifact; otherwise nothing is placed.
										if (UserSettings.getInstance().hasArtifactVision() && !UserSettings.getInstance().isArtifactFound(level)) {
											brick = new PulsingScenarioBlock(world, scene);
											depth = 5;
										}
										break;
									case BALL:
										brick = BrickFactory.create(BrickType.BALL, w, h);
										break;
									case BALLOON:
										brick = BrickFactory.create(BrickType.BALLOON, w, h);
										break;
									case BLOWABLE:
										brick = BrickFactory.create(BrickType.BLOWABLE, w, h);
										break;
									case BLOWER: {
										BlowerElement blower = (BlowerElement) element;
										brick = new WindFan(posX, posY, w, h, blower.getValue(), world);
										break;
									}
									case BONUS_STRIP:
										// Only the x position and width are used for the bonus
										// zone.
										scene.addBonusZone(new Range(posX, w));
										break;
									case BOMB:
										brick = new Bomb(w, h, world);
										break;
									case BRICK_DISTRIBUTOR: {
										BrickDistributor distributor = (BrickDistributor) element;
										float value = distributor.getValue();
										Mode distributorMode = distributor.getMode();
										BrickType distributedType = distributor.getBrickType();
										GameScene.appendObjectAt(new Spawner(scene, world, posX, posY, value, distributorMode, distributedType), -10);
										break;
									}
									case BRICKS_PILE:
										// Height is passed first, and y moves up by half the
										// height: posY 126 with h 40 gives 106.
										scene.spawnBricks(h, posX, posY - h / 2.0F);
										break;
									case BRICKTYPE_CHANGER: {
										BrickTypeChanger changer = (BrickTypeChanger) element;
										brick = new ItemBlock(w, h, changer.getValue(), world, scene);
										break;
									}
									case BRIDGE: {
										BridgeElement bridgeElement = (BridgeElement) element;
										brick = new Bridge(posX, posY, w, h, bridgeElement.getValue(), world);
										break;
									}
									case BUTTON: {
										// The button body is 2 units smaller than the record in
										// each dimension: 30 by 20 becomes 28 by 18.
										ColoredButton button = new ColoredButton(w - 2.0F, h - 2.0F, world);
										depth = 5;
										button.setColorIndex(((ButtonElement) element).getValue());
										brick = button;
										break;
									}
									case CAR:
										brick = new Basket(posX, posY, w, h, world);
										break;
									case CRAWLER_CHAIN: {
										CrawlerChain ch = (CrawlerChain) element;
										GameScene.appendObject(new Rope(posX, posY, w, h, ch.getValue(), ch.getSecond(), ch.getFirst(), world));
										break;
									}
									case DEAD_BALL:
										// Round bodies use half the larger side as radius: a 30 by
										// 20 record gives 15.
										brick = new Germ(Math.max(w, h) / 2.0F);
										break;
									case DEAD_POISON:
										brick = new Germ(w, h, GermType.POISON);
										// Moved here at construction; placeEntity later moves it
										// to the same point again.
										brick.moveKeepAngle(posX, posY);
										break;
									case DEAD_VIRUS:
										brick = new Germ(w, h, GermType.VIRUS);
										brick.moveKeepAngle(posX, posY);
										break;
									case DECRESCENT_BRICK:
										brick = BrickFactory.create(BrickType.DECRESCENT, w, h);
										break;
									case FIDGET_BRICK:
										brick = BrickFactory.create(BrickType.FIDGET, w, h);
										break;
									case FIXED:
										brick = BrickFactory.create(BrickType.FIXED, w, h);
										break;
									case FIXED_BALL:
										brick = new FixedBallBody(Math.max(w, h) / 2.0F);
										break;
									case FIXED_SLIPPERY:
										brick = BrickFactory.create(BrickType.FIXED_SLIPPERY, w, h);
										break;
									case FLICKER_BRICK:
										brick = BrickFactory.create(BrickType.FLICKER, w, h);
										break;
									case FREEZING_CHECKPOINT:
										// Checkpoints are only added in a CheckpointScenario; in
										// any other scene the record is read and dropped.
										if (scene instanceof CheckpointScenario) {
											((CheckpointScenario) scene).addIceCheckpoint(posX, posY, w, h);
										}
										break;
									case GLOW_WORM: {
										GameScene.enableTint();
										GlowWormEffect glow = new GlowWormEffect(posX, posY, Math.max(w, h) / 2.0F);
										GlowWorm glowWorm = (GlowWorm) element;
										glow.setColor(glowWorm.getRed(), glowWorm.getGreen(), glowWorm.getBlue());
										GlowWormEffect.reset();
										GameScene.addModifier(glow);
										break;
									}
									case GLUE_BRICK:
										brick = BrickFactory.create(BrickType.GLUE, w, h);
										break;
									case GYRO_BRICK:
										brick = BrickFactory.create(BrickType.GYRO, w, h);
										break;
									case HINGE: {
										Hinge hingeElement = (Hinge) element;
										GameScene.appendObject(new PivotBody(posX, posY, w, h, hingeElement.getValue(), hingeElement.getFirst(), world));
										break;
									}
									case HPLATFORM:
										GameScene.appendObject(new DualPlatformBlock(posX, posY, w, h, world, false));
										break;
									case ICE_BRICK:
										brick = BrickFactory.create(BrickType.ICE, w, h);
										break;
									case IDLE_ZONE:
										scene.addTrigger(new IdleZone(posX, posY, w, h));
										break;
									case JELLY_BRICK:
										brick = new BoxFrame(posX, posY, w, h, world);
										break;
									case KEY: {
										// Only the height, minus 2, sizes the key; the width is
										// not used.
										ColoredBlock key = new ColoredBlock(h - 2.0F, world);
										depth = 5;
										key.setColorIndex(((Key) element).getValue());
										brick = key;
										break;
									}
									case LIGHT_CIRCULAR: {
										GameScene.enableTint();
										FollowCamera light = new FollowCamera(posX, posY, Math.max(w, h) / 2.0F);
										LightCircular lC = (LightCircular) element;
										light.setColor(lC.getValue(), lC.getSecond(), lC.getThird());
										light.setFollowing(lC.getFlag());
										GameScene.addModifier(light);
										break;
									}
									case LIGHT_LINEAR: {
										GameScene.enableTint();
										LightLinear lL = (LightLinear) element;
										RectLight rectLight = new RectLight(lL.getColor(), posX, posY, w, h);
										rectLight.setColor(lL.getValue(), lL.getSecond(), lL.getThird());
										GameScene.addModifier(rectLight);
										break;
									}
									case LIGHT_SWITCH: {
										PaintedBlock lightSwitch = new PaintedBlock(w, h, world, scene);
										LightSwitch lS = (LightSwitch) element;
										lightSwitch.setRgb(lS.getValue(), lS.getSecond(), lS.getThird());
										brick = lightSwitch;
										break;
									}
									case LOCK: {
										LockBody lock = new LockBody(w, h);
										lock.setColorId(((Lock) element).getValue());
										brick = lock;
										break;
									}
									case MARBLE:
										brick = BrickFactory.create(BrickType.MARBLE, w, h);
										break;
									case MERCURY_BRICK:
										brick = BrickFactory.create(BrickType.MERCURY, w, h);
										break;
									case MODE_CHANGER: {
										ModeChanger modeChanger = (ModeChanger) element;
										brick = new ScenarioActivatorBlock(w, h, modeChanger.getValue(), world, scene);
										depth = 5;
										break;
									}
									case NORMAL_BRICK:
										brick = BrickFactory.create(BrickType.NORMAL, w, h);
										break;
									case NORMAL_CHECKPOINT:
										if (scene instanceof CheckpointScenario) {
											((CheckpointScenario) scene).addNormalCheckpoint(posX, posY, w, h);
										}
										break;
									case RING: {
										Ring ring = (Ring) element;
										brick = new RingBlock(posX, posY, Math.max(w, h) / 2.0F, ring.getValue(), ring.getSecond(), world);
										break;
									}
									case RUBBER_BRICK:
										brick = BrickFactory.create(BrickType.RUBBER, w, h);
										break;
									case SHOW_UP: {
										ColorCycleBlock showUp = new ColorCycleBlock(posX, posY, w, h);
										showUp.setColorIndex(((ShowUp) element).getValue());
										brick = showUp;
										break;
									}
									case SEESAW:
										GameScene.appendObject(new PivotPlatform(posX, posY, w, h, world));
										break;
									case START_POINT:
										// Besides adding the spawn point, this sets the flag that
										// later lets the scene accept input.
										scene.addSpawnPoint(posX, posY);
										LevelLoader.startPointPlaced = true;
										break;
									case STRING: {
										StringElement string = (StringElement) element;
										brick = new ChainBlock(posX, posY, w, h, string.getValue(), world);
										break;
									}
									case TELEPORT: {
										MagnetRing magnetRing = new MagnetRing(posX, posY, Math.max(w, h) / 2.0F, world);
										Teleport teleport = (Teleport) element;
										magnetRing.setCell(teleport.getValue(), teleport.getSecond());
										GameScene.appendObjectAt(magnetRing, 5);
										break;
									}
									case VANISHING:
										brick = new TimedFadeBody(w, h, world);
										break;
									case VPLATFORM:
										GameScene.appendObject(new DualPlatformBlock(posX, posY, w, h, world, true));
										break;
									case WHEEL_BRICK:
										brick = new Wheel(w, h);
										break;
									case WINDMILL: {
										// Unlike the other round bodies, the windmill radius is
										// the whole larger side: 30 by 20 gives 30.
										float radius = Math.max(w, h);
										GameScene.appendObject(new Pendulum(posX, posY, radius, world));
										break;
									}
									default:
										break;
								}
								LevelLoader.placeEntity(brick, posX, posY, depth, type, world, scene);
								// Goes straight to the next record tag without reaching the
								// polygon branch.
								continue;
							}
							if (2 != data) {
								break;
							}
							// Polygon element: four corner points, centred on their bounding box
							float[] xArr = new float[4];
							float[] yArr = new float[4];
							// Four corner points are read as shorts, x then y for each.
							for (int i = 0; i < 4; i++) {
								xArr[i] = stream.readShort();
								yArr[i] = stream.readShort();
							}
							float minY = 1000.0F;
							float maxY = -1000.0F;
							float maxX = -1000.0F;
							float minX = 1000.0F;
							for (int i = 0; i < 4; i++) {
								if (xArr[i] < minX) {
									minX = xArr[i];
								}
								if (xArr[i] > maxX) {
									maxX = xArr[i];
								}
								if (yArr[i] < minY) {
									minY = yArr[i];
								}
								if (yArr[i] > maxY) {
									maxY = yArr[i];
								}
							}
							// The centre is the middle of the bounding box. For corners (10,20),
							// (50,20), (50,60), (10,60) it is (30,40), and the local points become
							// (-20,-20), (20,-20), (20,20), (-20,20).
							float offsetX = (maxX + minX) / 2.0F;
							float offsetY = (maxY + minY) / 2.0F;
							for (int i = 0; i < 4; i++) {
								xArr[i] -= offsetX;
								yArr[i] -= offsetY;
							}
							// As with rectangles, the element payload follows the points and is
							// always consumed.
							com.solrania.shakytower.elements.BrickType type = com.solrania.shakytower.elements.BrickType.fromCode(stream.readByte());
							Element element = ElementFactory.create(type);
							element.readAll(stream);
							// Points go to PolygonData in the order 0, 1, 3, 2 rather than in file
							// order.
							PolygonData data2 = new PolygonData(xArr[0], yArr[0], xArr[1], yArr[1], xArr[3], yArr[3], xArr[2], yArr[2]);
							// x is the unshifted centre, while y gets the same viewportMinY + 6
							// shift as rectangle records.
							float posY = GameScene.viewportMinY + 6.0F + offsetY;
							Brick brick;
							// Polygons support fewer element types than rectangles; every other
							// type leaves brick null and nothing is placed.
							switch (type) {
								case AEROGEL_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.AEROGEL, data2);
									break;
								case ARROW: {
									ArrowElement arrow = (ArrowElement) element;
									GameScene.appendObjectAt(new ArrowEffect(offsetX, posY, data2, arrow.getValue()), 99);
									brick = null;
									break;
								}
								case BLOWABLE:
									brick = BrickFactory.createPolygonBrick(BrickType.BLOWABLE, data2);
									break;
								case CRAWLER_CHAIN: {
									CrawlerChain ch = (CrawlerChain) element;
									GameScene.appendObject(new Rope(offsetX, posY, data2, ch.getValue(), ch.getSecond(), ch.getFirst(), world));
									brick = null;
									break;
								}
								case DEAD_POISON:
									brick = new Germ(data2, GermType.POISON);
									break;
								case DEAD_VIRUS:
									brick = new Germ(data2, GermType.VIRUS);
									break;
								case DECRESCENT_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.DECRESCENT, data2);
									break;
								case FIDGET_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.FIDGET, data2);
									break;
								case FIXED:
									brick = BrickFactory.createPolygonBrick(BrickType.FIXED, data2);
									break;
								case FIXED_SLIPPERY:
									brick = BrickFactory.createPolygonBrick(BrickType.FIXED_SLIPPERY, data2);
									break;
								case FLICKER_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.FLICKER, data2);
									break;
								case GLUE_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.GLUE, data2);
									break;
								case HINGE: {
									Hinge hinge = (Hinge) element;
									GameScene.appendObject(new PivotBody(offsetX, posY, data2, hinge.getValue(), hinge.getFirst(), world));
									brick = null;
									break;
								}
								case HPLATFORM:
									GameScene.appendObject(new DualPlatformBlock(offsetX, posY, data2, world, false));
									brick = null;
									break;
								case ICE_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.ICE, data2);
									break;
								case MERCURY_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.MERCURY, data2);
									break;
								case NORMAL_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.NORMAL, data2);
									break;
								case RUBBER_BRICK:
									brick = BrickFactory.createPolygonBrick(BrickType.RUBBER, data2);
									break;
								case SHOW_UP: {
									ColorCycleBlock showUp = new ColorCycleBlock(offsetX, posY, data2);
									showUp.setColorIndex(((ShowUp) element).getValue());
									brick = showUp;
									break;
								}
								case VANISHING:
									brick = new TimedFadeBody(data2, world);
									break;
								case VPLATFORM:
									GameScene.appendObject(new DualPlatformBlock(offsetX, posY, data2, world, true));
									brick = null;
									break;
								case WHEEL_BRICK:
									brick = new Wheel(data2);
									break;
								default:
									brick = null;
									break;
							}
							// Polygon bodies are always placed at depth 0.
							LevelLoader.placeEntity(brick, offsetX, posY, 0, type, world, scene);
						}
						break;
					}
					// Reached only for effect bytes other than 127: the byte is decoded as a bonus
					// type and paired with the short that follows.
					scene.addTimedEffect(BonusType.fromCode(effect), stream.readShort(), isCompleted);
				}
			} catch (EOFException ex) {

			}
		}

		// Attach each lock to the key of the same color
		for (int i = 0; i < world.brickCount; ++i) {
			Brick brick = world.bricks[i];
			if (brick instanceof ColoredBlock) {
				ColoredBlock key = (ColoredBlock)brick;
				for (int j = 0; j < world.brickCount; ++j) {
					Brick other = world.bricks[j];
					if (other instanceof LockBody) {
						LockBody lock = (LockBody)other;
						if (lock.defaultMode() == key.getColorIndex()) {
							key.addPiece(lock);
						}
					}
				}
			}
		}

		// Connect each button to the show-up blocks of the same color
		for (int i = 0; i < world.brickCount; ++i) {
			Brick brick = world.bricks[i];
			if (brick instanceof ColoredButton) {
				ColoredButton button = (ColoredButton)brick;
				// Show-up blocks are never registered as world bricks by placeEntity, so they are
				// looked up in the scene object list instead.
				Drawable2[] someObjects = GameScene.getObjects();
				for (int j = 0; j < GameScene.getObjectCount(); ++j) {
					Drawable2 obj = someObjects[j];
					if (obj instanceof ColorCycleBlock) {
						ColorCycleBlock showUp = (ColorCycleBlock)obj;
						if (button.getColorIndex() == showUp.defaultMode()) {
							button.onContact(showUp);
						}
					}
				}
			}
		}

		// Link each magnet ring to the next one in the same row
		Drawable2[] someObjects = GameScene.getObjects();
		for (int i = 0; i < GameScene.getObjectCount(); ++i) {
			Drawable2 o = someObjects[i];
			if (o instanceof MagnetRing) {
				MagnetRing m = (MagnetRing)o;
				for (int j = 0; j < GameScene.getObjectCount(); ++j) {
					Drawable2 q = someObjects[j];
					if (q instanceof MagnetRing && o!=q) {
						MagnetRing qEr = (MagnetRing)q;
						if (m.getRow()==qEr.getRow() && m.getCol()+1==qEr.getCol()) {
							m.link(qEr);
						}
					}
				}
			}
		}
		// The last ring of a row links back to the first one
		for (int i = 0; i < GameScene.getObjectCount(); ++i) {
			Drawable2 o = someObjects[i];
			if (o instanceof MagnetRing) {
				MagnetRing m = (MagnetRing)o;
				// Only rings left unlinked after the first pass get wired back to column 1. A row
				// with columns 1, 2 and 3 ends up as 1 to 2, 2 to 3 and 3 to 1.
				if (m.getLinked()==null) {
					for (int j = 0; j < GameScene.getObjectCount(); ++j) {
						Drawable2 q = someObjects[j];
						if (q instanceof MagnetRing && o!=q) {
							MagnetRing qEr = (MagnetRing)q;
							if (m.getRow()==qEr.getRow() && qEr.getCol()==1) {
								m.link(qEr);
							}
						}
					}
				}
			}
		}

		// A level whose records contained no START_POINT leaves the scene not accepting input.
		scene.setAcceptingInput(LevelLoader.startPointPlaced);
		// A single FadingPlank among the world bricks is enough to enable the magnet; the loop
		// stops at the first one.
		for (int i = 0; i < world.brickCount; ++i) {
			if (world.bricks[i] instanceof FadingPlank) {
				scene.enableMagnet();
				break;
			}
		}

		scene.world.step(1L);
		return true;
	}

	/**
	 * Like readLevelInfo, but it also consumes the scenario parameters and the player state.
	 * Previewing therefore stores a stage on the level, restarts and notifies it, and makes it the
	 * selected world.
	 */
	public static void readLevelPreview(final DataInputStream stream, Level level) {
		try {
			LevelLoader.skipHeader(stream);
			level.setName(FormatUtil.unescapeUnicode(stream.readUTF()));
			level.setGoal(stream.readInt());
			stream.readUTF();

			ScenarioType challenge = ScenarioType.fromCode(stream.readByte());
			level.setChallenge(challenge);
			ScenarioParameterFactory.create(challenge).readAll(stream);

			LevelLoader.readPlayerState(stream, level, null);

			stream.close();
		} catch(final EOFException ex) {

		} catch(final IOException ex) {

		}
	}

	/**
	 * Bundled resources skip verification. A user file must pass the checksum; failing that, it
	 * must pass the protected-file check, which marks it as old and lets readLevel accept a
	 * nonzero score. A user file failing both returns false without being opened.
	 */
	static boolean loadLevelFile(Level level, boolean repositionCamera, Stage callback, boolean landscape, int paletteStyle) {
		boolean valid;
		InputStream file = null;
		try {
			valid = false;
			boolean oldLevel;
			if (level.getRawResId() != 0) {
				file = STActivity.game.getActivity().getResources().openRawResource(level.getRawResId());
				oldLevel = false;
			} else {
				String filePath = UserPackagesAdapter.levelsPath + level.getKey();
				boolean verified = FileChecksum.verifyIntegrity(filePath);
				if (!verified) {
					oldLevel = ProtectedFileVerifier.verifyProtected(filePath);
				} else {
					oldLevel = false;
				}
				if (!verified && !oldLevel) {
					return valid;
				}
				file = new FileInputStream(filePath);
			}
			DataInputStream mInputStream = new DataInputStream(file);
			byte magic0 = mInputStream.readByte();
			byte magic1 = mInputStream.readByte();
			byte magic2 = mInputStream.readByte();
			byte magic3 = mInputStream.readByte();
			// Level files start with the bytes 1, 126, 50, 106 followed by the format version
			if (1 == magic0 && 126 == magic1 && 50 == magic2 && 106 == magic3) {
				// Version 1 is parsed. Any other version shows an error dialog and still returns
				// true, as does a bad signature, so false comes only from failed verification, an
				// IOException, or readLevel itself.
				if (mInputStream.readByte() == 1) {
					valid = LevelLoader.readLevel(mInputStream, level, repositionCamera, callback, landscape, paletteStyle, oldLevel);
				} else {
					DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(
							STActivity.game.getActivity(),
							"\u9519\u8bef",
							"\u4e0d\u652f\u6301\u8be5\u7b49\u7ea7\u6587\u4ef6\u7248\u672c.\n\u8bf7\u4f7f\u7528\u53e6\u4e00\u4e2a\u7ea7\u522b\u7248\u672c",
							R.drawable.fidget_dead_notif));
					valid = true;
				}
			} else {
				DialogUtils.showSafely(DialogUtils.createDialogWithTitleIcon(
						STActivity.game.getActivity(),
						"\u9519\u8bef",
						"\u60a8\u9009\u62e9\u7684\u7b49\u7ea7\u6587\u4ef6\u4e0d\u51c6\u786e\u6216\u88ab\u7834\u574f\n\u8bf7\u4f7f\u7528\u51c6\u786e\u7684\u7b49\u7ea7.",
						R.drawable.fidget_dead_notif));
				valid = true;
			}
			mInputStream.close();
		} catch (IOException ex) {
			// EOFException is an IOException, so a file too short for its signature or version
			// bytes also ends here as false.
			valid = false;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException ex) {
				}
			}
		}
		return valid;
	}
}
