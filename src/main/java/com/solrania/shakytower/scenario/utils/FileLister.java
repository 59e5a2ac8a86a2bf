package com.solrania.shakytower.scenario.utils;

import java.io.File;
import java.util.Arrays;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lists the level files of one user level pack (every plain file of the pack folder except
 * info.stlp, sorted by name), and adapts them as LevelItemView rows.
 */
public final class FileLister extends BaseAdapter {

	private final String folder;
	private final Context context;
	private final File[] files;

	public FileLister(String folder, Context context) {
		this.folder = folder;
		this.context = context;
		File[] list = listFiles(folder);
		files = (list != null) ? list : new File[0];
	}

	/**
	 * Returns the level files of the pack, or null if the pack folder cannot be listed.
	 */
	public static File[] listFiles(String pack) {
		File[] list = new File(UserPackagesAdapter.levelsPath + pack).listFiles();
		if (list == null) {
			return null;
		}
		int count = 0;
		for (File f : list) {
			if (f.isFile() && !f.getName().equals("info.stlp")) {
				list[count++] = f;
			}
		}
		File[] result = Arrays.copyOf(list, count);
		Arrays.sort(result);
		return result;
	}

	@Override
	public final int getCount() {
		return files.length;
	}

	@Override
	public final Object getItem(int position) {
		return files[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return new LevelItemView(context, position + 1, folder, files[position].getName());
	}
}
