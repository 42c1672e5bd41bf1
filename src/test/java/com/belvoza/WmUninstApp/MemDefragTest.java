/*
 * Checks the memory-cleaning screen CMemDefrag against a fake process table in the shadow
 * ActivityManager. The table holds one process owning a service, one owning a task, a "system"
 * entry and one idle process backed by a real sleeping child process. Its resident memory gives
 * the expected size. The screen must pick only the idle process, report its memory and available
 * memory, and end that package when the button is pressed.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MemDefragTest {
	private Process sleeper;

	@Before
	public void givePhoneProcesses() throws Exception {
		// A real OS process is used so that its resident memory can be read and compared with what
		// the screen reports.
		sleeper = Device.sleeper();
		Device.activityManager().setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("system", 2, null),
				new ActivityManager.RunningAppProcessInfo("com.example.svc", 11, null),
				new ActivityManager.RunningAppProcessInfo("com.example.task", 12, null),
				new ActivityManager.RunningAppProcessInfo("com.example.idle", (int) sleeper.pid(), null)));
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.process = "com.example.svc";
		service.service = new ComponentName("com.example.svc", "com.example.svc.Sync");
		Device.activityManager().setServices(Collections.singletonList(service));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName("com.example.task", "com.example.task.Main");
		Device.activityManager().setTasks(Collections.singletonList(task));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512L << 20 is 536870912 bytes, which the screen must show as 512 MB.
		memory.availMem = 512L << 20;
		Device.activityManager().setMemoryInfo(memory);
	}

	@After
	public void stop() {
		// Destroys the sleeping child process so it does not outlive the test.
		sleeper.destroy();
	}

	@Test
	public void endsTheProcessesThatOwnNoServiceOrTask() throws Exception {
		CMemDefrag defrag = Robolectric.buildActivity(CMemDefrag.class).setup().get();
		TextView result = defrag.findViewById(R.id.memTextView02);
		// The result text is empty until the screen has done its work, so the test waits for it
		// before asserting.
		Device.waitFor(() -> result.getText().length() > 0);
		// The "system" entry owns no service or task either, yet only the idle process is
		// expected, so it is left out for another reason.
		assertEquals(Collections.singletonList("com.example.idle"), CMemDefrag.killCandidates);
		// Integer division rounds down, so for example 3000 KB becomes 2 MB in the expected text.
		int mb = Device.rssKb(sleeper.pid()) / 1024;
		assertEquals("预期:可以整理并释放" + mb + "MB 内存", result.getText().toString());
		assertEquals("可用内存: 512 MB", ((TextView) defrag.findViewById(R.id.memTextView01)).getText().toString());

		defrag.findViewById(R.id.memdefragbtn).performClick();
		Device.waitFor(() -> result.getText().toString().startsWith("整理完成"));
		assertEquals("整理完成,已释放:" + mb + "MB 内存", result.getText().toString());
		// The shadow ActivityManager records the last package passed to killBackgroundProcesses,
		// which must be the idle one.
		assertEquals("com.example.idle", Device.activityManager().getBackgroundPackage());
	}
}
