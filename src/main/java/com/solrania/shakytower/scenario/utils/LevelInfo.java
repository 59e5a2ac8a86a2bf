/*
 * Reads a level pack's description from dataDir/levels/<location>/info.stlp. The first four lines
 * are the name, the description, a DifficultyLevel constant name and a rank. Any exception while
 * reading is logged and stops the read. The fields read so far keep their values and the rest keep
 * their defaults.
 */
package com.solrania.shakytower.scenario.utils;

import android.util.Log;

import com.solrania.core.sort.FileChecksum;
import com.solrania.shakytower.DifficultyLevel;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.levels.Worlds;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class LevelInfo {
	String name = "";
	String description = "";
	DifficultyLevel difficulty = null;
	int rank;
	/**
	 * true means the file is absent, but after a full read it holds the result of
	 * FileChecksum.verifyIntegrity instead.
	 */
	boolean missing = false;

	private String folder;

	private LevelInfo(final String location) {
		folder = location;
	}

	public static LevelInfo load(final String location) {
		final String filename = Theme.dataDir + "/levels/" + location
				+ "/info.stlp";
		final LevelInfo info = new LevelInfo(location);
		// This existence check only stands when reading fails, because a complete read overwrites
		// it.
		info.missing = !new File(filename).exists();
		try {
			final FileInputStream fstream = new FileInputStream(filename);
			final DataInputStream in = new DataInputStream(fstream);
			final BufferedReader br = new BufferedReader(new InputStreamReader(
					in));
			info.name = br.readLine();
			info.description = br.readLine();
			// A missing line or an unknown constant name gives null instead of throwing.
			info.difficulty = parseDifficulty(br.readLine());
			info.rank = parseRank(br.readLine());
			in.close();
			info.missing = FileChecksum.verifyIntegrity(filename);
		} catch (final Exception e) {
			Log.i("ERROR", e.getMessage());
		}
		return info;
	}

	private static DifficultyLevel parseDifficulty(final String name) {
		DifficultyLevel level = null;
		try {
			level = DifficultyLevel.valueOf(name);
		} catch (final Exception ignored) {
		}
		return level;
	}

	/**
	 * Defaults to 1 when the text is not an integer, then clamps to 1 through
	 * Worlds.getActiveCount(). "0" becomes 1, and "9" with 3 active worlds becomes 3. If no worlds
	 * are active the result is 0.
	 */
	private static int parseRank(final String name) {
		int rank = 1;
		try {
			rank = Integer.parseInt(name);
		} catch (final Exception ignored) {
		}
		if (rank <= 0) {
			rank = 1;
		}
		if (rank > Worlds.getActiveCount()) {
			rank = Worlds.getActiveCount();
		}
		return rank;
	}

	public String getFolder() {
		return folder;
	}
}
