package com.solrania.shakytower.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.levels.Stage;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.challenge.GameScene;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.shop.StarsPack;
import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;

/**
 * <p>
 * SMS billing, scores and achievements through the Tencent WebNet library.
 * </p>
 * <p>
 * Billing point 1 unlocks all worlds and game types, billing point 2 buys a
 * small pack of stars.
 * </p>
 */
public final class WebNetManager {

	// Callback handler for SMS results
	static SmsCallbackHandler smsCallback = null;

	static ProgressDialog progressDialog = null;

	/**
	 * When true, no SMS is sent and the success callback runs directly with code 1040.
	 */
	static boolean billingActive = false;

	/**
	 * Init sms callback
	 */
	public static void initWebNet() {
		// The null check makes Init run once. The progress dialog stays bound to the activity
		// current at that first call.
		if (smsCallback == null) {
			smsCallback = new SmsCallbackHandler();
			WebNetInterface.Init(STActivity.getCurrentActivity(), smsCallback);

			progressDialog = new ProgressDialog(STActivity.getCurrentActivity());
			progressDialog.setMessage("请稍等...");
			// Not cancelable, so it stays up until the callback or a retry dismisses it.
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * Starts the WebNet screen.
	 * 
	 * @param what
	 *            the value passed to the library
	 */
	public static void startWeb(final int what) {
		WebNetInterface.StartWeb(STActivity.getCurrentActivity(), what);
	}

	/**
	 * Update score.
	 * 
	 * @param what
	 *            the real field in the scoreboard
	 * @param value
	 *            the value to be updated
	 */
	public static void updateScore(final int what, final int value) {
		WebNetInterface.UpdateScore(what, value);
	}

	/**
	 * Sends the billing SMS.
	 * 
	 * @param what
	 *            the 1 or 2 value
	 * @param product
	 *            the actual product
	 */
	private static void sendSmsBillingPoint(final int what, final PurchaseMark product) {
		WebNetInterface.SMSBillingPoint(what, product.toMark());
	}

	public static void setCurActivity(final Activity activity) {
		WebNetInterface.SetCurActivity(activity);
	}

	/**
	 * Sends the unlock-all SMS and shows the progress dialog.
	 * 
	 * @param product
	 *            the actual product
	 */
	static void sendUnlockSms(final PurchaseMark product) {
		// Billing point 1 is unlock-all.
		if (!billingActive) {
			sendSmsBillingPoint(1, product);
		}
		// Shown after the SMS is sent, and dismissed in the callback by dismissProgress().
		DialogUtils.showSafely(progressDialog);

		if (billingActive) {
			smsCallback.SendSMSCB(1040, product.toMark());
		}
	}

	/**
	 * Shows the SMS failure dialog.
	 * 
	 * @param product
	 *            the actual product
	 * @param scene
	 *            the game scene to return to
	 */
	public static void showSmsFailure(final PurchaseMark product, final GameScene scene) {
		// canRetry false means Retry resends the SMS right away instead of reopening the purchase
		// dialog.
		showErrorDialog("非常抱歉，发送短信失败，请稍后再试。", product, scene, false);
	}

	/**
	 * Shows purchasing dialog.
	 * 
	 * @param type
	 *            scenario type (game type)
	 * @param world
	 *            the active world
	 * @param scene
	 *            the actual screen to show
	 */
	public static void showPurchaseDialog(final ScenarioType type,
			final Stage world, final GameScene scene) {
		PurchaseMark market = null;

		// A game type wins over a world; with neither, the mark has type NONE.
		if (type != null) {
			market = new PurchaseMark(type);
		}
		else if (world != null) {
			market = new PurchaseMark(world.getEnvironment());
		}
		else {
			market = new PurchaseMark();
		}

		// Pre-check for billing point 1. On success its contents are added to the dialog text.
		final PreSMSReturn cmd = WebNetInterface.PreSMSBillingPoint(1);
		if (cmd.m_bSuccess) {
			final DialogInterface.OnClickListener listener1 = new PurchaseClickListener(
					market);
			final DialogInterface.OnClickListener listener2 = new CancelClickListener(
					scene);

			final int iconId = R.drawable.unlock_all;

			final String head = world != null ? "世界锁定" : "游戏锁定";

			final String body = "解锁所有的世界和模式， 更多乐趣等着你。\n" + cmd.m_contents;

			final AlertDialog dialog = DialogUtils.createTwoButtonDialog(
					STActivity.getCurrentActivity(), head, body, iconId, "是", listener1, "以后再说",
					listener2);

			DialogUtils.showSafely(dialog);
		}
		else {
			// canRetry true means Retry runs this pre-check again through showPurchaseDialog().
			showErrorDialog(cmd.m_contents, market, scene, true);
		}
	}

	/**
	 * Submit achievement to server.
	 * 
	 * @param achiev
	 *            the achievement to be unlocked
	 */
	public static void submitAchievement(final Achievement achiev) {
		final PurchaseMark market = new PurchaseMark(achiev);
		WebNetInterface.UpdateAchievement(achiev.getOrder(), market.toMark());
	}

	/**
	 * Show error dialog.
	 * 
	 * @param text
	 *            the message text
	 * @param product
	 *            the product
	 * @param scene
	 *            the scene
	 * @param canRetry
	 *            the can retry
	 */
	private static void showErrorDialog(final String text, final PurchaseMark product,
			final GameScene scene, final boolean canRetry) {
		// The dialog has to be shown on the UI thread.
		final Activity activity = STActivity.getCurrentActivity();
		activity.runOnUiThread(new ErrorDialogRunnable(text, product, canRetry, scene));
	}

	/** Releases the WebNet library. */
	public static void destroyWebNet() {
		WebNetInterface.Destroy();
	}

	/**
	 * Sends the stars pack SMS and shows the progress dialog.
	 * 
	 * @param product
	 *            the actual product
	 */
	static void sendStarsPackSms(final PurchaseMark product) {
		if (!billingActive) {
			// Billing point 2 is the stars pack.
			sendSmsBillingPoint(2, product);
		}
		DialogUtils.showSafely(progressDialog);

		if (billingActive) {
			smsCallback.SendSMSCB(1040, product.toMark());
		}
	}

	/**
	 * Shows the dialog for buying the small pack of 50 stars.
	 */
	public static void showSmallPackDialog() {
		final PurchaseMark market = new PurchaseMark(StarsPack.SMALL_PACK);

		// Pre-check for billing point 2, the same flow as the unlock-all dialog.
		final PreSMSReturn cmd = WebNetInterface.PreSMSBillingPoint(2);

		if (cmd.m_bSuccess) {
			final DialogInterface.OnClickListener listener1 = new SmallPackClickListener(
					market);
			final DialogInterface.OnClickListener listener2 = new NoopClickListener();

			final int iconId = R.drawable.stars_pack_50;

			final String head = "";
			final String body = "购买星星软件包，您将获得50个星星。\n" + cmd.m_contents;

			final AlertDialog dialog = DialogUtils.createTwoButtonDialog(
					STActivity.getCurrentActivity(), head, body, iconId, "是", listener1, "以后再说",
					listener2);

			DialogUtils.showSafely(dialog);

		}
		else {
			// With no scene, Back on the error dialog only closes it.
			showErrorDialog(cmd.m_contents, market, null, true);
		}
	}

	/** Show the unlocked all worlds dialog */
	public static void showUnlockSuccess() {
		final Activity activity = STActivity.getCurrentActivity();
		// The activity is read now and handed to the runnable, so the dialog opens on this one.
		activity.runOnUiThread(new UnlockSuccessRunnable(activity));
	}

	/** Dismisses the progress dialog */
	public static void dismissProgress() {
		// Guards calls made before initWebNet() created the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
