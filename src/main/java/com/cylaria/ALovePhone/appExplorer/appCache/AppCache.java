/*
 * An Activity that lists installed packages with their cache sizes. The user can sort them, select
 * some, open one in a dialog, clear the selected apps' cache directories through a shell command
 * when root is available, or ask the system to free storage. onCreate builds the view, adapter and
 * CacheSizeTask, and each onResume hides the list behind a progress bar and starts that task
 * again; both clearing paths call onResume to reload. loadInstalledApps fills AppInfo objects and
 * blocks in queryCacheSize until PackageSizeObserver writes each size. The selection lives in the
 * adapter's selected-item list, is mirrored by each AppInfo's recommended flag, and drives the
 * bottom bar.
 */
package com.cylaria.ALovePhone.appExplorer.appCache;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.NoRootDialog;
import com.cylaria.ALovePhone.appExplorer.AppExplorerSorter;
import com.cylaria.ALovePhone.appExplorer.appCache.view.AppCacheView;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.PinyinUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class AppCache extends Activity implements View.OnTouchListener,
		AdapterView.OnItemClickListener {
	private AppCacheView view = null;
	private AppCacheAdapter adapter = null;
	private CacheSizeTask helper = null;
	private PackageManager packageManager = null;
	/**
	 * Package-visible so that PackageSizeObserver can format each cache size.
	 */
	FormatUtils sizeFormatter = null;
	/**
	 * Holds AppInfo objects; sortList passes it to sorter.sortBy and gives the result to a new
	 * adapter.
	 */
	private ArrayList appList = null;
	private PinyinUtils nameHelper = null;
	private long totalCacheSize = 0L;
	/**
	 * Snapshot of the selection taken by cleanSelected; the list object is created once in
	 * onCreate and reused.
	 */
	private ArrayList clearedApps = null;
	public AppExplorerSorter sorter = null;

	/**
	 * Calls the hidden PackageManager.getPackageSizeInfo by reflection, passing the package name
	 * stored in the AppInfo's version-name field. It then polls every millisecond until
	 * PackageSizeObserver sets the keyword, so it returns only after the size has arrived; a
	 * keyword that is already non-null ends the wait at once. Reflection failures propagate to the
	 * caller.
	 */
	private void queryCacheSize(AppInfo appInfo)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// 通过反射调用隐藏接口获取程序的缓存大小
		PackageManager.class.getMethod("getPackageSizeInfo",
				new Class[] { String.class, IPackageStatsObserver.class })
				.invoke(
						this.packageManager,
						new Object[] {
								appInfo.getVersionName(),
								new PackageSizeObserver(this, appInfo) });
		// 等待回调写入缓存大小
		while (appInfo.getKeyword() == null) {
			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the wait continues.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the system to free storage through the hidden freeStorageAndNotify, found by
	 * reflection, passing the data partition's total capacity as the amount. Any failure is
	 * printed and swallowed, and onResume runs either way to reload the sizes.
	 */
	private void freeAllCache() {
		try {
			// 通过反射调用隐藏接口释放存储空间
			Method method = this.packageManager.getClass().getMethod(
					"freeStorageAndNotify",
					new Class[] { Long.TYPE, IPackageDataObserver.class });
			Long totalSize = Long.valueOf(getDataTotalSize());
			Object[] args = new Object[2];
			args[0] = totalSize;
			args[1] = new CacheClearObserver(this);
			method.invoke(this.packageManager, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onResume();
	}

	private long getDataTotalSize() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		// Block count times block size, computed in long because blockSize is a long: 1,000,000
		// blocks of 4096 bytes give 4,096,000,000 bytes with no int overflow.
		return statFs.getBlockCount() * blockSize;
	}

	public long getTotalCacheSize() {
		return this.totalCacheSize;
	}

	public String formatDate(String pattern, Date date) {
		// A new formatter is built on each call, using the default locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	public void sortList(int sortType) {
		// An empty list keeps the current adapter. Otherwise a fresh AppCacheAdapter replaces it,
		// so the selection held by the old adapter is no longer consulted.
		if (this.appList.size() > 0) {
			this.adapter = new AppCacheAdapter(this);
			this.adapter.setItems(
					this.sorter.sortBy(sortType, this.appList));
			this.view.getListView().setAdapter(this.adapter);
		}
	}

	public void setTotalCacheSize(long size) {
		this.totalCacheSize = size;
	}

	public void clearCache(String packageName) {
		Main.getAppData().execCommand(
				"rm -r " + new File("/data/data/" + packageName + "/cache")
						.getPath() + "/*");
	}

	public void setAppList(ArrayList list) {
		this.appList = list;
	}

	public ArrayList getAppList() {
		return this.appList;
	}

	public ArrayList getClearedApps() {
		return this.clearedApps;
	}

	/**
	 * An empty list shows the top bar with zero totals and
	 * the no-cache text; otherwise the list is shown sorted by type 0.
	 */
	public void updateListView() {
		if (this.appList.size() == 0) {
			this.view.getTopLayout().setVisibility(View.VISIBLE);
			// Builds the same zero-count, zero-size summary used when there is nothing to list.
			String info = this.getString(R.string.move_app_all)
					+ "0" + this.getString(R.string.move_app_middle_info);
			this.view.getTopText().setText(info+"0KB");
			this.view.getNoCacheText().setVisibility(View.VISIBLE);
			this.view.getProgressBar().setVisibility(View.GONE);
		} else {
			this.view.getTopLayout().setVisibility(View.GONE);
			this.sortList(0);
			this.view.getListView().setOnItemClickListener(this);
			this.view.getProgressBar().setVisibility(View.GONE);
			this.view.getListView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one AppInfo per package returned with GET_UNINSTALLED_PACKAGES and queries each
	 * package's cache size before moving on, so the call lasts as long as all the size queries
	 * together. The setters hold these values: version name the package name, author the APK path,
	 * url the APK's last-modified time, and system the pinyin index letter.
	 */
	public ArrayList loadInstalledApps() {
		ArrayList appInfos = new ArrayList();
		Iterator iterator = this.packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)
				.iterator();
		while (iterator.hasNext()) {
			PackageInfo packageInfo = (PackageInfo) iterator.next();
			// No-break spaces are removed and the label is trimmed before it is stored and
			// converted to pinyin.
			String appName = packageInfo.applicationInfo
					.loadLabel(this.packageManager).toString().replace("\u00a0", "")
					.trim();
			Drawable icon = packageInfo.applicationInfo
					.loadIcon(this.packageManager);
			String packageName = packageInfo.packageName;
			AppInfo appInfo = new AppInfo();
			appInfo.setAppName(appName);
			// An icon that is not a BitmapDrawable makes this cast throw, and the generic APK
			// drawable is used instead.
			try {
				appInfo.setIcon((BitmapDrawable) icon);
			} catch (Exception e) {
				appInfo.setIcon((BitmapDrawable) getResources().getDrawable(R.drawable.mime_apk));
			}
			appInfo.setVersionName(packageName);
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			// Packages without a public source dir keep author and url unset.
			if (applicationInfo.publicSourceDir != null) {
				appInfo
						.setAuthor(applicationInfo.publicSourceDir);
				appInfo.setUrl(this.formatDate(
						"yyyy-MM-dd HH:mm:ss",
						new Date(new File(applicationInfo.publicSourceDir)
								.lastModified())));
			}
			appInfo.setSystem(this.nameHelper.getIndexLetter(this.nameHelper
					.toPinyin(appName)));
			// Added before the size query, so a package whose query throws stays in the list with
			// its keyword left null.
			appInfos.add(appInfo);
			try {
				this.queryCacheSize(appInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appInfos;
	}

	public void updateBottomLayout() {
		// The bottom action bar is shown whenever at least one app is selected.
		if (this.adapter.getSelectedItems().size() > 0) {
			this.view.getBottomLayout().setVisibility(View.VISIBLE);
			return;
		}
		this.view.getBottomLayout().setVisibility(View.GONE);
	}

	public void toggleSelectAll() {
		// With fewer selected than listed, every remaining app is selected; for example, 3 of 5
		// selected adds the other 2. With all selected, the selection is cleared and the bottom
		// bar hidden.
		if (this.adapter.getSelectedItems().size() < this.appList.size()) {
			Iterator iterator = this.appList.iterator();
			while (iterator.hasNext()) {
				AppInfo appInfo = (AppInfo) iterator.next();
				if (!this.adapter.getSelectedItems().contains(appInfo)) {
					this.adapter.getSelectedItems().add(appInfo);
					appInfo.setRecommended(true);
				}
			}
			this.adapter.notifyDataSetChanged();
			updateBottomLayout();
		} else if (this.adapter.getSelectedItems().size() == this.appList.size()) {
			Iterator iterator = this.appList.iterator();
			while (iterator.hasNext()) {
				AppInfo appInfo = (AppInfo) iterator.next();
				if (this.adapter.getSelectedItems().contains(appInfo)) {
					this.adapter.getSelectedItems().remove(appInfo);
					appInfo.setRecommended(false);
					this.view.getBottomLayout().setVisibility(View.GONE);
				}
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * clearedApps is refilled here from the current selection on each call, so only those apps'
	 * caches are cleared.
	 */
	public void cleanSelected() {
		// The copy is iterated because each loop removes apps from the adapter's selection, which
		// would otherwise be the collection being walked.
		this.clearedApps.clear();
		this.clearedApps.addAll(this.adapter.getSelectedItems());
		if (Main.getAppData().checkRootAccess()) {
			if (Main.getAppData().isUseSu()) {
				Iterator iterator = this.clearedApps
						.iterator();
				while (iterator.hasNext()) {
					AppInfo appInfo = (AppInfo) iterator.next();
					clearCache(appInfo.getVersionName());
					this.adapter.getSelectedItems().remove(appInfo);
				}
				onResume();
				return;
			}
			// When su is not yet in use it is enabled first, and then the same per-app clearing
			// runs.
			Main.getAppData().enableSu();
			Iterator iterator = this.clearedApps
					.iterator();
			while (iterator.hasNext()) {
				AppInfo appInfo = (AppInfo) iterator.next();
				clearCache(appInfo.getVersionName());
				this.adapter.getSelectedItems().remove(appInfo);
			}
			onResume();
			return;
		}
		// Without root access nothing is cleared; only the no-root dialog is shown.
		new NoRootDialog(this).showNoRoot();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// Both orientations reattach the same root view, so no layout is swapped on rotation.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(this.view.getRootView());
		}else{
			setContentView(this.view.getRootView());
		}
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// Must run before setContentView, because window features cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.view = new AppCacheView(this);
		this.packageManager = getPackageManager();
		this.adapter = new AppCacheAdapter(this);
		this.helper = new CacheSizeTask(this);
		this.sizeFormatter = new FormatUtils();
		this.nameHelper = new PinyinUtils();
		this.appList = new ArrayList<AppInfo>();
		this.clearedApps = new ArrayList<AppInfo>();
		setContentView(this.view.getRootView());
		this.view.getTitleText().getPaint().setFakeBoldText(true);
		this.view.getBackLayout().setOnTouchListener(this);
		this.view.getAllCleanLayout().setOnTouchListener(this);
		this.view.getBottomChoiceLayout().setOnTouchListener(this);
		this.view.getBottomCleanLayout().setOnTouchListener(this);
		this.view.getSortLayout().setOnTouchListener(this);
		this.sorter = new AppExplorerSorter(this);
		String info = this.getString(R.string.appExplorer_all)
				+ this.getString(R.string.appExplorer_count_size)
				+ this.getString(R.string.appExplorer_info)
				+ this.getString(R.string.appExplorer_count_size);
		this.view.getTopText().setText(info);
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView,
			int position, long id) {
		try {
			// Any failure here, including an item that is not an AppInfo, is printed and ignored.
			AppInfo appInfo = (AppInfo) this.view.getListView()
					.getItemAtPosition(position);
			new AppCacheItemDialog(this).showItem(appInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume hides the list, shows the progress bar and starts the size task again;
		// cleanSelected and freeAllCache call this method directly to reload.
		this.view.getListView().setVisibility(View.GONE);
		this.view.getProgressBar().setVisibility(View.VISIBLE);
		this.helper.startTask();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View touchedView, MotionEvent event) {
		// For each control, ACTION_DOWN sets a pressed background, ACTION_UP clears it and
		// performs the action, and ACTION_CANCEL only clears it. Returning true keeps the later
		// events of the gesture coming to this listener.
		switch (touchedView.getId()) {
		case R.id.appcache_back:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getBackLayout().setBackgroundResource(
						R.drawable.xda_back);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getBackLayout().setBackgroundDrawable(null);
				finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.view.getBackLayout().setBackgroundDrawable(null);
			}
			break;
		case R.id.appcache_allclean:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getAllCleanLayout().setBackgroundResource(
						R.drawable.xda_back);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getAllCleanLayout().setBackgroundDrawable(null);
				// Freeing storage is skipped when no apps are listed.
				if (this.appList.size() > 0) {
					freeAllCache();
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.view.getAllCleanLayout().setBackgroundDrawable(null);
			}
			break;
		case R.id.appcache_sort:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.view.getSortLayout().setBackgroundResource(
						R.drawable.xda_back);
				// Unlike the other controls, the sort dialog opens on ACTION_DOWN rather than on
				// release.
				new AppCacheSortDialog(this).showSortDialog();
				break;
			case MotionEvent.ACTION_CANCEL:
				this.view.getSortLayout().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_UP:
				this.view.getSortLayout().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
			return true;
		case R.id.appcache_bottom_choice:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getBottomChoiceLayout()
						.setBackgroundResource(R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getBottomChoiceLayout().setBackgroundDrawable(null);
				toggleSelectAll();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.view.getBottomChoiceLayout().setBackgroundDrawable(null);
			}
			break;
		case R.id.appcache_bottom_clean:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getBottomCleanLayout()
						.setBackgroundResource(R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getBottomCleanLayout().setBackgroundDrawable(null);
				// updateBottomLayout runs after clearing because cleanSelected removes every
				// cleared app from the selection.
				cleanSelected();
				updateBottomLayout();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.view.getBottomCleanLayout().setBackgroundDrawable(null);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
