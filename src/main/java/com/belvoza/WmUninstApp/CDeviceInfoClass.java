/*
 * Collects device facts (telephony identifiers, CPU text from /proc/cpuinfo, memory from
 * ActivityManager and /proc/meminfo, storage via StatFs, display metrics and a CPU load sample
 * from /proc/stat) and renders them as Chinese-labelled text for the hardware-info screen. Most
 * getters are static and self-contained; getMemoryInfo is an instance method because it also
 * writes memText and memAvailPercent. onCreate binds the layout views, registers one shared click
 * listener on all six category buttons, hides the usage text and progress bar, and shows the phone
 * summary first.
 */
package com.belvoza.WmUninstApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * 实现显示手机概况的主界面
 * 
 *
 */

public class CDeviceInfoClass  extends Activity{

	
	private static StringBuffer infoBuffer = null;
	TextView infoText,summaryText,usageText;
	ProgressBar progressBar;
	/**
	 * Available memory as a percentage of total, set by getMemoryInfo only when MemTotal parses to a
	 * positive value; it stays 0 otherwise.
	 */
	double memAvailPercent=0;				//可用内存百分比
	private String memText = "";			//存储内存概况字符串
	private Button telButton,cpuButton,memButton,sdcardButton,vgaButton,netButton;
	/**
	 * A single listener instance serves all six buttons, built with this activity so it can reach
	 * the views and getters here.
	 */
	private View.OnClickListener clickListener = new DeviceInfoClickListener(this);			//事件监听器	
	
