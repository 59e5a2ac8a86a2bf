// Stand-in for the Tencent WebNet SMS billing library (com.tencent.webnet.WebNetInterface).
// No SMS is sent and nothing is charged: every billing point answers unpaid, unless a test has
// called payNextBillingPoint() before it.
package com.tencent.webnet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class WebNetInterface {
	/** Result code of a paid billing point. */
	public static final int RESULT_PAID = 1040;
	/** Result code of a billing point that was not paid. */
	public static final int RESULT_UNPAID = 1041;

	/** Every call made to the service, as "Name arg1 arg2", for tests to read. */
	public static final List<String> calls = new ArrayList<String>();

	private static WebNetEvent event;
	private static boolean payNext = false;

	/** Test hook: the next billing point is answered paid (once). */
	public static void payNextBillingPoint() {
		payNext = true;
	}

	public static void Init(final Activity act, final WebNetEvent callback) {
		event = callback;
		calls.add("Init");
	}

	public static void SetCurActivity(final Activity act) {
	}

	public static void StartWeb(final Activity act, final int what) {
		calls.add("StartWeb " + what);
	}

	public static void UpdateScore(final int field, final int value) {
		calls.add("UpdateScore " + field + " " + value);
	}

	public static void UpdateAchievement(final int order, final String mark) {
		calls.add("UpdateAchievement " + order + " " + mark);
	}

	public static PreSMSReturn PreSMSBillingPoint(final int point) {
		calls.add("PreSMSBillingPoint " + point);
		return new PreSMSReturn(true, "（测试服务，不发送短信）");
	}

	/** Answers later on the main thread, as the service does once the SMS result is known. */
	public static void SMSBillingPoint(final int point, final String mark) {
		calls.add("SMSBillingPoint " + point + " " + mark);
		final int result = payNext ? RESULT_PAID : RESULT_UNPAID;
		payNext = false;
		final WebNetEvent callback = event;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.SendSMSCB(result, mark);
				}
			});
		}
	}

	/** Keeps the callback: the game registers it only once per process (WebNetManager.initWebNet). */
	public static void Destroy() {
		calls.add("Destroy");
	}
}
