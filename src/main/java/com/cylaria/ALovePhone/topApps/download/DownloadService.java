/*
 * Background service that owns every download task in static maps keyed by apk id, shared with the
 * listeners and UpdateHandler. Each start intent carries a DownloadData, an optional installed
 * package name and an integer command, which processOperation maps to create or resume, pause,
 * resume, toggle, cancel, network refresh or mark installed. The first creation in a process opens
 * the DAO, rebuilds a task for each unfinished app in the database and broadcasts that
 * initialisation is done. A message 200 that reposts itself every second drives progress
 * broadcasts and the ongoing notification, and stops the service after a run of idle ticks.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.topApps.utils.ImageUtils;
import com.cylaria.ALovePhone.topApps.utils.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载服务
 */
public class DownloadService extends Service
{

	/* 是否有活动的下载任务 */
	boolean hasActiveDownloads;
	/* 空闲状态计数 */
	int    idleCount;
	/* 状态栏刷新标志 */
	boolean refreshFlag;
	/* 全局上下文 */
	static Context        context;
	/* 数据访问对象 */
	static DownloadDao    downloadDao;
	/* 当前的程序数据信息 */
	private DownloadData currentAppInfo;

	/* 下载任务 */	
	private DownloadTask currentTask;
	/* 下载任务Map */
	static Map           downloadTasks;

	/* 完成下载任务Map */
	static Map           completedTasks;
	
	/* * 发送通知 */
	private Notification notification;
	/**
	 * Static so the static cancelNotification can reach it; it is set in onCreate, which must run
	 * before any notification call.
	 */
	private static NotificationManager notificationManager;
	/**
	 * One fixed id for the combined progress notification; completion notifications use the apk id
	 * instead, so each app gets its own entry.
	 */
	private int notificationId = 0x12345789;
	
	private String installPackageName = "";
	

	/**
	 * 信息更新消息
	 */
	Handler        handler = new UpdateHandler(this);
	
	static public  Map<Integer, DownloadTask> getDownloadTasks(){
		return downloadTasks;
	}

	static public DownloadDao getDownloadDao(){
		return downloadDao;
	}

	
	public static  void cancelNotification(int apkId){
		notificationManager.cancel(apkId);

	}
	
