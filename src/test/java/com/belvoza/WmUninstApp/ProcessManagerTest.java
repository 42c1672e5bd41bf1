/*
 * Checks the process manager CProManager and the three screens behind its tabs: processes,
 * services and tasks. Before each test one user app and one system app are installed, differing
 * only in whether their APK lies under data/app or system/app. The user app's process uses the pid
 * of a real sleeping child process, so its real memory can be checked. Tests open a tab's screen
 * from the Intent the tab holds. Before pressing an end button, a test swaps in the fake list that
 * the refresh will read, and then checks the refreshed count and the package that was killed.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProcessManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Process sleeper;
	private int pid;

	@Before
	public void givePhoneProcesses() throws Exception {
		sleeper = Device.sleeper();
		// The pid of the real sleeping process lets the row's memory be compared with Device.rssKb
		// for the same pid.
		pid = (int) sleeper.pid();
		Device.installApp("com.example.user", "User", new File(folder.getRoot(), "data/app/user.apk"), 10);
		Device.installApp("com.example.sys", "Sys", new File(folder.getRoot(), "system/app/sys.apk"), 10);
		Device.activityManager().setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.example.user", pid, null),
				new ActivityManager.RunningAppProcessInfo("com.example.sys", 1, null)));
	}

	@After
	public void stop() {
		sleeper.destroy();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(ListView list, int position, int id) {
		// Device.row gives the row view at the position, whose child with the id is read as text.
		return ((TextView) Device.row(list, position).findViewById(id)).getText().toString();
	}

	private static Intent tabIntent(TabHost tabs, String tag) {
		// The tab spec's content Intent names the activity class that the tab would show.
		return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Starts the screen behind a tab from the Intent the tab holds. */
	private static <T extends Activity> T openTab(String tag) throws ClassNotFoundException {
		// A new CProManager is built only to read the tab's Intent; the tab's screen is then built
		// on its own with that Intent, so the test holds the instance. The cast to Class<T> is
		// unchecked and fails when the caller's type does not match the class the tab names.
		TabHost tabs = Robolectric.buildActivity(CProManager.class).setup().get().getTabHost();
		Intent intent = tabIntent(tabs, tag);
		// Class.forName throws ClassNotFoundException if the Intent names a class that cannot be
		// loaded.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void tabsHoldTheProcessServiceAndTaskScreens() {
		TabHost tabs = Robolectric.buildActivity(CProManager.class).setup().get().getTabHost();
		assertEquals(CProcessView.class.getName(), tabIntent(tabs, "Process").getComponent().getClassName());
		assertEquals(CServiceView.class.getName(), tabIntent(tabs, "Service").getComponent().getClassName());
		assertEquals(CTaskView.class.getName(), tabIntent(tabs, "Activity").getComponent().getClassName());
	}

	@Test
	public void processRowsShowTheirRealMemory() throws Exception {
		CProcessView view = openTab("Process");
		ListView list = view.findViewById(R.id.lvproc);
		Device.waitFor(() -> list.getAdapter() != null);
		// Only one process is counted because the system app's process is hidden by default.
		assertEquals("进程数:1", text(view, R.id.processnum));
		assertEquals("User", text(list, 0, R.id.protitle));
		assertEquals("编号:" + pid, text(list, 0, R.id.proid));
		assertEquals("内存:" + Device.rssKb(pid) + "K", text(list, 0, R.id.proinfo));
		assertEquals("描述:用户进程", text(list, 0, R.id.protype));
	}

	@Test
	public void hideButtonSwitchesWhichProcessesAreListed() throws Exception {
		CProcessView view = openTab("Process");
		ListView list = view.findViewById(R.id.lvproc);
		Device.waitFor(() -> list.getAdapter() != null);
		view.findViewById(R.id.hidesysprocbtn).performClick();
		// After the press the list must hold both processes, with the system one second.
		Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("显示所有进程", text(view, R.id.hidesysprocbtn));
		assertEquals("描述:系统进程不可终止", text(list, 1, R.id.protype));
		view.findViewById(R.id.hidesysprocbtn).performClick();
		Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("隐藏系统进程", text(view, R.id.hidesysprocbtn));
	}

	@Test
	public void endingAProcessKillsItsPackage() throws Exception {
		CProcessView view = openTab("Process");
		ListView list = view.findViewById(R.id.lvproc);
		Device.waitFor(() -> list.getAdapter() != null);
		// The fake table is cut to the system process before ending, so the refresh after ending
		// lists no user process and the count drops to 0.
		Device.activityManager().setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo("com.example.sys", 1, null)));
		Device.rowButton(list, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog ending = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue("the dialog shows while the process ends", ending.isShowing());
		assertEquals("正在关闭指定进程...", shadowOf(ending).getMessage().toString());
		// Advancing the main looper three seconds runs the delayed work that closes the progress
		// dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(ending.isShowing());
		Device.waitFor(() -> "进程数:0".equals(text(view, R.id.processnum)));
		// The shadow records the package passed to killBackgroundProcesses, which must be the user
		// app's.
		assertEquals("com.example.user", Device.activityManager().getBackgroundPackage());
	}

	@Test
	public void servicesOfUserAppsAreListedAndEnded() throws Exception {
		ActivityManager.RunningServiceInfo user = new ActivityManager.RunningServiceInfo();
		// The user service runs in a process named after the package with a suffix, and its pid is
		// shown in brackets in the row; only this service is expected in the list, not the system
		// one.
		user.process = "com.example.user:sync";
		user.pid = pid;
		user.service = new ComponentName("com.example.user", "com.example.user.Sync");
		ActivityManager.RunningServiceInfo sys = new ActivityManager.RunningServiceInfo();
		sys.process = "com.example.sys";
		sys.service = new ComponentName("com.example.sys", "com.example.sys.Core");
		Device.activityManager().setServices(Arrays.asList(user, sys));
		CServiceView view = openTab("Service");
		ListView list = view.findViewById(R.id.servicelv);
		assertEquals("后台服务数量:1", text(view, R.id.servicenum));
		assertEquals("com.example.user/com.example.user.Sync", text(list, 0, R.id.servicetitle));
		assertEquals("所属进程:com.example.user:sync(" + pid + ")", text(list, 0, R.id.serviceid));

		// Services are cleared before ending so the refresh shows a count of 0.
		Device.activityManager().setServices(Collections.emptyList());
		Device.rowButton(list, 0).performClick();
		// Two seconds of main looper time lets the delayed refresh run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("com.example.user", Device.activityManager().getBackgroundPackage());
		assertEquals("后台服务数量:0", text(view, R.id.servicenum));
	}

	@Test
	public void userTasksAreListedAndEnded() throws Exception {
		ActivityManager.RunningTaskInfo user = new ActivityManager.RunningTaskInfo();
		user.baseActivity = new ComponentName("com.example.user", "com.example.user.Main");
		user.id = 7;
		ActivityManager.RunningTaskInfo sys = new ActivityManager.RunningTaskInfo();
		sys.baseActivity = new ComponentName("com.example.sys", "com.example.sys.Home");
		sys.id = 1;
		Device.activityManager().setTasks(Arrays.asList(user, sys));
		CTaskView view = openTab("Activity");
		ListView list = view.findViewById(R.id.tasklv);
		assertEquals("任务数:1", text(view, R.id.tasknum));
		// The task row shows the app label, not the package or activity name; the system task with
		// id 1 is not listed.
		assertEquals("描述:User", text(list, 0, R.id.tasktitle));
		assertEquals("ID:7", text(list, 0, R.id.taskinfo));

		// Tasks are cleared before ending so the refresh shows a count of 0.
		Device.activityManager().setTasks(Collections.emptyList());
		Device.rowButton(list, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.example.user", Device.activityManager().getBackgroundPackage());
		assertEquals("任务数:0", text(view, R.id.tasknum));
	}
}
