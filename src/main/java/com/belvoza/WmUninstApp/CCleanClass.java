/*
 * Builds the junk-cleaning screen of nine rows: call log, SMS, SD card temp files, app caches and
 * five kinds of browser data, each with a live count or a cleaned flag. populateItems reads the
 * counts and flags into the shared items list. refreshList then hands that list to a new adapter,
 * so after a counter or flag changes, both must run again for the row to show it. The cleaner
 * objects and handlers are created with the activity and work on its fields.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.CallLog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理
 *
 */
public class CCleanClass extends Activity {
	private static final Uri SMS_URI = Uri.parse("content://sms");
	private ListView listView;
	List items = new ArrayList();
	TempFileCleaner tempFileCleaner = new TempFileCleaner(this);
	CacheCleaner cacheCleaner = new CacheCleaner(this);
	CacheCleaner browserCleaner = new CacheCleaner(this);
	Handler updateHandler = new CleanTaskHandler(this);
	Handler cleanHandler = new CleanResultHandler(this);
	/**
	 * These counters and flags feed the row summaries; they start at zero and false, so a fresh
	 * screen reads 已清理文件:0 and 状态:未清理.
	 */
	int appCacheCount = 0;
	int sdCardJunkCount = 0;
	boolean cookiesCleaned = false;
	boolean formDataCleaned = false;
	boolean historyCleaned = false;
	boolean passwordsCleaned = false;
	boolean searchHistoryCleaned = false;

	// 数据存储区总字节数
	static long getTotalStorageBytes() {
		StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
		// Casting before multiplying keeps the product in long: 1,000,000 blocks of 4096 bytes is
		// 4,096,000,000, past the int limit.
		return (long) sf.getBlockCount() * sf.getBlockSize();
	}

	private int countRecords(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		// A null cursor, as when no provider answers the URI, counts as zero records.
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	// 删除全部电话记录
	final void clearCallLog() {
		getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
	}

	// 删除全部短信
	final void clearSms() {
		getContentResolver().delete(SMS_URI, null, null);
	}

	private static String cleanedText(boolean cleaned) {
		return cleaned ? "状态:已清理" : "状态:未清理";
	}

	/**
	 * 重建清理项目, 第N行对应CleanTaskHandler的代码N
	 */
	final void populateItems() {
		String webviewDb = getDatabasePath("webview.db").getPath();
		String[] titles = { "电话记录", "短信记录", "SD卡垃圾文件", "应用缓存", "Cookies", "浏览器表单记录",
				"浏览器历史记录", "已存储密码", "搜索记录" };
		// The three arrays are parallel: index i gives row i its title, summary and path, so an
		// entry added to one must go into all three at the same position.
		String[] summaries = { "记录数:" + countRecords(CallLog.Calls.CONTENT_URI),
				"记录数:" + countRecords(SMS_URI), "已清理文件:" + sdCardJunkCount, "已清理应用:" + appCacheCount,
				cleanedText(cookiesCleaned), cleanedText(formDataCleaned), cleanedText(historyCleaned),
				cleanedText(passwordsCleaned), cleanedText(searchHistoryCleaned) };
		String[] paths = { CallLog.Calls.CONTENT_URI.toString(), SMS_URI.toString(),
				Environment.getExternalStorageDirectory().getPath(), Environment.getDataDirectory().getPath(),
				webviewDb, webviewDb, "content://browser/bookmarks", webviewDb, "content://browser/searches" };
		// A single 36x36 copy of the app icon is shared by every row.
		Bitmap icon = Bitmap.createScaledBitmap(
				((BitmapDrawable) getResources().getDrawable(R.drawable.icon)).getBitmap(), 36, 36, true);
		// Clearing first lets this method run again to refresh the summaries without duplicating
		// rows.
		items.clear();
		for (int i = 0; i < titles.length; i++) {
			CleanItem item = new CleanItem(this);
			item.title = titles[i];
			item.summary = summaries[i];
			item.path = paths[i];
			item.icon = icon;
			items.add(item);
		}
	}

	final void refreshList() {
		listView.setAdapter(new JunkListAdapter(this, this, items));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean);
		setTitle("垃圾清理");
		// The list view must be found before refreshList, which sets its adapter.
		listView = (ListView) findViewById(R.id.cleanlv);
		populateItems();
		refreshList();
	}
}