	//获取CPU相关信息
	public static String getCpuInfo(){ 
		// Stays null when runCommand throws, so callers must handle a null return.
		String result = null;
		ShellCommandRunner cmdrun=new ShellCommandRunner(); 
		String[] cp = {"/system/bin/cat","/proc/cpuinfo"}; 
		try { 
			result=cmdrun.runCommand(cp, "/system/bin/"); 
			// Replacements run in order on the whole text, so a later key that is a substring of
			// an earlier one sees the already replaced text.
			result=result.replace("Processor", "芯片");
			result=result.replace("BogoMIPS", "性能");
			result=result.replace("Features", "特点");
			result=result.replace("Hardware", "厂商");
			result=result.replace("Serial", "序列号");
			result=result.replace("Revision", "版本");
			result=result.replace("implementer", "发布号");
			result=result.replace("revision", "修订号");
			// Lowercase "part" also matches inside any other word on the page containing it, since
			// replace works on raw substrings, not on field names.
			result=result.replace("part", "部件号");
			result=result.replace("variant", "变种号");
			result=result.replace("architecture", "架构号");
			}
		catch(IOException e){ 
			e.printStackTrace(); 
			} 
		return result; 
	} 	
	
	
	//获取手机信息
	public static String getPhoneInfo(Context ctx){

		TelephonyManager phonemanager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		int nettype;						//网络类型
		int mcc,mnc;						//手机国家编号和移动网络编号
		String mnet="";						//网络类型描述串
		String rs="";						//最终要返回的结果

		// Each value is concatenated as returned, so a null from the telephony manager shows as
		// the text "null".
		rs = rs + "设备识别码:" + phonemanager.getDeviceId() + "\n";				// 取出设备识别码
		rs = rs + "软件版本号:" + phonemanager.getDeviceSoftwareVersion() + "\n" ;	// 取出软件版本			
		rs = rs + "手机号码:" + phonemanager.getLine1Number() + "\n";  				// 取出手机号码
		rs = rs + "手机型号:" + android.os.Build.MODEL + "\n";  					// 取出手机型号
		rs = rs + "SDK版本号:" + android.os.Build.VERSION.SDK + "\n";  				// 取出SDK版本号
		rs = rs + "系统版本号:" + android.os.Build.VERSION.RELEASE + "\n";  		// 取出系统版本号
		nettype = phonemanager.getNetworkType();				// 取出网络类型
		mcc = ctx.getResources().getConfiguration().mcc;		// 取出移动国家编号
		mnc = ctx.getResources().getConfiguration().mnc;		// 取出移动网路编号
		// Only mobile country code 460 gets a named carrier; mnc values outside 0 to 3 fall to the
		// default label, and other countries print the raw mcc and mnc numbers.
		if (mcc==460){
			rs = rs + "国家: 中国\n";
			switch(mnc){
			case 0:	mnet = "中国移动TD网络";break;
			case 1: mnet = "中国联通GSM网络";break;
			case 2: mnet = "中国移动GSM";break;
			case 3: mnet = "中国电信CDMA";break;
			default:mnet = "中国移动"; break;
			}
			rs = rs + "网络编号: " + mnet + "\n";
			// The integer printed here under this label is the network type from getNetworkType,
			// the same value the other branch prints as the network type.
			rs = rs + "用户识别号: " +  String.valueOf(nettype) + "\n";
		}
		else {
			rs = rs + "国家移动编号: " + String.valueOf(mcc) + "\n";
			rs = rs + "移动网络编号: " + String.valueOf(mnc) + "\n";
			rs = rs + "移动网络类型: " +  String.valueOf(nettype) + "\n";
		}
		return rs;
	}
	//获取序列存储卡相关信息 得到SD卡信息. 
	public static String getSdCardInfo() {
		// Returns null unless external storage reports MEDIA_MOUNTED.
		String sdCardInfo = null;
		String sd_status = android.os.Environment.getExternalStorageState();
		if(android.os.Environment.MEDIA_MOUNTED.equals(sd_status)) {

			File sdcardDir = android.os.Environment.getExternalStorageDirectory(); 
			StatFs sf = new StatFs(sdcardDir.getPath()); 
			long BlockSize = sf.getBlockSize(); 
			// 获取sd卡空间块的数目
			long allBlocks = sf.getBlockCount(); 
			long availableBlocks = sf.getAvailableBlocks();  
			// Bytes are block count times block size, then divided twice by 1024 with integer
			// truncation; e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, shown as
			// 3906MB.
			sdCardInfo = "SD卡：" + (allBlocks * BlockSize / 1024) / (1024) + "MB"
			+ " 可用空间：" + (availableBlocks * BlockSize / 1024)/(1024) + "MB";
		}
		return sdCardInfo;
	}

	
	//得到SDcard可用空间百分比
	public static double getSdCardUsagePercent() {
		// Stays 0 when storage is not mounted, so 0 cannot tell "unmounted" apart from "full".
		double retValue= 0; 
		String sd_status = android.os.Environment.getExternalStorageState();
		if(android.os.Environment.MEDIA_MOUNTED.equals(sd_status)) {

			File sdcardDir = android.os.Environment.getExternalStorageDirectory(); 
			StatFs sf = new StatFs(sdcardDir.getPath()); 
			long BlockSize = sf.getBlockSize(); 
			// 获取sd卡空间块的数目
			long allBlocks = sf.getBlockCount(); 
			long availableBlocks = sf.getAvailableBlocks();  
			// The cast applies before the division so the ratio is not truncated to 0; e.g. 250 of
			// 1000 blocks free gives 25.0. With zero total blocks the double division yields NaN
			// instead of throwing.
			retValue = (double) availableBlocks/allBlocks*100;
		}
		return retValue;
	}
	
	

	//获取屏幕相关信息
	public static String getScreenInfo(Context ctx){
		DisplayMetrics displayMetrics = ctx.getApplicationContext().getResources().getDisplayMetrics(); 
		int screenWidth = displayMetrics.widthPixels; 
		int screenHeight = displayMetrics.heightPixels; 

		float density =  displayMetrics.density; 
		float xdpi = displayMetrics.xdpi;
		float ydpi = displayMetrics.ydpi;
		String retValue = "";

		retValue = retValue + "屏幕宽度: " + String.valueOf(screenWidth) + "像素\n";  
		retValue = retValue + "屏幕高度: " + String.valueOf(screenHeight) + "像素\n";  
		retValue = retValue + "逻辑分辨率 : " + String.valueOf(density) + "\n";
		// "%3.0f" rounds the dpi to a whole number with a minimum width of three characters.
		retValue = retValue + "横向刻度值 : " + String.format("%3.0f", xdpi) + "像素/英寸\n";
		retValue = retValue + "纵向刻度值 : " + String.format("%3.0f", ydpi) + "像素/英寸\n";

		return retValue;
	}
	
