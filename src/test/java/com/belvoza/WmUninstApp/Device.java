package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Gives the phone its state through Robolectric's shadows, and reads the screens' lists.
 */
final class Device {
	/**
	 * Each install takes the next uid, so apps never share one.
	 */
	private static int nextUid = 10100;

	/**
	 * A phone's ActivityManager hands each caller a new list over binder; Robolectric's hands out
	 * its own, which the screens clear before they ask again. Registered in robolectric.properties.
	 */
	@Implements(ActivityManager.class)
	public static class PhoneActivityManager extends ShadowActivityManager {
		@Implementation
		protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
			List<ActivityManager.RunningAppProcessInfo> processes = super.getRunningAppProcesses();
			// A null list passes through as null.
			return processes == null ? null : new ArrayList<>(processes);
		}

		@Implementation
		protected List<ActivityManager.RunningServiceInfo> getRunningServices(int max) {
			return new ArrayList<>(super.getRunningServices(max));
		}

		@Implementation
		protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int max) {
			return new ArrayList<>(super.getRunningTasks(max));
		}
	}

	static ShadowActivityManager activityManager() {
		return shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
	}

	/** Runs the main looper until the background work has brought the condition about. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 × 25 ms, about 10 seconds.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** A process of this machine whose resident memory holds still: a sleeping one. */
	static Process sleeper() throws Exception {
		// sleep 60 exits by itself after a minute.
		Process sleeper = new ProcessBuilder("sleep", "60").start();
		// Waits until the child shows as sleep in /proc, so its memory reading is of sleep itself.
		waitFor(() -> status(sleeper.pid()).contains("Name:\tsleep"));
		return sleeper;
	}

	static String status(long pid) {
		try {
			return new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/status")));
		} catch (IOException e) {
			// An empty string means no such process, and waits keep polling.
			return "";
		}
	}

	/** VmRSS of the process in kB, as /proc tells it. */
	static int rssKb(long pid) {
		// The regex keeps only the digits after VmRSS:. Without that line the text is left whole,
		// and parseInt throws.
		return Integer.parseInt(status(pid).replaceAll("(?s).*VmRSS:\\s*(\\d+) kB.*", "$1"));
	}

	/** Installs an app whose APK is a real file of the given size. */
	static PackageInfo installApp(String packageName, String label, File apk, int size) throws IOException {
		apk.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(apk);
		// Zero bytes of the given length, so the file length equals size.
		out.write(new byte[size]);
		out.close();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// processName equals the package, so lookups by process name find the app.
		info.applicationInfo.processName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.uid = nextUid++;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/** The row the list's adapter makes for that position. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static Button rowButton(ListView list, int position) {
		return findButton(row(list, position));
	}

	/**
	 * Depth-first; returns the first Button found, or null.
	 */
	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button button = findButton(((ViewGroup) view).getChildAt(i));
			if (button != null) {
				return button;
			}
		}
		return null;
	}
}
