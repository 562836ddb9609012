/*
 * Activity for a task and startup manager screen. Every onResume starts a RefreshThread, which
 * reloads the running, protected and boot-receiver lists through the synchronized refresh;
 * RefreshHandler then writes their sizes into the count labels. The list fields are
 * package-private because those two classes read them directly. Touching any of the six rows
 * highlights it on press and clears the highlight on release or cancel. A release then opens
 * ProcessMgr or Startup with an extra, kills background apps or closes the screen.
 */
package com.cylaria.ALovePhone.taskExplorer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.MemoryFreeDialog;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.common.process.AppSummary;
import com.cylaria.ALovePhone.taskExplorer.Startup.Startup;
import com.cylaria.ALovePhone.taskExplorer.processMgr.ProcessLoader;
import com.cylaria.ALovePhone.taskExplorer.processMgr.ProcessMgr;
import com.cylaria.ALovePhone.taskExplorer.processMgr.TaskExplorerDatabase;
import com.cylaria.ALovePhone.taskExplorer.processMgr.TaskPreferences;
import com.cylaria.ALovePhone.taskExplorer.view.TaskExplorerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TaskExplorer extends Activity implements View.OnTouchListener {

	/**
	 * Package-private so RefreshHandler can set the count labels.
	 */
	TaskExplorerView views = null;

	private MemoryFreeDialog processCleaner = null;

	RefreshHandler handler = null;

	private ProcessLoader processLoader = null;


	private ArrayList runningApps = null;
	/**
	 * RefreshHandler reads these for the release and protect counts; each refresh replaces them
	 * with new lists.
	 */
	ArrayList releaseList = null, protectList = null;
	private TaskExplorerDatabase processCache = null;
	/**
	 * The startup lists. loadEnableList and loadDisableList assign these fields themselves before
	 * returning them.
	 */
	List enableList = null, disableList = null;
	private Intent bootIntent = null;
	/**
	 * Receiver class names already listed, used by loadDisableList to skip duplicates.
	 */
	private HashSet seenNames = null;
	private PackageManager packageManager = null;
	private TaskPreferences settings = null;


	/**
	 * 刷新功能实现
	 */
	final synchronized void refresh() {
		// Runs while holding the activity's lock, so refresh threads from repeated resumes load
		// the lists one at a time.
		loadApps();
	}

	/**
	 * 跳转到具体应用列表
	 * */
	private void openRelease() {

		// ProcessMgr receives release=1 here; openProtect sends the key protect with value 2
		// instead.
		Intent intent = new Intent(this, ProcessMgr.class);
		intent.putExtra("release", 1);
		startActivity(intent);

	}

	private void openProtect() {

		Intent intent = new Intent(this, ProcessMgr.class);
		intent.putExtra("protect", 2);
		startActivity(intent);
	}

	private void enableStartup() {
		// Startup receives enable=1 here and disable=2 from disableStartup.
		Intent intent = new Intent(this, Startup.class);
		intent.putExtra("enable", 1);
		startActivity(intent);
	}

	private void disableStartup() {
		Intent intent = new Intent(this, Startup.class);
		intent.putExtra("disable", 2);
		startActivity(intent);
	}

	/**
	 * 设置触屏事件监听
	 * */
	public void bindTouchListeners() {
		// All six rows share this activity's onTouch, which tells them apart by view id.
		views.getBackButton().setOnTouchListener(this);
		views.getReleaseLayout().setOnTouchListener(this);
		views.getProtectLayout().setOnTouchListener(this);
		views.getKillLayout().setOnTouchListener(this);
		views.getEnableLayout().setOnTouchListener(this);
		views.getDisableLayout().setOnTouchListener(this);
	}

	/**
	 * Builds releaseList from the running apps minus any whose description matches a protected
	 * app's, then rebuilds the two startup lists. The enable list must load first because the
	 * disable list reads the names it records.
	 */
	public void loadApps() {

		runningApps = processLoader.loadRunningList();// 获得正在运行的程序
		protectList = processLoader.fillAppInfo(processCache.getAll());//获得白名单进程列表
		Iterator protectIterator;
		// 从运行列表中移除已在保护列表中的程序
		for (int i = 0; i < runningApps.size(); ) {
			// The index moves on only when nothing is removed, because a removal shifts the next
			// item into slot i. Example: running [A,B,C] with B protected: i=0 keeps A; i=1
			// removes B, moving C to slot 1; i=1 keeps C. The result is [A,C].
			AppItem item = (AppItem) runningApps.get(i);
			protectIterator = protectList.iterator();
			boolean isProtected = false;
			// Linear scan of the protected list for an equal description; isProtected stays false
			// when the list runs out.
			do {
				if (!protectIterator.hasNext()) {
					isProtected = false;
					break;
				}
				if (!((AppItem) protectIterator.next()).getDescription().equals(item.getDescription()))
					continue;
				isProtected = true;
				break;
			} while (true);
			if (isProtected) {
				runningApps.remove(item);
			} else {
				i++;
			}
		}
		// releaseList and runningApps now refer to the same list object.
		releaseList = runningApps;

		// If loadEnableList throws, loadDisableList is skipped. enableList then holds the entries
		// added before the failure, and disableList keeps its previous list.
		try {
			enableList = loadEnableList();// 加载可启用启动项列表
			disableList = loadDisableList();// 加载可禁用启动项列表

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records memory, kills background apps, then waits 300 ms so the freed memory is measured
	 * after the kills. It then shows the result dialog.
	 */
	public void killTasks() {
		processCleaner.recordMemoryBefore();
		processCleaner.killBackgroundApps();
		try {
			Thread.sleep(300L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Thread thread = new Thread();
		(thread).start();
		processCleaner.computeFreedMemory();

		processCleaner.showMemoryDialog();
	}

	/**
	 * Lists each receiver of the boot-completed broadcast whose app is not a pre-installed system
	 * app; updated system apps are still listed. Each entry holds the label and icon, the package
	 * name in the version field, the receiver class in the description and the version name in the
	 * author field. The method resets seenNames and records each listed receiver name in it.
	 */
	public List loadEnableList() throws PackageManager.NameNotFoundException {

		enableList = new ArrayList();
		List bootReceivers = packageManager.queryBroadcastReceivers(bootIntent, 0);
		seenNames = new HashSet();
		ApplicationInfo application;
		for (Iterator iterator = bootReceivers.iterator(); iterator.hasNext(); ) {
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			application = resolveInfo.activityInfo.applicationInfo;
			// Skips apps that have FLAG_SYSTEM without FLAG_UPDATED_SYSTEM_APP. Example: flags
			// with only FLAG_SYSTEM set give 0 for the first test and nonzero for the second, so
			// the receiver is skipped.
			if ((application.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (application.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}

			String activity = resolveInfo.activityInfo.name;
			String appName = packageManager.getApplicationLabel(application).toString();
			String packageName = application.packageName;
			Drawable appIcon = packageManager
					.getApplicationIcon(application);
			// Throws NameNotFoundException if the package is gone, which ends the whole list
			// build.
			PackageInfo info = packageManager.getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);



			seenNames.add(activity);
			AppSummary appItem = new AppSummary();
			appItem.setIcon(appIcon);
			appItem.setName(appName);
			appItem.setVersion(packageName);
			appItem.setDescription(activity);
			appItem.setAuthor(info.versionName);

			enableList.add(appItem);

		}

		return enableList;

	}

	/**
	 * Uses the same filter and entry layout as loadEnableList, but queries with other flags and
	 * keeps only receivers whose class name is not already in seenNames. A receiver listed as
	 * enabled therefore does not appear here as well.
	 */
	public List loadDisableList() throws PackageManager.NameNotFoundException {
		disableList = new ArrayList();
		List bootReceivers = packageManager
				.queryBroadcastReceivers(bootIntent, 600);
		for (Iterator iterator = bootReceivers.iterator(); iterator.hasNext(); ) {
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			String activity = resolveInfo.activityInfo.name;
			ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
			if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			String appName = packageManager.getApplicationLabel(applicationInfo).toString();
			String packageName = applicationInfo.packageName;
			Drawable appIcon = packageManager
					.getApplicationIcon(applicationInfo);
			PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);


			// Recording the name here also stops a receiver that this query reports twice from
			// being listed twice.
			if (!seenNames.contains(activity)) {
				seenNames.add(activity);
				AppSummary appItem = new AppSummary();
				appItem.setIcon(appIcon);
				appItem.setName(appName);
				appItem.setDescription(activity);
				appItem.setVersion(applicationInfo.packageName);
				appItem.setAuthor(info.versionName);
				disableList.add(appItem);
			}


		}

		return disableList;

	}

	/**
	 * Builds the helpers before the first onResume refresh needs them. The loader and this
	 * activity share one process cache.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		views = new TaskExplorerView(this);
		processCleaner = new MemoryFreeDialog(this);
		processLoader = new ProcessLoader(this);
		handler = new RefreshHandler(this);
		processCache = new TaskExplorerDatabase(this);
		processLoader.setProcessCache(processCache);
		seenNames = new HashSet();
		// Used by both startup list queries to find boot-completed receivers.
		bootIntent = new Intent(Intent.ACTION_BOOT_COMPLETED, null);
		packageManager = getPackageManager();
		settings = new TaskPreferences(this);

		// The stored flag is passed to processLoader and then reset to false, so it applies to one
		// creation only.
		boolean isSystem = settings.isTaskEnabled();
		processLoader.setFilterSystem(isSystem);
		if (isSystem) {//true时赋值false
			settings.setTaskEnabled(false);
		}
		Intent intent = getIntent();
		// When launched with release=1, opens ProcessMgr at once in a new task with the same
		// extra, and still sets up this screen afterwards.
		int i = intent.getIntExtra("release", 0);
		if (i == 1) {
			intent = new Intent(this, ProcessMgr.class);
			intent.putExtra("release", i);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}



		setContentView(views.getRootView());
		views.getTitleText().getPaint().setFakeBoldText(true);// 粗体
		bindTouchListeners();

	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Starts a new RefreshThread on every resume, so the counts reload each time the screen
	 * returns.
	 */
	@Override
	protected void onResume() {
		RefreshThread thread = new RefreshThread(this);
		thread.start();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// ACTION_DOWN turns the touched row white. ACTION_UP restores the #3b5983 text and clears
		// the background before acting, and ACTION_CANCEL only restores. Returning true claims
		// every gesture, so the matching UP or CANCEL arrives here.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (view.getId() == R.id.taskexplorer_back) {
					views.getBackButton().setBackgroundResource(R.drawable.xda_back);
				} else if (view.getId() == R.id.taskexplorer_release) {
					views.getReleaseLayout().setBackgroundResource(R.drawable.display_top_selected);
					views.getReleaseText().setTextColor(Color.WHITE);
					views.getReleaseCount().setTextColor(Color.WHITE);
					views.getReleaseRight().setTextColor(Color.WHITE);
				} else if (view.getId() == R.id.taskexplorer_protect) {
					views.getProtectLayout().setBackgroundResource(R.drawable.display_bottom_selected);
					views.getProtectText().setTextColor(Color.WHITE);
					views.getProtectCount().setTextColor(Color.WHITE);
					views.getProtectRight().setTextColor(Color.WHITE);
				} else if (view.getId() == R.id.taskexplorer_kill) {
					views.getKillLayout().setBackgroundResource(R.drawable.display_select);
					views.getKillText().setTextColor(Color.WHITE);
				} else if (view.getId() == R.id.taskexplorer_enable) {
					views.getEnableLayout().setBackgroundResource(R.drawable.display_top_selected);
					views.getEnableText().setTextColor(Color.WHITE);
					views.getEnableCount().setTextColor(Color.WHITE);
					views.getEnableRight().setTextColor(Color.WHITE);
				} else if (view.getId() == R.id.taskexplorer_disable) {
					views.getDisableLayout().setBackgroundResource(R.drawable.display_bottom_selected);
					views.getDisableText().setTextColor(Color.WHITE);
					views.getDisableCount().setTextColor(Color.WHITE);
					views.getDisableRight().setTextColor(Color.WHITE);
				}
			}
			break;
			// Only a release navigates, kills apps or finishes, so a gesture the system cancels
			// does nothing.
			case MotionEvent.ACTION_UP: {
				if (view.getId() == R.id.taskexplorer_back) {
					views.getBackButton().setBackgroundDrawable(null);
					this.finish();
				} else if (view.getId() == R.id.taskexplorer_release) {
					views.getReleaseLayout().setBackgroundDrawable(null);
					views.getReleaseText().setTextColor(Color.parseColor("#3b5983"));
					views.getReleaseCount().setTextColor(Color.parseColor("#3b5983"));
					views.getReleaseRight().setTextColor(Color.parseColor("#3b5983"));
					this.openRelease();
				} else if (view.getId() == R.id.taskexplorer_protect) {
					views.getProtectLayout().setBackgroundDrawable(null);
					views.getProtectText().setTextColor(Color.parseColor("#3b5983"));
					views.getProtectCount().setTextColor(Color.parseColor("#3b5983"));
					views.getProtectRight().setTextColor(Color.parseColor("#3b5983"));
					this.openProtect();
				} else if (view.getId() == R.id.taskexplorer_kill) {
					views.getKillLayout().setBackgroundDrawable(null);
					views.getKillText().setTextColor(Color.parseColor("#3b5983"));
					// Runs on the UI thread, including the 300 ms wait inside killTasks.
					this.killTasks();
				} else if (view.getId() == R.id.taskexplorer_enable) {
					views.getEnableLayout().setBackgroundDrawable(null);
					views.getEnableText().setTextColor(Color.parseColor("#3b5983"));
					views.getEnableCount().setTextColor(Color.parseColor("#3b5983"));
					views.getEnableRight().setTextColor(Color.parseColor("#3b5983"));
					this.enableStartup();
				} else if (view.getId() == R.id.taskexplorer_disable) {
					views.getDisableLayout().setBackgroundDrawable(null);
					views.getDisableText().setTextColor(Color.parseColor("#3b5983"));
					views.getDisableCount().setTextColor(Color.parseColor("#3b5983"));
					views.getDisableRight().setTextColor(Color.parseColor("#3b5983"));
					this.disableStartup();
				}
			}
			break;
			case MotionEvent.ACTION_CANCEL: {
				if (view.getId() == R.id.taskexplorer_back) {
					views.getBackButton().setBackgroundDrawable(null);
				} else if (view.getId() == R.id.taskexplorer_release) {
					views.getReleaseLayout().setBackgroundDrawable(null);
					views.getReleaseText().setTextColor(Color.parseColor("#3b5983"));
					views.getReleaseCount().setTextColor(Color.parseColor("#3b5983"));
					views.getReleaseRight().setTextColor(Color.parseColor("#3b5983"));
				} else if (view.getId() == R.id.taskexplorer_protect) {
					views.getProtectLayout().setBackgroundDrawable(null);
					views.getProtectText().setTextColor(Color.parseColor("#3b5983"));
					views.getProtectCount().setTextColor(Color.parseColor("#3b5983"));
					views.getProtectRight().setTextColor(Color.parseColor("#3b5983"));
				} else if (view.getId() == R.id.taskexplorer_kill) {
					views.getKillLayout().setBackgroundDrawable(null);
					views.getKillText().setTextColor(Color.parseColor("#3b5983"));
				} else if (view.getId() == R.id.taskexplorer_enable) {
					views.getEnableLayout().setBackgroundDrawable(null);
					views.getEnableText().setTextColor(Color.parseColor("#3b5983"));
					views.getEnableCount().setTextColor(Color.parseColor("#3b5983"));
					views.getEnableRight().setTextColor(Color.parseColor("#3b5983"));
				} else if (view.getId() == R.id.taskexplorer_disable) {
					views.getDisableLayout().setBackgroundDrawable(null);
					views.getDisableText().setTextColor(Color.parseColor("#3b5983"));
					views.getDisableCount().setTextColor(Color.parseColor("#3b5983"));
					views.getDisableRight().setTextColor(Color.parseColor("#3b5983"));
				}
			}
			break;
		}
		return true;
	}

}
