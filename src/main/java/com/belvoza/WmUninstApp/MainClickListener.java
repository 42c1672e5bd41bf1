/*
 * Routes each home-screen button to its feature. Most buttons start a feature activity by explicit
 * class. The firewall, virus scan and web buttons first check the platform level, external storage
 * or network, and report a failed check through mainActivity.showMessage instead. The about button
 * shows the dialog already held by Main, and an id not listed does nothing.
 */
package com.belvoza.WmUninstApp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

final class MainClickListener implements View.OnClickListener
{
	private Main mainActivity;
	
	MainClickListener(Main mainActivity)
	{
		this.mainActivity=mainActivity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			// 清理内存
			case R.id.imageButtonMemory:
				// A fresh explicit intent is built per click, naming the target class with the
				// activity as context.
				intent = new Intent();
				intent.setClass(mainActivity, CMemDefrag.class);
				mainActivity.startActivity(intent);
				break;
			// 清理垃圾
			case R.id.imageButtonClean:
				intent = new Intent();
				intent.setClass(mainActivity, CCleanClass.class);
				mainActivity.startActivity(intent);
				break;
			// 系统信息
			case R.id.imageButtonHdinfo:
			{
				intent = new Intent();
				intent.setClass(mainActivity, CDeviceInfoClass.class);
				mainActivity.startActivity(intent);
				break;
			}
			// 卸载软件
			case R.id.imageButtonXZ:
			{
				intent = new Intent();
				intent.setClass(mainActivity, UninstClass.class);
				mainActivity.startActivity(intent);
				break;
			}
			// 节能省电
			case R.id.imageButtonPower:
			{
				intent = new Intent();
				intent.setClass(mainActivity, CPowerManager.class);
				mainActivity.startActivity(intent);
				break;
			}
			// 个人防火墙
			case R.id.imageButtonFire:
			{
				// FROYO is API level 8; older releases get an error message instead of the
				// firewall screen.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO)
				{
					intent = new Intent();
					intent.setClass(mainActivity, CFireWall.class);
					mainActivity.startActivity(intent);
				}else
				{
					mainActivity.showMessage("错误:您的android版本号过低!");
				}
				break;
			}
			// 启动管理
			case R.id.imageButtonStartup:
			{
				intent = new Intent();
				intent.setClass(mainActivity, CStartupClass.class);
				mainActivity.startActivity(intent);
				break;
			}
			// 进程管理
			case R.id.imageButtonProcess:
			{
				intent = new Intent();
				intent.setClass(mainActivity, CProManager.class);
				mainActivity.startActivity(intent);
				break;
			}
			// 更多功能
			case R.id.imageButtonMore:
			{
				// The virus database is copied to the SD card, so the card must be mounted.
				String storageState=Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(storageState))
				{
					intent = new Intent();
					intent.setClass(mainActivity, CVirScan.class);
					mainActivity.startActivity(intent);
				}else
					mainActivity.showMessage("错误:您的手机未安装SD卡,无法安装病毒库.");
				break;
			}
			case R.id.imageButtonAbout:
			{
				// Shows the dialog instance that Main owns on each click; nothing is rebuilt here.
				mainActivity.aboutDialog.show();
				break;
			}
			case R.id.imageButtonWebMk:
				// The page opens only when Main reports a usable network; otherwise an error
				// message is shown.
				if (mainActivity.isNetworkAvailable())
				{
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.toolbox-vendor.example"));
			        // Sends the intent to the stock browser by name; where that package is absent,
			        // any browser opens the page.
			        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			        // setComponent(null) clears the explicit browser name, leaving a plain
			        // ACTION_VIEW intent that the system resolves to any app able to view the
			        // link.
			        if (mainActivity.getPackageManager().resolveActivity(intent, 0)==null)
			        	intent.setComponent(null);
			        mainActivity.startActivity(intent);
				}else
					mainActivity.showMessage("错误:网络没有准备好!");
				break;
		}
	}

}
