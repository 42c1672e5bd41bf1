/*
 * Robolectric tests for the device-info screen. press clicks one of its buttons and returns the
 * info text. The tests check the summary label, usage text and progress bar that the button sets.
 * The memory and storage tests feed fixed figures through the activity manager and StatFs shadows
 * and derive the expected MB and percentages from them.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private CDeviceInfoClass info;

	@Before
	public void start() {
		info = Robolectric.buildActivity(CDeviceInfoClass.class).setup().get();
	}

	private String press(int id) {
		info.findViewById(id).performClick();
		return info.infoText.getText().toString();
	}

	@Test
	public void opensOnThePhoneSummary() {
		assertEquals("手机基本概况:", info.summaryText.getText().toString());
		assertTrue(info.infoText.getText().toString().contains("手机型号:" + Build.MODEL + "\n"));
		// The phone summary has no usage figure, so the bar stays hidden.
		assertEquals(View.GONE, info.progressBar.getVisibility());
	}

	@Test
	public void cpuShowsItsUsageAndTranslatedInfo() {
		String text = press(R.id.hdinfo_cpu_btn);
		assertEquals("CPU使用情况:", info.summaryText.getText().toString());
		// Usage is a whole percentage, possibly space-padded, such as " 37%".
		assertTrue(info.usageText.getText().toString().matches(" *\\d+%"));
		assertEquals(View.VISIBLE, info.progressBar.getVisibility());
		assertTrue(text.contains("processor"));
		// The processor lines stay, but none of these raw key names may appear.
		assertFalse(text.contains("BogoMIPS") || text.contains("Features") || text.contains("implementer"));
	}

	@Test
	public void memoryShowsMeminfoAndTheAvailablePercentage() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 << 20 bytes is 512 MB available.
		memory.availMem = 512L << 20;
		Device.activityManager().setMemoryInfo(memory);
		String meminfo = new String(Files.readAllBytes(Paths.get("/proc/meminfo")));
		// Total comes from this machine's /proc/meminfo in kB divided by 1024. With 4,000,000 kB
		// that is 3906.25 MB, so 512 MB gives " 13% 可用" and progress 13.
		double totalMb = Double.parseDouble(meminfo.replaceAll("(?s)MemTotal:\\s*(\\d+) kB.*", "$1")) / 1024;
		String text = press(R.id.hdinfo_mem_btn);
		assertTrue(text.startsWith("\n可用内存(MB): 512MB"));
		assertTrue(text.contains("所有内存:"));
		assertEquals(String.format("%3.0f", 512 / totalMb * 100) + "% 可用", info.usageText.getText().toString());
		assertEquals((int) (512 / totalMb * 100), info.progressBar.getProgress());
	}

	@Test
	public void dataStorageAndSdCardShowSpaceAndFreePercentage() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
		// 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, 3906 MB whole. 250,000 available
		// blocks are 976 MB, which is 25%.
		assertEquals("总空间：3906MB 可用空间：976MB", press(R.id.hdinfo_net_btn));
		assertEquals(" 25% 可用", info.usageText.getText().toString());
		assertEquals(25, info.progressBar.getProgress());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Here free and available differ, 1,000,000 against 800,000 blocks. The expected 3125 MB
		// and 40% follow the available count, while 2,000,000 blocks give 7812 MB in total.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 800000);
		assertEquals("SD卡：7812MB 可用空间：3125MB", press(R.id.hdinfo_sdcard_btn));
		assertEquals(" 40% 可用", info.usageText.getText().toString());
		assertEquals(40, info.progressBar.getProgress());
	}

	@Test
	public void screenShowsItsSize() {
		DisplayMetrics metrics = info.getResources().getDisplayMetrics();
		assertTrue(press(R.id.hdinfo_vga_btn).startsWith("屏幕宽度: " + metrics.widthPixels + "像素\n屏幕高度: "
				+ metrics.heightPixels + "像素\n"));
		// Screen size carries no percentage, so the bar is hidden again.
		assertEquals(View.GONE, info.progressBar.getVisibility());
	}
}
