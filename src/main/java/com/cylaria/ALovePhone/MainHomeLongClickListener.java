package com.cylaria.ALovePhone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 主界面图标长按监听器
 */
class MainHomeLongClickListener implements AdapterView.OnItemLongClickListener {
	
	/**
	 * 主界面对象
	 */
	final Main_Home home;
	
	/**
	 * 构造函数
	 * 
	 * @param home 主界面对象
	 */
	MainHomeLongClickListener(Main_Home home) {
		// Keeps the home reference; the switch below reads its shortcutDialog.
		this.home = home;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		
		// Zero-based positions become 1 to 6. Any other position is ignored.
		switch (position + 1) {
		case 1:
			// Does nothing while the controller is already showing, so a second long press does
			// not reopen it.
			if (!home.shortcutDialog.isShowing()) {
				home.shortcutDialog.showShortcutFor(1);
			}
			break;
		case 2:
			if (!home.shortcutDialog.isShowing()) {
				home.shortcutDialog.showShortcutFor(2);
			}
			break;
		case 3:
			if (!home.shortcutDialog.isShowing()) {
				home.shortcutDialog.showShortcutFor(3);
			}
			break;
		case 4:
			if (!home.shortcutDialog.isShowing()) {
				home.shortcutDialog.showShortcutFor(4);
			}
			break;
		case 5:
			if (!home.shortcutDialog.isShowing()) {
				home.shortcutDialog.showShortcutFor(5);
			}
			break;
		case 6:
			if (!home.shortcutDialog.isShowing()) {
				home.shortcutDialog.showShortcutFor(6);
			}
			break;
		default:
			break;
		}
		
		// The long press is reported as handled, so lifting the finger does not also open the item.
		return true;
	}
}
