/*
 * Asks the user to confirm an app download described by an AppDownloadInfo passed in the launching
 * intent under "download". Both confirming buttons call startDownload, which builds a
 * DownloadTask, hands it to the shared download manager obtained from More and starts it, and then
 * the screen closes. The no-tip button also calls setShowTip(false) on a TopAppsManager, and the
 * back button closes without downloading. onPause and onResume forward to the statistics service.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.more.More;
import com.cylaria.ALovePhone.topApps.TopAppsManager;
import com.cylaria.ALovePhone.topApps.appList.AppDownloadInfo;
import com.cylaria.download.DownloadManager;
import com.cylaria.download.DownloadTask;
import com.cylaria.download.listener.DownloadListener;

import java.io.File;
import java.util.Calendar;

public class Topapps_Download_Tip extends Activity implements View.OnTouchListener {
	// 主layout布局
	private TipViewHolder tipViewHolder = null;
	/**
	 * Read from the intent extras in onCreate. startDownload takes the save file name from this
	 * field, but the task's URL, file name, app name and icon come from its argument.
	 */
	private AppDownloadInfo download = null;
	private TopAppsManager topApps = null;

	public void startDownload(AppDownloadInfo down) {
		File sdCardDir = Environment.getExternalStorageDirectory();

		String dir = null;
		if (!sdCardDir.canRead()) {
			// If external storage cannot be read, the file goes under the app's own data directory
			// instead of the apk folder on the card.
			dir = "/data/data/" + getPackageName() + File.separator;
		} else {
			dir = sdCardDir.getPath() + "/ALovePhone/apk/";
		}
		
		File file = new File(download.getUrl());
		File targetFile = new File(dir, file.getName());
		DownloadManager downloadManager = More.getDownloadManager();
		DownloadListener listener = new DownloadListener(this);
		DownloadTask task = new DownloadTask();
		// One millisecond timestamp serves as task id, creation time and temp file name; for
		// example, time 12345 gives a temp file 12345.tmp in the same directory as the target
		// file.
		long time = Calendar.getInstance().getTimeInMillis();
		task.setId(time);
		task.setDownloading(true);
		task.setCreateTime(time);
		task.setSaveFile(targetFile);
		File tempFile = new File(targetFile.getParent(), time + ".tmp");
		task.setTempFile(tempFile);
		task.setUrl(down.getUrl());
		task.setFileName(new File(down.getUrl()).getName());
		task.setAppName(down.getAppName());
		// Looks up a stored task matching the new one; if that match has a file path, it is
		// deleted from the store before the new task is added.
		DownloadTask sameTask = More.getDownloadManager().getTaskStore().findTask(task);
		if (sameTask.getFilePath() != null)
			More.getDownloadManager().getTaskStore().deleteTask(sameTask);
		// 设置下载的app图标标志位
		BitmapDrawable drawable = new BitmapDrawable(down.getIcon().getPath());
		Bitmap bitmap = drawable.getBitmap();
		task.setIcon(bitmap);
		// Order: queue the task, register a listener bound to this activity, then tell the manager
		// to start.
		downloadManager.addTask(task);
		downloadManager.setDownloadListener(listener);
		downloadManager.startDownload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tipViewHolder = new TipViewHolder(this);
		topApps = new TopAppsManager(this);
		setContentView(tipViewHolder.getLayout());

		tipViewHolder.getNoTipButton().setOnTouchListener(this);
		tipViewHolder.getStartButton().setOnTouchListener(this);
		tipViewHolder.getBackButton().setOnTouchListener(this);
		tipViewHolder.getTitleText().getPaint().setFakeBoldText(true);
		// The launching intent must carry an AppDownloadInfo under "download"; it is read here,
		// before any touch can reach onTouch.
		download = (AppDownloadInfo) getIntent().getExtras().getSerializable(
				"download");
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.topapps_download_tip_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tipViewHolder.getBackButton()
						.setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				// The back button has no idle background, so clearing it with null removes the
				// pressed image.
				tipViewHolder.getBackButton().setBackgroundDrawable(null);
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				tipViewHolder.getBackButton().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		} else if (v.getId() == R.id.topapps_download_start) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tipViewHolder.getStartButton().setBackgroundResource(
						R.drawable.button_selected); // 当手指没离开目标view时显示选中的背景图片
				tipViewHolder.getStartText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				tipViewHolder.getStartButton().setBackgroundResource(
						R.drawable.button_none); // 当手指离开目标
				// view时，恢复默认图片
				tipViewHolder.getStartText().setTextColor(Color.parseColor("#2c4870"));
				// startDownload runs before finish(), so the task is already queued with the
				// shared manager when the screen closes.
				startDownload(download);
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				tipViewHolder.getStartButton().setBackgroundResource(R.drawable.button_none);
				tipViewHolder.getStartText().setTextColor(Color.parseColor("#2c4870"));
				break;
			default:
				break;
			}
		} else if (v.getId() == R.id.topapps_download_notip) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tipViewHolder.getNoTipButton().setBackgroundResource(
						R.drawable.button_selected); // 当手指没离开目标view时显示选中的背景图片
				tipViewHolder.getNoTipText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				tipViewHolder.getNoTipButton().setBackgroundResource(
						R.drawable.button_none); // 当手指离开目标
				// view时，恢复默认图片
				tipViewHolder.getNoTipText().setTextColor(Color.parseColor("#2c4870"));
				startDownload(download);
				// Apart from this setShowTip(false) call, the release action matches the start
				// button's.
				topApps.setShowTip(false);
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				tipViewHolder.getNoTipButton().setBackgroundResource(R.drawable.button_none);
				tipViewHolder.getNoTipText().setTextColor(Color.parseColor("#2c4870"));
				break;
			default:
				break;
			}
		}

		// Consuming every event keeps ACTION_UP coming to each button after its ACTION_DOWN.
		return true;
	}
}
