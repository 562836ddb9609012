/*
 * Binds a list of AppEntity records to rows that show a name, an intro, an icon and one operation
 * button whose icon, label and click listener depend on install and download state. getView checks
 * three sources in turn: AppInfoCache for the installed version by package name, the download DAO
 * for a stored record, and DownloadService's in-memory task map for a live task, the last two
 * keyed by the item's swid. Icons come from ImageLoader, and IconLoadCallback can fill them in
 * later. Listeners such as RetryDownloadClickListener call back through the static access methods
 * into buildDownloadInfo and startDownload, which send the built DownloadData to DownloadService
 * as an intent.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.AppListItemView;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download.DownloadTask;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.download2.InstalledAppInfo;
import com.cylaria.ALovePhone.topApps.utils.AppInfoCache;
import com.cylaria.ALovePhone.topApps.utils.ImageLoader;
import com.cylaria.ALovePhone.topApps.utils.ImageUtils;
import com.cylaria.ALovePhone.topApps.utils.StorageDirs;

import java.io.File;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	@SuppressWarnings("rawtypes")
	private List items;
	private ImageLoader imageLoader;
	/**
	 * Used to start DownloadService, resolve strings and resources, and query AppInfoCache; it is
	 * not private, so classes in this package can read it.
	 */
	Context context;
	
	@SuppressWarnings("rawtypes")
	public AppListAdapter(Context context, List items, ImageLoader imageLoader) {
		this.context = context;
		// The list is kept by reference, so later changes to it show up after
		// notifyDataSetChanged.
		this.items = items;
		this.imageLoader = imageLoader;
	}
	
	// Lets the listener classes of this package reach the private helper.
	static DownloadData accessBuildDownloadInfo(AppListAdapter adapter, AppEntity item){
		return adapter.buildDownloadInfo(item);
	}
	
	/**
	 * apkId is taken from swid, the same key getView uses for the DAO and task-map lookups. The
	 * logo path is the StorageDirs icon directory plus the key ImageUtils.toMd5Key gives for the
	 * icon path, the same key getView puts in the icon view's tag; DownloadGroupAdapter decodes a
	 * row icon from apkLogoPath.
	 */
	private DownloadData buildDownloadInfo(AppEntity item){
		DownloadData data = new DownloadData();
		data.setApkId(item.getSwid());
		data.setApkName(item.getName());
		data.setApkDownloadPath(item.getDownload());
		data.setVersionName(item.getVersionName());
		data.setVersionCode(item.getVersionCode());
		data.setPackageName(item.getPackageName());
		data.setApkLogoPath(StorageDirs.getIconDir(context) + "/" + ImageUtils.toMd5Key(item.getIconPath()));
		return data;
	}
	
	// Lets the listener classes of this package reach the private helper.
	static void accessStartDownload(AppListAdapter adapter, DownloadData info){
		adapter.startDownload(info);
	}
	
	/**
	 * resumeDownload and DownloadOperationClickListener build the same intent with code 103
	 * instead of 100, so the operation code is the only thing that tells these requests apart.
	 */
	private void startDownload(DownloadData info){
		Intent intent = new Intent(context, DownloadService.class);
		Bundle extras = new Bundle();
		extras.putSerializable("com.cylaria.AlovePhone.app.downloadData", info);
		extras.putInt("download_operation", 100);
		intent.putExtras(extras);
		context.startService(intent);
	}
	
	final void resumeDownload(DownloadData info){
		Intent intent = new Intent(context, DownloadService.class);
		Bundle extras = new Bundle();
		extras.putSerializable("com.cylaria.AlovePhone.app.downloadData", info);
		extras.putInt("download_operation", 103);
		intent.putExtras(extras);
		context.startService(intent);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap icon;
		AppEntity item = (AppEntity) items.get(position);
		AppListItemView holder = null;

		// A new row is built only when no view is offered for reuse; the holder rides on the
		// view's tag, so a recycled view hands back its holder without building another.
		if (convertView == null) {
			holder = new AppListItemView(context);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (AppListItemView) convertView.getTag();
		}

		holder.getAppName().setText(item.getName());
		holder.getIntro().setText(item.getIntro());
		
		String iconPath = item.getIconPath();
		// The tag is set before loading starts so IconLoadCallback can check whether this view
		// still shows the same item when a late bitmap arrives; a rebound row gets the new key
		// here, and results for its old item no longer match.
		holder.getIcon().setTag(ImageUtils.toMd5Key(iconPath));
		icon = imageLoader.loadBitmap(iconPath, new IconLoadCallback(this, holder));
		// A null return means the bitmap is not ready yet, so the default icon is shown until the
		// callback supplies one.
		if(icon != null){
			holder.getIcon().setImageBitmap(icon);
		}
		else{
			holder.getIcon().setImageResource(R.drawable.icon);
		}
		
		// Not installed leads to download states, installed with a lower version code leads to
		// update states, and anything else leads to Open.
		InstalledAppInfo appInfo = AppInfoCache.getAppInfo(context, item.getPackageName());
		int downId = item.getSwid();
		if (appInfo == null) {
			DownloadData recordData = DownloadService.getDownloadDao()
					.getAppInfo(downId);
			if (recordData == null) {// 下载记录表中没有，应下载
				DownloadTask task = DownloadService.getDownloadTasks().get(
						downId);
				if (task != null) {// 内存列表中有：等待 1 或重试 9
					int downLoadTaskType = task.getState();
					// Only states 1 and 9 are handled; for any other state the switch changes
					// nothing, so the operation views keep what the reused row last showed.
					switch(downLoadTaskType){
					case 1:
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.icon_download);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_wait));
						// Clearing the listener makes a tap on a waiting row do nothing and drops
						// whatever listener a reused row carried from its previous item.
						holder.getOperation().setOnClickListener(null);
						break;
					case 9:
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.profiles_played);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_retry));
						// With no stored record the retry goes through ResumeDownloadListener; the
						// same state with a record uses QueueDownloadListener.
						OnClickListener clickListener = new ResumeDownloadListener(this, item);
						holder.getOperation().setOnClickListener(clickListener);
						break;
					}
				} else {// 内存列表中无，重新下载
					holder.getOperationIcon().setBackgroundResource(
							R.drawable.icon_download);
					holder.getOperationText().setText(
							context.getString(R.string.topapps_applist_download));
					OnClickListener clickListener = new WaitDownloadListener(this, item);
					holder.getOperation().setOnClickListener(clickListener);
				}
			} else {// 下载记录表中有
				DownloadTask task = DownloadService.getDownloadTasks().get(downId);

				if (task != null) {// 内存列表中有，按任务状态显示
					int downLoadTaskStatus = task.getState();
					switch (downLoadTaskStatus) {
					// State 4 gets the pause label with StopDownloadListener here, while the
					// update branch uses PauseDownloadListener for the same state.
					case 4:
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.profiles_pause);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_pause));
						OnClickListener clickListener = new StopDownloadListener(this, item);
						holder.getOperation().setOnClickListener(clickListener);
						break;
					case 1:
						holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
						holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
						holder.getOperation().setOnClickListener(null);
						break;
					case 2:
					case 3:
					case 6:
						holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
						int downSize = task.getDownloadedSize();
						int totalSize = task.getFileSize();
						// Multiplying by 1.0 makes the division floating-point, and the cast
						// truncates: 1,500 of 4,000 gives 0.375, shown as 37%. A file size of 0
						// shows 0% instead of dividing by zero.
						double result = 0.0;
						if(totalSize != 0){
							result = (downSize * 1.0) / totalSize;
						}
						int per = (int)(result*100);
						holder.getOperationText().setText(per + "%");
						holder.getOperation().setOnClickListener(null);
						break;
					case 9:
						holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
						holder.getOperationText().setText(context.getString(R.string.topapps_applist_retry));
						OnClickListener clickListener1 = new QueueDownloadListener(this, item);
						holder.getOperation().setOnClickListener(clickListener1);
						break;
					}
				} else {// 内存列表中无
					// With a record but no live task, the DAO's stored status and file location
					// decide between install and a new download.
					int recordStatus = DownloadService.getDownloadDao().getStatus(recordData.getApkId());
					String dir = DownloadService.getDownloadDao().getFileDir(recordData.getApkId());
					// Null parts become empty strings so the File constructor below never receives
					// a null name.
					if(dir == null){
						dir = "";
					}
					String filename = DownloadService.getDownloadDao().getFileName(recordData.getApkId());
					if(filename == null){
						filename = "";
					}
					File file = new File(dir, filename);
					// Status 5 alone is not enough: the file must still exist, otherwise the row
					// offers a new download through UpdateDownloadListener.
					if (recordStatus == 5
							&& file.exists()) {
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.icon_install);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_installation));
						OnClickListener clickListener = new InstallFileListener(this, file);
						holder.getOperation().setOnClickListener(clickListener);
					} else {
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.icon_download);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_download));
						OnClickListener clickListener = new UpdateDownloadListener(this, item);
						holder.getOperation().setOnClickListener(clickListener);
					}
				}
			}
		} else if (item.getVersionCode() > appInfo.getVersionCode()) {// 已安装，需要更新
			DownloadData recordData = DownloadService.getDownloadDao().getAppInfo(downId);
			if (recordData == null) {// 下载记录表中没有，应下载
				DownloadTask task = DownloadService.getDownloadTasks().get(downId);
				if (task != null) {// 内存列表中有，为wait状态 wait 1
					int downLoadTaskStatus = task.getState();
					switch (downLoadTaskStatus) {
					case 1:
						holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
						holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
						holder.getOperation().setOnClickListener(null);
						break;
					}
				} else {// 内存列表中无，重新下载
					holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
					// The update label is used here because an older version is installed.
					holder.getOperationText().setText(context.getString(R.string.topapps_applist_update));
					OnClickListener clickListener = new ContinueDownloadListener(this, item);
					holder.getOperation().setOnClickListener(clickListener);
				}
			} else {// 下载记录表中有
				DownloadTask task = DownloadService.getDownloadTasks().get(downId);

				if (task != null) {// 内存列表中有，按任务状态显示
					int downLoadTaskStatus = task.getState();
					switch (downLoadTaskStatus) {
					case 4:
						holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_pause);
						holder.getOperationText().setText(context.getString(R.string.topapps_applist_pause));
						OnClickListener clickListener = new PauseDownloadListener(this, item);
						holder.getOperation().setOnClickListener(clickListener);
						break;
					case 1:
						holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
						holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
						holder.getOperation().setOnClickListener(null);
						break;
					case 2:
					case 3:
					case 6:
						holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
						int downSize = task.getDownloadedSize();
						int totalSize = task.getFileSize();
						double result = 0.0;
						if(totalSize != 0){
							result = (downSize * 1.0) / totalSize;
						}
						int per = (int)(result*100);
						holder.getOperationText().setText(per + "%");
						holder.getOperation().setOnClickListener(null);
						break;
					case 9:
						holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
						holder.getOperationText().setText(context.getString(R.string.topapps_applist_retry));
						// RetryDownloadClickListener rebuilds the DownloadData and sends it with
						// operation code 100, as a fresh start.
						OnClickListener clickListener1 = new RetryDownloadClickListener(this, item);
						holder.getOperation().setOnClickListener(clickListener1);
						break;
					}
				} else {// 内存列表中无
					int recordStatus = DownloadService.getDownloadDao().getStatus(recordData.getApkId());
					String dir = DownloadService.getDownloadDao().getFileDir(recordData.getApkId());
					if(dir == null){
						dir = "";
					}
					String filename = DownloadService.getDownloadDao().getFileName(recordData.getApkId());
					if(filename == null){
						filename = "";
					}
					File file = new File(dir, filename);
					// Same status-5-and-file-exists rule as the uninstalled case, with
					// InstallListener and DownloadListener and the update label.
					if (recordStatus == 5
							&& file.exists()) {
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.icon_install);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_installation));
						OnClickListener clickListener = new InstallListener(this, file);
						holder.getOperation().setOnClickListener(clickListener);
					} else {
						holder.getOperationIcon().setBackgroundResource(
								R.drawable.icon_download);
						holder.getOperationText().setText(
								context.getString(R.string.topapps_applist_update));
						OnClickListener clickListener = new DownloadListener(this, item);
						holder.getOperation().setOnClickListener(clickListener);
					}
				}
			}
		} else {// 已安装，不需要更新 打开 open
			// No download lookups are made here; the button only opens the installed app.
			holder.getOperationIcon().setBackgroundResource(R.drawable.icon_open);
			holder.getOperationText().setText(context.getString(R.string.topapps_applist_open));
			OnClickListener clickListener = new OpenAppListener(this, item);
			holder.getOperation().setOnClickListener(clickListener);
		}
		return convertView;
	}
}
