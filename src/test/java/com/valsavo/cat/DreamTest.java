/*
 * Drives Dream's static game hooks and lifecycle under Robolectric, then checks the results in
 * three places: the lines the analytics, billing and share libraries write to the log, the toasts
 * and intents on the main looper, and what shadowed system services report. Each test starts from
 * a newly launched Dream with the log cleared. Tests whose work is posted to the main looper idle
 * it before they assert.
 */
package com.valsavo.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sina.weibo.sdk.api.share.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {
	private Dream dream;

	/** Billing that answers paid: only tests may make a purchase succeed. */
	static class PaidPurchase extends Purchase {
		/**
		 * Keeps each paycode in call order, so a test can check which paycode each order number
		 * turns into.
		 */
		final List<String> paycodes = new ArrayList<String>();

		@Override
		public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
			paycodes.add(paycode);
			HashMap<String, String> result = new HashMap<String, String>();
			result.put("OrderId", "ORD1");
			result.put("Paycode", paycode);
			// Calls back at once with code 102 and a result holding OrderId and Paycode, the
			// answer the buy test expects Dream to report as paid.
			listener.onBillingFinish(102, result);
		}
	}

	@Before
	public void launch() throws Exception {
		dream = (Dream) StartTest.launch();
		// Clearing the log after launch keeps lines logged at startup out of every test's
		// assertions.
		ShadowLog.clear();
	}

	private static void idle() {
		// Runs everything queued on the main looper, such as toasts or messages sent through a
		// handler, so asserts see the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins every message logged under the tag, each followed by a newline; the result is empty
	 * when nothing was logged.
	 */
	private static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	@Test
	public void buyIsReportedOnlyWhenBillingAnswersPaid() {
		// The first order goes through the billing Dream holds after launch, which logs the
		// paycode request, but no item buy follows it.
		Dream.order(1003);
		idle();
		assertTrue(log("Purchase").contains("order 30000881431445"));
		assertFalse(log("DataEye").contains("item buy"));

		PaidPurchase paid = new PaidPurchase();
		// Dream.purchase is static, so every later Dream.order call in this test bills through
		// PaidPurchase.
		Dream.purchase = paid;
		Dream.order(1003);
		idle();
		assertTrue(log("DataEye").contains("item buy 挑战模式"));

		Dream.order(1001);
		Dream.order(1009);
		Dream.order(42);
		idle();
		// The list traces the mapping from order to paycode: 1003 gives 30000881431445, 1001 gives
		// 30000881431443 and 1009 gives 30000881431446, while the unknown 42 still places an
		// order, with the empty paycode shown as the last entry.
		assertEquals("[30000881431445, 30000881431443, 30000881431446, ]", paid.paycodes.toString());
	}

	@Test
	public void queryResultIsPrintedOnlyForCode101() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and put back in finally, so a throwing callback
		// cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			HashMap<String, String> result = new HashMap<String, String>();
			result.put("LeftDay", "3");
			result.put("OrderId", "ORD1");
			result.put("Paycode", "30000881431445");
			Dream.mListener.onQueryFinish(101, result);
			Dream.mListener.onQueryFinish(110, null);
		} finally {
			System.setOut(out);
		}
		// The captured output holds only the code 101 text, so the call with code 110 and a null
		// result must print nothing and must not throw.
		assertEquals("查询成功,该商品已购买,剩余时间:3,OrderID:ORD1,Paycode:30000881431445\n\n", printed.toString());
	}

	@Test
	public void levelsAndSessionsAreReported() {
		Dream.finishLevel("2");
		dream.onPause();
		dream.onResume();
		// The expected lines follow call order: the level report for "2", then the pause and the
		// resume, each under Dream's simple class name.
		assertEquals("level complete 场景2小关\nsession pause Dream\nsession resume Dream\n", log("DataEye"));
	}

	@Test
	public void shareWXSendsTheIconToTheTimelineWhenSupported() {
		Dream.shareWX(3, 5);
		// With WeChat not installed, its API level reads as 0, and Dream still sends the request,
		// but with scene 0 instead of the timeline.
		assertTrue(log("WXAPI").contains("scene=0 "));

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// The WeChat API reads this versionCode as its API level, and 5 is enough for Dream to
		// choose scene 1, the timeline.
		wechat.versionCode = 5;
		shadowOf(dream.getPackageManager()).installPackage(wechat);
		ShadowLog.clear();
		Dream.shareWX(3, 5);
		String sent = log("WXAPI");
		// The description carries the two arguments joined as 3_5.
		assertTrue(sent, sent.startsWith("sendReq scene=1 title=猫鼠大战 description=我刚刚闯过第 3_5啦,无敌最是寂寞啊! image="));
		// Both the shared image and its thumbnail must encode to at least one byte.
		assertFalse(sent, sent.contains("image=0 ") || sent.contains("thumb=0 "));
		assertTrue(sent, sent.contains(" transaction=img"));
	}

	@Test
	public void shareResponseShowsItsToast() {
		BaseResponse response = new BaseResponse();
		// A new BaseResponse has errCode 0, which Dream shows as success. Any other code, here 1,
		// shows the failure text.
		dream.onResponse(response);
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		response.errCode = 1;
		dream.onResponse(response);
		idle();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGameOpensTheStoreAppOrElseItsSite() {
		// With no app installed for moreGame(1), Dream falls back to a VIEW intent for the site.
		Dream.moreGame(1);
		Intent started = shadowOf(dream).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://play.cn/"), started.getData());

		ComponentName egame = new ComponentName("com.egame", "com.egame.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// An activity in com.egame with a MAIN/LAUNCHER filter makes the store app resolvable, so
		// Dream starts that component instead of the site.
		shadowOf(dream.getPackageManager()).addActivityIfNotPresent(egame);
		shadowOf(dream.getPackageManager()).addIntentFilterForActivity(egame, filter);
		Dream.moreGame(1);
		assertEquals(egame, shadowOf(dream).getNextStartedActivity().getComponent());
	}

	@Test
	public void deviceIdAndCarrierComeFromTheSim() {
		TelephonyManager phone = (TelephonyManager) dream.getSystemService(Activity.TELEPHONY_SERVICE);
		// Before any device or subscriber id is set, getImei gives fifteen zeros and
		// getProvidersName gives N/A.
		assertEquals("000000000000000", Dream.getImei());
		assertEquals("N/A", dream.getProvidersName());
		shadowOf(phone).setDeviceId("861234567890123");
		assertEquals("861234567890123", Dream.getImei());
		// The carrier is picked from the network prefix of the subscriber id: 46000 and 46002 give
		// the same carrier, and 46001 and 46003 each give another.
		String[][] carriers = { { "460001", "中国移动" }, { "460021", "中国移动" }, { "460011", "中国联通" }, { "460031", "中国电信" } };
		for (String[] carrier : carriers) {
			shadowOf(phone).setSubscriberId(carrier[0]);
			assertEquals(carrier[1], dream.getProvidersName());
		}
	}
}
