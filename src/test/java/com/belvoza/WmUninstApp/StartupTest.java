/*
 * Checks the startup manager CStartupClass, which lists installed apps holding a receiver for
 * BOOT_COMPLETED and lets each be forbidden or restored. Setup installs two apps, gives only one
 * of them a boot receiver, then builds the screen and waits until its list has an adapter. Both
 * tests read row 0, the single listed app. The forbid test relies on presses alternating the
 * receiver's enabled state and the button label.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The boot receiver component whose enabled state the row button toggles.
	 */
	private final ComponentName onBoot = new ComponentName("com.example.boot", "com.example.boot.OnBoot");
	private PackageManager pm;
	private ListView list;

	@Before
	public void start() throws Exception {
		pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The label set here is what the row must show after its prefix.
		Device.installApp("com.example.boot", "天气预报", new File(folder.getRoot(), "boot.apk"), 10);
		Device.installApp("com.example.plain", "Plain", new File(folder.getRoot(), "plain.apk"), 10);
		shadowOf(pm).addReceiverIfNotPresent(onBoot);
		// Only this filter makes the app start at boot; the plain app has none and must not be
		// listed.
		shadowOf(pm).addIntentFilterForReceiver(onBoot, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
		CStartupClass startup = Robolectric.buildActivity(CStartupClass.class).setup().get();
		list = startup.findViewById(R.id.startuplv);
		// The list is filled later than setup, so tests wait until its adapter is set.
		Device.waitFor(() -> list.getAdapter() != null);
	}

	private String text(int id) {
		return ((TextView) Device.row(list, 0).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheAppsThatStartAtBoot() {
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("程序:天气预报", text(R.id.startupname));
		assertEquals("包名:com.example.boot", text(R.id.startupinfo));
		assertEquals("建议:允许启动", text(R.id.startup_adv));
		// An enabled receiver shows the forbid label on its row button.
		assertEquals("禁止", Device.rowButton(list, 0).getText().toString());
	}

	@Test
	public void forbidThenRestoreTheBootReceiver() {
		Device.rowButton(list, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver must now be disabled and the button must offer restoring.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(onBoot));
		assertEquals("恢复", Device.rowButton(list, 0).getText().toString());

		Device.rowButton(list, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Restoring sets the DEFAULT state, not ENABLED, so the manifest setting applies again.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(onBoot));
		assertEquals("禁止", Device.rowButton(list, 0).getText().toString());
	}
}
