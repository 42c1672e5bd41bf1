/*
 * Robolectric tests for the traffic screen. A TrafficStats shadow serves per-uid byte counts, two
 * apps with real APK files are installed, and uids are mapped to package names. Only the chat app
 * has a running process. The tests read the total line and each row's name, running state and I/O
 * text. They then check that a row's button ends the app without holding the screen's thread, and
 * that list and totals are read again afterwards.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FireWallTest.ShadowUidTraffic.class)
public class FireWallTest {
	/** The phone's per-uid traffic counters: {received, sent} bytes by uid. */
	@Implements(TrafficStats.class)
	public static class ShadowUidTraffic {
		/**
		 * Static so the shadow's static methods can reach it, and cleared in setup so counts do
		 * not carry over between tests.
		 */
		static Map<Integer, long[]> bytes = new HashMap<>();

		@Implementation
		protected static long getUidRxBytes(int uid) {
			// A uid with no entry reports 0 bytes in both directions.
			return bytes.containsKey(uid) ? bytes.get(uid)[0] : 0;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return bytes.containsKey(uid) ? bytes.get(uid)[1] : 0;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private int chatUid;
	private int mailUid;

	@Before
	public void givePhoneTraffic() throws Exception {
		chatUid = Device.installApp("com.example.chat", "Chat", new File(folder.getRoot(), "chat.apk"), 10).applicationInfo.uid;
		mailUid = Device.installApp("com.example.mail", "Mail", new File(folder.getRoot(), "mail.apk"), 10).applicationInfo.uid;
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (ApplicationInfo app : pm.getInstalledApplications(0)) {
			// Maps each installed uid to its package name, the two new apps included, so lookups
			// by uid resolve.
			shadowOf(pm).setNameForUid(app.uid, app.packageName);
		}
		ShadowUidTraffic.bytes.clear();
		// Chat has received 4096 and sent 2048 bytes; mail has received 1024 and sent nothing.
		ShadowUidTraffic.bytes.put(chatUid, new long[] { 4096, 2048 });
		ShadowUidTraffic.bytes.put(mailUid, new long[] { 1024, 0 });
		ActivityManager.RunningAppProcessInfo chat = new ActivityManager.RunningAppProcessInfo("com.example.chat", 321, null);
		// Only chat has a running process, pid 321, so mail should show as closed.
		Device.activityManager().setProcesses(Collections.singletonList(chat));
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) Device.row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void appsWithTrafficAreListedWithTheTotal() {
		CFireWall wall = Robolectric.buildActivity(CFireWall.class).setup().get();
		ListView list = wall.findViewById(R.id.fire_listview);
		// 4096 + 1024 = 5120 bytes received is 5 Kb, and 2048 sent is 2 Kb.
		assertEquals("网络流量 - 收到:5Kb  发送:2Kb", ((TextView) wall.findViewById(R.id.fire_textview)).getText().toString());
		// Only the two apps with traffic get rows; every other installed package reports zero
		// bytes.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Chat", text(list, 0, R.id.fire_pro_name));
		assertEquals("用户进程 - 在运行", text(list, 0, R.id.fire_pro_type));
		assertEquals("-发送:2Kb-接收:4Kb", text(list, 0, R.id.fire_pro_io));
		assertEquals("Mail", text(list, 1, R.id.fire_pro_name));
		assertEquals("用户进程 - 已关闭", text(list, 1, R.id.fire_pro_type));
		// Mail sent 0 bytes, so its text has only the receive part.
		assertEquals("-接收:1Kb", text(list, 1, R.id.fire_pro_io));
	}

	@Test
	public void rowButtonEndsTheAppAndReadsTrafficAgain() {
		CFireWall wall = Robolectric.buildActivity(CFireWall.class).setup().get();
		ListView list = wall.findViewById(R.id.fire_listview);
		// Removing chat's counts first means the reread after the click finds traffic for mail
		// alone.
		ShadowUidTraffic.bytes.remove(chatUid);
		long clicked = SystemClock.uptimeMillis();
		Device.rowButton(list, 0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// uptimeMillis is unchanged after idling, so nothing on the main looper slept or waited
		// while handling the click.
		assertEquals("the screen's thread is not held while the app ends", clicked, SystemClock.uptimeMillis());
		assertEquals("com.example.chat", Device.activityManager().getBackgroundPackage());
		// Advancing the main looper clock by 3 seconds lets delayed work run. After that only mail
		// remains, with 1 Kb received and 0 sent.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("网络流量 - 收到:1Kb  发送:0Kb", ((TextView) wall.findViewById(R.id.fire_textview)).getText().toString());
	}
}
