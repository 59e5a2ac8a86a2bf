/*
 * Builds the game's alert dialogs with a centred white message view and a custom title row made of
 * an optional icon, the title and an optional divider line. The public factories each create an
 * AlertDialog.Builder, attach the views from createMessageView and createTitleLayout, and set the
 * owner activity. None of these dialogs can be cancelled. showSafely displays a dialog and
 * swallows the errors show can throw when the window is not available.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.full.tencent.R;

public final class DialogUtils {

	private DialogUtils() {
	}

	/**
	 * Uses drawable id 0, meaning no icon.
	 */
	public static final AlertDialog createDialog(final Activity activity,
			final String title, final String message) {
		return createDialogWithTitleIcon(activity, title, message, 0);
	}

	/**
	 * The title must not be null, since it is compared with the empty string before the title view
	 * is built.
	 */
	public static final AlertDialog createDialogWithTitleIcon(
			final Activity activity, final String title,
			final String message, final int drawableId) {
		// The OK button gets a listener that does nothing, so pressing it only dismisses the
		// dialog, which AlertDialog does by default.
		final AlertDialog.OnClickListener noop = new NoOpClickListener();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(createMessageView(activity, message));
		builder.setTitle(title).setCancelable(false)
				.setPositiveButton("确定", noop);
		final AlertDialog alert = builder.create();
		// The custom title replaces the plain one only when there is text or an icon, so an empty
		// title with no icon leaves the builder's title in place.
		if (!title.equals("") || drawableId != 0) {
			alert.setCustomTitle(createTitleView(activity, title, drawableId));
		}
		alert.setOwnerActivity(activity);
		return alert;
	}

	/**
	 * Unlike createDialogWithTitleIcon, this always installs the custom title, even for an empty
	 * title or an icon id of 0.
	 */
	public static final AlertDialog createTwoButtonDialog(
			final Activity activity, final String title,
			final String message, final int iconId,
			final String positiveLabel,
			final AlertDialog.OnClickListener positiveListener,
			final String negativeLabel,
			final AlertDialog.OnClickListener negativeListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(createMessageView(activity, message)).setCancelable(

		false).setPositiveButton(positiveLabel, positiveListener)
				.setNegativeButton(negativeLabel, negativeListener);
		builder.setTitle(title);
		builder.setCustomTitle(createTitleView(activity, title, iconId));
		final AlertDialog alert = builder.create();
		alert.setOwnerActivity(activity);
		return alert;
	}

	/**
	 * Button labels come from the yes and no string resources, and the title always shows the stop
	 * drawable.
	 */
	public static final AlertDialog createYesNoDialog(final Activity activity,
			final String title, final String message,
			final AlertDialog.OnClickListener yes,
			final AlertDialog.OnClickListener no) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(createMessageView(activity, message)).setCancelable(
				false).setPositiveButton(R.string.yes, yes)
				.setNegativeButton(R.string.no, no);
		builder.setTitle(title);
		builder.setCustomTitle(createTitleView(activity, title, R.drawable.stop));
		final AlertDialog alert = builder.create();
		alert.setOwnerActivity(activity);
		return alert;
	}

	private static View createMessageView(final Context context,
			final String message) {
		final TextView messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(message);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Padding is 8 dp converted to pixels, so a density of 2 gives 16 px on every side.
		final int padLeft = (int) (8 * GameScene.screenDensity);
		messageView.setPadding(padLeft, padLeft, padLeft, padLeft);
		return messageView;
	}

	/**
	 * Dialog titles use 36 dp text and always draw the divider line.
	 */
	private static LinearLayout createTitleView(final Context context,
			final String title, final int drawableId) {
		return createTitleLayout(context, title, drawableId, 36, true);
	}

	public static LinearLayout createTitleLayout(final Context context,
			final String title, final int drawableId, final int textSize,
			final boolean hr) {
		final LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER);
		final LinearLayout row = new LinearLayout(context);
		final int pad = (int) (4 * GameScene.screenDensity);
		row.setPadding(pad, pad, pad, pad);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		main.addView(row);
		if (drawableId != 0) {
			final ImageView icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			icon.setImageResource(drawableId);
			final int pad2 = (int) (3 * GameScene.screenDensity);
			// The right padding is 12 dp, wider than the 3 dp on the other sides, which keeps the
			// icon apart from the title text.
			icon.setPadding(pad2, pad2, (int) (12 * GameScene.screenDensity),
					pad2);
			row.addView(icon);
		}
		final TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		Theme.applyFont(titleView);
		row.addView(titleView);
		if (hr) {
			final LinearLayout hrView = new LinearLayout(context);
			final int pad2 = (int) (10 * GameScene.screenDensity);
			hrView.setPadding(pad2, pad2, pad2, pad2);
			hrView.setBackgroundColor(Color.argb(150, 255, 255, 255));
			main.addView(hrView, (int) (250 * GameScene.screenDensity), 1);
		}
		return main;
	}

	/**
	 * Failures are swallowed, so the caller gets no sign that the dialog was not shown.
	 */
	public static void showSafely(final Dialog dialog) {
		try {
			dialog.show();
		} catch (final WindowManager.BadTokenException ignored) {
		} catch (final NullPointerException ignored) {
		}
	}
}
