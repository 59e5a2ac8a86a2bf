/*
 * Runs the whole game on the host and plays bundled levels. Three bricks dropped on the first
 * level's tower settle in a column, and a 60-degree tilt turns gravity sideways so the stack
 * slides with it. A 100-coin bonus sent to the base brick adds 100 money. A level of the
 * underground world then adds debris blocks over time. Each step runs a set number of frames
 * before asserting, so the checks depend on those frame counts.
 */
package com.solrania.shakytower;

import static org.junit.Assert.*;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickFactory;
import com.solrania.shakytower.brick.BrickType;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Worlds;
import com.solrania.shakytower.sensor.TiltDispatcher;
import host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The tower of bundled levels on the native physics: stacking, tilt, a collected bonus, underground quakes. */
@RunWith(host.NativeSafeRunner.class)
public class BrickTowerTest {
	/**
	 * debris counts the RandomPolygonBlock entries among the first brickCount slots of bricks;
	 * slots past brickCount are not read.
	 */
	private static int debris(BrickTower t) {
		int n = 0;
		for (int i = 0; i < t.brickCount; i++) n += t.bricks[i] instanceof com.solrania.shakytower.bodies.RandomPolygonBlock ? 1 : 0;
		return n;
	}

	@Test
	public void bricksSettleTiltTurnsGravityAndBonusPays() {
		StartProgram p = new StartProgram();
		p.start();
		p.frames(700);
		Level level = Worlds.stageAt(0).getCell(0);
		level.startDirect(0);
		p.frames(30);
		com.solrania.shakytower.scenario.challenge.GameScene scene = level.getScenario();
		BrickTower t = scene.world;
		float y0 = t.bricks[0].sprite.maxY;
		Brick[] stack = new Brick[3];
		for (int i = 0; i < 3; i++) {
			stack[i] = BrickFactory.create(BrickType.NORMAL, 40, 20);
			// Each brick starts 40 units above the one before, the first 30 over the base's top,
			// so the three begin apart and fall onto each other.
			assertTrue(t.addBrick(stack[i], 0, y0 + 30 + 40 * i));
			stack[i].pop();
			GameScene.appendObject(stack[i]);
		}
		p.frames(150);
		for (Brick b : stack) {
			assertTrue(b.body.awake);  // fallen asleep
			assertEquals(0, b.body.posX, 2);
		}
		// The third brick's centre is y0 + 50: 40 for the two 20-high bricks below it, plus its
		// own half-height of 10.
		assertEquals(y0 + 50, stack[2].body.posY, 2);
		// The top sprite (1 unit over its body) of three 20-high bricks on the ground; the height is
		// counted from the screen bottom, less 5.9.
		assertEquals(y0 + 60, stack[2].sprite.maxY, 1.5);
		assertEquals(stack[2].sprite.maxY - GameScene.viewportMinY - 5.9f, t.getTopHeight(), 0.01f);

		TiltDispatcher tilt = new TiltDispatcher(scene);
		tilt.angle = 60;
		GameScene.queueGlEvent(tilt);
		p.frames(1);
		// The expected values fit a gravity of 15 turned by 60 degrees: 15 × sin 60 ≈ 13.0
		// sideways and -15 × cos 60 = -7.5 down. Only the size of the sideways part is checked.
		assertEquals(13f, Math.abs(t.gravityX), 0.1f);
		assertEquals(-7.5f, t.gravityY, 0.1f);
		p.frames(100);
		// A product above 100 means the top brick moved more than 100 / 13 ≈ 7.7 units in the
		// direction of the sideways gravity, whichever sign that has.
		assertTrue(stack[2].body.posX * t.gravityX > 100);

		int money = UserSettings.getInstance().getMoney();
		Bonus bonus = BonusFactory.create(BonusType.MONEY_100, 0, y0 + 200, true);
		bonus.setListener(scene);
		GameScene.appendObjectAt(bonus, 40);
		bonus.setTarget(t.bricks[0]);
		p.frames(50);
		assertEquals(money + 100, UserSettings.getInstance().getMoney());

		// The underground world's quakes drop debris into the tower.
		level = Worlds.stageOf(com.solrania.shakytower.levels.Theme.UNDERGROUND).getCell(12);
		// Starting a second level replaces the scenario, so t is fetched again from the new one
		// before debris is counted.
		level.startDirect(0);
		p.frames(30);
		t = level.getScenario().world;
		int before = debris(t);
		p.frames(500);
		assertTrue(debris(t) > before);
	}
}
