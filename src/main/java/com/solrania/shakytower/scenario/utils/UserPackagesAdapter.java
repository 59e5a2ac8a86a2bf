/*
 * Supplies the level-pack list. The constructor creates the levels directory if needed, builds a
 * PackItemView for each subfolder, then sorts the rows by name and renumbers them. getView hands
 * out those prebuilt rows, ignoring convertView, and sets on each the tick bitmap, which is
 * decoded once on first use.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;

import java.io.File;
import java.util.Arrays;

public final class UserPackagesAdapter extends BaseAdapter {

	public static final String levelsPath = Theme.dataDir + "/levels/";

	private int count;

	private final PackItemView[] items;
	private Bitmap tickBitmap;

	/**
	 * Lists the user level packs found in the levels directory, creating the
	 * directory if needed.
	 * 
	 * @param context
	 *            the Activity that the ListView is bound to.
	 */
	public UserPackagesAdapter(Context context) {
		File dir = new File(levelsPath);
		if (!dir.exists()) {
			// mkdir creates only the last path component, and its result is only logged.
			boolean result = dir.mkdir();
			Log.i("user levels dir creation", "" + result);
		}

		File[] dirs = listLevelFiles();
		// listFiles returns null when the path is not a readable directory. The adapter then
		// reports zero rows, so getView never touches the null items array.
		if (dirs != null) {
			count = dirs.length;
			items = new PackItemView[count];
		} else {
			count = 0;
			items = null;
			return;
		}

		for (int i = 0; i < count; ++i) {
			PackItemView view;
			String name = dirs[i].getName();
			LevelInfo info = LevelInfo.load(name);
			// A pack whose info.missing flag is set gets a normal row with its file count and
			// saved progress (score as completed levels, target as the total). Any other pack gets
			// a corrupted row with zeros.
			if (info.missing) {
				String description = info.description;
				File[] files = FileLister.listFiles(name);
				LevelProgress progress = UserSettings.getInstance().getPackProgress(
						name, files);
				view = new PackItemView(context, i + 1, info, name, description,
						files.length, progress.score, progress.target,
						info.difficulty, false);
			} else {
				view = new PackItemView(context, i + 1, info, name,
						"[corrupted]", 0, 0, 0, null, true);
			}
			items[i] = view;
		}

		// listFiles order is unspecified, so the rows are sorted by name and their provisional i +
		// 1 numbers replaced.
		Arrays.sort(items, new NameComparator());
		for (int i = 0; i < count; ++i) {
			items[i].setNumber(i + 1);
		}
	}

	public static File[] listLevelFiles() {
		File parentDir = new File(levelsPath);
		return parentDir.listFiles(new DirectoryFilter());
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (tickBitmap == null) {
			Resources res = STActivity.game.getActivity().getResources();
			tickBitmap = BitmapFactory.decodeResource(res,
					R.drawable.tick_center);
		}
		items[position].setIcon(tickBitmap);
		return items[position];
	}

	@Override
	public final boolean isEnabled(int position) {
		// Every row is clickable; the click listener handles corrupted packs itself.
		return true;
	}

}
