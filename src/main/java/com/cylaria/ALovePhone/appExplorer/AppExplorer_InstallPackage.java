/*
 * Shows a searchable list of AppInfo entries held in the static apps list, loads them in the
 * background and opens a detail dialog when one is tapped. initList starts AppScanThread when the
 * InstallScanner has not started and PackageLister has no apps; otherwise it starts
 * PackageListThread over the lister, and both threads are built with this activity. Typing in the
 * search box runs onTextChanged, which builds filteredApps, and then afterTextChanged, which shows
 * them through a fresh adapter. A receiver for package-added broadcasts is registered in onCreate
 * and removed in onDestroy, where stopThreads clears the threads' running flags.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.layout.InstallLayout;
import com.cylaria.common.ClickStat;
import com.cylaria.common.ListHelper;
import com.cylaria.common.SizeFormatter;
import com.cylaria.common.model.AppInfo;

import java.util.ArrayList;

public class AppExplorer_InstallPackage extends Activity implements
		TextWatcher, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so one list is shared by every instance of this activity. initList swaps in a new
	 * empty list on each load and binds appAdapter to that same object, which getApps also
	 * returns; onTextChanged and onResume read it.
	 */
	private static ArrayList<AppInfo> apps = null;

	private InstallScanner scanner = null;

	private InstallLayout layout = null;

	/**
	 * Rebuilt by onTextChanged on every edit and only read by afterTextChanged, which relies on
	 * TextWatcher calling onTextChanged first. It is null until the first edit.
	 */
	private ArrayList<AppInfo> filteredApps = null;

	private InstalledAppAdapter appAdapter = null;

	private InstalledAppAdapter filteredAdapter = null;

	/**
	 * First visible row, saved when a scroll comes to rest; registerListeners scrolls back to it
	 * on each resume.
	 */
	private int listPosition = 0;

	private AppDetailDialog detailDialog = null;

	private AppScanThread scanThread = null;

	private AppInfo selectedApp = null;

	private PackageListThread listThread = null;

	private PackageLister packageLister = null;

	private ListHelper helper = null;

	/**
	 * Set from the launch intent in onCreate. An "installed" extra of 1 makes it true and an
	 * "uninstalled" extra of 2 makes it false; the second check runs last, so it wins when both
	 * are present.
	 */
	private boolean installedFilter = false;

	/**
	 * Consumed in onResume only when longer than 9 characters: the first 8 characters are dropped
	 * and the rest is matched against package names, so "package:com.a" becomes "com.a".
	 */
	String removedPackage = null;

	private PackageReceiver packageReceiver = null;

	private SizeFormatter tracker = null;

	public InstallLayout getLayout() {
		return this.layout;
	}

	/**
	 * 搜索框text变化处理器
	 */
	@Override
	public void afterTextChanged(Editable textInput) {
		// A new adapter is made on each edit, and with no matches the list is hidden and the empty
		// view shown instead. An empty search box matches every app, because every name starts
		// with the empty string in onTextChanged.
		this.filteredAdapter = new InstalledAppAdapter(this);

		if (this.filteredApps.size() > 0) {
			this.layout.getListView().setVisibility(View.VISIBLE);
			this.layout.getEmptyView().setVisibility(View.GONE);
			this.filteredAdapter.setApps(this.filteredApps);
			this.layout.getListView().setAdapter(this.filteredAdapter);
		} else {
			this.layout.getListView().setVisibility(View.GONE);
			this.layout.getEmptyView().setVisibility(View.VISIBLE);
		}
	}

	public ArrayList<AppInfo> getApps() {
		return apps;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public InstalledAppAdapter getAppAdapter() {
		return appAdapter;
	}

	public ArrayList<AppInfo> getFilteredApps() {
		return filteredApps;
	}

	public InstalledAppAdapter getFilteredAdapter() {
		return filteredAdapter;
	}

	public ListHelper getHelper() {
		return helper;
	}

	public boolean isInstalledFilter() {
		return installedFilter;
	}

	public SizeFormatter getTracker() {
		return tracker;
	}

	/**
	 * If external storage can't be read, the content panel and loading view are hidden, the empty
	 * view shows the sdcard message and no thread starts, so apps stays empty. Otherwise a full
	 * scan runs only when none has started and the lister holds nothing; every later load goes
	 * through PackageListThread and the lister.
	 */
	public void initList() {
		setContentView(this.layout.getView());

		apps = new ArrayList<AppInfo>();

		if (!Environment.getExternalStorageDirectory().canRead()) {
			this.layout.getContentPanel().setVisibility(View.GONE);
			this.layout.getEmptyView().setVisibility(View.VISIBLE);
			this.layout.getEmptyView().setText(R.string.appExplorer_sdcard_null);
			this.layout.getLoadingView().setVisibility(View.GONE);
		} else {
			boolean scanning = this.scanner.isStarted();

			ArrayList<AppInfo> packageApps = this.packageLister.getApps();

			if (!scanning && packageApps.size() == 0) {
				// Marking the scanner as started keeps later loads from launching a second scan.
				this.scanThread.setRunning(true);
				this.scanThread.start();

				this.scanner.setStarted(true);
			} else {
				this.listThread.setLister(packageLister);
				this.listThread.setRunning(true);
				this.listThread.start();
			}
		}

		// The adapter wraps the list just created, the same object getApps hands out.
		this.appAdapter = new InstalledAppAdapter(this);
		this.appAdapter.setApps(apps);

		this.layout.getListView().setAdapter(this.appAdapter);
	}

	/**
	 * 注册相关监听器
	 */
	public void registerListeners() {
		// 搜索框输入值
		this.layout.getSearchEdit().addTextChangedListener(this);

		this.layout.getListView().setOnItemClickListener(this);
		this.layout.getListView().setSelection(this.listPosition);
		this.layout.getListView().setOnScrollListener(this);
		this.layout.getRefreshButton().setOnTouchListener(this);
		this.layout.getBackButton().setOnTouchListener(this);
	}

	/**
	 * Only clears the running flags and does not join the threads. The 50 ms sleep on the calling
	 * thread is the only wait, so a thread may still be alive when this returns.
	 */
	public void stopThreads() {
		if (this.listThread != null && this.listThread.isAlive()) {
			this.listThread.setRunning(false);
		}

		if (this.scanThread != null && this.scanThread.isAlive()) {
			this.scanThread.setRunning(false);
		}

		try {
			Thread.sleep(50L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Helpers and the layout are built before the intent extras are read, because the title view
	 * comes from the layout and initList needs the scanner, lister and threads. The "package" data
	 * scheme is required for the filter to match package-added broadcasts, which carry a package:
	 * URI.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.scanThread = new AppScanThread(this);
		this.listThread = new PackageListThread(this);
		this.scanner = new InstallScanner(this);
		this.packageLister = new PackageLister(this);
		this.helper = new ListHelper();
		this.layout = new InstallLayout(this);
		this.tracker = new SizeFormatter();

		this.packageReceiver = new PackageReceiver(this);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		int installed = getIntent().getIntExtra("installed", 0);
		if (installed == 1) {
			this.layout.getTitleView()
					.setText(getString(R.string.appExplorer_home_installed));
			this.layout.getTitleView().getPaint().setFakeBoldText(true);

			this.installedFilter = true;
		}

		int uninstalled = getIntent().getIntExtra("uninstalled", 0);
		if (uninstalled == 2) {
			this.layout.getTitleView().setText(
					getString(R.string.appExplorer_home_uninstalled));
			this.layout.getTitleView().getPaint().setFakeBoldText(true);

			this.installedFilter = false;
		}

		initList();

		IntentFilter packageFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");
		registerReceiver(this.packageReceiver, packageFilter);
	}

	// 退出时回收
	@Override
	protected void onDestroy() {
		// Threads are stopped and the receiver from onCreate is removed before the base class
		// tears down; unregistering a receiver that was never registered throws.
		stopThreads();
		unregisterReceiver(this.packageReceiver);

		super.onDestroy();
	}

	/**
	 * 列表项点击处理器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.selectedApp = ((AppInfo) parent.getItemAtPosition(position));

        // 点击量统计
        new ClickStat(this).record();

		// The click is counted before this check, so taps on rows without an AppInfo are counted
		// too; only a real entry opens the detail dialog.
		if (this.selectedApp != null) {
			this.detailDialog = new AppDetailDialog(this);
			this.detailDialog.show(this.selectedApp);
		}
	}

	/**
	 * 退出方法捕获并处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Only the first back press, not its auto-repeats, stops the threads and closes the
		// screen. Every key returns true, so other keys are consumed and do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && msg.getRepeatCount() == 0) {
			stopThreads();

			finish();
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
        com.baidu.mobstat.b.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.baidu.mobstat.b.a(this);
		// Listeners are attached on every resume, which also scrolls the list back to
		// listPosition.
		registerListeners();

		// Removes entries whose package name equals the trimmed string and redraws through the
		// main adapter only; the filtered adapter is left as it was.
		if ((this.removedPackage != null) && (this.removedPackage.length() > 9)) {
			this.removedPackage = this.removedPackage.substring(8);

			for (int i = 0; i < apps.size(); i++) {
				AppInfo info = (AppInfo) apps.get(i);

				if (info.getPackageName().equals(this.removedPackage)) {
					apps.remove(info);
				}
			}

			this.appAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is SCROLL_STATE_IDLE, so the position is saved once scrolling stops rather than
		// on every frame.
		if (scrollState == 0)
			this.listPosition = view.getFirstVisiblePosition();
	}

	@Override
	public void onTextChanged(CharSequence searchText, int start, int before,
			int count) {
		// Tests run in order and the first match adds the app: case-insensitive equality,
		// case-insensitive prefix, case-sensitive substring of the typed text, then substring of
		// the full edit-box text. For the name "Chrome", "ch" matches by prefix and "rom" by
		// substring, while "ROM" matches nothing.
		this.filteredApps = new ArrayList<AppInfo>();

		String searchTextPinyin = this.layout.getSearchEdit().getText().toString();
		try {
			// 一般搜索匹配列表
			for (AppInfo appInfo : apps) {
				String t = appInfo.getName();

				if (t.equalsIgnoreCase(searchText.toString())) {
					this.filteredApps.add(appInfo);
				} else if (t.toLowerCase().startsWith(
						searchText.toString().toLowerCase())) {
					this.filteredApps.add(appInfo);
				} else if (t.contains(searchText.toString())) {
					this.filteredApps.add(appInfo);
				} else if (t.contains(searchTextPinyin)) {
					this.filteredApps.add(appInfo);
				}
			}
		} catch (Exception e) {
			// Any exception, such as an app with a null name, ends the loop and leaves
			// filteredApps with the matches found so far.
			e.printStackTrace();
		}

	}

	/**
	 * 触屏处理器
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every touch returns true, so the touched view's own click handling never runs.
		if (view.getId() == R.id.appExplorer_install_refresh) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.layout.getRefreshButton().setBackgroundResource(
						R.drawable.button_selected);
				// -1 is the ARGB value 0xFFFFFFFF, white, shown while the button is held.
				this.layout.getRefreshText().setTextColor(-1);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.layout.getRefreshButton().setBackgroundResource(R.drawable.button_none);
				this.layout.getRefreshText().setTextColor(Color.parseColor("#666666"));

				// A reload runs only while the loading view is hidden. New thread objects are
				// created first because a Thread can be started only once.
				if (this.layout.getLoadingView().getVisibility() == View.GONE) {
					this.listThread = new PackageListThread(this);
					this.scanThread = new AppScanThread(this);
					initList();
				}
			}
		} else if (view.getId() == R.id.appExplorer_install_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				this.layout.getBackButton().setBackgroundDrawable(null);
				finish();
				break;
			}
		}
		return true;
	}
}
