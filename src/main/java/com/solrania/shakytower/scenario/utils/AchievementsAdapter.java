package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;

import java.util.ArrayList;

/**
 * Provides views for the ListView in the Achievements scene.
 * 
 */
final class AchievementsAdapter extends BaseAdapter {

	private int count;

	private final AchievementItemView[] items;
	Bitmap starBitmap;

	/**
	 * 
	 * Constructs the Achievements Adapter: prepares the items to be shown.
	 * 
	 * @param context
	 *            the Activity that the ListView is bound to.
	 */
	public AchievementsAdapter(Context context) {
		// Load achievements from the UserSettings
		ArrayList<Achievement> al = UserSettings.getInstance()
				.getAchievements();
		// The item count is fixed here, so later achievement changes appear only in a new adapter.
		count = al.size();
		items = new AchievementItemView[count];
		for (int i = 0; i < al.size(); ++i) {
			Achievement current = al.get(i);
			// This is float division, so a goal of 0 gives Infinity, or NaN when progress is also
			// 0, instead of throwing. Progress 3 of goal 10 gives 0.3 and the label "3/10".
			float ratio = (float) current.getProgress()
					/ (float) current.getGoal();
			String checkLabel = "" + current.getProgress() + "/"
					+ current.getGoal();
			// Rows are numbered from 1 and built once. getView hands back these same instances and
			// ignores convertView.
			items[i] = new AchievementItemView(context, i + 1,
					current.getTitle(), current.getDescription(), checkLabel,
					ratio, current.isReached());
		}
	}

	/**
	 * @return the number of ListView items
	 */
	@Override
	public final int getCount() {
		return count;
	}

	/**
	 * Used by ListView
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	/**
	 * Used by ListView
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Used by ListView
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Decoded on first display and shared by every row. The click listener reads it after a
		// row has been shown.
		if (starBitmap == null) {
			Resources res = STActivity.game.getActivity().getResources();
			starBitmap = BitmapFactory.decodeResource(res, R.drawable.star);
		}
		// Rows without an icon view (not reached) ignore the bitmap.
		items[position].setIcon(starBitmap);
		return items[position];
	}

	/**
	 * Used by ListView. Only the item at position 21 can be clicked.
	 */
	@Override
	public final boolean isEnabled(int position) {
		return (position == 21);
	}

}