	//获取数据存储区相关信息
	public static String getDataStorageInfo() {
		// 得到DATA RAM信息
		StatFs sf = new StatFs(android.os.Environment.getDataDirectory().getPath());
		long BlockSize = sf.getBlockSize(); 
		long allBlocks = sf.getBlockCount(); 
		long availableBlocks = sf.getAvailableBlocks(); 
		// Same MB arithmetic as getSdCardInfo, applied to the data partition, which is read
		// without any mount check.
		String dataStorageInfo = "总空间：" + (allBlocks * BlockSize / 1024) / (1024) + "MB" + " 可用空间："
		+ (availableBlocks * BlockSize / 1024)/(1024) + "MB";
		return dataStorageInfo;
	}
	
	//得到data存储区可用空间百分比
	public static double getDataUsagePercent() {
		// 得到DATA RAM信息
		double retValue;
		StatFs sf = new StatFs(android.os.Environment.getDataDirectory().getPath());
		long allBlocks = sf.getBlockCount(); 
		long availableBlocks = sf.getAvailableBlocks(); 
		retValue = (double) availableBlocks/allBlocks*100;
		return retValue;
	}
	
	//根据/proc/stat间隔一秒的两次采样计算CPU使用率
	static float getCpuUsage() throws IOException, InterruptedException {
		File statFile = new File("/proc/stat");
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(statFile)));
		// Only the first line is used: the aggregate "cpu" row, whose leading label token is
		// skipped before user, nice, system and idle are parsed.
		StringTokenizer tokens = new StringTokenizer(reader.readLine());
		reader.close();
		tokens.nextToken();
		long user1   = Long.parseLong(tokens.nextToken());
		long nice1   = Long.parseLong(tokens.nextToken());
		long system1 = Long.parseLong(tokens.nextToken());
		long idle1   = Long.parseLong(tokens.nextToken());
		// The one-second sleep blocks the calling thread, so this must not run on the UI thread.
		Thread.sleep(1000);
		BufferedReader reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(statFile)));
		StringTokenizer tokens2 = new StringTokenizer(reader2.readLine());
		reader2.close();
		tokens2.nextToken();
		long user2   = Long.parseLong(tokens2.nextToken());
		long nice2   = Long.parseLong(tokens2.nextToken());
		long system2 = Long.parseLong(tokens2.nextToken());
		// Busy time is user+nice+system; the result is the busy delta over the total delta of
		// those plus idle. The fourth token of the second sample, idle2, is parsed inside the
		// expression after the other three. Example: (100,0,50,850) then (160,0,70,890) gives 80
		// busy over 120 total, about 66.7.
		return (float) (user2 + system2 + nice2 - (user1 + system1 + nice1))
				/ (user2 + nice2 + system2 + Long.parseLong(tokens2.nextToken())
				- (idle1 + (user1 + nice1 + system1))) * 100;
	}
	
	//获取内存相关信息
	public final String getMemoryInfo(Context context) {

		StringBuffer memoryInfo = new StringBuffer();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Shifting right by 20 turns bytes into whole megabytes, truncating.
		memoryInfo.append("\n").append("可用内存(MB): ").append((mi.availMem  >>  20) + "MB");
		if (mi.lowMemory) {
			memoryInfo.append("\n").append("是否处于低内存状态: ").append("建议整理内存");
		} else {
			memoryInfo.append("\n").append("是否处于低内存状态: ").append("内存充足");
		}
		
		String result = null;
		String[] cp = {"/system/bin/cat","/proc/meminfo"}; 
		ShellCommandRunner cmdrun=new ShellCommandRunner();
		try { 
			result=cmdrun.runCommand(cp, "/system/bin/"); 
			int active_i = result.indexOf("Active(anon)");
			// Everything from "Active(anon)" onward is dropped so the report keeps only the
			// leading summary lines; a position of 0 or no match leaves the text whole.
			if (active_i>0){
				result = result.substring(0, active_i);
			}
			result=result.replace("MemTotal", "所有内存");
			result=result.replace("MemFree", "可用内存");
			result=result.replace("Buffers", "文件缓冲区");
			result=result.replace("Cached", "高速缓冲区");
			result=result.replace("Active", "激活状态的内存");
			// "Inactive" is unaffected by the earlier "Active" replacement because replace is
			// case-sensitive and the match inside it is lowercase.
			result=result.replace("Inactive", "非活动和内存");
			
			//计算可用内存百分比
			double availMem=0;					//可用内存
			double totalMem=0;					//所有内存							
			// After the replacements the first "可用内存" is the former MemFree label, so the text
			// before it is the MemTotal line.
			int indexofMemFree = result.indexOf("可用内存");
			if (indexofMemFree > 0){
				memText = result.substring(0,indexofMemFree);
				//格式化内存状态字符串，得到总内存大小（单位KB）
				memText = memText.replace("kB", ""); 
				memText = memText.replace("所有内存", "");
				memText = memText.replace(":", "");
				memText = memText.trim();
				availMem = mi.availMem  >>  20;				//取得当前可用内存
				// Parses the stripped MemTotal figure in kB; leftover non-numeric text throws
				// NumberFormatException, which the IOException handler below does not catch.
				// Example: "MemTotal: 2048000 kB" gives 2000 MB; with 500 MB available the percent
				// is 25.
				totalMem = Double.parseDouble(memText);
				totalMem = totalMem/1024;
				if (totalMem > 0 ){
					memAvailPercent = availMem / totalMem *100;
				}
			}
		}
		catch (IOException e){ 
		}
		// If the command failed, result is still null and StringBuffer appends the text "null".
		memoryInfo.append("\n\n系统内核内存状态:\n").append(result);
		return memoryInfo.toString();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdinfo);			// 指定界面布局文件
		setTitle("手机概况");						// 设置窗口标题
		infoText    = (TextView)findViewById(R.id.hdinfo_t1);			//初始化信息文本、概况文本、使用率文本、进度条、按钮
		summaryText = (TextView)findViewById(R.id.hdinfo_use1);
		usageText   = (TextView)findViewById(R.id.hdinfo_use2);
		progressBar = (ProgressBar)findViewById(R.id.hdinfo_progress_i1);
		telButton   = (Button)findViewById(R.id.hdinfo_tel_btn);
		cpuButton   = (Button)findViewById(R.id.hdinfo_cpu_btn);
		memButton   = (Button)findViewById(R.id.hdinfo_mem_btn);
		netButton   = (Button)findViewById(R.id.hdinfo_net_btn);
		sdcardButton= (Button)findViewById(R.id.hdinfo_sdcard_btn);
		vgaButton   = (Button)findViewById(R.id.hdinfo_vga_btn);
		
		infoText.setMovementMethod(ScrollingMovementMethod.getInstance());	//设置到达尾部时，可滚动条
		telButton.setOnClickListener(clickListener);						//注册手机概况按钮的点击事件监听器
		cpuButton.setOnClickListener(clickListener);						//注册CPU概况事件监听器
		memButton.setOnClickListener(clickListener);						//注册内存概况事件监听器
		sdcardButton.setOnClickListener(clickListener);						//注册存储卡概况事件监听器
		vgaButton.setOnClickListener(clickListener);						//注册屏幕概况事件监听器
		netButton.setOnClickListener(clickListener);						//注册网络概况事件监听器
		// Usage text and progress bar start hidden; only the phone summary is visible when the
		// screen opens.
		usageText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

		//显示手机常规概况信息
		summaryText.setText("手机基本概况:");
		String p = getPhoneInfo(this);
		infoText.setText(p);
	}	
}
