/*
 * Lists apps that sit on the sdcard, with their count and total APK size, and opens an
 * SdMoveDialog for a tapped one. onCreate starts an SdcardLoader on a new thread. loadApps skips
 * system apps that were never updated and, when the explorer supports moving, sets the manager
 * flag from isOnSdcard and the manifest flag to true before calling addAppInfo, which adds the app
 * only when both flags hold. The static sdcardMode flag is reset to true when the user leaves
 * through the back key or the back button.
 */
package com.cylaria.ALovePhone.appExplorer.moveApp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorer;
import com.cylaria.common.ClickStat;
import com.cylaria.common.SizeFormatter;
import com.cylaria.common.model.AppInfo;

import java.io.File;
import java.util.ArrayList;

public class MoveApp_SDcard extends Activity implements View.OnTouchListener, AdapterView.OnItemClickListener {

	/**
	 * Static and shared by all instances; this class only ever sets it to true.
	 */
	private static boolean sdcardMode = true;

	long totalSize = 0;
	int appCount = 0;
	private int selectedIndex = 0;

	MoveLayout layout = null;

	private ArrayList appList = null;
    private AppInfo selectedApp=null;

private PackageManager packageManager = null;

	SdcardAdapter adapter = null;

	private String sourceDirPath = null;

	private boolean allowedByManager = true;

	private AppExplorer explorer = null;
	
	/**
	 * loadApps always sets this to true, so only the sdcard check decides what is listed.
	 */
	private boolean allowedByManifest = true;
	
	static public void setSdcardMode(boolean mode) {
		sdcardMode = mode;
	}

	static public boolean isSdcardMode() {
		return sdcardMode;
	}
	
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
      * The stored File uses sourceDirPath, which loadApps sets to the same APK path just before.
      * The size is the APK byte length, 0 if the file can't be read.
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
	 * Non-bitmap icons are drawn onto a new bitmap, with each side kept at least 1, because a
	 * drawable without an intrinsic size reports -1 and createBitmap rejects it.
	 */
	private BitmapDrawable toBitmapDrawable(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return (BitmapDrawable) d;
		}
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return new BitmapDrawable(getResources(), bmp);
	}

	public MoveLayout getLayout() {
		return this.layout;
	}

	public ArrayList getAppList() {
		return appList;
	}
	
	public SdcardAdapter getAdapter() {
		return this.adapter;
	}
	
	/**
	 * The manager flag here is isOnSdcard itself, not its negation as on the phone screen. When
	 * moving is unsupported, nothing is added.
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
                    this.allowedByManager = (this.explorer.isOnSdcard( p.applicationInfo.packageName, this.packageManager));
					this.allowedByManifest = true;
					
					addAppInfo(p, appInfo);
				}
			}
		}
	}
	
	SizeFormatter tracker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new MoveLayout(this);
		explorer = new AppExplorer();
		appList = new ArrayList();
		tracker = new SizeFormatter();
		
		setContentView(layout.getView());

		packageManager = getPackageManager();// 获取当前packagerManager
		
		// The loader runs on its own thread, while the adapter below wraps the same appList that
		// loadApps fills.
		Thread runnable = new Thread(new SdcardLoader(this));
		runnable.start();

		// 设置标题
		layout.getTitleView().getPaint().setFakeBoldText(true);// 加粗
		
		layout.getBackButton().setOnTouchListener(this);
		
		adapter = new SdcardAdapter(this, appList);
		layout.getTitleView().setText(R.string.appExplorer_home_movephone);// 设置标题文字
		layout.getListView().setOnItemClickListener(this);
	}
	
	/**
	 * Built when the activity object is constructed, so it exists before onCreate starts the
	 * loader thread.
	 */
	Handler handler = new SdcardHandler(this);

	private SdMoveDialog moveDialog = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		selectedApp = ((AppInfo) parent.getItemAtPosition(position));
		
		if (this.selectedApp != null) {
            // 点击量统计
            new ClickStat(this).record();

	      this.moveDialog = new SdMoveDialog(this);
	      this.moveDialog.show(this.selectedApp);
	      }
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// Back resets sdcardMode to true, and the key then goes to the base handling unchanged.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			setSdcardMode(true);
			
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		if(view.getId() == R.id.move_app_back) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
					// sdcardMode is reset as soon as the finger goes down; lifting it clears the
					// pressed image and closes the screen.
					setSdcardMode(true);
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
