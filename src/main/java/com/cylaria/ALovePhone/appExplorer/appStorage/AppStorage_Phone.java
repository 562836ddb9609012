/*
 * Lists installed user apps, and updated system apps, that sit in internal storage and that their
 * manifest or the system default allows on external storage, and lets the user select them to
 * move. onCreate builds the layout, adapter and sorter, then initView starts a PhoneLoadRunnable
 * thread. loadInstalledApps checks each package with isOnExternalStorage and readInstallLocation,
 * storing the results in the shared apkPath, canMove and canMoveToSd fields. addAppInfo then turns
 * each passing package into an AppInfo in apps and adds its APK size to totalSize. sortAndShow
 * hands the sorter's result to a fresh adapter, and onTouch routes the back, move, select-all and
 * sort buttons.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorerSorter;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppLayout;
import com.cylaria.util.FileUtils;
import com.cylaria.util.ListGrouper;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppStorage_Phone extends Activity implements View.OnTouchListener,
		AdapterView.OnItemClickListener {
	
	private final int modeAll = 0;

	private final int modeInternal = 1;

	private final int modeExternal = 2;

	/**
	 * Static, so it is shared by every instance; this class only ever sets it to true, on a back
	 * key or a press on the back button.
	 */
	private static boolean canFinish = true;


	/**
	 * Sum in bytes of the APK files of the apps accepted by addAppInfo; setTotalSize lets other
	 * code replace it.
	 */
	private long totalSize = 0;

	int appCount = 0;

	private int selectedIndex = 0;

	MoveAppLayout view = null;

	ArrayList apps = null;

	private AppInfo selectedApp = null;

	private PackageManager packageManager = null;

	AppStorageAdapter adapter = null;

	/**
	 * apkPath, canMove and canMoveToSd describe the package loadInstalledApps is handling and are
	 * read by addAppInfo, so they must be set for that package before addAppInfo runs.
	 */
	private String apkPath = null;

	private boolean canMove = true;

	private boolean canMoveToSd = true;

	/**
	 * Output of the pm install-location command, fetched once and reused for later packages; while
	 * the command yields no output it stays empty and is run again next time.
	 */
	private String installLocationCache = "";

	private int sdkVersion = android.os.Build.VERSION.SDK_INT;

	private PhoneAppMenuDialog detailDialog = null;

	String[] groupKeys = null;

	List sortedList = null;

	ListGrouper grouper = null;

	private PinyinUtils formatter = null;

	/**
	 * Once set to true it is never cleared, so checkExternalEmulated keeps reporting true for the
	 * rest of the activity's life.
	 */
	private boolean externalEmulated = false;

	public AppExplorerSorter sorter = null;

	Handler handler = new PhoneLoadHandler(this);

	public static void setCanFinish(boolean canFinish) {
		AppStorage_Phone.canFinish = canFinish;
	}

	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Joins output lines with newlines and drops the last newline, so lines a and b give a,
	 * newline, b. On IOException it returns whatever was read so far, possibly an empty string;
	 * the reader and process are released in finally either way.
	 */
	public String runCommand(String command) {
		String output = "";
		BufferedReader reader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

			for (String temp = null; (temp = reader.readLine()) != null;) {
				output += temp + "\n";
			}
			if (!output.equals("")) {
				output = output.substring(0, output.lastIndexOf("\n"));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			FileUtils.closeQuietly(reader);
			if (process != null) {
				process.destroy();
			}
		}

		return output;
	}

	/**
	 * A new SimpleDateFormat is built on each call with the default locale, so no formatter
	 * instance is shared between calls.
	 */
	public String formatDate(String format, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	@SuppressWarnings("unchecked")
	public void sortAndShow(int which) {
		// With no apps the current adapter and list stay as they are; otherwise a new adapter
		// replaces the old one, and this activity no longer refers to the old adapter's selection.
		if (apps.size() > 0) {
			adapter = new AppStorageAdapter(this);
			adapter.setItems(sorter.sortBy(which, apps));
			view.getList().setAdapter(adapter);

		}

	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void addAppInfo(PackageInfo info, AppInfo app) {
		// Only a package found both on internal storage and movable is added; otherwise nothing
		// changes, not even the counters.
		if (canMove && canMoveToSd) {
			appCount++;
			// Status 1 tags entries from this phone list; the SD card list uses 2.
			app.setStatus(1);
			long apkSize = new File(info.applicationInfo.sourceDir.toString())
					.length();
			this.totalSize += apkSize;
			app.setFile(new File(apkPath));
			// loadIcon may return a drawable that is not a BitmapDrawable; the cast then throws
			// and the generic APK icon is used.
			try {
				app.setIcon((BitmapDrawable) info.applicationInfo
						.loadIcon(packageManager));
			} catch (Exception e) {
				app.setIcon((BitmapDrawable) getResources().getDrawable(
						R.drawable.mime_apk));
			}
			// Non-breaking spaces are removed before trimming, so My, non-breaking space, App,
			// space becomes MyApp, and the pinyin letter below is taken from that cleaned name.
			String appName = info.applicationInfo
					.loadLabel(packageManager).toString().replace("\u00a0", "")
					.trim();
			app.setAppName(appName);
			// Each setter gets the value passed here, whatever its name: package name into
			// versionName, APK size into endTime, version name into packageName, public APK path
			// into author and formatted modified time into url.
			app.setVersionName(info.applicationInfo.packageName);
			app.setEndTime(apkSize);
			app.setPackageName(info.versionName);
			app.setAuthor(info.applicationInfo.publicSourceDir);
			app
					.setUrl(formatDate("yyyy-MM-dd HH:mm:ss", new Date(new File(
							info.applicationInfo.publicSourceDir)
							.lastModified())));
			String pinyin = formatter.toPinyin(appName);
			app.setSystem(formatter.getIndexLetter(pinyin));
			apps.add(app);
		}
	}

	/**
	 * True only when the package carries FLAG_EXTERNAL_STORAGE; an unknown package name is logged
	 * and gives false.
	 */
	public boolean isOnExternalStorage(String packageName,
			PackageManager packageManager) {
		ApplicationInfo appInfo = null;
		boolean isOnSdcard = false;
		try {
			appInfo = packageManager.getApplicationInfo(packageName, 0);
			if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				isOnSdcard = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isOnSdcard;

	}

	public MoveAppLayout getAppView() {
		return view;
	}

	/**
	 * A zero count shows the header with a fixed hint of zero apps and 0KB plus the empty-content
	 * view; only the non-empty branch sets the list visible.
	 */
	public void updateHeaderCount(int count) {

		if (count > 0) {
			view.getTop().setVisibility(View.GONE);
			view.getList().setVisibility(View.VISIBLE);
			view.getNoContent().setVisibility(View.GONE);
		} else {
			view.getTop().setVisibility(View.VISIBLE);
			String hint = getString(R.string.move_app_all) + "0"
					+ getString(R.string.move_app_middle_info) + "0" + "KB";
			view.getTopText().setText(hint);
			view.getNoContent().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the package's compiled manifest and returns false only when the result is internal. In
	 * the manifest tag, installLocation 0 gives auto and 2 gives external, both returning true,
	 * while 1 gives internal and false; other values keep the earlier result. Parsing stops at the
	 * first start tag after manifest. Lookup, I/O and parse errors, and a non-numeric value, leave
	 * by exception.
	 */
	boolean readInstallLocation(String packageName)
			throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
		// Starting as internal means a manifest tag without attributes returns false.
		String location = "internal";
		Context context = createPackageContext(packageName, 0);

		AssetManager asm = context.getAssets();
		XmlResourceParser parser = asm.openXmlResourceParser("AndroidManifest.xml");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG: {
				if (parser.getName().matches("manifest")) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if (parser.getAttributeName(i).matches(
								"installLocation")) {
							switch (Integer.parseInt(parser.getAttributeValue(i))) {
							case 0:
								location = "auto";
								break;
							case 1:
								location = "internal";
								break;
							case 2:
								location = "external";
								break;
							}
							break;
						}
						// Each manifest attribute before installLocation sets the result from the
						// system default reported by pm, and a later installLocation overrides it;
						// without that attribute the default decides. ICE_CREAM_SANDWICH and later
						// use the hyphenated command name.
						if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							if (installLocationCache.equals("")) {
								installLocationCache = runCommand("pm get-install-location");
							}

						} else {
							if (installLocationCache.equals("")) {
								installLocationCache = runCommand("pm getInstallLocation");
							}
						}
						// Output naming neither auto nor internal, including empty output, counts
						// as external.
						if (!installLocationCache.contains("auto")
								&& !installLocationCache.contains("internal")) {
							location = "external";
						} else {
							location = "internal";
						}
					}
				} else {
					// only "internal" keeps the app from being movable
					parser.close();
					return !location.equals("internal");
				}

			}
				break;
			case XmlPullParser.TEXT:
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.nextToken();
		}
		parser.close();
		// Reached only when the document ends with no start tag after manifest.
		return !location.equals("internal");
	}

	public ArrayList getApps() {
		return this.apps;
	}

	public AppStorageAdapter getAdapter() {
		return this.adapter;
	}

	public void initView() {
		new Thread(new PhoneLoadRunnable(this)).start();
		view.getKinds().getPaint().setFakeBoldText(true);
		view.getKinds().setText(R.string.appExplorer_home_movesdcard);
		view.getBack().setOnTouchListener(this);
		view.getMove().setOnTouchListener(this);
		view.getChoice().setOnTouchListener(this);
		view.getList().setOnItemClickListener(this);
		view.getSort().setOnTouchListener(this);
		String hint = getString(R.string.move_app_all)
				+ getString(R.string.move_app_count_size)
				+ getString(R.string.move_app_middle_info)
				+ getString(R.string.move_app_count_size);
		view.getTopText().setText(hint);
	}

	/**
	 * System apps that were never updated are skipped. Others are checked and added only when
	 * external storage is not emulated, so on an emulated device apps stays empty.
	 */
	public void loadInstalledApps() {
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo info : pinfo) {
			AppInfo app = new AppInfo();
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
				continue;
			}
			apkPath = info.applicationInfo.sourceDir.toString();
			if (!checkExternalEmulated()) {
				canMove = !isOnExternalStorage(info.applicationInfo.packageName,
						packageManager);

				// Any failure while reading the manifest counts as not movable, so addAppInfo
				// leaves the package out.
				try {
					canMoveToSd = readInstallLocation(info.applicationInfo.packageName);
				} catch (Exception e) {
					canMoveToSd = false;
					e.printStackTrace();
				}
				addAppInfo(info, app);

			}

		}
	}

	/**
	 * Calls Environment.isExternalStorageEmulated by reflection, so a missing method becomes a
	 * caught exception. The method is static, so the object passed to invoke is ignored. After any
	 * failure the current externalEmulated value is returned.
	 */
	public boolean checkExternalEmulated() {

		// check whether the external storage is emulated
		try {
			Class<?> environmentClass = Class.forName("android.os.Environment");
			Method isExternalStorageEmulated = environmentClass
					.getMethod("isExternalStorageEmulated");
			Boolean ret = (Boolean) isExternalStorageEmulated
					.invoke(environmentClass.getClass());
			if (ret != null) {
				if (ret.toString() == "true") {
					externalEmulated = true;

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return externalEmulated;

	}

	/**
	 * The bottom move bar, with the move-to-SD icon, is visible only while at least one app is
	 * selected.
	 */
	public void updateMoveButton() {
		if (adapter.getSelected().size() > 0) {

			view.getBottom().setVisibility(View.VISIBLE);
			view.getMoveImage().setBackgroundResource(R.drawable.icon_move_sd);
		} else {

			view.getBottom().setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unchecked")
	public void toggleSelectAll() {
		// Works as a toggle: with some apps unselected, each missing one is added and marked
		// recommended, so 3 apps with 1 selected gains 2; with all selected, each is removed and
		// unmarked and the bottom bar hidden. A selection larger than apps runs neither branch.
		if (adapter.getSelected().size() < apps.size()) {
			for (AppInfo item : (ArrayList<AppInfo>) apps) {
				if (!adapter.getSelected().contains(item)) {
					adapter.getSelected().add(item);
					item.setRecommended(true);
				}
			}
			adapter.notifyDataSetChanged();
		} else if (adapter.getSelected().size() == apps.size()) {
			for (AppInfo item : (ArrayList<AppInfo>) apps) {
				if (adapter.getSelected().contains(item)) {
					adapter.getSelected().remove(item);
					item.setRecommended(false);
					view.getBottom().setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		view = new MoveAppLayout(this);
		apps = new ArrayList();
		adapter = new AppStorageAdapter(this);
		grouper = new ListGrouper();
		formatter = new PinyinUtils();
		sorter = new AppExplorerSorter(this);
		setContentView(view.getView());
		packageManager = getPackageManager();

		// initView runs last because it starts the loader thread, and by then every field created
		// above is set.
		initView();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A null item opens no dialog; otherwise each click builds a new PhoneAppMenuDialog.
		selectedApp = (AppInfo) parent.getItemAtPosition(position);
		if (selectedApp != null) {

			new VibrationHelper(this).vibrate2();
			detailDialog = new PhoneAppMenuDialog(this);
			detailDialog.showForApp(this.selectedApp);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			setCanFinish(true);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.move_app_back)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getBack().setBackgroundResource(R.drawable.xda_back);
				setCanFinish(true);
				break;
			case MotionEvent.ACTION_UP:
				view.getBack().setBackgroundDrawable(null);
				finish();
				break;
			default:
				break;
			}
		else if (v.getId() == R.id.move_app_move)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getMove().setBackgroundResource(R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getMove().setBackgroundDrawable(null);
				// MoveAppDialog receives the full app list and adapter.getSelected(), and is only
				// shown when the selection is non-empty.
				if (adapter.getSelected().size() > 0) {
					new MoveAppDialog(this).showApps(apps, adapter.getSelected());
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getMove().setBackgroundDrawable(null);
				break;
			default:
				break;

			}
		else if (v.getId() == R.id.move_app_choice)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getChoice()
						.setBackgroundResource(R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getChoice().setBackgroundDrawable(null);
				toggleSelectAll();
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getChoice().setBackgroundDrawable(null);
				break;
			default:
				break;

			}
		else if (v.getId() == R.id.move_app_sort)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getSort().setBackgroundResource(R.drawable.xda_back);
				new SortDialog(this).showSortDialog();
				break;
			case MotionEvent.ACTION_UP:
				view.getSort().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getSort().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		// Returning true for every event, ACTION_DOWN included, keeps the later events coming to
		// this listener and skips the views' own touch handling.
		return true;
	}

}
