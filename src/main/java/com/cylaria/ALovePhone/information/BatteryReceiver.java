/*
 * Turns each battery-changed broadcast into four display strings, stores them on the owning
 * InformationLoader, and shows them in that loader's view holder. The loader builds the receiver
 * and registers it through the activity, which also unregisters it.
 */
package com.cylaria.ALovePhone.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {
	
	final InformationLoader owner;
	
	BatteryReceiver(InformationLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			
			// The percentage scales the raw level by the reported scale using integer division;
			// for example, level 45 of scale 100 gives "45", and level 3 of scale 4 gives "75".
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // 获得当前电量
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100); // 获得电池总容量

			owner.batteryLevel = String.valueOf((level * 100 / scale)); //电板电量

			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1); // 获得电池电压(mv)
			// Voltage arrives in millivolts, so 3800 becomes 3.8; a missing extra falls back to -1
			// and shows as -0.001.
			float volts = ((float) voltage) / 1000;
			owner.batteryVoltage = Float.toString(volts); //电池电压

			int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1); // 获得电池温度
			// Temperature arrives in tenths of a degree Celsius, so 285 becomes 28.5.
			float celsius = ((float) temperature) / 10;
			owner.batteryTemperature = Float.toString(celsius); //电池温度

			owner.batteryTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY); // 获取电池技术型号

			// The owner's fields are written before the views, so they always hold the last
			// reading shown.
			owner.layout.getPowerText().setText(new StringBuilder(owner.batteryLevel).append("%").toString());
			owner.layout.getVoltageText().setText(new StringBuilder(owner.batteryVoltage).append("V").toString());
			owner.layout.getTemperatureText().setText(new StringBuilder(owner.batteryTemperature).append("℃").toString());
			owner.layout.getBatteryText().setText(owner.batteryTechnology);
		
		}

	}
	
}
