/*
 * Builds a user level file in memory from a bundled level's header plus hand-written element
 * records, signs it, and plays it as a normal level. It then checks which bricks each element
 * produced and drives the physics for a few hundred frames. Dropped bricks test the plank, key and
 * lock, poison and seesaw; the bomb and blowable are checked last. The byte stream and the
 * program's static scene state are shared through the whole test, so the steps must run in this
 * order.
 */
package com.solrania.shakytower.level;

import static org.junit.Assert.*;

import android.os.Environment;
import com.solrania.core.graphics.opengl2d.skeleton.Drawable2;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bodies.*;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.scenario.screens.UserLevelsTest;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import host.StartProgram;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A user level holding special elements, played from the start as LevelSelectScene starts it. */
@RunWith(host.NativeSafeRunner.class)
public class LevelElementsTest {
	/**
	 * Everything written through out lands here and is read back once, whole, when the file is
	 * signed.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	/**
	 * One rectangle record: marker byte 1, then x, y, w and h as big-endian 16-bit values, then
	 * the element code and any setting bytes. Only the low 16 bits of each coordinate are kept,
	 * and only the low 8 bits of each setting.
	 */
	private void rect(int x, int y, int w, int h, int code, int... settings) throws Exception {
		out.writeByte(1);
		for (int v : new int[] {x, y, w, h}) out.writeShort(v);
		out.writeByte(code);
		for (int b : settings) out.writeByte(b);
	}

	/**
	 * Scans only the first brickCount slots, so removed bricks are not counted.
	 */
	private static int count(BrickTower t, Class<?> c) {
		int n = 0;
		for (int i = 0; i < t.brickCount; i++) n += c.isInstance(t.bricks[i]) ? 1 : 0;
		return n;
	}

	/**
	 * Returns null when no brick matches, and callers dereference the result directly.
	 */
	private static Brick first(BrickTower t, Class<?> c) {
		for (int i = 0; i < t.brickCount; i++) if (c.isInstance(t.bricks[i])) return t.bricks[i];
		return null;
	}

	@Test
	public void elementsBuildTheirBodiesAndBehave() throws Exception {
		// External storage is reported as mounted before the program starts, because the level
		// file is written under UserPackagesAdapter.levelsPath.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StartProgram p = new StartProgram();
		p.start();
		p.frames(700);
		// Header of a bundled balance level, up to its element list (0x73), then our elements.
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.quickgame_easy_balance);
		byte[] raw = new byte[in.available()];
		in.read(raw);
		out.write(raw, 0, 0x73);
		rect(0, 0, 600, 10, 20);                 // FIXED ground
		rect(0, 300, 20, 10, 46);                // START_POINT
		rect(-250, 20, 30, 20, 8);               // BOMB
		rect(-200, 20, 20, 20, 4);               // BALLOON
		rect(-140, 20, 30, 30, 52);              // WHEEL_BRICK
		rect(-80, 30, 40, 40, 32);               // JELLY_BRICK
		rect(0, 20, 80, 10, 45);                 // SEESAW
		rect(100, 30, 60, 20, 14);               // CAR
		rect(200, 20, 40, 10, 50);               // VANISHING
		rect(250, 20, 40, 10, 33, 1);            // KEY colour 1
		rect(250, 150, 40, 20, 37, 1);           // LOCK colour 1
		rect(-250, 120, 40, 10, 16);             // DEAD_POISON
		out.writeByte(2);                        // polygon WHEEL_BRICK
		for (int v : new int[] {-20, 120, 20, 120, 20, 160, -20, 160}) out.writeShort(v);
		out.writeByte(52);
		out.writeByte(2);                        // polygon BLOWABLE above the bomb, a wide-based trapezoid
		for (int v : new int[] {-280, 30, -220, 30, -248, 66, -252, 66}) out.writeShort(v);
		out.writeByte(5);
		out.writeByte(0);
		File f = new File(UserPackagesAdapter.levelsPath, "elements/01");
		// This is the same salt that LevelLoaderTest shows a user file with goal 0 is accepted
		// with.
		UserLevelsTest.writeSigned(f, bytes.toByteArray(), "stintegrity");

