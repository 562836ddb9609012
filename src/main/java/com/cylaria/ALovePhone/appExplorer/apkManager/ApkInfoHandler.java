/*
 * Takes messages posted by the APK scan thread and applies them to the APK manager screen on the
 * handler's own thread. For an added APK, a new path is stored in the local database. The APK
 * joins the displayed list only when its installed-version check matches the manager's
 * show-installed setting, and its size is added to the running total. Other messages update the
 * scan path text, hide the progress views or show the empty state.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.AppManager;
import com.cylaria.util.VersionComparator;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.AppInfoDetail;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 
 * @category 接受控制
 */

public class ApkInfoHandler extends Handler{
	private APKManager manager = null;				//所属的上下文
	
	/**
	 * The scan thread reads these codes through the handler instance, so a changed value changes
	 * the matching message on both sides.
	 */
	public final int MSG_ADD_APK       = 1;
	public final int MSG_SET_PATH      = 2;
	public final int MSG_HIDE_PROGRESS = 3;
	public final int MSG_SHOW_EMPTY    = 4;
	public final int MSG_CHECK_EMPTY   = 5;
	
	private AppInfo pendingInfo     = null;
	private String path          = null;
	private ApkDatabase dataSource   = null;			//数据源对象
	/**
	 * Rebuilt from apkFiles on each added APK, so a stored path is never inserted into the
	 * database twice.
	 */
	private HashSet scannedPaths = null;						//已扫描过的路径
	private ArrayList apkFiles   = null;					//Apk文件
	private AppManager apkInfoLoader  = null;						//加载解析后的Apk文件信息
	/**
	 * Sum of getDownloadedSize over every APK put on the displayed list; nothing here ever lowers
	 * it.
	 */
	private long totalSize       = 0L;
	
	/**
	 * 
	 * @param owner
	 */
	public ApkInfoHandler(APKManager owner) {
		this.manager = owner;
		dataSource   = new ApkDatabase(owner);
		apkFiles     = dataSource.loadAll();
		scannedPaths = new HashSet();
		apkInfoLoader     = new AppManager(owner);
	}
	
	/*
	 * 处理待加入的Apk信息
	 */
	private void processPendingInfo() {
		if (null != pendingInfo) {
			AppInfoDetail infoDetail = new AppInfoDetail();
			infoDetail.setFile(pendingInfo.getFile());
			infoDetail.setVersionName(pendingInfo.getVersionName());
			
			for (AppInfoDetail info : (ArrayList<AppInfoDetail>) apkFiles) {
				scannedPaths.add(info.getFile().getPath());
			}
			
			if (!scannedPaths.contains(pendingInfo.getFile().getPath())) {//从数据库中查找
				apkFiles.add(infoDetail);
				scannedPaths.add(pendingInfo.getFile().getPath());
				dataSource.insertApk(pendingInfo);//insert to local database
			}
			
			// With show-installed on, only APKs that match an installed version are listed; with
			// it off, only those that do not. Example: two passing APKs of 2000 and 3000 bytes
			// give a total of 5000.
			if (manager.isShowInstalled()) {
				if (isSameVersion(pendingInfo)) {	//是否安装已经
					totalSize += pendingInfo.getDownloadedSize();
					manager.setTotalSize(totalSize);
					manager.getApkList().add(pendingInfo);
					showListState();						//显示ListView
				}
			} else {
				if (!isSameVersion(pendingInfo)) {
					totalSize += pendingInfo.getDownloadedSize();
					manager.setTotalSize(totalSize);
					manager.getApkList().add(pendingInfo);
					showListState();								//显示ListView
				}
			}
		}//end if (null != pendingInfo)
		
		// Runs even when nothing was pending or the APK was filtered out. Clearing pendingInfo
		// afterwards stops a later call from processing the same APK again.
		manager.getApkAdapter().notifyDataSetChanged();
		pendingInfo = null;
	}
	
	
	/*
	 * 显示ListView主体界面环境
	 */
	private void showListState() {
	
		// Re-sorting by the manager's stored sort type keeps each new item in the chosen order.
		manager.sortApkList(manager.getSortType());
		
		manager.getApkView().getEmptyView().setVisibility(View.GONE);
		manager.getApkView().getListView().setVisibility(View.VISIBLE);
		manager.getApkView().getLoadingBar().setVisibility(View.GONE);
		manager.getApkView().getTopLayout().setVisibility(View.GONE);
	}
	
	/*
	 * 显示ListView空主体界面
	 */
	private void showEmptyState() {
		manager.getApkView().getLoadingBar().setVisibility(View.GONE);
		manager.getApkView().getTopLayout().setVisibility(View.VISIBLE);
		manager.getApkView().getBottomLayout().setVisibility(View.GONE);
		
		manager.getApkView().getEmptyView().setVisibility(View.VISIBLE);
		
		StringBuilder builder = new StringBuilder();
		builder.append(manager.getString(R.string.appExplorer_all));
		// The summary always shows zero items and 0KB, each placed after its string resource.
		builder.append("0").append(manager.getString(R.string.appExplorer_info));
		builder.append("0").append("KB");
		manager.getApkView().getTopTextView().setText(builder.toString());
	}
	
	/**
	 * @param apk
	 */
	public void setPendingInfo(AppInfo apk) {
		this.pendingInfo = apk;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	/*
	 * 是否相同版本
	 */
	public boolean isSameVersion(AppInfo apkInfo) {
		// The installed app is looked up using only the version name copied from the APK. A
		// missing version name or a failed lookup gives false; otherwise the result is true only
		// when compareVersion on the two package names returns 0.
		AppInfo sysInfo = new AppInfo();
		
		if (null != apkInfo.getVersionName()) {
			sysInfo.setVersionName(apkInfo.getVersionName());
			sysInfo = apkInfoLoader.getAppInfo(sysInfo);
			
			if (sysInfo != null) {
				VersionComparator comparator = new VersionComparator();
				int result = comparator.compareVersion(sysInfo.getPackageName(), apkInfo.getPackageName());
				return (0 == result);
			} else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_ADD_APK :
			setPendingInfo((AppInfo) msg.obj);
			processPendingInfo();
			break;
			
		case MSG_SET_PATH :
			// Reads the path field at handling time, not the path that was set when the message
			// was sent.
			manager.getApkView().getLoadingTextView().setText(path);
			break;
			
		case MSG_HIDE_PROGRESS :
			manager.getApkView().getLoadingBar().setVisibility(View.GONE);
			manager.getApkView().getLoadingLayout().setVisibility(View.GONE);
			break;
			
		case MSG_SHOW_EMPTY :
			showEmptyState();
			break;
			
		case MSG_CHECK_EMPTY :
			// Only switches when nothing reached the list, so items already shown are never
			// hidden.
			if (manager.getApkList().size() == 0) {
				showEmptyState();
			}
			break;
			
		default:
			break;
		}
	}
}
