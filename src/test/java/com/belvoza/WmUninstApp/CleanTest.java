/*
 * Robolectric tests for the cleaning screen. Two counting providers are registered under the
 * call_log and sms authorities and the activity is built. Each test clicks a row's button and
 * reads the row summaries back from the adapter. Each click is followed by idling the main looper,
 * so whatever it posted runs before the assertions.
 */
package com.belvoza.WmUninstApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {
	/** The phone's call log or SMS store: only how many records it holds. */
	public static class RecordsProvider extends ContentProvider {
		/**
		 * This is how many rows query returns; delete sets it to zero and returns the old count.
		 */
		int records;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One _id row per record, so the cursor's count equals records.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
			for (int i = 0; i < records; i++) {
				cursor.addRow(new Object[] { i });
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int deleted = records;
			records = 0;
			return deleted;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private RecordsProvider callLog;
	private RecordsProvider sms;
	private CCleanClass cleaner;
	private ListView list;

	@Before
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		callLog = Robolectric.buildContentProvider(RecordsProvider.class).create("call_log").get();
		callLog.records = 3;
		sms = Robolectric.buildContentProvider(RecordsProvider.class).create("sms").get();
		sms.records = 5;
		cleaner = Robolectric.buildActivity(CCleanClass.class).setup().get();
		list = cleaner.findViewById(R.id.cleanlv);
	}

	private String summary(int row) {
		return ((TextView) Device.row(list, row).findViewById(R.id.junk_lvinfo)).getText().toString();
	}

	private void clean(int row) {
		Device.rowButton(list, row).performClick();
		// Idling runs what the click posted to the main looper, so the summary has changed before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithNineRowsCountedFromThePhone() {
		String[] titles = { "电话记录", "短信记录", "SD卡垃圾文件", "应用缓存", "Cookies", "浏览器表单记录", "浏览器历史记录", "已存储密码", "搜索记录" };
		assertEquals(9, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) Device.row(list, i).findViewById(R.id.junk_lvtitle)).getText().toString());
		}
		// 3 and 5 are the record counts set in start.
		assertEquals("记录数:3", summary(0));
		assertEquals("记录数:5", summary(1));
		assertEquals("状态:未清理", summary(4));
	}

	@Test
	public void callLogAndSmsAreEmptied() {
		clean(0);
		assertEquals(0, callLog.records);
		assertEquals("记录数:0", summary(0));
		// Emptying the call log leaves the SMS count at 5, so each row acts on its own store.
		assertEquals("记录数:5", summary(1));
		clean(1);
		assertEquals(0, sms.records);
		assertEquals("记录数:0", summary(1));
	}

	@Test
	public void sdCardTempFilesAreDeletedAndCounted() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// Names ending in .tmp, .temp, .~tmp or .tmp~ count as junk, also in a subfolder. The keep
		// list holds names with those letters only inside, plus a folder named .tmpl, and these
		// must survive.
		File[] junk = { new File(root, "a.tmp"), new File(root, "b.temp"), new File(root, "dir/c.~tmp"), new File(root, "dir/d.tmp~") };
		File[] keep = { new File(root, "dir/notes.txt"), new File(root, "report.template.doc"), new File(root, "photos.tmpl/cat.jpg"), new File(root, "a.temperature.csv") };
		new File(root, "dir").mkdirs();
		new File(root, "photos.tmpl").mkdirs();
		for (File file : junk) {
			assertTrue(file.createNewFile());
		}
		for (File file : keep) {
			assertTrue(file.createNewFile());
		}
		clean(2);
		for (File file : junk) {
			assertFalse(file.exists());
		}
		for (File file : keep) {
			assertTrue(file.exists());
		}
		// Four junk files give the count 4.
		assertEquals("已清理文件:4", summary(2));
	}

	@Test
	public void appCacheRowCountsTheInstalledPackages() {
		clean(3);
		// The expected figure is whatever the package manager reports, not a fixed number.
		int packages = cleaner.getPackageManager().getInstalledPackages(0).size();
		assertEquals("已清理应用:" + packages, summary(3));
	}

	@Test
	public void browserDataIsCleared() {
		// A cookie is set first so that hasCookies turning false proves the Cookies row cleared
		// something.
		CookieManager.getInstance().setCookie("http://example.com", "id=1");
		// Rows 4 to 8 are the five browser rows.
		for (int row = 4; row <= 8; row++) {
			clean(row);
			assertEquals("状态:已清理", summary(row));
		}
		assertFalse(CookieManager.getInstance().hasCookies());
		assertTrue(shadowOf(WebViewDatabase.getInstance(cleaner)).wasClearFormDataCalled());
	}
}
