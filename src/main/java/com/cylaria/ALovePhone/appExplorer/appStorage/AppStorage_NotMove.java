/*
 * Activity that lists installed apps treated as unable to move to external storage, with their
 * icon, package details, APK size and file time. onCreate builds the layout, creates the helpers
 * and starts NotMoveRunnable on a new thread. loadInstalledApps picks the packages. addAppInfo
 * fills one AppInfo per package, appends it to appList and adds its APK size to totalSize.
 * showSortedList hands that list to AppExplorerSorter and a fresh AppStorageAdapter, and
 * updateSummary switches between the list and the empty banner.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorerSorter;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppLayout;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.FileUtils;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.VibrationHelper;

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

public class AppStorage_NotMove extends Activity implements OnTouchListener,
		OnItemClickListener {
	private final int typeAll = 0;
	private final int typeSystem = 1;
	private final int typeUser = 2;

	int appCount;
	private long totalSize = 0;
	private int selectedCount = 0;
	Handler handler;

	MoveAppLayout appStorageView = null;
	/**
	 * Raw list of AppInfo filled by addAppInfo and read by showSortedList.
	 */
	private ArrayList appList = null;

	private PackageManager packageManager =null;
	private AppStorageAdapter adapter=null;

	/** Source path of the package currently being added */
	private String currentApkPath=null;

	/**
	 * Scratch results of the per-package checks in loadInstalledApps, overwritten for each
	 * package.
	 */
	private boolean onExternalStorage = true;
	private boolean prefersExternalInstall = true;
	/**
	 * Cached output of the pm install-location command; while it is empty the command runs again
	 * at the next check.
	 */
	private String installLocationSetting = "";

	private int sdkVersion = android.os.Build.VERSION.SDK_INT;
	private AppInfo selectedItem = null;
	private PinyinUtils pinyinHelper =null;
	/**
	 * Once set true by isExternalStorageEmulated it is never reset.
	 */
	private boolean emulatedStorage=false;

	public AppExplorerSorter sorter = null;

	public AppStorage_NotMove() {
		handler = new NotMoveHandler(this);
	};

	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Runs the command with Runtime.exec, joins its standard output lines with newlines and drops
	 * the last newline, so output lines a and b give a, newline, b. Standard error is not read. An
	 * IOException is printed and the text read so far is returned, and the process is destroyed in
	 * every case.
	 */
	public String runCommand(String command) {

		String content = "";
		Process process = null;
		BufferedReader in = null;

		try {
			process = Runtime.getRuntime().exec(command);
			in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String temp = null;

			while ((temp = in.readLine()) != null) {
				content += (temp + "\n");
			}

			if (!content.equals("")) {
				content = content.substring(0, content.lastIndexOf("\n"));
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(in);
			if (process != null) {
				process.destroy();
			}
		}
		return content;

	}

	public String formatDate(String format, Date date) {
		SimpleDateFormat l_format = new SimpleDateFormat(format);
		return (l_format.format(date));
	}

	/**
	 * A positive count shows the list and hides the top banner and empty notice. Zero or less
	 * shows the banner with a zero count and size and the empty notice, but leaves the list's
	 * visibility unchanged.
	 */
	public void updateSummary(final int count) {
		if (count > 0) {
			appStorageView.getTop().setVisibility(View.GONE);
			appStorageView.getList().setVisibility(View.VISIBLE);
			appStorageView.getNoContent().setVisibility(View.GONE);
		} else {
			appStorageView.getTop().setVisibility(View.VISIBLE);
			String count_sum = getString(R.string.move_app_all) + "0"
					+ getString(R.string.move_app_middle_info)
					+ "0KB";
			appStorageView.getTopText().setText(count_sum);
			appStorageView.getNoContent().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * currentApkPath has to hold this package's source path before the call, because it becomes
	 * the item's file. A missing APK has length 0 under File.length and adds nothing to totalSize.
	 */
	public void addAppInfo(PackageInfo app, AppInfo item) {
		File apkFile = new File(app.applicationInfo.sourceDir.toString());
		long fileSize = apkFile.length();
		totalSize += fileSize;

		item.setStatus(3);
		item.setFile(new File(currentApkPath));
		try {
			// A non-bitmap icon fails the cast; that or any other error falls back to the generic
			// APK drawable.
			item.setIcon((BitmapDrawable) app.applicationInfo
					.loadIcon(packageManager));
		} catch (Exception e) {
			item.setIcon((BitmapDrawable) getResources().getDrawable(
					R.drawable.mime_apk));
		}
		String name = app.applicationInfo.loadLabel(packageManager).toString();
		// Non-breaking spaces are removed first because trim only strips characters up to the
		// plain space.
		name = name.replace("\u00A0", "").trim();
		item.setAppName(name);
		// The AppInfo slots take values other than their names. The version name slot holds the
		// package name, and end time holds the APK size. Package name holds the version name,
		// author the public path, URL the formatted file time, and system the pinyin index letter.
		item.setVersionName(app.applicationInfo.packageName);
		item.setEndTime(fileSize);
		item.setPackageName(app.versionName);
		item.setAuthor(app.applicationInfo.publicSourceDir);
		item.setUrl(formatDate("yyyy-MM-dd HH:mm:ss", new Date(new File(
				app.applicationInfo.publicSourceDir).lastModified())));

		String pinyin = pinyinHelper.toPinyin(name);
		item.setSystem(pinyinHelper.getIndexLetter(pinyin));
		appList.add(item);
	}

	/**
	 * Returns false when the package is not found as well as when the external-storage flag is
	 * clear.
	 */
	public boolean isOnExternalStorage(final String packageName,
			PackageManager pManager) {
		ApplicationInfo appInfo;
		boolean result = false;
		try {
			appInfo = pManager.getApplicationInfo(packageName, 0);
			result = (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? true
					: false;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each package takes one of three paths. A system app that has not been updated is always
	 * added. Any other app is added when external storage is emulated. Otherwise it is added only
	 * if it is neither on external storage nor prefers external install. Every add raises
	 * appCount.
	 */
	public void loadInstalledApps() {
		List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo : packages) {
			AppInfo item = new AppInfo();
			int flag = packageInfo.applicationInfo.flags;
			if (((flag & ApplicationInfo.FLAG_SYSTEM) != 0)
					&& ((flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
				appCount++;
				currentApkPath = packageInfo.applicationInfo.sourceDir
						.toString();
				addAppInfo(packageInfo, item);
				continue;
			}
			// Set before any addAppInfo call below, which reads it.
			currentApkPath = packageInfo.applicationInfo.sourceDir.toString();
			if (isExternalStorageEmulated()){
				appCount++;
				addAppInfo(packageInfo, item);
				continue;
			}else {
				onExternalStorage = isOnExternalStorage(
						packageInfo.applicationInfo.packageName, packageManager);
				// If the manifest check throws, the app counts as not preferring external storage.
				try {
					// Any failure reading the manifest, including a non-numeric installLocation,
					// counts as not preferring external.
					prefersExternalInstall = prefersExternalInstallLocation(packageInfo.applicationInfo.packageName);
				} catch (Exception e1) {
					prefersExternalInstall = false;
					e1.printStackTrace();
				}
				if (onExternalStorage == false
						&& prefersExternalInstall == false) {
					appCount++;
					addAppInfo(packageInfo, item);
					continue;
				}
			}
		}
	}

	public void showSortedList(int method){
		// With an empty list nothing happens and any earlier adapter stays on the list.
		if (appList.size() > 0) {
			adapter = new AppStorageAdapter(this);
			adapter.setItems(sorter.sortBy(method, appList));
			appStorageView.getList().setAdapter(adapter);
		}
	}

	/**
	 * Parses the other package's binary manifest. On the manifest start tag it walks the
	 * attributes. An installLocation value of 0 or 2 gives true, 1 gives false, and any other
	 * value leaves the result as it was. Each attribute met before installLocation resets the
	 * result from the system setting: text containing auto or internal gives false, anything else,
	 * including empty output, gives true. The parser is closed on every exit.
	 */
	boolean prefersExternalInstallLocation(String packageName)
			throws NameNotFoundException, IOException, XmlPullParserException {

		// Get a handle to the applicable package context
		Context otherAppContext = this.createPackageContext(packageName, 0);

		// Open the manifest file
		AssetManager am = otherAppContext.getAssets();
		XmlResourceParser xml = am.openXmlResourceParser("AndroidManifest.xml");

		boolean prefersExternal = false;

		try {
		// Search for the tag <manifest android:installLocation="string"> in the
		// XML file
		int eventType = xml.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// See if we have a matching tag (There should only be one)
				if (xml.getName().matches("manifest")) {

					// Check values of attributes within the <manifest> tag
					for (int i = 0; i < xml.getAttributeCount(); ++i) {
						// Use the manifest's installLocation if it is set
						if (xml.getAttributeName(i).matches("installLocation")) {

							// parseInt throws NumberFormatException on a non-numeric value, which
							// leaves this method and reaches the caller's catch.
							switch (Integer.parseInt(xml.getAttributeValue(i))) {
							case 0:
								prefersExternal = true;
								break;
							case 1:
								prefersExternal = false;
								break;
							case 2:
								prefersExternal = true;
								break;
							}
							// Stops the attribute loop so the manifest's own value is not
							// overwritten by the system setting.
							break;
						}

						// Look at alternate locations for the setting if it
						// wasn't specified
						if (sdkVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							// We are on ICS or newer

							// Cache the result of "pm get-install-location"
							if (installLocationSetting.equals(""))
								installLocationSetting = runCommand("pm get-install-location");

						} else { // We are on a release older than ICS
							// Cache the result of "pm getInstallLocation"
							if (installLocationSetting.equals(""))
								installLocationSetting = runCommand("pm getInstallLocation");

						}

						// These statements check the cached setting
						if (installLocationSetting.contains("auto"))
							prefersExternal = false;
						else if (installLocationSetting.contains("internal"))
							prefersExternal = false;
						else
							prefersExternal = true;
					}
					// Leaves only the switch, so parsing moves on to the next token instead of
					// returning.
					break;
				}
				// Any other start tag ends the scan with the result so far, which is false if no
				// manifest tag came first.
				return prefersExternal;
			}
			eventType = xml.nextToken();
		}
		return prefersExternal;
		} finally {
			xml.close();
		}
	}

	/**
	 * Calls Environment.isExternalStorageEmulated through reflection; for a static method the
	 * receiver argument is ignored. Any exception leaves the earlier result, and a true result is
	 * kept for all later calls.
	 */
	public boolean isExternalStorageEmulated() {
		try {
			Class<?> env = Class.forName("android.os.Environment");
			Method m1 = env.getMethod("isExternalStorageEmulated");
			Boolean b1 = (Boolean) m1.invoke(env.getClass());
			if (b1!=null && b1.toString() == "true"){
				emulatedStorage=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return emulatedStorage;
	}

	@Override
	public void onCreate(Bundle icicle) {
		// Must run before setContentView, since window features can only be requested before
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		appStorageView = new MoveAppLayout(this);
		appList = new ArrayList();
		adapter = new AppStorageAdapter(this);
		pinyinHelper = new PinyinUtils();
		sorter=new AppExplorerSorter(this);

		setContentView(appStorageView.getView());
		packageManager=this.getPackageManager();
		// The background thread starts before the listeners and header text below are set up.
		new Thread(new NotMoveRunnable(this)).start();
	    appStorageView.getKinds().getPaint().setFakeBoldText(true);
        appStorageView.getBack().setOnTouchListener(this); 
        appStorageView.getKinds().setText(R.string.move_app_cannot_move);
        appStorageView.getList().setOnItemClickListener(this);
        appStorageView.getSort().setOnTouchListener(this);
        String count_sum=getString(R.string.move_app_all)+getString(R.string.move_app_count_size)+getString(R.string.move_app_middle_info)+getString(R.string.move_app_count_size);
        appStorageView.getTopText().setText(count_sum);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedItem =(AppInfo)parent.getItemAtPosition(position);
		// The dialog is built on every click but shown, with a vibration, only for a non-null
		// item.
		AppOptionsDialog dialog=new AppOptionsDialog(this);
		if(selectedItem!=null){
			new VibrationHelper(this).vibrate2();
			dialog.showItem(selectedItem);
		}
	} 
	
	@Override
    public void onPause() {
        super.onPause();
        // StatService is told of every pause and resume of this screen.
        StatService.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId()==R.id.move_app_back){
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					appStorageView.getBack().setBackgroundResource(R.drawable.xda_back);
					break;
				case MotionEvent.ACTION_UP:
					appStorageView.getBack().setBackgroundDrawable(null);
					// Releasing back clears the highlight and closes the activity.
					finish();
					break;
			}
		}else if(v.getId()==R.id.move_app_sort){
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    appStorageView.getSort().setBackgroundResource(R.drawable.xda_back);
                    // The sort dialog opens on press, not on release; up or cancel only clears the
                    // highlight.
                    SortDialog sd=new SortDialog(this);
                    sd.showSortDialog();
                    break;
                case MotionEvent.ACTION_UP:
                    appStorageView.getSort().setBackgroundDrawable(null); 
                    break;
                case MotionEvent.ACTION_CANCEL:
                    appStorageView.getSort().setBackgroundDrawable(null);
                    break;
            }
        }
		return true;
	}
}
