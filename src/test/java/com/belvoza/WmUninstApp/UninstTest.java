/*
 * Checks the uninstall screen UninstClass in its two modes: the list of installed user apps and
 * the list of APK backups on external storage. Setup mounts storage, installs one user app and one
 * system app, builds the screen and waits until its progress dialog closes. Uninstalling first
 * copies the APK into the backup folder and then starts the system uninstaller for a result, and
 * that result reloads the list. The backup list reinstalls a file on click and deletes it with the
 * row button.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UninstTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private UninstClass uninst;
	private ListView list;
	private TextView count;
	private File backups;

	@Before
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Backups go to the BackupApp folder at the top of external storage.
		backups = new File(Environment.getExternalStorageDirectory(), "BackupApp");
		Device.installApp("com.example.game", "Game", new File(folder.getRoot(), "data/app/game.apk"), 2048);
		// The system app sits under system/app and must not appear among the user apps.
		Device.installApp("com.example.core", "Core", new File(folder.getRoot(), "system/app/core.apk"), 2048);
		uninst = Robolectric.buildActivity(UninstClass.class).setup().get();
		list = uninst.findViewById(R.id.lv);
		count = uninst.findViewById(R.id.textsoftnum);
		// The list is loaded while the progress dialog shows, so tests start only after it has
		// closed.
		Device.waitFor(() -> !uninst.progressDialog.isShowing());
	}

	/**
	 * Finds a row by its title; calling it without using the result asserts that the title is
	 * listed, since a missing title throws AssertionError.
	 */
	private int row(String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((TextView) Device.row(list, i).findViewById(R.id.title)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError(title + " not listed");
	}

	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper lets the dialog's handler finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void showBackups() {
		uninst.findViewById(R.id.hdelbt).performClick();
	}

	@Test
	public void userAppsAreListedWithTheirCount() {
		// The count of 2 is the user app Game and this app itself, whose label is looked up below;
		// Core is left out.
		assertEquals("数量:2 - 点击即可卸载", count.getText().toString());
		TextView size = Device.row(list, row("Game")).findViewById(R.id.size);
		// The installed APK is 2048 bytes, shown as 2 KB.
		assertEquals("大小:2 KB", size.getText().toString());
		row("手机工具箱");
	}

	@Test
	public void uninstallBacksUpTheApkFirstAndCancelDoesNothing() throws Exception {
		shadowOf(list).performItemClick(row("Game"));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("卸载已取消!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(uninst).getNextStartedActivity());

		shadowOf(list).performItemClick(row("Game"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// The backup must be written before the uninstaller starts and have the same 2048 bytes as
		// the installed APK.
		assertEquals(2048, new File(backups, "com.example.game.apk").length());
		// The uninstaller is started for a result, and receiving that result is what makes the
		// screen reload its list.
		Intent intent = shadowOf(uninst).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.example.game", intent.getDataString());
		// the list is read again when the uninstaller returns
		shadowOf(uninst.getPackageManager()).deletePackage("com.example.game");
		shadowOf(uninst).receiveResult(intent, Activity.RESULT_OK, null);
		Device.waitFor(() -> !uninst.progressDialog.isShowing());
		assertEquals("数量:1 - 点击即可卸载", count.getText().toString());
	}

	@Test
	public void detailsButtonOpensTheAppsSettings() {
		Device.rowButton(list, row("Game")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(uninst).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals(Uri.fromParts("package", "com.example.game", null), intent.getData());
	}

	@Test
	public void backupsCanBeReinstalledAndDeleted() throws Exception {
		// a.apk is this app's own APK, as the build packs it; b.apk is no archive and keeps its file name.
		Files.copy(new File("target/resources.ap_").toPath(), new File(backups, "a.apk").toPath());
		assertTrue(new File(backups, "b.apk").createNewFile());
		showBackups();
		// Pressing the backup button switches the screen to the backup list; both files are
		// counted.
		assertEquals("数量:2 -点击可重新安装,[删除]是删除备份.", count.getText().toString());
		row("b.apk");
		// The readable archive is listed under this app's label instead of its file name.
		int a = row("手机工具箱");

		shadowOf(list).performItemClick(a);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(uninst).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(backups, "a.apk")), intent.getData());
		// Reinstalling opens the backup file with the package-archive MIME type.
		assertEquals("application/vnd.android.package-archive", intent.getType());

		// The row button deletes the backup file and the count drops to 1.
		Device.rowButton(list, a).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(backups, "a.apk").exists());
		assertEquals("数量:1 -点击可重新安装,[删除]是删除备份.", count.getText().toString());
	}

	@Test
	public void emptyBackupFolderSaysSo() {
		showBackups();
		// An empty backup folder replaces the count text with this message.
		assertEquals("未发现任何文件!", count.getText().toString());
	}
}
