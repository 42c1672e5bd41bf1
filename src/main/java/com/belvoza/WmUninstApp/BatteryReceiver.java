/*
 * Turns each battery-changed broadcast into display strings stored on the shared CPowerManager. It
 * then writes the charge percentage to its battery view and the other five readings, one per line,
 * to its detail view. Other broadcast actions are ignored.
 */
package com.belvoza.WmUninstApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver
{
	/**
	 * Target whose text fields and views this receiver overwrites on every battery update.
	 */
	private CPowerManager powerManager;
	private int level = 0;
   private int scale = 0;
	BatteryReceiver(CPowerManager pm)
	{
		this.powerManager=pm;
	}
	@Override
	public void onReceive(Context context, Intent intent)
   {
		String action=intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action))
		{
         // The percentage is level*100/scale in integer math, so it truncates: a level of 33 on a
         // scale of 200 gives 3300/200 = 16%. A missing scale extra falls back to 100.
         level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
         scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
         powerManager.levelText=String.valueOf(level*100/scale)+"%";
         powerManager.batteryView.setText("电池电量:"+powerManager.levelText);
         int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
         // Voltage arrives in millivolts, so 4200 shows as 4.2; temperature arrives in tenths of a
         // degree, so 285 shows as 28.5.
         powerManager.voltageText=("当前电压V："+voltage/1000f);
         int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
         powerManager.temperatureText=("当前温度C："+temperature/10f);
         int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
         // There is no default branch, so a status not listed here leaves statusText unchanged
         // from before.
         switch (status)
         {
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            	powerManager.statusText=("使用状态:放电状态");
               break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            	powerManager.statusText=("使用状态:正在使用");
               break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
            	powerManager.statusText=("使用状态:充电状态");
               break;
            case BatteryManager.BATTERY_STATUS_FULL:
            	powerManager.statusText=("使用状态:充满电");
               break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            	powerManager.statusText=("使用状态:未知状态");
               break;
         }
         switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1))
         {
            case BatteryManager.BATTERY_PLUGGED_USB:
            	powerManager.batteryInfo=("充电模式:USB充电");
               break;
            case BatteryManager.BATTERY_PLUGGED_AC:
            	powerManager.batteryInfo=("充电模式:AC充电");
               break;
            // Every plug value other than USB or AC, such as 0 when unplugged, is shown as not
            // charging.
            default:
            	powerManager.batteryInfo=("充电模式:未充电");
         }
         // As with the status switch, a health value not listed here leaves healthText unchanged.
         switch (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN))
         {
            case BatteryManager.BATTERY_HEALTH_DEAD:
            	powerManager.healthText=("健康状态:电池没有电");
               break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
            	powerManager.healthText=("健康状态:状态良好");
               break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
            	powerManager.healthText=("健康状态:电池过热");
               break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
            	powerManager.healthText=("健康状态:电池电压过高");
               break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            	powerManager.healthText=("健康状态:未知错误");
               break;
         }
         // Joins the five fields in a fixed order: voltage, temperature, status, charge mode,
         // health.
         powerManager.batteryDetailView.setText(powerManager.voltageText+"\n"+powerManager.temperatureText+"\n"+powerManager.statusText+"\n"+powerManager.batteryInfo+"\n"+powerManager.healthText);
		}
   }
}
