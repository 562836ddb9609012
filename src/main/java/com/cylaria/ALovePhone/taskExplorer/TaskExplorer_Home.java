/*
 * Hub screen for task management: a back button plus five tiles. They open the release and protect
 * views of TaskExplorer, open the enable and disable views of TaskExplorer_Startup, or kill
 * processes in place. onCreate builds the collaborators, consumes a one-shot auto-start
 * preference, and may forward straight to the release view when launched with "release" = 1. Each
 * onResume starts a ReceiverScanThread; loadApps, reached through refresh, filters the adapter's
 * items against the protected list and queries the receivers of the boot-completed broadcast.
 * queryReceivers must run before queryUserReceivers, because it resets the seenNames set that the
 * second query uses to skip receivers already listed.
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
import com.cylaria.ALovePhone.ProcessKiller;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.data.ProtectionStore;
import com.cylaria.ALovePhone.taskExplorer.layout.TaskHomeLayout;
import com.cylaria.common.model.AppItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TaskExplorer_Home extends Activity implements View.OnTouchListener {

	TaskHomeLayout layout = null;

	private ProcessKiller processKiller = null;

	ReceiverLoader bootLoader = null;

	private ReceiverAdapter listAdapter = null;

	private ArrayList allItems = null;

	ArrayList visibleItems = null;

	ArrayList excludedItems = null;

	private ProtectionStore protection = null;

	/**
	 * Items built by queryReceivers from receivers of the boot-completed broadcast, minus system
	 * apps that were never updated.
	 */
	List systemApps = null;

	/**
	 * Items from queryUserReceivers whose receiver name was not already added by queryReceivers.
	 */
	List userApps = null;

	private Intent bootIntent = null;

	/**
	 * Receiver class names already turned into items; queryReceivers recreates it, while
	 * queryUserReceivers only reads it and adds to it.
	 */
	private HashSet seenNames = null;

	private PackageManager packageManager = null;

	private AutoStartPrefs prefs = null;

	final void refresh() {
		loadApps();
	}

	/**
	 * The extras here and in the next three methods pick the mode of the target screen: "release"
	 * = 1 and "protect" = 2 for TaskExplorer, "enable" = 1 and "disable" = 2 for
	 * TaskExplorer_Startup, which checks those exact values.
	 */
	private void openReleaseScreen() {
		Intent releaseIntent = new Intent(this, TaskExplorer.class);
		releaseIntent.putExtra("release", 1);
		this.startActivity(releaseIntent);
	}

	private void openProtectScreen() {
		Intent protectIntent = new Intent(this, TaskExplorer.class);
		protectIntent.putExtra("protect", 2);
		this.startActivity(protectIntent);
	}

	private void openEnableScreen() {
		Intent enableIntent = new Intent(this, TaskExplorer_Startup.class);
		enableIntent.putExtra("enable", 1);
		this.startActivity(enableIntent);
	}

	private void openDisableScreen() {
		Intent disableIntent = new Intent(this, TaskExplorer_Startup.class);
		disableIntent.putExtra("disable", 2);
		this.startActivity(disableIntent);
	}

	public void bindTouchListeners() {
		layout.getBackView().setOnTouchListener(this);
		layout.getReleaseView().setOnTouchListener(this);
		layout.getProtectView().setOnTouchListener(this);
		layout.getKillView().setOnTouchListener(this);
		layout.getEnableView().setOnTouchListener(this);
		layout.getDisableView().setOnTouchListener(this);
	}

	/**
	 * Builds the visible list and then re-queries both receiver lists. A NameNotFoundException is
	 * only printed, so the list being filled keeps the items added before the failure, and if
	 * queryReceivers fails, userApps keeps its previous value.
	 */
	public void loadApps() {
		allItems = listAdapter.getItems();
		excludedItems = listAdapter.findExcluded(protection.getProtected());

		// Remove every item that also appears in the excluded list
		for (int index = 0; index < allItems.size();) {
			ReceiverItem lookFor = (ReceiverItem) allItems.get(index);
			boolean wasFound = false;
			for (Iterator iterator = excludedItems.iterator(); iterator.hasNext();) {
				ReceiverItem item = (ReceiverItem) iterator.next();
				// Matching is by name, not by object identity, so an excluded item counts even
				// when it is a different instance.
				if (item.getName().equals(lookFor.getName())) {
					wasFound = true;
					break;
				}
			}

			// The index advances only when nothing was removed, since remove shifts later items
			// left. For [A, B, C] with B excluded, A moves the index to 1; B is removed, leaving
			// [A, C] with the index still at 1; then C moves it to 2 and the loop ends.
			if (wasFound)
				allItems.remove(lookFor);
			else
				index++;
		}
		// visibleItems is the same list object as allItems, not a copy.
		visibleItems = allItems;
		try {
			systemApps = queryReceivers();
			userApps = queryUserReceivers();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The kill sequence runs prepare, beginKill, a 300 ms pause, then killAll and cleanup. Since
	 * this runs from onTouch, the pause holds the UI thread for that time.
	 */
	public void killTasks() {
		processKiller.prepare();
		processKiller.beginKill();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Thread loader = new Thread();
		loader.start();
		processKiller.killAll();
		processKiller.cleanup();
	}

	/**
	 * Collects an AppItem for each receiver of the boot-completed broadcast, skipping apps flagged
	 * as system but not as an updated system app, so stock system apps drop out while updated ones
	 * stay.
	 */
	public List queryReceivers() throws PackageManager.NameNotFoundException {
		systemApps = new ArrayList();
		List bootApps = packageManager.queryBroadcastReceivers(bootIntent, 0);
		seenNames = new HashSet();
		for (Iterator iterator = bootApps.iterator(); iterator.hasNext();) {
			ResolveInfo info = (ResolveInfo) iterator.next();
			ApplicationInfo appInfo = info.activityInfo.applicationInfo;
			// Skip system apps that have not been updated
			if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
					&& (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				continue;
			String activityName = info.activityInfo.name;
			String packageName = packageManager.getApplicationLabel(appInfo).toString();
			String packageClass = appInfo.packageName;
			Drawable icon = packageManager.getApplicationIcon(appInfo);
			// getPackageInfo throws NameNotFoundException if the package is gone between the query
			// and this call, which aborts the whole loop.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageClass, PackageManager.GET_CONFIGURATIONS);
			// Records the receiver name so that queryUserReceivers skips it.
			seenNames.add(activityName);
			AppItem item = new AppItem();
			item.setIcon(icon);
			item.setLabel(packageName);
			item.setPackageName(packageClass);
			item.setReceiverName(activityName);
			item.setVersionName(packageInfo.versionName);
			systemApps.add(item);
		}
		return systemApps;
	}

	public List queryUserReceivers() throws PackageManager.NameNotFoundException {
		userApps = new ArrayList();
		// Repeats the query with different flags and the same system-app filter.
		List bootApps = packageManager.queryBroadcastReceivers(bootIntent, 600);

		for (Iterator iterator = bootApps.iterator(); iterator.hasNext();) {
			ResolveInfo info = (ResolveInfo) iterator.next();
			String activityName = info.activityInfo.name;
			ApplicationInfo appInfo = info.activityInfo.applicationInfo;
			if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
					&& (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				continue;
			String packageName = packageManager.getApplicationLabel(appInfo).toString();
			String packageClass = appInfo.packageName;
			Drawable icon = packageManager.getApplicationIcon(appInfo);
			PackageInfo packageInfo = packageManager.getPackageInfo(packageClass, PackageManager.GET_CONFIGURATIONS);
			// Receivers already listed are skipped here, after the label, icon and package info
			// have already been loaded.
			if (seenNames.contains(activityName))
				continue;
			seenNames.add(activityName);
			AppItem item = new AppItem();
			item.setIcon(icon);
			item.setLabel(packageName);
			item.setReceiverName(activityName);
			item.setPackageName(appInfo.packageName);
			item.setVersionName(packageInfo.versionName);
			userApps.add(item);

		}

		return userApps;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new TaskHomeLayout(this);
		processKiller = new ProcessKiller(this);
		listAdapter = new ReceiverAdapter(this);
		bootLoader = new ReceiverLoader(this);
		protection = new ProtectionStore(this);
		listAdapter.setProtection(protection);
		seenNames = new HashSet();
		// Intent with no data, used only as a query template for boot-completed receivers.
		bootIntent = new Intent(Intent.ACTION_BOOT_COMPLETED, null);
		packageManager = getPackageManager();
		prefs = new AutoStartPrefs(this);
		// The auto-start flag is read once, passed to the adapter and then cleared, so it takes
		// effect only for this launch.
		boolean autoStart = prefs.isAutoStartEnabled();
		listAdapter.setAutoStart(autoStart);
		if (autoStart) {
			prefs.setAutoStartEnabled(false);
		}

		// When launched with "release" = 1, the release view opens at once with
		// FLAG_ACTIVITY_NEW_TASK, before this screen's own views are set up.
		if (getIntent().getIntExtra("release", 0) == 1) {
			Intent releaseIntent = new Intent(this, TaskExplorer.class);
			releaseIntent.putExtra("release", 1);
			releaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(releaseIntent);
		}

		setContentView(layout.getRootView());
		layout.getHeaderView().getPaint().setFakeBoldText(true);
		bindTouchListeners();
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		// A new ReceiverScanThread starts on every resume, including the first one after onCreate.
		ReceiverScanThread thread = new ReceiverScanThread(this);
		thread.start();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Dispatches on the action first. ACTION_DOWN highlights the touched tile with a selected
		// background and white text, ACTION_UP restores the #3b5983 text and launches the tile's
		// action, ACTION_CANCEL only restores, and other actions such as moves are ignored.
		// Returning true keeps later events of the gesture coming to this listener.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.taskexplorer_home_back) {
				layout.getBackView().setBackgroundResource(R.drawable.xda_back);
			} else if (v.getId() == R.id.taskexplorer_home_release) {
				layout.getReleaseView().setBackgroundResource(R.drawable.display_top_selected);
				layout.getReleaseTitle().setTextColor(Color.WHITE);
				layout.getReleaseSummary().setTextColor(Color.WHITE);
				layout.getReleaseHint().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.taskexplorer_home_protect) {
				layout.getProtectView().setBackgroundResource(R.drawable.display_bottom_selected);
				layout.getProtectTitle().setTextColor(Color.WHITE);
				layout.getProtectSummary().setTextColor(Color.WHITE);
				layout.getProtectHint().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.taskexplorer_home_kill) {
				// The kill tile has only a title, so only the title changes colour.
				layout.getKillView().setBackgroundResource(R.drawable.display_select);
				layout.getKillTitle().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.taskexplorer_home_enable) {
				layout.getEnableView().setBackgroundResource(R.drawable.display_top_selected);
				layout.getEnableTitle().setTextColor(Color.WHITE);
				layout.getEnableSummary().setTextColor(Color.WHITE);
				layout.getEnableHint().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.taskexplorer_home_disable) {
				layout.getDisableView().setBackgroundResource(R.drawable.display_bottom_selected);
				layout.getDisableTitle().setTextColor(Color.WHITE);
				layout.getDisableSummary().setTextColor(Color.WHITE);
				layout.getDisableHint().setTextColor(Color.WHITE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.taskexplorer_home_back) {
				layout.getBackView().setBackgroundDrawable(null);
				finish();
			} else if (v.getId() == R.id.taskexplorer_home_release) {
				layout.getReleaseView().setBackgroundDrawable(null);
				layout.getReleaseTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getReleaseSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getReleaseHint().setTextColor(Color.parseColor("#3b5983"));
				openReleaseScreen();
			} else if (v.getId() == R.id.taskexplorer_home_protect) {
				layout.getProtectView().setBackgroundDrawable(null);
				layout.getProtectTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getProtectSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getProtectHint().setTextColor(Color.parseColor("#3b5983"));
				openProtectScreen();
			} else if (v.getId() == R.id.taskexplorer_home_kill) {
				layout.getKillView().setBackgroundDrawable(null);
				layout.getKillTitle().setTextColor(Color.parseColor("#3b5983"));
				killTasks();
			} else if (v.getId() == R.id.taskexplorer_home_enable) {
				layout.getEnableView().setBackgroundDrawable(null);
				layout.getEnableTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getEnableSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getEnableHint().setTextColor(Color.parseColor("#3b5983"));
				openEnableScreen();
			} else if (v.getId() == R.id.taskexplorer_home_disable) {
				layout.getDisableView().setBackgroundDrawable(null);
				layout.getDisableTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getDisableSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getDisableHint().setTextColor(Color.parseColor("#3b5983"));
				openDisableScreen();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (v.getId() == R.id.taskexplorer_home_back) {
				layout.getBackView().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.taskexplorer_home_release) {
				layout.getReleaseView().setBackgroundDrawable(null);
				layout.getReleaseTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getReleaseSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getReleaseHint().setTextColor(Color.parseColor("#3b5983"));
			} else if (v.getId() == R.id.taskexplorer_home_protect) {
				layout.getProtectView().setBackgroundDrawable(null);
				layout.getProtectTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getProtectSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getProtectHint().setTextColor(Color.parseColor("#3b5983"));
			} else if (v.getId() == R.id.taskexplorer_home_kill) {
				layout.getKillView().setBackgroundDrawable(null);
				layout.getKillTitle().setTextColor(Color.parseColor("#3b5983"));
			} else if (v.getId() == R.id.taskexplorer_home_enable) {
				layout.getEnableView().setBackgroundDrawable(null);
				layout.getEnableTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getEnableSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getEnableHint().setTextColor(Color.parseColor("#3b5983"));
			} else if (v.getId() == R.id.taskexplorer_home_disable) {
				layout.getDisableView().setBackgroundDrawable(null);
				layout.getDisableTitle().setTextColor(Color.parseColor("#3b5983"));
				layout.getDisableSummary().setTextColor(Color.parseColor("#3b5983"));
				layout.getDisableHint().setTextColor(Color.parseColor("#3b5983"));
			}
			break;
		default:
			break;
		}
		return true;
	}
}
