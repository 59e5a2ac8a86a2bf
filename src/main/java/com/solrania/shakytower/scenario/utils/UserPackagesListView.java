/*
 * List view for level packs that wires its click listener at construction. Each loadPacks call
 * builds a fresh UserPackagesAdapter, which rescans the levels directory. showCorruptedError is
 * the shared dialog the click listener opens for a pack that cannot be used.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.R;

public final class UserPackagesListView extends ListView {

	private final Context context;

	public UserPackagesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setCacheColorHint(0);
		this.setOnItemClickListener(new UserPackagesItemClickListener(this));
	}

	public final void loadPacks() {
		this.setAdapter(new UserPackagesAdapter(context));
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Builds the dialog on the game's activity, with the same error icon used on corrupted rows,
	 * and shows it through DialogUtils.showSafely.
	 */
	protected static void showCorruptedError() {
		DialogUtils
				.showSafely(DialogUtils
						.createDialogWithTitleIcon(
								STActivity.game.getActivity(),
								"错误",
								"Sorry, the level pack you have chosen is corrupted. Please try another one.",
								R.drawable.fidget_dead_notif));
	}

}
