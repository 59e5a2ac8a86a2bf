/*
 * Loads level files through LevelLoader and checks three things: the parameters and elements read
 * from a bundled level, the signature and goal rules for user files, and the rejection of files
 * cut short. User files are made by copying the bundled cleanup level, patching its goal and
 * writing it signed or unsigned.
 */
package com.solrania.shakytower.level;

import com.solrania.core.game.GameActivity;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.challenge.ClearScenario;
import com.solrania.shakytower.scenario.screens.UserLevelsTest;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import host.NativeSafeRunner;
import host.StartProgram;

import static org.junit.Assert.*;

/** Reading level files: header, scenario parameters, elements, and the rules for user files. */
@RunWith(NativeSafeRunner.class)
public class LevelLoaderTest {

	/**
	 * Every test loads with the same fixed arguments, so outcomes differ only by the file.
	 */
	private static boolean load(Level level) {
		return LevelLoader.loadLevelFile(level, false, null, false, 0);
	}

	/** The quick-game cleanup level as user file name of the pack "rules", with this goal, signed with salt (null: unsigned). */
	private static Level userLevel(String name, int goal, String salt) throws Exception {
		byte[] b = UserLevelsTest.raw(R.raw.quickgame_easy_cleanup);
		// The goal is an int placed 7 bytes past a big-endian 16-bit length stored at bytes 5 and
		// 6. For example, a length of 10 puts the goal at offset 17. Wrapping the array means the
		// goal is written into b itself.
		ByteBuffer.wrap(b).putInt(7 + ((b[5] & 255) << 8 | (b[6] & 255)), goal);
		File f = new File(UserPackagesAdapter.levelsPath + "rules", name);
		f.getParentFile().mkdirs();
		// A null salt writes the bytes as they are, with no signature.
		if (salt == null) {
			Files.write(f.toPath(), b);
		} else {
			UserLevelsTest.writeSigned(f, b, salt);
		}
		return new Level("rules", name);
	}

	@Test
	public void levelFileGivesItsLevelParametersAndElements() {
		new StartProgram().start();
		// A Level made from a raw resource id, as opposed to the pack-and-name form used for user
		// files.
		Level level = new Level(R.raw.quickgame_easy_cleanup, 0);
		assertTrue(load(level));
		assertEquals(ScenarioType.CLEANUP, level.getChallenge());
		ClearScenario scene = (ClearScenario) level.getScenario();
		// parameter: 10 s; elements: a fixed base and four normal bricks
		assertEquals(10000, (int) ReflectionHelpers.getField(scene, "timeLimit3"));
		assertEquals(5, scene.world.brickCount);
	}

	@Test
	public void userFileNeedsASignatureAndTheGoalItsSignatureAllows() throws Exception {
		new StartProgram().start();
		// This salt is tied to the device's phone id, unlike the fixed common salt.
		String device = GameActivity.getPhoneId() + "stprotected";
		assertTrue(load(userLevel("verified", 0, "stintegrity")));
		assertFalse(load(userLevel("unsigned", 0, null)));
		// With the common salt, goal 0 loads but a goal of 900000 does not.
		assertFalse(load(userLevel("verifiedGoal", 900000, "stintegrity")));
		// The device salt refuses goal 5000 but accepts 900000, and the loaded level keeps that
		// goal.
		assertFalse(load(userLevel("protectedLowGoal", 5000, device)));
		Level protectedGoal = userLevel("protectedGoal", 900000, device);
		assertTrue(load(protectedGoal));
		assertEquals(900000, protectedGoal.getGoal());
	}

	@Test
	public void userFileCutShortFailsToLoad() throws Exception {
		new StartProgram().start();
		File tiny = new File(UserPackagesAdapter.levelsPath + "rules", "tiny");
		tiny.getParentFile().mkdirs();
		Files.write(tiny.toPath(), new byte[] {1, 126, 50, 106, 1}); // shorter than a signature
		assertFalse(load(new Level("rules", "tiny")));
		byte[] b = UserLevelsTest.raw(R.raw.quickgame_easy_cleanup);
		// The file is signed correctly but cut to 26 bytes, so only its contents can make it fail.
		UserLevelsTest.writeSigned(new File(tiny.getParentFile(), "cut"), Arrays.copyOf(b, 26), "stintegrity"); // ends after its goal, in the header
		assertFalse(load(new Level("rules", "cut")));
	}
}