		// The pack and name match the directory and file written just above.
		Level level = new Level("elements", "01");
		level.startDirect(0);
		p.frames(30);
		BrickTower t = level.getScenario().world;
		TreeMap<String, Integer> m = new TreeMap<>();
		// A TreeMap keeps the keys sorted, so the expected string has a fixed order. Several
		// elements expand into more than one brick; the two wheel elements give Wheel=2 and eight
		// WheelSpoke bricks.
		for (int i = 0; i < t.brickCount; i++) m.merge(t.bricks[i].getClass().getSimpleName(), 1, Integer::sum);
		assertEquals("{Balloon=1, BalloonString=1, Basket=1, BasketWall=2, Blowable=1, Bomb=1, BoxFrame=1, ColoredBlock=1, FixedBlock=1, "
				+ "FrameCorner=4, Germ=1, LockBody=1, PivotArm=1, PivotPlatform=1, TimedFadeBody=1, Wheel=2, WheelSpoke=8}", m.toString());
		int wheels = 0;  // each wheel drawn once
		Drawable2[] o = GameScene.getObjects();
		for (int i = 0; i < GameScene.getObjectCount(); i++) wheels += o[i] instanceof Wheel ? 1 : 0;
		assertEquals(2, wheels);

		// Untouched planks stay; the balloon rises.
		Brick balloon = first(t, Balloon.class), plank = first(t, TimedFadeBody.class), key = first(t, ColoredBlock.class);
		Brick germ = first(t, Germ.class);
		// Fifty frames later the balloon must be more than 50 units above this height.
		float balloonY = balloon.body.posY;
		p.frames(50);
		assertTrue(balloon.body.posY > balloonY + 50);
		assertEquals(1, count(t, TimedFadeBody.class));
		assertEquals(1, count(t, ColoredBlock.class));
		// Bricks dropped on the vanishing plank, the key, the poison patch and the seesaw's right end.
		Brick seesaw = first(t, PivotPlatform.class);
		float seesawX = seesaw.body.posX;
		Brick[] dropped = new Brick[4];
		Brick[] targets = {plank, key, germ, seesaw};
		for (int k = 0; k < 4; k++) {
			// Each dropped brick is a 20 by 10 normal brick, placed 30 above its target's
			// position.
			dropped[k] = com.solrania.shakytower.brick.BrickFactory.create(com.solrania.shakytower.brick.BrickType.NORMAL, 20, 10);
			dropped[k].pop();  // landed, as on its first contact
			// Only the seesaw drop, at k = 3, is shifted 30 to the right, so that it lands on one
			// end of the seesaw.
			assertTrue(t.addBrick(dropped[k], targets[k].body.posX + (k == 3 ? 30 : 0), targets[k].body.posY + 30));
			// Without this, the dropped brick would not be among the scene's drawn objects.
			GameScene.appendObject(dropped[k]);
		}
		p.frames(200);
		assertEquals(0, count(t, TimedFadeBody.class));
		assertEquals(0, count(t, ColoredBlock.class));
		// The lock goes together with the key because both were given colour setting 1.
		assertEquals(0, count(t, LockBody.class));
		assertTrue(dropped[2].flashing);
		assertTrue(seesaw.body.angle < -0.1f);
		// The seesaw may turn, but its position may move by at most 1.
		assertEquals(seesawX, seesaw.body.posX, 1);

		// The bomb arms itself, goes off after its fuse and blows the blowable down.
		Brick blowable = first(t, Blowable.class);
		p.frames(400);
		assertEquals(0, count(t, Bomb.class));
		assertTrue(blowable.dynamic);
		// bricks[0] is the ground, the first element written. Adding 5, half its height of 10,
		// gives its top, where the fallen blowable's lowest point must rest.
		assertEquals(t.bricks[0].body.posY + 5, blowable.sprite.minY, 1);
	}
}
