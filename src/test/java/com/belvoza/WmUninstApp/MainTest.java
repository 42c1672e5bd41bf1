/*
 * Drives the launcher screen Main under Robolectric and checks what each of its buttons does. A
 * fresh Main is built before every test, and each test presses buttons by view id. It then reads
 * the effect from Robolectric shadows: the queue of started activities, the latest dialog or the
 * latest toast. The website test also changes the shadow connectivity state and the shadow package
 * manager between presses, so its steps must run in the order written.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so its views and click
		// listeners exist before any test presses a button.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	private void press(int id) {
		// performClick runs the view's click listener at once on the test thread, so its effect
		// can be asserted on the next line.
		main.findViewById(id).performClick();
	}

	@Test
	public void launcherStartsMainWithElevenButtons() {
		// The package's launch intent must name Main, which shows that Main is the launcher entry
		// of the app.
		Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		// The container holding the memory button is expected to have exactly eleven children.
		assertEquals(11, ((android.view.ViewGroup) main.findViewById(R.id.imageButtonMemory).getParent()).getChildCount());
	}

	@Test
	public void screenButtonsStartTheirScreens() {
		// External storage is set to mounted before the screen buttons are pressed below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int[] ids = { R.id.imageButtonMemory, R.id.imageButtonClean, R.id.imageButtonHdinfo, R.id.imageButtonXZ,
				R.id.imageButtonPower, R.id.imageButtonFire, R.id.imageButtonStartup, R.id.imageButtonProcess,
				R.id.imageButtonMore };
		// The ids, words and screens arrays are parallel: entry i of each belongs to the same
		// button, so a new button must be added to all three at the same index.
		String[] words = { "清理内存", "清理垃圾", "系统信息", "卸载软件", "节能省电", "个人防火墙", "启动管理", "进程管理", "更多功能" };
		Class[] screens = { CMemDefrag.class, CCleanClass.class, CDeviceInfoClass.class, UninstClass.class,
				CPowerManager.class, CFireWall.class, CStartupClass.class, CProManager.class, CVirScan.class };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(words[i], ((Button) main.findViewById(ids[i])).getText().toString());
			press(ids[i]);
			// getNextStartedActivity removes the intent it returns, so each loop pass sees only
			// the activity its own press started.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsLabelAndVersion() {
		press(R.id.imageButtonAbout);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("手机工具箱\n版本:1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void websiteNeedsTheNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the press must show the error toast and start no activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		press(R.id.imageButtonWebMk);
		assertEquals("错误:网络没有准备好!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// The stock browser is registered with an http VIEW filter, and the assertions below
		// expect the started intent to target its package explicitly.
		ComponentName stock = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		pm.addActivityIfNotPresent(stock);
		pm.addIntentFilterForActivity(stock, web);
		press(R.id.imageButtonWebMk);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("com.android.browser", intent.getComponent().getPackageName());

		// a phone without the stock browser opens the page in the browser it has
		pm.removeActivity(stock);
		ComponentName other = new ComponentName("org.example.web", "org.example.web.Web");
		pm.addActivityIfNotPresent(other);
		pm.addIntentFilterForActivity(other, web);
		// With checkActivities on, Robolectric throws when a started intent resolves to no
		// activity, so the press below fails unless the other browser can take the intent.
		shadowOf(main.getApplication()).checkActivities(true);
		press(R.id.imageButtonWebMk);
		// resolveActivity gives the component that would handle the intent, which must now be the
		// only browser left.
		assertEquals(other, shadowOf(main).getNextStartedActivity().resolveActivity(main.getPackageManager()));
	}
}
