/*
 * Home screen that shows six tools in a grid. Parallel label and icon arrays go to
 * MainHomeAdapter, and separate click and long-click listener objects receive this activity. Each
 * open* method starts one tool activity. Back finishes the activity, and StatService is paused and
 * resumed along with the lifecycle.
 */
package com.cylaria.ALovePhone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.appExplorer.AppExplorer;
import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.more.ShortcutDialog;
import com.cylaria.ALovePhone.profiles.Profiles;
import com.cylaria.ALovePhone.taskExplorer.TaskExplorer;
import com.cylaria.ALovePhone.wifitransmit.WifiTransmit;

public class Main_Home extends Activity {

	ShortcutDialog shortcutDialog = null;
	private GridView gridView = null;
	private String[] itemLabels = null;
	/**
	 * The order must match itemLabels: index i pairs icon i with label i, and each array has six
	 * entries.
	 */
	private int[] itemIcons = new int[] { R.drawable.app_fileexplorer, R.drawable.app_appexplorer, R.drawable.app_taskexplorer,
			R.drawable.app_profiles, R.drawable.app_backuper, R.drawable.app_wifitransmit };

	final void openFileExplorer() {
		startActivity(new Intent(Main_Home.this, FileExplorer.class));
	}

	final void openAppExplorer() {
		startActivity(new Intent(Main_Home.this, AppExplorer.class));
	}

	final void openTaskExplorer() {
		startActivity(new Intent(Main_Home.this, TaskExplorer.class));
	}

	final void openProfiles() {
		startActivity(new Intent(Main_Home.this, Profiles.class));
	}

	final void openBackuper() {
		startActivity(new Intent(Main_Home.this, Backuper.class));
	}

	final void openWifiTransmit() {
		startActivity(new Intent(Main_Home.this, WifiTransmit.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		
		// Built in onCreate rather than as a field initializer, because getString needs resources
		// that are not available while the activity is being constructed.
		itemLabels = new String[] { getString(R.string.main_app_fileExplorer), getString(R.string.main_app_appExplorer),
				getString(R.string.main_app_taskExplorer), getString(R.string.main_app_profiles), getString(R.string.main_app_backuper),
				getString(R.string.main_app_wifi) };
		shortcutDialog = new ShortcutDialog(this);

		gridView = (GridView) findViewById(R.id.main_home_grid);
		// 竖屏模式设置列为2，横屏模式设置列为3
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(2);
		} else {
			// Any orientation other than portrait, including undefined, gets three columns.
			gridView.setNumColumns(3);
		}
		gridView.setAdapter(new MainHomeAdapter(itemLabels, itemIcons, this));

		gridView.setOnItemLongClickListener(new MainHomeLongClickListener(this));
		gridView.setOnItemClickListener(new MainHomeItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event, with repeat count 0, finishes the activity; other keys get
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
