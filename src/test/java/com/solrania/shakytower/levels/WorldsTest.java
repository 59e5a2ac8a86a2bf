package com.solrania.shakytower.levels;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.NativeSafeRunner;
import host.StartProgram;

import static org.junit.Assert.*;

@RunWith(NativeSafeRunner.class)
public class WorldsTest {

	/** What the play scene does on a first win: the level is finished and the world opens its next locked cell. */
	@Test
	public void finishedLevelOpensTheNextCellAndTheWorldsProgressFollows() {
		new StartProgram().start();
		Stage world = Worlds.stageAt(0);
		world.getCell(0).setState(LevelState.OPENED);
		for (int i = 1; i < world.getCellCount(); i++) {
			world.getCell(i).setState(LevelState.LOCKED);
		}
		float before = Worlds.getProgress();

		world.getCell(0).setState(LevelState.FINISHED);
		assertSame(world.getCell(1), Worlds.openCell(world));
		assertEquals(LevelState.OPENED, world.getCell(1).getState());
		assertSame(world.getCell(1), Worlds.findNextCell(world.getCell(0)));
		assertEquals(1, world.countCleared());
		assertEquals(before + 1f / Worlds.getTotalCells(), Worlds.getProgress(), 1e-6f);
	}
}
