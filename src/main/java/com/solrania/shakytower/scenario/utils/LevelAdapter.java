/*
 * Adapts a Stage's cells to a Gallery of LevelCards, 186 by 260 dp each. Cards are built lazily in
 * getView and cached by position. loadCard rebuilds the card at a position so it shows the level's
 * current state.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.levels.Level;
import com.solrania.shakytower.levels.Stage;

public final class LevelAdapter extends BaseAdapter {
	private final Stage levels;
	private LevelCard[] cards;
	/**
	 * chapter is the value passed as w. It becomes the first part of each card's "chapter.level"
	 * title.
	 */
	private final int count, chapter;
	private final Activity activity;

	public LevelAdapter(final Activity a, final Stage levels, final int w) {
		activity = a;
		this.levels = levels;
		chapter = w;
		count = levels.getCellCount();
		// The cache is sized once from the cell count, so cells added to the Stage later are not
		// shown.
		cards = new LevelCard[count];
	}

	private void createCard(final int position) {
		final Level level = levels.getCell(position);
		// Level numbers on cards are 1-based, so position 0 shows as level 1.
		final LevelCard card = new LevelCard(activity, level, position + 1,
				chapter);
		card.setLayoutParams(new Gallery.LayoutParams(
				(int) (186 * GameScene.screenDensity), (int) (260 * GameScene.screenDensity)));
		cards[position] = card;
	}

	/**
	 * Replaces any cached card at this position with a new one that reads the level's state and
	 * record again.
	 */
	public void loadCard(final int position) {
		createCard(position);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// convertView is not used. Each position keeps its own card instance.
		LevelCard card = cards[position];
		if (card == null) {
			createCard(position);
			card = cards[position];
		}
		return card;
	}
}
