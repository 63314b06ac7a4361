/*
 * Starts the app the way Android does, by resolving the manifest's launch intent to its activity
 * class and running that class through Robolectric's lifecycle, then checks what Dream sets up at
 * start. DreamTest reuses launch() as its per-test setup.
 */
package com.valsavo.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: Dream launched as Android launches it, from the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's MAIN/LAUNCHER entry decides the class. If there is no such entry, the
		// intent is null and the next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible in order, so the view and the
		// billing init from onCreate are in place when this returns.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs the messages posted during startup, such as toasts sent through a handler,
		// before any caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launcherStartsDreamOnTheEngineViewWithBillingReady() throws Exception {
		Activity activity = launch();
		assertEquals(Dream.class, activity.getClass());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The expected text is built from Purchase.getReason(INIT_OK), so it follows whatever
		// reason text billing gives for that code.
		assertEquals("初始化结果:" + Purchase.getReason(Purchase.INIT_OK), ShadowToast.getTextOfLatestToast());
	}
}
