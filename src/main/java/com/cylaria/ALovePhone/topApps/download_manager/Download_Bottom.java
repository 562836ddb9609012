/*
 * Drives the detail page's bottom bar from the app's current download and install state. onCreate
 * wires the buttons and a broadcast receiver, and every received broadcast re-runs showState.
 * showState hides all four groups and then shows the one that fits. A running task wins over
 * install state, and a finished file turns download or update into install. Button clicks either
 * act on the package directly or start DownloadService with the app's data and an operation code.
 * Nothing is shown until the service reports that its tasks are loaded.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download.DownloadDao;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download.DownloadTask;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

import java.io.File;

/**
 * The detail page's bottom bar, embedded by TopApps_Detail with the app's DownloadData under
 * "downloaddata". It shows one of four groups: layout1 download / update / install, layout2 open
 * and uninstall (installed, up to date), layout3 the running download with pause / resume,
 * progress and cancel, layout4 open, update / install and uninstall (an older version installed).
 * Buttons send DownloadService operations 100 (start), 101 (pause), 102 (resume), 104 (cancel).
 */
public class Download_Bottom extends Activity implements View.OnClickListener {

	private DownloadBottomBar bar = null;
	/**
	 * Null when the intent carries no downloaddata; showState then leaves all four groups hidden.
	 */
	private DownloadData downloadData = null;
	private BroadcastReceiver stateReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bar = new DownloadBottomBar(this);
		setContentView(bar.getRootView());
		downloadData = (DownloadData) getIntent().getSerializableExtra("downloaddata");
		// All eight buttons share onClick, which tells them apart by view id, so several ids map
		// to the same action.
		bar.getOperate11Layout().setOnClickListener(this);
		bar.getOperate21Layout().setOnClickListener(this);
		bar.getOperate22Layout().setOnClickListener(this);
		bar.getOperate31Layout().setOnClickListener(this);
		bar.getOperate33Layout().setOnClickListener(this);
		bar.getOperate41Layout().setOnClickListener(this);
		bar.getOperate42Layout().setOnClickListener(this);
		bar.getOperate43Layout().setOnClickListener(this);