	/**
	 * 显示完成下载通知
	 * @param appInfo
	 */
	void showCompleteNotification(DownloadData appInfo){
		if(appInfo == null)return ;
	    // This first Notification only supplies the ticker text for the Builder-made notification
	    // that replaces it below.
	    Notification n = new Notification(R.drawable.icon, "\"" +appInfo.getApkName() +"\"" + context.getString(R.string.download_complete), 0);  
	    n.flags |= Notification.FLAG_AUTO_CANCEL;
	    File apkfile = new File(downloadDao.getFileDir(appInfo.getApkId()),downloadDao.getFileName(appInfo.getApkId()));
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    // Tapping the notification opens the downloaded file with the Android package-archive MIME
	    // type.
	    intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
	    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);  
        n = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker(n.tickerText).setAutoCancel(true)
        		.setContentTitle(appInfo.getApkName()).setContentText(context.getString(R.string.download_completed_notify)).setContentIntent(pendingIntent).build();
        // Posting under the apk id lets cancelNotification(apkId) and command 106 remove this
        // app's entry later.
        notificationManager.notify(appInfo.getApkId(), n); 
	}
	
	/**
	 * 开始下载任务
	 * @param task 下载任务
	 */
	private void  startTask(DownloadTask task){
		if(task != null) task.start();
	}

	
	/**
	 * 按创建时间以及id给任务排序
	 * @param list
	 */
	
	private void sortTasks(List list){
		// Sorts oldest created first, with ties broken by ascending apk id.
		Collections.sort(list, new DownloadTaskComparator(this));
	}

	/**
	 * 根据数据操作命令来完成对应的下载任务
	 * @param command 
	 */
	final private void processOperation(int command){
		// Every command resets the idle counter, so UpdateHandler does not stop the service just
		// after new work arrives.
		idleCount = 0;
		switch (command) {
		case 100:{ // 新建或继续下载
			// Requires currentAppInfo, which onStart reads from the same intent.
			if(downloadTasks.containsKey(this.currentAppInfo.getApkId())){
				this.currentTask = (DownloadTask) this.downloadTasks.get(this.currentAppInfo.getApkId());
				startTask(this.currentTask);
			}else{
				File fileDir = new File(StorageDirs.getApkDir(context));
				DownloadListener listener = new ServiceDownloadListener(this);
				DownloadTask task = this.currentTask = new DownloadTask(getApplicationContext(), currentAppInfo, fileDir, 2, listener);
				// A task already in state 5 right after construction is neither registered nor
				// started.
				if(this.currentTask.getState() != 5){
					this.downloadTasks.put(this.currentAppInfo.getApkId(), task);
					startTask(this.currentTask);
				}
			}
			break;
		}
		case 101:{ // 暂停
			this.currentTask = (DownloadTask)this.downloadTasks.get(this.currentAppInfo.getApkId());
			if(this.currentTask != null){
				this.currentTask.pause();
			}
			break;
		}
		case 102:{ // 继续
			this.currentTask = (DownloadTask)this.downloadTasks.get(this.currentAppInfo.getApkId());
			if(this.currentTask != null){
				startTask(this.currentTask);
			}
			break;
		}
		case 103:{ // 切换暂停与继续
			this.currentTask = (DownloadTask)this.downloadTasks.get(this.currentAppInfo.getApkId());
			if(this.currentTask != null){
				int status = this.currentTask.getState();
				// States 1, 2, 3, 6 and 8 are paused; any other state is started.
				if(status == 3 || status == 2 || status == 1
				   || status == 6 || status == 8){
					this.currentTask.pause();
				}else{
					startTask(this.currentTask);
				}
			}
			break;
		}
		case 104:{ // 取消
			this.currentTask = (DownloadTask)downloadTasks.get(currentAppInfo.getApkId());
			if(this.currentTask != null){
				this.currentTask.cancel();
			}
			// Also removes the app's completion notification, which is posted under the apk id.
			this.cancelNotification(currentAppInfo.getApkId());
			break;
		}
		case 105:{ // 网络状态变化，刷新任务
			// With a network, tasks waiting in state 6 restart in creation order; without one,
			// tasks in states 1, 2 and 3 move to 6 so the next refresh resumes them.
			if(hasNetwork()){
				List tasks = new ArrayList();
				// Values are copied into a list because a HashMap has no order to sort.
				for(Object id : this.downloadTasks.keySet()){
					tasks.add( this.downloadTasks.get(id));
				}
				this.sortTasks(tasks);

				for(Object task : tasks){
					if(((DownloadTask)task).getState() == 6){
						startTask((DownloadTask)task);
					}
				}
			}else{
				for(Object id : this.downloadTasks.keySet()){
					DownloadTask task = (DownloadTask)this.downloadTasks.get(id);
					if(task.getState() == 1){
						task.setState(6);
					}
				}
				for(Object id : this.downloadTasks.keySet()){
					DownloadTask task = (DownloadTask)this.downloadTasks.get(id);
					int status = task.getState();
					if(status == 2 || status == 3 || status == 1){
						task.setState(6);
					}
				}
			}
			break;
		}
		case 106:{ // 应用安装完成
			downloadDao.markInstalled(installPackageName);
			// An unknown package gives 0 here, and notification 0 is then cancelled.
			int appId = downloadDao.getAppIdByPackage(installPackageName);
			notificationManager.cancel(appId);
			break;
		}
		}
	}

	/**
	 * 网络是否可用
	 * @return true表示网络时可用的,false表示不可用
	 */
	public static boolean hasNetwork(){
		return ImageUtils.isNetworkAvailable(context);
	}
	
	/**
	 * 判断是否需要初始化数据
	 * @return 如果必要组件未生成则返回true，否则返回false
	 */
	public static boolean needsInit() {

		// These statics outlive a stopped service instance, so a recreated service in the same
		// process skips reloading.
		return completedTasks == null || downloadDao == null || downloadTasks == null
				|| context == null;
	}
	
	/**
	 * 更新当前下载进度
	 */
	final void updateNotification(){

		// The ongoing notification and its RemoteViews layout are built once and reused on later
		// refreshes.
		if(notification == null){
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			final String pkgName = context.getPackageName();
	    //自定义Notification视图文件   
			notification.contentView  = new RemoteViews(pkgName, R.layout.notification_download);
			notification.flags =Notification.FLAG_ONGOING_EVENT;
		}
	    StringBuffer apknames = new StringBuffer();
		int downloadedSize=0;
		int totalSize=0;
        
		
		for(Object id : downloadTasks.keySet()){
			DownloadTask task = (DownloadTask)downloadTasks.get(id);
			// Only states 2 and 3 add to the names and the percentage.
			if(task.getState() == 2 || task.getState() == 3){
				if(apknames.length() != 0)apknames.append("\uff0c");
				apknames.append(task.getAppInfo().getApkName());
				downloadedSize += task.getDownloadedSize();
				totalSize += task.getFileSize();
			}
		}
		notification.contentView.setTextViewText(R.id.title, apknames.toString());
		// Percent is downloaded over total times 100, truncated: 300 of 1200 bytes gives 0.25 *
		// 100 = 25, shown as "25%".
		notification.contentView.setTextViewText(R.id.tv_info, String.valueOf((int)((float)downloadedSize*1f/(float)totalSize*100f)) + "%");
		
	    //发送通知   
		Intent intent = new Intent(context, Download_Manager.class);
		notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// Nothing is posted when no task is in state 2 or 3; UpdateHandler clears the notification
		// once everything is idle.
		if(apknames.length() != 0) notificationManager.notify(notificationId, notification);
	}
	
	final void clearProgressNotification(){
		notificationManager.cancel(notificationId);
	}

	
	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate(){
		super.onCreate();
		// Initialisation runs only while some static is still unset, so a service recreated in the
		// same process reuses the existing tasks.
		if(needsInit()){
			DownloadService.context = this;
			this.downloadTasks = new HashMap();
			this.completedTasks = new HashMap();
			notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			this.downloadDao = new DownloadDao(context);
			downloadDao.openDatabase();
			List ids = downloadDao.getAllAppIds();
			for (Object id : ids){
				int appId = (Integer) id;
				DownloadData appInfo = downloadDao.getAppInfo(appId);
				int status = downloadDao.getStatus(appId);
				
				// 5 为下载完成状态
				if(status != 5){
					DownloadListener listener = new BootDownloadListener(this);
					DownloadTask task  = new DownloadTask(getApplicationContext(), 
							                             appInfo, 
							                             new File(downloadDao.getFileDir(appId)), 2, listener);
					// Tasks stored in states 1, 2 or 3 are restored as 6 and started when the
					// network is available. Others keep their stored state; those in state 6
					// restart on the next command 105.
					task.setState(status);
					// Restored tasks use the directory stored in filedir, not the current storage
					// directory used for new tasks.
					downloadTasks.put(appInfo.getApkId(),task);
					if(status == 1 || status == 2 || status == 3){
						task.setState(6);
						if(hasNetwork()) startTask(task);
					}
				}
			}
			// Tells the rest of the app that restored tasks are now in downloadTasks.
			Intent intent = new Intent("com.cylaria.AlovePhone.app.action_data_init_finish");
			DownloadService.context.sendBroadcast(intent);
		}
		// Starts the one-second UpdateHandler loop, also when initialisation was skipped.
		handler.sendEmptyMessage(200);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent or one without extras is ignored; a missing command reads as 0 from
		// getInt, which matches no case.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				currentAppInfo = (DownloadData) bundle.get("com.cylaria.AlovePhone.app.downloadData");
				installPackageName = bundle.getString("com.cylaria.AlovePhone.app.installApp");
				int command = bundle.getInt("download_operation");
				processOperation(command);
			}
		}
	}
}
