/*
 * Checks that each brick mode, looked up by its level-file code, gives bricks of the expected
 * size. Fixed-size modes come from a table of codes with width and height pairs, and each pair is
 * checked against the next brick that mode starts. Modes 6 to 9 are then checked only against size
 * ranges.
 */
package com.solrania.shakytower.scenario.mode;

import com.solrania.shakytower.brick.Brick;
import com.solrania.shakytower.brick.BrickType;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.NativeSafeRunner;
import host.StartProgram;

import static org.junit.Assert.*;

@RunWith(NativeSafeRunner.class)
public class ModeFactoryTest {

	/** The level file's mode code gives the bricks' shape: width x height of the first (and second) brick. */
	@Test
	public void eachBrickModeGivesItsShape() {
		// The program is started before any mode is created.
		new StartProgram().start();
		// Each row is a mode code followed by width, height pairs: row {1, 16, 8, 8, 16} expects a
		// 16 by 8 first brick and an 8 by 16 second one.
		Object[][] fixed = { { 1, 16f, 8f, 8f, 16f }, { 18, 24f, 12f }, { 2, 30f, 8f, 28f, 8f }, { 3, 24f, 8f },
				{ 4, 8f, 8f, 10f, 8f }, { 5, 20f, 8f }, { 10, 16f, 8f }, { 11, 16f, 8f }, { 17, 16f, 4f },
				{ 12, 8f, 4f }, { 13, 18f, 8f }, { 14, 18f, 10f }, { 15, 16f, 8f }, { 16, 8f, 16f } };
		for (Object[] row : fixed) {
			Mode mode = ModeFactory.create(ModeType.fromCode((Integer) row[0]));
			// n steps by two, so row[n] is a width and row[n + 1] its height, and one new brick is
			// started for each pair.
			for (int n = 1; n < row.length; n += 2) {
				Brick b = mode.start(BrickType.NORMAL);
				// The 0.01 tolerance allows for float rounding in the sizes.
				assertEquals("mode " + row[0], (Float) row[n], b.width, 0.01f);
				assertEquals("mode " + row[0], (Float) row[n + 1], b.height, 0.01f);
			}
		}
		// random sizes stay in their ranges: irregular, random square, random rectangle, rotated
		Brick b = ModeFactory.create(ModeType.fromCode(6)).start(BrickType.NORMAL);
		assertTrue(b.width >= 10f && b.width <= 20f && b.height >= 4f && b.height <= 12f);
		b = ModeFactory.create(ModeType.fromCode(7)).start(BrickType.NORMAL);
		assertTrue(b.width >= 6f && b.width <= 16f && b.width == b.height);
		b = ModeFactory.create(ModeType.fromCode(8)).start(BrickType.NORMAL);
		assertTrue(b.width >= 8f && b.width <= 24f && b.height >= 4f && b.height <= 12f);
		b = ModeFactory.create(ModeType.fromCode(9)).start(BrickType.NORMAL);
		assertTrue(b.width >= 11.8f && b.width <= 17.9f && b.height >= 11.8f && b.height <= 17.9f);
	}
}
