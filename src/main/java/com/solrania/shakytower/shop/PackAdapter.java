/*
 * Builds each row of the stars-pack chooser from the StarsPack enum. ArrayAdapter inflates the row
 * layout and fills the title from the pack's toString. getView then sets the row height to the
 * pack's size in dp and adds the pack icon and the optional amount panel. It styles the final
 * DUMMY row as small, centered notice text instead. isEnabled keeps that last row from being
 * clicked, which relies on DUMMY being the last StarsPack constant.
 */
package com.solrania.shakytower.shop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.full.tencent.R;

final class PackAdapter extends ArrayAdapter<StarsPack> {
	private final StarsPack[] packs;

	/**
	 * Rows are looked up in _packs by position, not in objects; ShopHelper passes the same array
	 * for both, so the two stay aligned.
	 */
	PackAdapter(final Context context, final StarsPack[] objects, final StarsPack[] _packs) {
		super(context, R.layout.select_stars_package, R.id.starsPackTitle, objects);
		packs = _packs;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final StarsPack pack = packs[position];
		final View view = super.getView(position, convertView, parent);
		final TextView tv = (TextView) view.findViewById(R.id.starsPackTitle);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
		// Converts the pack's dp size to pixels: SMALL_PACK's 54 at density 2.0 gives a 108 px
		// row.
		params.height = (int) (GameScene.screenDensity * pack.getSize());
		tv.setLayoutParams(params);
		tv.setBackgroundColor(Color.TRANSPARENT);

		if (StarsPack.DUMMY != pack) {
			Theme.applyFont(tv);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);

		} else {
			tv.setTypeface(Typeface.DEFAULT);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.2f);
			tv.setGravity(Gravity.CENTER);
			// The notice row shows the bare name, without the two leading spaces that toString
			// adds for the other rows.
			tv.setText(pack.getName());
		}

		final LinearLayout price = (LinearLayout) view.findViewById(R.id.starsPackPanelPrice);
		if (StarsPack.DUMMY != pack) {
			try {
				final Resources res = STActivity.game.getActivity().getResources();
				final Drawable img = res.getDrawable(packs[position].getIconRes());
				final int size = (int) (pack.getSize() * GameScene.screenDensity);
				img.setBounds(0, 0, size, size);
				tv.setCompoundDrawables(img, null, null, null);
			} catch (NullPointerException exception) {
				tv.setCompoundDrawables(null, null, null, null);
			}
			tv.setCompoundDrawablePadding(0);

			if (pack.getAmountText().equals("")) {
				// hide panel with price & stars icon
				price.setVisibility(View.GONE);
			} else {
				// show panel with price & stars icon
				price.setVisibility(View.VISIBLE);

				final TextView amount = (TextView) view.findViewById(R.id.starsPackAmount);
				Theme.applyFont(amount);
				amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
				amount.setText(pack.getAmountText());
				LinearLayout.LayoutParams amnParams = (LinearLayout.LayoutParams) amount.getLayoutParams();
				amnParams.height = (int) (pack.getSize() * GameScene.screenDensity);
				amount.setLayoutParams(amnParams);
				amount.setBackgroundColor(Color.TRANSPARENT);
				// Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is
				// 7.5, giving 8 px.
				amount.setCompoundDrawablePadding((int) (5 * GameScene.screenDensity + 0.5f));
			}
		} else {
			price.setVisibility(View.GONE);
			tv.setCompoundDrawables(null, null, null, null);
		}

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the final position is disabled, which is the DUMMY row when the adapter holds
		// StarsPack.values().
		return position != (packs.length - 1);
	}

}
