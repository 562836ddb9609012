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
import java.util.Iterator;

/**
 * @ClassName: ApkScanHandler
 * @Description: Set up for loading the local apk file list, Receive and display the information from this thread
 */
public class ApkScanHandler extends Handler {

	/**
	 * Codes passed from ApkScanThread through sendEmptyMessage.
	 */
	public final int MSG_ADD_APK = 0x01, MSG_CLEAR = 0x00,MSG_HIDE_PROGRESS = 0x02,
			MSG_CHECK_EMPTY = 0x03, MSG_SET_PATH = 0x04;
	private APKManager activity = null;
	private ArrayList apkList = null;
	/**
	 * Kept across messages, so the paths of earlier apks stay in the set.
	 */
	private HashSet seenPaths = null;
	private ApkDatabase database = null;
	private AppInfo pendingApk = null;
	private String currentPath = null;
	private AppManager packageLookup = null;
	private long accumulatedSize = 0;

	public ApkScanHandler(APKManager activity) {
		this.activity = activity;
		database = new ApkDatabase(activity);
		// Starts from the paths already stored in the database.
		apkList = database.loadAll();
		seenPaths = new HashSet();
		packageLookup = new AppManager(activity);
	}

	private void addPendingApk() {
		if (pendingApk != null) {
			AppInfoDetail apk = new AppInfoDetail();
			apk.setFile(pendingApk.getFile());
			apk.setVersionName(pendingApk.getVersionName());
			Iterator it = apkList.iterator();

			/** Obtains the current stored apk program path **/
			while (it.hasNext()) {
				AppInfoDetail storedApk = (AppInfoDetail) it.next();
				seenPaths.add(storedApk.getFile().getPath());
			}

			/** If it does not exist will be added to the list **/
			if (!seenPaths.contains(pendingApk.getFile().getPath())) {
				apkList.add(apk);
				seenPaths.add(pendingApk.getFile().getPath());
				database.insertApk(pendingApk);
			}
			// When showInstalled is true, only apks that match the installed version are listed.
			// Otherwise only the others are listed.
			if (activity.isShowInstalled()) {

				/** List only apks whose version matches the installed package **/
				if (isUpToDate(pendingApk)) {
					// Sums the byte sizes of listed apks only. Skipped apks do not count.
					accumulatedSize = accumulatedSize + pendingApk.getDownloadedSize();
					activity.setTotalSize(accumulatedSize);
					activity.getApkList().add(pendingApk);
					refreshSummary();
				}
			} else {
				if (!isUpToDate(pendingApk)) {
					accumulatedSize = accumulatedSize + pendingApk.getDownloadedSize();
					activity.setTotalSize(accumulatedSize);
					activity.getApkList().add(pendingApk);
					refreshSummary();
				}
			}
		}

		/** Refresh the list **/
		activity.getApkAdapter().notifyDataSetChanged();
		// Cleared so that a repeated MSG_ADD_APK adds nothing.
		pendingApk = null;
	}

	/** Re-sort the list and show it in place of the loading and empty views **/
	private void refreshSummary() {
		activity.sortApkList(activity.getSortType());

		/** Hide the top layout **/
		activity.getApkView().getTopLayout().setVisibility(View.GONE);

		/** Show the list **/
		activity.getApkView().getListView().setVisibility(View.VISIBLE);
		activity.getApkView().getLoadingBar().setVisibility(View.GONE);
		activity.getApkView().getEmptyView().setVisibility(View.GONE);
	}

	/** Show the view for an empty apk list **/
	private void showEmptyState() {
		activity.getApkView().getLoadingBar().setVisibility(View.GONE);
		activity.getApkView().getEmptyView().setVisibility(View.VISIBLE);
		activity.getApkView().getBottomLayout().setVisibility(View.GONE);
		activity.getApkView().getTopLayout().setVisibility(View.VISIBLE);

		/** Reset header information **/
		String topTxt = activity.getString(R.string.appExplorer_all) + "0"
				+ activity.getString(R.string.appExplorer_info) + "0KB";
		activity.getApkView().getTopTextView().setText(topTxt);
	}

	public void setPendingApk(AppInfo pendingApk) {
		this.pendingApk = pendingApk;
	}

	public void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}

	/** Whether the matching installed package has the same version as the given apk **/
	public boolean isUpToDate(AppInfo apk) {
		
		/** Look up the installed package **/
		AppInfo query = new AppInfo();
		if (apk.getVersionName() != null) {
			query.setVersionName(apk.getVersionName());
			AppInfo installed = packageLookup.getAppInfo(query);
			if (installed != null) {
				VersionComparator vc = new VersionComparator();
				if (vc.compareVersion(installed
						.getPackageName(), apk.getPackageName()) == 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/** Receive the message sent by the corresponding thread **/
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_CLEAR:

			/** Stop the scan animation, hide the progress bar, and displays the message **/
			showEmptyState();
			break;
		case MSG_ADD_APK:

			/** Add each program into the ListView in memory **/
			setPendingApk((AppInfo) msg.obj);
			addPendingApk();
			break;
		case MSG_HIDE_PROGRESS:

			/** Remove the animated progress bar control **/
			activity.getApkView().getLoadingBar().setVisibility(View.GONE);
			activity.getApkView().getLoadingLayout().setVisibility(View.GONE);
			break;
		case MSG_CHECK_EMPTY:

			// Shows the empty view only if no apk was listed by the end of the scan.
			if (activity.getApkList().size() == 0) {

				/** Display null custom view **/
				showEmptyState();
			}
			break;
		case MSG_SET_PATH:

			/** Display the directory that is being scanned **/
			activity.getApkView().getLoadingTextView().setText(currentPath);
			break;
		}
	}
}