		// Redraws on any of the four actions below: service data updates, a finished download, the
		// end of the service's first load, and an install or uninstall.
		stateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				showState();
			}
		};
		IntentFilter filter = new IntentFilter("com.cylaria.AlovePhone.app.action_update_all_data");
		filter.addAction("com.cylaria.AlovePhone.app.action_download_finish");
		filter.addAction("com.cylaria.AlovePhone.app.action_data_init_finish");
		filter.addAction("com.cylaria.AlovePhone.app.action_installed_app_change");
		registerReceiver(stateReceiver, filter);
		// If the service has not loaded its tasks yet, it is started here. The showState call
		// below then returns with everything hidden, and the action_data_init_finish broadcast
		// redraws the bar later.
		if (DownloadService.needsInit()) {
			startService(new Intent(this, DownloadService.class));
		}
		showState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate.
		unregisterReceiver(stateReceiver);
	}

	private DownloadTask getTask() {
		// Tasks are keyed by apk id; the result is null when the service holds no task for this
		// app.
		return DownloadService.getDownloadTasks().get(downloadData.getApkId());
	}

	/** The finished download of this app, or null. */
	private File getCompletedFile() {
		DownloadDao dao = DownloadService.getDownloadDao();
		int apkId = downloadData.getApkId();
		// Without a completed record the result is null, so the buttons offer download or update
		// instead of install.
		if (!dao.isDownloadComplete(apkId)) {
			return null;
		}
		return new File(dao.getFileDir(apkId), dao.getFileName(apkId));
	}

	/** Shows the group that fits the app's install and download state. */
	final void showState() {
		// Everything is hidden first, so at most one group is visible after each call, even when
		// the state has changed since the last one.
		bar.getLayout1().setVisibility(View.GONE);
		bar.getLayout2().setVisibility(View.GONE);
		bar.getLayout3().setVisibility(View.GONE);
		bar.getLayout4().setVisibility(View.GONE);
		if (downloadData == null || DownloadService.needsInit()) {
			return;
		}
		DownloadTask task = getTask();
		boolean installed = PackageUtils.isInstalled(this, downloadData.getPackageName());
		int installedCode = PackageUtils.getVersionCode(this, downloadData.getPackageName());
		File completed = getCompletedFile();
		// A task in any state other than 5 (the status Download_Manager gives finished rows) wins
		// over install state. For example, an update downloading for an installed app shows
		// layout3, not layout4.
		if (task != null && task.getState() != 5) {
			bar.getLayout3().setVisibility(View.VISIBLE);
			int state = task.getState();
			// States 4, 6 and 9 count as stopped and get the play icon and resume text; onClick
			// uses the same set to choose between resume and pause.
			boolean stopped = state == 4 || state == 6 || state == 9;
			bar.getOperate311Image().setBackgroundResource(stopped ? R.drawable.profiles_played : R.drawable.profiles_pause);
			bar.getOperate312Text().setText(stopped ? R.string.download_bottom_resume : R.string.download_bottom_pause);
			// The max is kept at least 1, so an unknown size of 0 gives an empty bar instead of a
			// zero range.
			bar.getOperate32Progress().setMax(Math.max(task.getFileSize(), 1));
			bar.getOperate32Progress().setProgress(task.getDownloadedSize());
			// The multiplication is done in long: 30,000,000 downloaded bytes times 100 would
			// overflow an int. For example, 500 of 2000 bytes gives 25%, and a size of 0 shows 0%.
			int percent = task.getFileSize() > 0 ? (int) (task.getDownloadedSize() * 100L / task.getFileSize()) : 0;
			bar.getOperate34Text().setText(percent + "%");
		} else if (installed && installedCode >= downloadData.getVersionCode()) {
			bar.getLayout2().setVisibility(View.VISIBLE);
		} else if (installed) {
			bar.getLayout4().setVisibility(View.VISIBLE);
			// If the newer file is already downloaded, the button installs it; otherwise it
			// fetches the update.
			bar.getOperate42Text().setText(completed != null ? R.string.download_bottom_install : R.string.download_bottom_update);
			bar.getOperate42Image().setBackgroundResource(completed != null ? R.drawable.icon_install : R.drawable.icon_download);
		} else {
			bar.getLayout1().setVisibility(View.VISIBLE);
			bar.getOperate11Text().setText(completed != null ? R.string.download_bottom_install : R.string.download_bottom_download);
			bar.getOperate11Image().setBackgroundResource(completed != null ? R.drawable.icon_install : R.drawable.icon_download);
		}
	}

	/**
	 * Hands the app's data and an operation code to DownloadService; startService delivers the
	 * intent to a running instance or starts one.
	 */
	private void sendOperation(int operation) {
		Intent intent = new Intent(this, DownloadService.class);
		Bundle extras = new Bundle();
		extras.putSerializable("com.cylaria.AlovePhone.app.downloadData", downloadData);
		extras.putInt("download_operation", operation);
		intent.putExtras(extras);
		startService(intent);
	}

	/** Installs the finished file, or downloads the app. */
	private void downloadOrInstall() {
		File completed = getCompletedFile();
		if (completed != null) {
			PackageUtils.installApk(this, completed);
		} else {
			sendOperation(100);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// operate1_1 and operate4_2 are the download, update or install buttons, so whether a
		// finished file exists decides what they do.
		if (id == R.id.operate1_1 || id == R.id.operate4_2) {
			downloadOrInstall();
		} else if (id == R.id.operate2_1 || id == R.id.operate4_1) {
			PackageUtils.launchApp(this, downloadData.getPackageName());
		} else if (id == R.id.operate2_2 || id == R.id.operate4_3) {
			PackageUtils.uninstallApp(this, downloadData.getPackageName());
		} else if (id == R.id.operate3_1) {
			DownloadTask task = getTask();
			// With no task, the state reads as 0, which is outside the stopped set, so a pause is
			// sent.
			int state = task == null ? 0 : task.getState();
			sendOperation(state == 4 || state == 6 || state == 9 ? 102 : 101);
		} else if (id == R.id.operate3_3) {
			sendOperation(104);
		}
	}
}
