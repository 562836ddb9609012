/*
 * Maps a tapped home icon to a Main_Home action, from position 0 opening the file explorer to
 * position 5 opening Wi-Fi transmit; any other position does nothing.
 */
package com.cylaria.ALovePhone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 主界面图标点击监听器
 */
class MainHomeItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 主界面对象
	 */
	final Main_Home home;
	
	/**
	 * 构造函数
	 * 
	 * @param home 主界面对象
	 */
	MainHomeItemClickListener(Main_Home home) {
		this.home = home;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Adding one makes the cases 1-based.
		switch (position + 1) {
		case 1:
			home.openFileExplorer();
			break;
		case 2:
			home.openAppExplorer();
			break;
		case 3:
			home.openTaskExplorer();
			break;
		case 4:
			home.openProfiles();
			break;
		case 5:
			home.openBackuper();
			break;
		case 6:
			home.openWifiTransmit();
			break;
		default:
			break;
		}
	}
}
