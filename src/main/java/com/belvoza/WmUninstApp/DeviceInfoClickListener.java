/*
 * Fills the device-info screen held by CDeviceInfoClass according to which button was clicked.
 * Each case sets the usage label and progress bar visible or gone, sets a heading, and loads the
 * body text from a CDeviceInfoClass helper. The phone and screen sections hide the usage widgets,
 * while the CPU, RAM, data and SD card sections show a percentage. An id not listed changes
 * nothing.
 */
package com.belvoza.WmUninstApp;

import android.view.View;

final class DeviceInfoClickListener implements View.OnClickListener 
{
	
	private CDeviceInfoClass deviceInfo;

	DeviceInfoClickListener(CDeviceInfoClass instance)
	{
		deviceInfo=instance;
	}
	@Override
	public void onClick(View view)
	{
		String info="";
		switch (view.getId())
		{
			case R.id.hdinfo_tel_btn:// 手机基本信息
				deviceInfo.usageText.setVisibility(View.GONE);
				deviceInfo.progressBar.setVisibility(View.GONE);
				deviceInfo.summaryText.setText("手机基本概况:");
				info=CDeviceInfoClass.getPhoneInfo(deviceInfo);
				deviceInfo.infoText.setText(info);
				break;
			
			case R.id.hdinfo_cpu_btn:// CPU型号信息
				deviceInfo.usageText.setVisibility(View.VISIBLE);
				deviceInfo.progressBar.setVisibility(View.VISIBLE);
				deviceInfo.summaryText.setText("CPU使用情况:");
				// If reading CPU usage throws, the label shows the unknown text and the bar keeps
				// its old position. The CPU details below are still filled.
				try
				{
					float usage = CDeviceInfoClass.getCpuUsage();
					// %3.0f rounds while the cast to int truncates, so a usage of 42.6 shows as "
					// 43%" but sets the bar to 42.
					String sUsage=String.format("%3.0f", usage);
					deviceInfo.usageText.setText(sUsage+"%");
					deviceInfo.progressBar.setProgress((int)usage);
				}catch (Exception e)
				{
					deviceInfo.usageText.setText("未知");	
				}
				info=CDeviceInfoClass.getCpuInfo();
				deviceInfo.infoText.setText(info);
				break;
			case R.id.hdinfo_mem_btn:// 内存相关信息
				deviceInfo.usageText.setVisibility(View.VISIBLE);
				deviceInfo.progressBar.setVisibility(View.VISIBLE);
				deviceInfo.summaryText.setText("RAM情况:");
				// getMemoryInfo must run first, because it fills memAvailPercent, which is read
				// below.
				info=deviceInfo.getMemoryInfo(deviceInfo);
				deviceInfo.infoText.setText(info);
				String sUsage=String.format("%3.0f", deviceInfo.memAvailPercent);
				deviceInfo.usageText.setText(sUsage+ "% 可用");
				deviceInfo.progressBar.setProgress((int)deviceInfo.memAvailPercent);
				break;
			case R.id.hdinfo_net_btn://网络信息接口
				deviceInfo.usageText.setVisibility(View.VISIBLE);
				deviceInfo.progressBar.setVisibility(View.VISIBLE);
				deviceInfo.summaryText.setText("可用情况:");
				// sUsage is the variable declared in the RAM case. All cases of one switch share a
				// scope, so it can be assigned here, and it is assigned before it is read.
				sUsage=String.format("%3.0f", CDeviceInfoClass.getDataUsagePercent());
				deviceInfo.usageText.setText(sUsage+"% 可用");
				deviceInfo.progressBar.setProgress((int)CDeviceInfoClass.getDataUsagePercent());
				info=CDeviceInfoClass.getDataStorageInfo();
				deviceInfo.infoText.setText(info);
				break;
			case R.id.hdinfo_sdcard_btn://SDCARD信息接口
				deviceInfo.usageText.setVisibility(View.VISIBLE);
				deviceInfo.progressBar.setVisibility(View.VISIBLE);
				deviceInfo.summaryText.setText("可用情况:");
				// Follows the same pattern as the data case, using the SD card helpers.
				sUsage=String.format("%3.0f", CDeviceInfoClass.getSdCardUsagePercent());
				deviceInfo.usageText.setText(sUsage+"% 可用");
				deviceInfo.progressBar.setProgress((int)CDeviceInfoClass.getSdCardUsagePercent());
				info=CDeviceInfoClass.getSdCardInfo();
				deviceInfo.infoText.setText(info);
				break;
			case R.id.hdinfo_vga_btn://屏幕信息接口
				deviceInfo.usageText.setVisibility(View.GONE);
				deviceInfo.progressBar.setVisibility(View.GONE);
				deviceInfo.summaryText.setText("屏幕显示情况:");
				info=CDeviceInfoClass.getScreenInfo(deviceInfo);
				deviceInfo.infoText.setText(info);
				break;
		}
	}

}
