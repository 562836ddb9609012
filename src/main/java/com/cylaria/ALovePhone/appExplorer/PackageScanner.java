/*
 * Counts installed packages by storage location on a background thread and hands the totals to an
 * AppExplorer on the thread that created the scanner. startScan runs run() on a new thread. run
 * walks the package list and counts plain system packages separately. For every other package, it
 * counts it as internal when external storage is emulated; otherwise it reads the package's
 * storage flag and the installLocation in its manifest. Counters are never reset, so a second scan
 * by one instance adds to the earlier totals. When the loop ends, MSG_DONE is posted to this
 * Handler, which passes the five counts to updateCounts.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.cylaria.util.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PackageScanner extends Handler implements Runnable {

	private AppExplorer explorer = null;
	public final int MSG_DONE = 0x6000;

	private PackageManager packageManager = null;
	/**
	 * These follow the manifest installLocation values: 0 is auto, 1 is internal only, 2 is prefer
	 * external.
	 */
	private final int installLocAuto = 0;
	private final int installLocInternal = 1;
	private final int installLocExternal = 2;
	private boolean emulatedStorage = false;
	private boolean onExternalStorage = true;
	private boolean allowsSdInstall = true;
	private volatile boolean running = false;
	/**
	 * Holds the output of the pm install-location command. The command runs at most once per
	 * scanner while its output is non-empty.
	 */
	private String installLocationOutput = "";

	private int countInternal = 0;
	private int countExternal = 0;
	private int countAllowSd = 0;
	private int countInstalled = 0;
	private int countSystem = 0;
	private int sdkVersion = android.os.Build.VERSION.SDK_INT;

	public PackageScanner(AppExplorer context) {
		this.explorer = context;
		this.packageManager = explorer.getPackageManager();
	}

	public void startScan() {
		new Thread(this).start();
	}
	
	public void setRunning(boolean r){
		this.running = r;
	}
	
	/**
	 * Reads the other package's compiled manifest through a context created for that package.
	 * Attributes before installLocation apply the system-default rule below, and a later
	 * installLocation overrides it. Manifests without the attribute end with the default rule's
	 * result. The search ends at the first start tag that is not manifest. A missing package or a
	 * parse error is thrown to the caller, which run counts as not allowing SD install.
	 */
	boolean declaresSdInstall(String packageName)
			throws NameNotFoundException, IOException,
			XmlPullParserException {

		Context c = explorer.createPackageContext(packageName, 0);
		XmlResourceParser xmlParser = c.getAssets().openXmlResourceParser(
				"AndroidManifest.xml");
		try {
		int eventType = xmlParser.getEventType();
		boolean allowSdInstall = false;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (xmlParser.getName().matches("manifest")) {
					for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
						if (xmlParser.getAttributeName(i).matches(
								"installLocation")) {
							int installLocation = Integer
									.parseInt(xmlParser.getAttributeValue(i));
							switch (installLocation) {
							case installLocAuto:
								// auto allows installing on the SD card
								allowSdInstall = true;
								break;
							case installLocInternal:
								allowSdInstall = false;
								break;
							case installLocExternal:
								allowSdInstall = true;
								break;
							default:
								break;
							}
							break;
						} else {
							// no installLocation seen yet: use the system's default install location
							if (sdkVersion >= 14) {
								// An empty result, such as from a failed command, makes the
								// command run again on the next attribute.
								if (installLocationOutput.equals("")) {
									installLocationOutput = runCommand("pm get-install-location");
								}
							} else {
								if (installLocationOutput.equals("")) {
									installLocationOutput = runCommand("pm getInstallLocation");
								}
							}

							// Output mentioning auto or internal means no SD install. Any other
							// output, including an empty one, allows it.
							if (installLocationOutput.contains("auto")
									|| installLocationOutput.contains("internal")) {
								allowSdInstall = false;
							} else {
								allowSdInstall = true;
							}

						}
					}
					break;
				} else {
					return allowSdInstall;
				}
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = xmlParser.nextToken();
		}
		return allowSdInstall;
		} finally {
			xmlParser.close();
		}
	}

	/**
	 * A package the manager cannot find counts as not on external storage.
	 */
	public boolean isOnExternalStorage(String packageName, PackageManager pm) {
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
			return (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Runs a command and returns its standard output, with lines joined by newlines and the last
	 * newline removed. For example, the lines a and b give "a\nb". After an IOException it returns
	 * whatever was read so far, and the process is always destroyed.
	 */
	public String runCommand(String cmd) {
		String txt = "";
		Process p = null;
		BufferedReader r = null;
		try {
			p = Runtime.getRuntime().exec(cmd);
			r = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			for (String s = txt; (s = r.readLine()) != null;) {
				txt += s + "\n";
			}
			if (!txt.equals("")) {
				txt = txt.substring(0, txt.lastIndexOf("\n"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(r);
			if (p != null) {
				p.destroy();
			}
		}
		return txt;
	}

	/**
	 * Looks up Environment.isExternalStorageEmulated by reflection and invokes it as a static
	 * call. Once the field is true it stays true for this scanner; a failed lookup leaves its
	 * earlier value.
	 */
	public boolean checkEmulatedStorage() {
		try {
			Class<?> clazz = Class.forName("android.os.Environment");
			Method method = clazz.getMethod("isExternalStorageEmulated");
			Boolean result = (Boolean) method.invoke(clazz.getClass());
			if (result != null && result.toString() == "true") {
				this.emulatedStorage = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return this.emulatedStorage;
	}

	/**
	 * Runs on the looper of the thread that created the scanner, so updateCounts is called on that
	 * thread.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		case MSG_DONE:
			explorer.updateCounts(countInternal, countSystem, countExternal,
					countAllowSd, countInstalled);
			break;
		}
		super.handleMessage(message);
	}

	@Override
	public void run() {
		// Packages removed but whose data was kept are included. running is set to true here, so a
		// setRunning(false) call made before this line is overwritten.
		List<PackageInfo> packageInfoList = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		running = true;
		try {
			for (PackageInfo p : packageInfoList) {
				// A stop request breaks the loop, and the partial counts are still reported below.
				if(running == false){
					break;
				}

				// Only system packages that have never been updated count as system. Updated
				// system apps go through the same checks as user apps.
				if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
						&& (p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
					countSystem++;
				} else {
					if (p.applicationInfo.sourceDir != null) {
						countInstalled++;
					}
					// Below API 8, packages are counted only as installed, not by location.
					if (android.os.Build.VERSION.SDK_INT >= 8) {
						if (checkEmulatedStorage() == true) {
							countInternal++;
						} else {
							this.onExternalStorage = isOnExternalStorage(
									p.applicationInfo.packageName,
									packageManager);
							try {
								this.allowsSdInstall = declaresSdInstall(p.applicationInfo.packageName);
							} catch (Exception e) {
								this.allowsSdInstall = false;
								e.printStackTrace();
							}
							// Each package checked here lands in exactly one of the internal,
							// allow-SD or external counts.
							if (!onExternalStorage && !allowsSdInstall) {
								countInternal++;
							} else if (!onExternalStorage && allowsSdInstall) {
								countAllowSd++;
							} else if (onExternalStorage) {
								countExternal++;
							}
						}
					}
				}
			}
			this.sendEmptyMessage(MSG_DONE);
		} catch (Exception e) {
			// a failed scan reports no counts
		}
	}
}
