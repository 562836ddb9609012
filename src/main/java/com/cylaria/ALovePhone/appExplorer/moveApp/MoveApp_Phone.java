/*
 * Lists apps in phone storage that can be moved to the sdcard, with their count and total APK
 * size, and opens a PhoneMoveDialog for a tapped app. onCreate starts a PhoneLoader on a new
 * thread. loadApps walks all installed packages, skips system apps that were never updated, and
 * for each other package sets sourceDirPath and the two allowed flags before addAppInfo, which
 * reads them. When the explorer reports moving as unsupported, nothing is added. The static
 * phoneMode flag is set back to true when the user leaves through the back key or the back button.
 */
package com.cylaria.ALovePhone.appExplorer.moveApp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorer;
import com.cylaria.common.ClickStat;
import com.cylaria.common.SizeFormatter;
import com.cylaria.common.model.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MoveApp_Phone extends Activity implements View.OnTouchListener, AdapterView.OnItemClickListener {
	
	private AppExplorer explorer = null;
	
	private final int modeNone = 0;
	private final int modeExternal = 1;
	private final int modeBoth = 2;

	long totalSize = 0;
	int appCount = 0;
	private int selectedIndex = 0;
	
	/**
	 * Static, so it is shared by all instances and readable by other classes through isPhoneMode;
	 * this class only ever sets it to true.
	 */
	private static boolean phoneMode = true;
	
	MoveLayout layout = null;
	
	private ArrayList appList = null;
    private AppInfo selectedApp=null;

private PackageManager packageManager = null;

	PhoneAdapter adapter = null;

	private String sourceDirPath = null;

	private boolean allowedByManager = true;

	private boolean allowedByManifest = true;
	/**
	 * Cached pm install-location output; an empty string means it has not been fetched yet.
	 */
	private String installLocationSetting = "";

	private int sdkVersion = Build.VERSION.SDK_INT;
	
	static public void setPhoneMode(boolean mode) {
		phoneMode = mode;
	}

	static public boolean isPhoneMode() {
		return phoneMode;
	}
	
	/**
	 * Bytes summed by addAppInfo, so the value is complete only after loadApps has finished.
	 */
	public long getTotalSize(){
		return totalSize;
	}

	public void toggleEmptyView(int count) {
		if (count > 0) {
			this.layout.getEmptyView().setVisibility(View.GONE);
		}else{
			this.layout.getEmptyView().setVisibility(View.VISIBLE);
		}
	}
        
     /**
      * Appends only when the package is not on the sdcard and its manifest check passed. The size
      * is the APK byte length, 0 when the file can't be read.
      */
     public void addAppInfo(PackageInfo p, AppInfo appInfo) {
         if ((this.allowedByManager) && (this.allowedByManifest)) {
             this.appCount += 1;

             long size = new File( p.applicationInfo.sourceDir.toString()).length();

             this.totalSize += size;

             appInfo.setFile(new File(this.sourceDirPath));
             try {
                 appInfo.setIcon((BitmapDrawable)  p.applicationInfo.loadIcon(this.packageManager));
             } catch (Exception e) {
                 // An icon that is not a bitmap, such as an adaptive one, gets the generic APK icon.
                 appInfo.setIcon((BitmapDrawable) getResources().getDrawable(R.drawable.mime_apk));
             }
             appInfo.setName( p.applicationInfo.loadLabel(this.packageManager).toString());
             appInfo.setPackageName( p.applicationInfo.packageName);
             appInfo.setSize(size);

             this.appList.add(appInfo);
         }
      }

	// 读取应用清单中的 installLocation 属性
	boolean isInstallableOnSd(String packageName) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
		// The walk ends at the second start tag, or at once if the first is not manifest.
		// installLocation 0 or 2 gives true and 1 gives false, and any attribute before it sets
		// the result from the pm setting: true unless the output contains auto or internal.
		Context externalContext = createPackageContext(
				packageName, 0);
		XmlResourceParser xrp = externalContext.getAssets().openXmlResourceParser("AndroidManifest.xml");

		int eventType = xrp.getEventType();
		boolean installable = false;

		// For a manifest without installLocation, the result rests only on the system setting,
		// which is queried once and kept in installLocationSetting.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (xrp.getName().matches("manifest")) {
					for (int i = 0; i < xrp.getAttributeCount(); i++) {
						if (xrp.getAttributeName(i).matches("installLocation")) {
							switch (Integer.parseInt( xrp.getAttributeValue(i))) {
							case 0:
								installable = true;
								break;
							case 1:
								installable = false;
								break;
							case 2:
								installable = true;
								break;
							}
							break;
						}
						if (this.sdkVersion >= 14) {
							if (this.installLocationSetting.equals("")) {
								this.installLocationSetting = this.explorer
										.execCommand("pm get-install-location");
							}
						} else if (this.installLocationSetting.equals("")) {
							this.installLocationSetting = this.explorer
									.execCommand("pm getInstallLocation");
						}

                        installable = !this.installLocationSetting.contains("auto") && !this.installLocationSetting.contains("internal");
					}
				} else {
					return installable;
				}
				break;
			}

			eventType = xrp.nextToken();
		}
		return installable;
	}
	
	public MoveLayout getLayout() {
		return this.layout;
	}

	public ArrayList getAppList() {
		return appList;
	}
	
	public PhoneAdapter getAdapter() {
		return this.adapter;
	}
	
	/**
	 * The manager flag is true when the app is not on the sdcard, and the manifest flag takes
	 * isInstallableOnSd directly, whereas the not-movable screen negates it. Apps pass only when
	 * both are true.
	 */
	public void loadApps(){
		for (PackageInfo p : packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)) {
			AppInfo appInfo = new AppInfo();
			
			if (((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
					&& ((p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
				continue;
			} else {
				sourceDirPath = (p.applicationInfo.sourceDir.toString());
				if (!explorer.isMoveUnsupported()) {
                    this.allowedByManager = (!this.explorer.isOnSdcard( p.applicationInfo.packageName, this.packageManager));
					
					try {
						this.allowedByManifest = (isInstallableOnSd( p.applicationInfo.packageName));
					} catch (Exception e) {
						e.printStackTrace();
					}
					addAppInfo(p, appInfo);
				}
			}
		}
	}
	
	SizeFormatter tracker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is requested before setContentView, as the platform requires.
		super.onCreate(savedInstanceState);

		layout = new MoveLayout(this);
		explorer = new AppExplorer();
		appList = new ArrayList();
		tracker = new SizeFormatter();
		
		setContentView(layout.getView());

		packageManager = getPackageManager();// 获取当前packagerManager
		
		// Loading runs off the UI thread, and the adapter created below wraps the same appList
		// that loadApps fills.
		Thread runnable = new Thread(new PhoneLoader(this));
		runnable.start();

		// 设置标题
		layout.getTitleView().getPaint().setFakeBoldText(true);// 加粗
		
		layout.getBackButton().setOnTouchListener(this);
		
		adapter = new PhoneAdapter(this, appList);
		layout.getTitleView().setText(R.string.appExplorer_home_movesdcard);// 设置标题文字
		layout.getListView().setOnItemClickListener(this);
	}
	
	/**
	 * Built when the activity object is constructed, so it exists before onCreate starts the
	 * loader thread.
	 */
	Handler handler = new PhoneHandler(this);

	private PhoneMoveDialog moveDialog = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		selectedApp = ((AppInfo) parent.getItemAtPosition(position));
		
		if (this.selectedApp != null) {
            // 点击量统计
            new ClickStat(this).record();

	      this.moveDialog = new PhoneMoveDialog(this);
	      this.moveDialog.show(this.selectedApp);
	      }
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// Back sets phoneMode to true, and the key then goes to the base handling unchanged.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			setPhoneMode(true);
			
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		if(view.getId() == R.id.move_app_back) {
			
			switch (event.getAction()) {
			
				// phoneMode is reset as soon as the finger goes down; lifting it clears the
				// pressed image and closes the screen.
				case MotionEvent.ACTION_DOWN:
					layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
					setPhoneMode(true);
					break;
				case MotionEvent.ACTION_UP:
					layout.getBackButton().setBackgroundDrawable(null);
					
					finish();
					
					break;
					
			}
		
		}
		return true;
	}
 
}
