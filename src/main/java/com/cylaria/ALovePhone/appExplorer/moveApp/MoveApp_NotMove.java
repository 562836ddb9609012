/*
 * Lists installed apps that this screen treats as not movable to the sdcard, with their count and
 * total APK size, and opens a NotMoveDialog for a tapped entry. onCreate starts a NotMoveLoader on
 * a new thread and sets up the layout, adapter and handler. getTotalSize walks all installed
 * packages and sets sourceDirPath and the two allowed flags for each one before calling
 * addAppInfo, which reads them. isInstallableOnSd reads a package's compiled manifest and may
 * query the system install location once, caching the answer.
 */
package com.cylaria.ALovePhone.appExplorer.moveApp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

public class MoveApp_NotMove extends Activity implements View.OnTouchListener, AdapterView.OnItemClickListener {

	private AppExplorer explorer = null;
	
	private final int modeNone = 0;
	private final int modeExternal = 1;
	private final int modeBoth = 2;

	/**
	 * Byte total of the APKs added by addAppInfo, kept alongside appCount; both only grow, and
	 * nothing here resets them.
	 */
	long totalSize = 0;
	int appCount = 0;
	private int selectedIndex = 0;

	MoveLayout layout = null;

	private ArrayList appList = null;

	private PackageManager packageManager = null;

	NotMoveAdapter adapter = null;

	private String sourceDirPath = null;

	private boolean allowedByManager = true;

	private boolean allowedByManifest = true;
	/**
	 * Output of the pm install-location command, fetched the first time it is needed and reused
	 * for every later package; an empty string means it has not been fetched.
	 */
	private String installLocationSetting = "";
	private int sdkVersion = Build.VERSION.SDK_INT;

	private AppInfo selectedApp = null;
	
	SizeFormatter tracker = null;
	
	/**
	 * Returns nothing: it fills appList, appCount and totalSize. Non-system and updated system
	 * apps are checked only when the explorer supports moving; otherwise addAppInfo sees whatever
	 * the flags last held, which is true if no package has set them yet.
	 */
	public void getTotalSize() {
		for (PackageInfo p : packageManager.getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES)) {
			AppInfo appInfo = new AppInfo();

			// System apps that were never updated go to addAppInfo without new checks, with both
			// flags set to true.
			if (((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
					&& ((p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
				sourceDirPath = (p.applicationInfo.sourceDir.toString());
				this.allowedByManager = true;
				this.allowedByManifest = true;
				addAppInfo(p, appInfo);
			} else {
				sourceDirPath = (p.applicationInfo.sourceDir.toString());
				if (!explorer.isMoveUnsupported()) {
                    // Here the app counts as not movable when it isn't on the sdcard and its
                    // manifest check is false. If the check throws, allowedByManifest is set to
                    // true.
                    this.allowedByManager = (!this.explorer.isOnSdcard( p.applicationInfo.packageName, this.packageManager));
					try {
						this.allowedByManifest = (!isInstallableOnSd( p.applicationInfo.packageName));
					} catch (Exception e) {
						e.printStackTrace();
						this.allowedByManifest = true;
					}
					addAppInfo(p, appInfo);
				} else {
					addAppInfo(p, appInfo);
				}
			}
		}
	}

	public void toggleEmptyView(int count) {
		if (count > 0) {
			this.layout.getEmptyView().setVisibility(View.GONE);
		}else{
			this.layout.getEmptyView().setVisibility(View.VISIBLE);
		}
	}
        
     /**
      * Adds the app only when both flags are true. The size is the byte length of the APK at
      * sourceDir, 0 if the file can't be read, and the stored File uses sourceDirPath, which the
      * caller sets to the same path just before.
      */
     public void addAppInfo(PackageInfo p, AppInfo appInfo) {
         if ((this.allowedByManager) && (this.allowedByManifest)) {
             this.appCount += 1;

             long size = new File( p.applicationInfo.sourceDir.toString()).length();

             this.totalSize += size;

             appInfo.setFile(new File(this.sourceDirPath));
             appInfo.setIcon(toBitmapDrawable(p.applicationInfo.loadIcon(this.packageManager)));
             appInfo.setName( p.applicationInfo.loadLabel(this.packageManager).toString());
             appInfo.setPackageName( p.applicationInfo.packageName);
             appInfo.setSize(size);

             this.appList.add(appInfo);
         }
      }

	/**
	 * Icons that are already bitmaps are returned as they are; any other drawable is drawn onto an
	 * ARGB_8888 bitmap of its intrinsic size. Math.max keeps each side at least 1, because a
	 * drawable with no intrinsic size reports -1 and createBitmap rejects sizes below 1.
	 */
	private BitmapDrawable toBitmapDrawable(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return (BitmapDrawable) d;
		}
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return new BitmapDrawable(getResources(), b);
	}

	// 读取应用清单中的 installLocation 属性
	boolean isInstallableOnSd(String packageName) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
		// Opens the package's own AndroidManifest.xml through a context created for it; a missing
		// package throws NameNotFoundException to the caller.
		Context externalContext = createPackageContext(
				packageName, 0);
		XmlResourceParser xrp = externalContext.getAssets().openXmlResourceParser("AndroidManifest.xml");
		try {

		int eventType = xrp.getEventType();
		boolean installable = false;

		// Only the manifest tag counts. If the first start tag is not manifest, the current result
		// is returned at once; if it is, its attributes are scanned and the next start tag ends
		// the walk.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (xrp.getName().matches("manifest")) {
					for (int i = 0; i < xrp.getAttributeCount(); i++) {
						// installLocation 0 or 2 gives true and 1 gives false, and the attribute
						// loop stops at this attribute. Other numbers leave the result unchanged,
						// and a non-numeric value throws NumberFormatException.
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
						// Each attribute scanned before installLocation, or every attribute when
						// it is absent, sets the result from the system setting: true unless the
						// pm output contains auto or internal. With versionCode before
						// installLocation 2, the setting decides first and the 2 then overrides it
						// to true.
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
		} finally {
			// The parser is closed on every exit, including the early return and any exception.
			xrp.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		layout = new MoveLayout(this);
		explorer = new AppExplorer();
		appList = new ArrayList();
		tracker = new SizeFormatter();
		
		setContentView(layout.getView());

		packageManager = getPackageManager();// 获取当前packagerManager
		
		// The loader runs on its own thread, started before the title, listener and adapter are
		// set up, so it runs alongside the rest of onCreate.
		Thread runnable = new Thread(new NotMoveLoader(this));
		runnable.start();

		// 设置标题
		layout.getTitleView().getPaint().setFakeBoldText(true);// 加粗
		
		layout.getBackButton().setOnTouchListener(this);
		
		adapter = new NotMoveAdapter(this, appList);
		layout.getTitleView().setText(R.string.move_app_cannot_move);// 设置标题文字
		layout.getListView().setOnItemClickListener(this);
	}
	
	/**
	 * Created when the activity object is constructed, before onCreate runs.
	 */
	Handler handler = new NotMoveHandler(this);


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// A dialog is built on every tap, but the click is counted and the dialog shown only for a
		// non-null entry.
		this.selectedApp = ((AppInfo) parent.getItemAtPosition(position));
		
		final NotMoveDialog dialog = new NotMoveDialog(this);		 
	    if (selectedApp != null) {
            // 点击量统计
            new ClickStat(this).record();

	      dialog.show(this.selectedApp);
	      }
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Only the back button is handled, yet every touch returns true and is consumed.
		if(view.getId() == R.id.move_app_back) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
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
