/*
 * Checks the scanner CVirScan, which compares installed apps with a database kept on external
 * storage and lists matches with an uninstall button. All tests share one class-wide folder as the
 * SD card, remounted before each test, and one app is installed each time. scan() builds the
 * screen and waits until the status text shows the found count, so the asserts run after the scan
 * has finished. A scan with no match ends in a dialog whose confirm button closes the screen.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VirScanTest {
	/** One SD card for the whole class: the database helper fixes its path once. */
	@ClassRule
	public static TemporaryFolder sdCard = new TemporaryFolder();

	@Before
	public void mountSdCard() throws Exception {
		// The folder is set as the storage directory before every test, while the folder itself
		// lives for the whole class.
		ShadowEnvironment.setExternalStorageDirectory(sdCard.getRoot().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The notes app is installed in every test and must match nothing in the database.
		Device.installApp("com.example.notes", "Notes", new File(sdCard.getRoot(), "apps/notes.apk"), 2048);
	}

	private CVirScan scan() throws Exception {
		CVirScan scan = Robolectric.buildActivity(CVirScan.class).setup().get();
		// The status text gets its prefix only when the scan ends, so waiting for it means results
		// and counts are final.
		Device.waitFor(() -> scan.statusTextView.getText().toString().startsWith("发现木马"));
		return scan;
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) Device.row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void appsNamedInTheDatabaseAreFoundAndCanBeUninstalled() throws Exception {
		// The two apps installed here are the ones expected as matches, listed in the order Movie
		// Player then Fun.
		Device.installApp("com.example.movie", "Movie Player", new File(sdCard.getRoot(), "apps/movie.apk"), 4096);
		Device.installApp("org.me.androidapplication1", "Fun", new File(sdCard.getRoot(), "apps/fun.apk"), 1024);
		CVirScan scan = scan();
		// The scan creates the database file under the SD card in the vidata folder.
		assertTrue(new File(sdCard.getRoot(), "vidata/virinfo.db").exists());
		assertEquals("发现木马:2个", scan.statusTextView.getText().toString());
		// Four scanned files is one more than the three apps this test installs.
		assertEquals("共扫描4个文件", scan.progressTextView.getText().toString());
		ListView list = scan.findViewById(R.id.virlv);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Movie Player", text(list, 0, R.id.vir_lvname));
		assertEquals("Trojan-SMS.AndroidOS.FakePlayer.a", text(list, 0, R.id.vir_lvinfo));
		assertEquals("Fun", text(list, 1, R.id.vir_lvname));
		assertEquals("Trojan-SMS.AndroidOS.FakePlayer.a", text(list, 1, R.id.vir_lvinfo));

		// The row button of the second match starts the system uninstaller for that app's package.
		Device.rowButton(list, 1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent intent = shadowOf(scan).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:org.me.androidapplication1", intent.getDataString());
	}

	@Test
	public void cleanPhoneGetsTheEndDialogWhichClosesTheScreen() throws Exception {
		CVirScan scan = scan();
		// Only the notes app is installed here, so nothing matches and the end dialog is shown.
		assertEquals("发现木马:0个", scan.statusTextView.getText().toString());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("扫描结束", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Confirming the end dialog finishes the scanner activity.
		assertTrue(scan.isFinishing());
	}
}
