package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.apkManager.view.InstallHolder;
import com.cylaria.util.AppManager;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.ShellFileManager;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @ClassName: APKManager
 * @Description: Install application management Main interface controller
 */
public class APKManager extends Activity implements OnTouchListener,
		OnItemClickListener {

	private FirstRunPrefs loadState = null;
	private InstallHolder apkView = null;
	private ArrayList apkList = null;
	private ApkSectionAdapter apkAdapter = null;
	private ItemMenuDialog itemDialog = null;
	private ApkScanThread scanThread = null;
	private AppInfo selectedApk = null;
	private ApkScanThread2 listThread = null;
	private ApkDatabase database = null;
	private ShellFileManager fileManager = null;
	private boolean showInstalled = false;
	/**
	 * Package-private so PackageAddedReceiver can write it. Holds the data string of the last
	 * PACKAGE_ADDED broadcast, and onResume reads it.
	 */
	String addedPackage = null;
	private PackageAddedReceiver packageReceiver = null;
	private FormatUtils formatter = null;
	private long totalSize = 0;
	public ApkSorter apkSorter = null;
	private int sortType = 0;

	public InstallHolder getApkView() {
		return apkView;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public ArrayList getApkList() {
		return apkList;
	}

	/**
	 * An empty list is left as it is. The adapter is attached again so the list view redraws with
	 * the sorted items.
	 */
	public void sortApkList(int sortType) {
		if (apkList.size() > 0) {
			apkAdapter.setItems(apkSorter.sortBy(sortType, apkList));
			apkView.getListView().setAdapter(apkAdapter);
		}
	}

	public ApkSectionAdapter getApkAdapter() {
		return apkAdapter;
	}

	public ShellFileManager getFileManager() {
		return fileManager;
	}

	public boolean isShowInstalled() {
		return showInstalled;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public ApkSorter getApkSorter() {
		return apkSorter;
	}

	public int getSortType() {
		return sortType;
	}

	/*
	 * Initializes the content of the views
	 */
	public void initView() {
		// Relies on the objects created in onCreate. Call it only once, because each thread object
		// can be started only once.
		this.setContentView(apkView.getRootView());

		// Set the title information, to display the total number of apk files
		// and total size
		String topText = getString(R.string.appExplorer_all)
				+ getString(R.string.appExplorer_count_size)
				+ getString(R.string.appExplorer_info)
				+ getString(R.string.appExplorer_count_size);
		apkView.getTopTextView().setText(topText);

		// Initialization the data source
		apkList = new ArrayList();

		// Judging sdcard is not available, if it is not available, display its
		// information on the interface
		if (Environment.getExternalStorageDirectory().canRead()) {
			boolean scannedBefore = loadState.isScanned();
			ArrayList savedApkList = database.loadAll();

			// The storage was scanned before or apk files are cached: load
			// the list from the database
			if (scannedBefore || savedApkList.size() != 0) {
				listThread.setDataSource(database);
				listThread.setRunning(true);
				listThread.start();
			} else {

				// Nothing scanned or cached yet: start the thread that scans
				// the storage for apk files
				scanThread.setRunning(true);
				scanThread.start();
				// Marks the scan as done. Later launches then take the database branch even when
				// no apk was cached.
				loadState.setScanned(true);
			}
		} else {
			apkView.getLoadingBar().setVisibility(View.GONE);
			apkView.getEmptyView().setVisibility(View.VISIBLE);
			apkView.getEmptyView().setText(R.string.appExplorer_sdcard_null);
			apkView.getLoadingLayout().setVisibility(View.GONE);
			apkView.getBottomLayout().setVisibility(View.GONE);
			// Without readable storage, the header shows zero files and 0KB.
			String topTxt = getString(R.string.appExplorer_all) + "0"
					+ getString(R.string.appExplorer_info) + "0KB";
			apkView.getTopTextView().setText(topTxt);
		}

		// Set the apk information list
		apkAdapter = new ApkSectionAdapter(this);
		// The adapter shares apkList. Items that ApkScanHandler adds through getApkList() show up
		// after notifyDataSetChanged.
		apkAdapter.setItems(apkList);
		apkView.getListView().setAdapter(apkAdapter);
	}

	/**
	 * Set the interface components
	 */
	public void setListeners() {
		apkView.getListView().setOnItemClickListener(this);

		// Set a listening event to the return button
		apkView.getBackLayout().setOnTouchListener(this);

		// Settings to listen to the installation button
		apkView.getInstalledLayout().setOnTouchListener(this);

		// Settings to listen to the Delete button
		apkView.getDeleteLayout().setOnTouchListener(this);

		// Settings to listen to the select-all button
		apkView.getChoiceLayout().setOnTouchListener(this);

		// Settings to listen to sort by button
		apkView.getSortLayout().setOnTouchListener(this);
	}

	/**
	 * The bottom bar with install and delete is shown only while at least one item is selected.
	 */
	public void refreshInstallButton() {
		if (apkAdapter.getSelectedItems().size() > 0) {
			apkView.getBottomLayout().setVisibility(View.VISIBLE);
		} else {
			apkView.getBottomLayout().setVisibility(View.GONE);
		}
	}

	/**
	 * Selects all items, or clears the selection when all items are already
	 * selected
	 */
	public void toggleSelectAll() {
		// If fewer items are selected than listed, every missing one is added. If the counts are
		// equal, all are cleared. If more are selected than listed, neither branch runs and
		// nothing changes.
		if (apkAdapter.getSelectedItems().size() < apkList.size()) {
			Iterator it = apkList.iterator();
			while (it.hasNext()) {
				AppInfo info = (AppInfo) it.next();
				if (!apkAdapter.getSelectedItems().contains(info)) {
					apkAdapter.getSelectedItems().add(info);
					// The item's recommended flag mirrors its selection.
					info.setRecommended(true);
				}
			}
			apkAdapter.notifyDataSetChanged();
		} else if (apkAdapter.getSelectedItems().size() == apkList.size()) {
			Iterator it = apkList.iterator();
			while (it.hasNext()) {
				AppInfo info = (AppInfo) it.next();
				if (apkAdapter.getSelectedItems().contains(info)) {
					apkAdapter.getSelectedItems().remove(info);
					info.setRecommended(false);
					// Hide the bottom layout
					apkView.getBottomLayout().setVisibility(View.GONE);
				}
			}
			apkAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stop all the threads you have launched
	 */
	public void stopThreads() {

		// Stop loading to cache apk files from the database thread
		if (listThread != null) {
			if (listThread.isAlive()) {
				// The threads are only asked to stop by clearing their flags. Neither thread is
				// interrupted or joined.
				listThread.setRunning(false);
			}
		}

		// Stop scanning apk files from the sd card thread
		if (scanThread != null) {
			if (scanThread.isAlive()) {
				// ApkScanThread checks this flag before each file and breaks out of its loop when
				// it is false.
				scanThread.setRunning(false);
			}
		}

		// Wait briefly so the threads can stop before the UI is torn down
		try {
			Thread.sleep(50);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Instantiate all the things the like Android the apk, database, screen
	 * control and so on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which initView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Instantiate all kinds of control and service class
		scanThread = new ApkScanThread(this);
		listThread = new ApkScanThread2(this);
		loadState = new FirstRunPrefs(this);
		database = new ApkDatabase(this);
		fileManager = new ShellFileManager();
		apkView = new InstallHolder(this);
		formatter = new FormatUtils();
		packageReceiver = new PackageAddedReceiver(this);
		apkSorter = new ApkSorter(this);

		// Anti Virtual keyboard pop up in the The main interface
		this
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Setting the uninstall operation, set the title information
		if (getIntent().getIntExtra("installed", 0) == 1) {
			// The intent extras set the title and showInstalled. showInstalled decides in
			// ApkScanHandler which scanned apks enter the list. It stays false when neither extra
			// is given.
			apkView.getTitleView().setText(
					getString(R.string.appExplorer_home_installed));
			apkView.getTitleView().getPaint().setFakeBoldText(true);
			showInstalled = true;
		}

		if (getIntent().getIntExtra("uninstalled", 0) == 2) {
			apkView.getTitleView().setText(
					getString(R.string.appExplorer_home_uninstalled));
			apkView.getTitleView().getPaint().setFakeBoldText(true);
			showInstalled = false;
		}

		// Call initialization method to initialize control
		initView();

		// Register a receiver that records the data of each newly added
		// package, so the list can be refreshed on resume
		IntentFilter packageFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		// PACKAGE_ADDED broadcasts carry a "package:" URI. A filter without this data scheme would
		// not match them.
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);
	}

	/**
	 * When destroying activity, stop the thread
	 */
	@Override
	protected void onDestroy() {

		// Destruction of the data loading thread
		stopThreads();
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Select a Apk File, pop-up dialog with the file actions menu
		selectedApk = (AppInfo) parent.getItemAtPosition(position);

		// Call the vibration effect method
		new VibrationHelper(this).vibrate2();

		// Pop up the plug-in menu actions selection button
		if (selectedApk != null) {
			itemDialog = new ItemMenuDialog(this);
			itemDialog.showMenu(selectedApk);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first BACK event finishes the activity. Returning true for every key means no
		// key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Destroy all threads, this activity
			stopThreads();
			finish();
		}
		return true;
	}

	/**
	 * Add recording analysis usage information
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPause(this);
	}

	/**
	 * Add recording analysis usage information
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.StatService.onResume(this);

		// Adding events on the various control listener
		setListeners();

		// A package was added: strip the "package:" prefix and remove the
		// matching apk entries from the list
		if (addedPackage != null
				&& ((addedPackage.length() > 9))) {
			// Drops the 8-character "package:" prefix. The length check needs at least two
			// characters after it, e.g. "package:ab" has length 10.
			addedPackage = addedPackage.substring(8);
			for (int i = 0; i < apkList.size(); i++) {
				AppInfo delApk = (AppInfo) apkList.get(i);
				// Entries are matched on their version name against the stripped string.
				if (delApk.getVersionName().equals(addedPackage)) {
					apkList.remove(delApk);
				}
			}
			// The adapter shows a sorted copy of apkList, so it takes the new list as DeleteDialog does.
			apkAdapter.setItems(apkSorter.sortBy(sortType, apkList));
			apkAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets all touch the event handler
	 */
	@Override
	public boolean onTouch(View touchView, MotionEvent touchEvent) {
		// Each button changes its background on ACTION_DOWN and acts on ACTION_UP. Returning true
		// keeps the rest of the gesture coming to this listener.
		if (touchView.getId() == R.id.appExplorer_install_back) {
			switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				apkView.getBackLayout().setBackgroundResource(
						R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				// restore the original background
				apkView.getBackLayout().setBackgroundDrawable(null);
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			}
		} else if (touchView.getId() == R.id.appExplorer_install_installed) {
			switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				apkView.getInstalledLayout().setBackgroundResource(
						R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:

				// Restore the original background
				apkView.getInstalledLayout().setBackgroundDrawable(null);

				// Installing all selected items
				if (apkAdapter.getSelectedItems().size() > 0) {
					Iterator it = apkAdapter.getSelectedItems().iterator();
					while (it.hasNext()) {
						AppInfo installedApk = (AppInfo) it.next();
						// Each selected apk is handed to AppManager for installing, one after
						// another.
						new AppManager(this).installApk(installedApk.getFile());
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				apkView.getInstalledLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (touchView.getId() == R.id.appExplorer_install_delete) {
			switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				apkView.getDeleteLayout().setBackgroundResource(
						R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:

				// Restore the original background
				apkView.getDeleteLayout().setBackgroundDrawable(null);

				// Selection of all the items to be deleted
				if (apkAdapter.getSelectedItems().size() > 0) {
					BatchDeleteDialog delDialog = new BatchDeleteDialog(this);
					delDialog.setItems(apkAdapter.getSelectedItems());
					delDialog.showList();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				apkView.getDeleteLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (touchView.getId() == R.id.appExplorer_install_choice) {
			switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				apkView.getChoiceLayout().setBackgroundResource(
						R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:
				// Select All
				apkView.getChoiceLayout().setBackgroundDrawable(null);
				toggleSelectAll();
				break;
			case MotionEvent.ACTION_CANCEL:
				apkView.getChoiceLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (touchView.getId() == R.id.appExplorer_install_sort) {
			switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				apkView.getSortLayout().setBackgroundResource(
						R.drawable.xda_back);
				// Unlike the other buttons, the sort dialog opens on ACTION_DOWN.
				SortDialog dialog = new SortDialog(this);
				dialog.showSortDialog();
				break;
			case MotionEvent.ACTION_UP:
				apkView.getSortLayout().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				apkView.getSortLayout().setBackgroundDrawable(null);
				break;
			}
		}
		return true;
	}
}
