/*
 * Runs one cleaning action per message code 0 through 8: call log, SMS, temp files on external
 * storage, app caches, cookies, browser form data, browser history, saved passwords and search
 * history. Each case shows a toast, performs the action, then calls populateItems and refreshList
 * on CCleanClass so the list shows the new state. The browser cases also set a flag on CCleanClass
 * before repopulating. Codes outside 0..8 do nothing.
 */
package com.belvoza.WmUninstApp;

import android.content.pm.IPackageDataObserver;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewDatabase;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

final class CleanTaskHandler extends Handler {
    private CCleanClass cleaner;
    
    CleanTaskHandler(CCleanClass cleaner) {
        super();
        this.cleaner = cleaner;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.what selects the action; the work runs on the thread this handler was created
        // on, so a long action such as a full external-storage scan holds that thread until done.
        switch(message.what) {
            case 0:
                Toast.makeText(cleaner, "正在清理电话记录...", Toast.LENGTH_SHORT).show();
                cleaner.clearCallLog();
                cleaner.populateItems();
                cleaner.refreshList();
                break;
            case 1:
                Toast.makeText(cleaner, "正在清理短信记录...", Toast.LENGTH_SHORT).show();
                cleaner.clearSms();
                cleaner.populateItems();
                cleaner.refreshList();
                break;
            case 2:
                Toast.makeText(cleaner, "正在清理SD卡垃圾文件...", Toast.LENGTH_SHORT).show();
                // collectJunkFiles must run first, because deleteJunkFiles walks the list it
                // builds.
                cleaner.tempFileCleaner.collectJunkFiles();
                cleaner.tempFileCleaner.deleteJunkFiles();
                cleaner.populateItems();
                cleaner.refreshList();
                break;
            case 3:
                Toast.makeText(cleaner, "正在清理应用缓存...", Toast.LENGTH_SHORT).show();
                CacheCleaner cacheCleaner = cleaner.cacheCleaner;
                try {
                	// Reset first so the count stays zero if the package list comes back null.
                	cacheCleaner.cleaner.appCacheCount = 0;
                    List list = cacheCleaner.cleaner.getPackageManager().getInstalledPackages(0);
                    if(list != null) {
                    	// Only the number of installed packages is kept; the list itself is
                    	// cleared once its size is recorded.
                    	cacheCleaner.cleaner.appCacheCount = list.size();
                        list.clear();
                    }
                    // hidden API, reached through reflection
                    Method method = cacheCleaner.cleaner.getPackageManager().getClass().getMethod("freeStorageAndNotify",long.class, IPackageDataObserver.class);
                    // The method is looked up on the package manager's runtime class with a (long,
                    // IPackageDataObserver) signature; where it is absent, NoSuchMethodException
                    // is printed and nothing is freed. The size requested is the total storage
                    // minus one byte, and CacheClearObserver receives the outcome.
                    method.invoke(cacheCleaner.cleaner.getPackageManager(), CCleanClass.getTotalStorageBytes() - 1, new CacheClearObserver(cacheCleaner));
                }
                catch (SecurityException securityexception) {
                    securityexception.printStackTrace();
                }
                catch (NoSuchMethodException nosuchmethodexception) {
                    nosuchmethodexception.printStackTrace();
                }
                catch (IllegalArgumentException illegalargumentexception) {
                    illegalargumentexception.printStackTrace();
                }
                catch (IllegalAccessException illegalaccessexception) {
                    illegalaccessexception.printStackTrace();
                }
                catch (InvocationTargetException invocationtargetexception) {
                    invocationtargetexception.printStackTrace();
                }
                // Reached even after a reflection failure, since every listed exception is caught
                // above.
                cleaner.populateItems();
                cleaner.refreshList();
                break;
            case 4:
                {
                    Toast.makeText(cleaner, "正在清理Cookies...", Toast.LENGTH_SHORT).show();
                    CacheCleaner browserCleaner = cleaner.browserCleaner;
                    Log.e("clearCookies", "clearCookies");
                    // On older platforms CookieSyncManager must exist before CookieManager is
                    // used; createInstance sets it up for the application context.
                    CookieSyncManager.createInstance(browserCleaner.cleaner.getApplicationContext());
                    CookieManager.getInstance().removeAllCookie();
                    // Marks cookies as cleared on CCleanClass before the list is rebuilt.
                    cleaner.cookiesCleaned = true;
                    cleaner.populateItems();
                    cleaner.refreshList();
                    break;
                }
            case 5:
                {
                    Toast.makeText(cleaner, "正在清理 浏览器 表单记录...", Toast.LENGTH_SHORT).show();
                    CacheCleaner browserCleaner = cleaner.browserCleaner;
                    Log.e("clearFormData", "clearFormData");
                    // The database is the one bound to the application context; clearFormData
                    // drops its stored form entries.
                    WebViewDatabase.getInstance(browserCleaner.cleaner.getApplicationContext()).clearFormData();
                    cleaner.formDataCleaned = true;
                    cleaner.populateItems();
                    cleaner.refreshList();
                    break;
                }
            case 6:
                {
                    Toast.makeText(cleaner, "正在清理浏览器 历史记录...", Toast.LENGTH_SHORT).show();
                    CacheCleaner browserCleaner = cleaner.browserCleaner;
                    Log.e("clearHistory", "clearHistory");
                    Browser.clearHistory(browserCleaner.cleaner.getBaseContext().getContentResolver());
                    cleaner.historyCleaned = true;
                    cleaner.populateItems();
                    cleaner.refreshList();
                    break;
                }
            case 7:
                {
                    Toast.makeText(cleaner, "正在清理已存储密码...", Toast.LENGTH_SHORT).show();
                    CacheCleaner browserCleaner = cleaner.browserCleaner;
                    Log.e("clearPasswords", "clearPasswords");
                    WebViewDatabase database = WebViewDatabase.getInstance(browserCleaner.cleaner.getApplicationContext());
                    // Both site login passwords and HTTP authentication credentials are removed,
                    // and only then is the flag set.
                    database.clearUsernamePassword();
                    database.clearHttpAuthUsernamePassword();
                    cleaner.passwordsCleaned = true;
                    cleaner.populateItems();
                    cleaner.refreshList();
                    break;
                }
            case 8:
                {
                    Toast.makeText(cleaner, "正在清理搜索记录...", Toast.LENGTH_SHORT).show();
                    CacheCleaner browserCleaner = cleaner.browserCleaner;
                    Log.e("clearSearch", "clearSearch");
                    Browser.clearSearches(browserCleaner.cleaner.getBaseContext().getContentResolver());
                    cleaner.searchHistoryCleaned = true;
                    cleaner.populateItems();
                    cleaner.refreshList();
                    break;
                }
            default:
                break;
        }
    }
}
