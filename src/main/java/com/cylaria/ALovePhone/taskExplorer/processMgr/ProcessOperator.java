/*
 * Carries out actions for the process screen: ending one app or a list of packages, launching an
 * app, opening its system details page, and showing memory figures. recordInitialState and
 * showCleanupResult work as a pair. The first snapshots the running process count and free memory,
 * and the second compares against that snapshot and shows the result. killApp reports in an
 * AlertDialog that reuses one TaskExplorerDialog view, and onTouch closes that dialog from its
 * close area.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.taskExplorer.OpenTipDialog;
import com.cylaria.ALovePhone.taskExplorer.processMgr.view.TaskExplorerDialog;
import com.cylaria.util.FormatUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProcessOperator implements View.OnTouchListener {

	private ProcessMgr activity = null;
	private PackageManager packageManager = null;
	private ActivityManager activityManager = null;
	private List packageNames = null;
	private FormatUtils formatter = null;
	private ActivityManager.MemoryInfo memoryInfo = null;
	/**
	 * Snapshot taken by recordInitialState and compared by showCleanupResult.
	 */
	private long initialAvailMem = 0;
	private int initialCount = 0;
	private long currentAvailMem = 0;
	private int currentCount = 0;
	private int killedCount = 0;
	private String releasedText = null;
	private long usedMemory = 0;
	private TaskExplorerDialog dialogView = null;
	private AlertDialog dialog = null;
	private OpenTipDialog launchErrorNotifier = null;
	private ProcessKillDialog cleanupToast = null;

	public ProcessOperator(ProcessMgr activity) {
		this.activity = activity;
		activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		formatter = new FormatUtils();
		memoryInfo = new ActivityManager.MemoryInfo();
		packageNames = new ArrayList();
		dialogView = new TaskExplorerDialog(activity);
	}

	/**
	 * True when the package manager resolves an activity with exactly this package and class name.
	 */
	private boolean isActivityResolvable(String packageName, String activityName) {
		Intent launchIntent = new Intent();

		launchIntent.setClassName(packageName, activityName);
		ResolveInfo rInfo = activity.getPackageManager().resolveActivity(
				launchIntent, 0);
		return (rInfo != null);
	}

	public void recordInitialState() {
		initialCount = activity.getRunningProcesses().size();
		activityManager.getMemoryInfo(memoryInfo);
		initialAvailMem = memoryInfo.availMem;
	}

	/**
	 * The description holds the package name. When the older settings details activity resolves,
	 * it gets the name under both extra keys. Otherwise the newer class is started with a package:
	 * URI.
	 */
	public void openAppDetails(AppItem app) {
		String processName = app.getDescription();
		Intent intent = new Intent();
		boolean bool = isActivityResolvable("com.android.settings",
				"com.android.settings.InstalledAppDetails");
		if (bool) {
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					processName);
			intent.putExtra("pkg", processName);
		} else {
			intent.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
			intent.setData(Uri.parse("package:" + processName));
		}
		activity.startActivity(intent);
	}

	/**
	 * Each package is restarted in list order. Reaching this app's own package exits the process
	 * at once, so later entries are not handled.
	 */
	public void killPackages(ArrayList selectedApps) {

		if (selectedApps.size() > 0) {
			Iterator iteratorPackage = selectedApps.iterator();
			while (iteratorPackage.hasNext()) {
				AppItem app = (AppItem) iteratorPackage.next();
				String packageName = app.getDescription();
				activityManager.restartPackage(packageName);
				if (app.getDescription()
						.equals(activity.getPackageName()))
					System.exit(0);
			}
		}
	}

	/**
	 * Example: 40 processes and 500 MB free at the snapshot, then 35 and 620 MB now, gives 5 ended
	 * and a formatted 120 MB. A count that did not drop shows 0, and so does free memory that did
	 * not grow.
	 */
	public void showCleanupResult() {
		currentCount = activity.getRunningProcesses().size();
		activityManager.getMemoryInfo(memoryInfo);
		currentAvailMem = memoryInfo.availMem;
		killedCount = initialCount - currentCount;

		if (killedCount <= 0) {
			releasedText = "0";
			killedCount = 0;
		}

		if ((currentAvailMem - initialAvailMem) > 0) {
			releasedText = formatter
					.formatSize((currentAvailMem - initialAvailMem));
		} else {
			releasedText = "0";
		}

		String message = null;
		// For zh-CN the pieces are joined without spaces and with the count unit string; other
		// locales use spaces and no unit string.
		if (getLanguageTag().equals("zh-CN")) {
			message = activity.getString(R.string.taskExplorer_toast_hasend)
					+ killedCount
					+ activity.getString(R.string.taskExplorer_toast_single)
					+ "," + activity.getString(R.string.taskExplorer_toast_release)
					+ releasedText;
		} else {
			message = activity.getString(R.string.taskExplorer_toast_hasend)
					+ (" ") + killedCount + ","
					+ activity.getString(R.string.taskExplorer_toast_release)
					+ " " + releasedText;
		}
		cleanupToast = new ProcessKillDialog(activity);
		cleanupToast.showMessage(message);
	}

	/**
	 * The description is used as the package name. A NullPointerException while launching shows
	 * the OpenTipDialog instead.
	 */
	public void launchApp(AppItem app) {
		packageManager = activity.getPackageManager();

		try {
			Intent launchAppIntent = packageManager
					.getLaunchIntentForPackage(app.getDescription());
			activity.startActivity(launchAppIntent);
		} catch (NullPointerException ne) {
			launchErrorNotifier = new OpenTipDialog(activity);
			launchErrorNotifier.showDialog();
		}
	}

	/**
	 * Used memory is total minus available. The bar works in KB so the byte counts fit in an int.
	 * The activity progress is that fraction scaled to 0..10000: 2,000,000 KB total with 500,000
	 * KB used gives 2500. Math.max keeps a zero maximum, as when getTotalMemory returns 0, from
	 * dividing by zero.
	 */
	public void refreshMemoryUsage() {
		activityManager.getMemoryInfo(memoryInfo);
		usedMemory = getTotalMemory() - memoryInfo.availMem;

		activity.getView().getMemoryAllView()
				.setText(formatter.formatSize(getTotalMemory()));
		activity.getView().getMemoryUsedView().setText(formatter.formatSize(usedMemory));
		activity.getView().getMemoryAvailableView()
				.setText(formatter.formatSize(memoryInfo.availMem));
		ProgressBar mProgress = (ProgressBar) activity
				.findViewById(R.id.taskExplorer_processMgr_progressbar);
		mProgress.setMax((int) (getTotalMemory() / 1024));
		mProgress.setProgress((int) (usedMemory / 1024));
		activity.setProgress((int) (10000L * mProgress.getProgress() / Math.max(1, mProgress.getMax())));
	}

	/**
	 * Ending this app's own package exits the process. For another app, the package is restarted
	 * and the package names of the processes still running are gathered. If the app's package is
	 * still among them, the prompt becomes the end-error text. The package is taken from the
	 * description up to the first ":".
	 */
	public void killApp(AppItem app) {
		String myPackName = activity.getPackageName();
		if (app.getDescription().equals(myPackName)) {
			System.exit(0);
		} else {
			activityManager.restartPackage(app.getDescription());

			List<ActivityManager.RunningAppProcessInfo> procList = activityManager
					.getRunningAppProcesses();
			packageNames.clear();
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procList) {
				String[] pkgNameList = runningAppProcessInfo.pkgList;
				for (String pkgName : pkgNameList) {
					// "com.android.phone" is added for every running package, so it always counts
					// as still running.
					packageNames.add("com.android.phone");
					packageNames.add(pkgName);
				}
			}

			String prompt = activity.getString(R.string.taskExplorer_operate_end);

			if (packageNames.contains(app.getDescription().split(":")[0])) {
				prompt = activity
						.getString(R.string.taskExplorer_toast_end_error);
			}

			dialog = new AlertDialog.Builder(activity).create();
			dialog.show();
			// The view is reused for every end, so it leaves the previous dialog first.
			View content = dialogView.getRootView();
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			dialog.getWindow().setContentView(content);
			// The message reads prompt<label>, with the app label in angle brackets.
			dialogView.getToastView().setText(
					prompt + ("<") + app.getLabel() + (">"));
			dialogView.getToastView().setVisibility(View.VISIBLE);
			dialogView.getCloseLayout().setVisibility(View.VISIBLE);
			dialogView.getCloseLayout().setOnTouchListener(this);
		}
	}

	/**
	 * Reads the first line of /proc/meminfo and takes its second whitespace-separated field as
	 * kilobytes. "MemTotal: 2048000 kB" gives 2048000 × 1024 = 2097152000 bytes. totalKb is a
	 * long, so the multiplication does not overflow an int. An IOException leaves the result at 0.
	 */
	public long getTotalMemory() {
		long totalBytes = 0;
		String totalKbText = null;
		FileReader fileReader;
		BufferedReader reader;
		long totalKb;
		try {
			fileReader = new FileReader("/proc/meminfo");
			reader = new BufferedReader(fileReader, 8192);
			String[] fields = reader.readLine().split(
					"\\s+");
			totalKbText = fields[1];
			totalKb = Integer.valueOf(totalKbText).intValue();
			totalBytes = totalKb * 1024;
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return totalBytes;
	}

	/**
	 * Joins language and country with a hyphen, such as "zh-CN", which showCleanupResult compares
	 * against.
	 */
	public String getLanguageTag() {
		Locale locale = Locale.getDefault();
		return String.format("%s-%s", new Object[] {
				locale.getLanguage(), locale.getCountry() });
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press on the close area highlights it. A release clears it and dismisses the dialog
		// from the last killApp.
		if (event.getAction() == event.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.taskExplorer_dialog_close:
				dialogView.getCloseLayout().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
				break;
			}
		} else if (event.getAction() == event.ACTION_UP) {
			switch (v.getId()) {
			case R.id.taskExplorer_dialog_close:
				dialogView.getCloseLayout().setBackgroundDrawable(null);
				dialog.dismiss();
				break;
			}

		}
		return true;
	}
}
