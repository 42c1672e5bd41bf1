/*
 * Hosts a three-tab screen whose tabs launch CProcessView, CServiceView and CTaskView as embedded
 * activities, each with its own label and icon, shown in the order the tabs are added.
 */
package com.belvoza.WmUninstApp;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

/**
 * 进程管理
 * 
 */
public class CProManager extends TabActivity {
	private TabHost tabHost;
	private TabHost.TabSpec processTab;// 进程
	private TabHost.TabSpec serviceTab;// 服务
	private TabHost.TabSpec taskTab;// 任务

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前视图
		tabHost = getTabHost();
		// Inflates the processtab layout straight into the host's tab content container, attaching
		// it at once.
		LayoutInflater.from(this).inflate(R.layout.processtab,
				tabHost.getTabContentView(), true);
		// 背景
		tabHost.setBackgroundColor(Color.rgb(0, 22, 0));
		// 配置进程
		processTab = tabHost.newTabSpec("Process").setIndicator("进程",
				getResources().getDrawable(R.drawable.processbtn)).setContent(
						new Intent(this, CProcessView.class));
		// 配置服务
		serviceTab = tabHost.newTabSpec("Service").setIndicator("服务",
				getResources().getDrawable(R.drawable.servicebtn)).setContent(
						new Intent(this, CServiceView.class));
		// 配置任务
		taskTab = tabHost.newTabSpec("Activity").setIndicator("任务", getResources()
				.getDrawable(R.drawable.wndbtn)).setContent(new Intent(this, CTaskView.class));

		// 增加标签
		// 注意:标签位置由前到后与添加顺序有关
		tabHost.addTab(processTab);
		tabHost.addTab(serviceTab);
		tabHost.addTab(taskTab);
	}
}
