/*
 * Hub screen that sends touches on its category rows to the app list screens, the APK manager, the
 * cache screen or the top-apps screen. onCreate makes this activity the touch listener for the
 * rows. onResume resets the count labels to a placeholder and starts a PackageScanner, and
 * updateCounts writes the final numbers and hides the progress row. Each category row uses the
 * same touch pattern: DOWN paints a selected background and white text, UP restores them and opens
 * the target, and CANCEL only restores. openActivity turns off the scanner held in sizeLoader
 * before it leaves.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.apkManager.APKManager;
import com.cylaria.ALovePhone.appExplorer.appCache.AppCache;
import com.cylaria.ALovePhone.appExplorer.appStorage.AppStorage_NotMove;
import com.cylaria.ALovePhone.appExplorer.appStorage.AppStorage_Phone;
import com.cylaria.ALovePhone.appExplorer.appStorage.AppStorage_SDcard;
import com.cylaria.ALovePhone.appExplorer.views.AppExplorerView;
import com.cylaria.ALovePhone.topApps.TopApps;

/**
 * 应用程序浏览器主界面，提供应用程序分类管理的入口。
 * 
 */
public class AppExplorer extends Activity implements View.OnTouchListener {
	
	/** 应用程序浏览器主界面UI类对象 */
	private AppExplorerView layout = null;
	/** 应用程序容量加载器对象 */
	private PackageScanner sizeLoader = null;
	
	/**
	 * Listeners are attached row by row, so a row that is given no listener ignores touches
	 * completely.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉应用程序标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before setContentView, because the framework rejects
		// window features once content has been added.
		super.onCreate(savedInstanceState);
		// 实例化类变量对象
		this.layout = new AppExplorerView(this);
		// Only openActivity uses this instance, to stop scanning; onResume creates and starts a
		// separate new scanner on each resume.
		this.sizeLoader = new PackageScanner(this);
		// 获取主UI组件
		this.setContentView(layout.getRootView());
		// 加粗标题字体
		layout.getTitleText().getPaint().setFakeBoldText(true);
		// 设置返回按钮监听事件
		layout.getBackButton().setOnTouchListener(this);
		// 设置推荐按钮监听事件
		layout.getRecommendLayout().setOnTouchListener(this);
		// 设置必备按钮监听事件
		layout.getNecessaryLayout().setOnTouchListener(this);
		// 设置用户应用按钮监听事件
		layout.getUserLayout().setOnTouchListener(this);
		// 设置系统应用按钮监听事件
		layout.getSysLayout().setOnTouchListener(this);
		// 设置已下载按钮监听事件
		layout.getInstalledLayout().setOnTouchListener(this);
		// 设置未安装应用按钮监听事件
		layout.getUninstalledLayout().setOnTouchListener(this);
		// 设置Android API Level等于或大于8时搬家相关按钮监听事件
		if (Build.VERSION.SDK_INT >= 8) {
			// 判断sd卡是否挂载
			if (this.isSdCardMounted()) {
				// 设置不可移动应用按钮监听事件
				layout.getNotMoveLayout().setOnTouchListener(this);
				// 设置手机应用按钮监听事件
				layout.getPhoneLayout().setOnTouchListener(this);
				// 设置SD卡应用按钮监听事件
				layout.getSdcardLayout().setOnTouchListener(this);
			} else {
				// SD卡未挂载时搬家相关按钮不可获得焦点
				layout.getNotMoveLayout().setFocusable(false);
				// Without a mounted card these rows get no touch listener, so touching them
				// neither highlights nor opens anything; only their focus is turned off. Below API
				// 8 the whole move group is hidden instead.
				layout.getPhoneLayout().setFocusable(false);
				layout.getSdcardLayout().setFocusable(false);
			}

		} else {
			// API Level小于8时搬家相关按钮不显示
			layout.getMoveAppLayout().setVisibility(View.GONE);
		}
		// 设置缓存按钮监听事件
		layout.getAppCacheLayout().setOnTouchListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		// 设置默认数量文字
		String defCount = this.getString(R.string.appExplorer_count_size);
		// The placeholder is written again on every resume, so coming back from a list screen
		// shows it until new numbers arrive. The installed and uninstalled counts are not reset
		// here.
		this.layout.getNotMoveCountText().setText("("+defCount+")");
		this.layout.getPhoneCountText().setText("("+defCount+")");
		this.layout.getSdcardCountText().setText("("+defCount+")");
		this.layout.getUserCountText().setText("("+defCount+")");
		this.layout.getSysCountText().setText("("+defCount+")");
		// 启动数量加载程序
		PackageScanner pkgScanner = new PackageScanner(this);
		pkgScanner.startScan();
		super.onResume();
		StatService.onResume(this);
	}
	
	/**
	 * 判断sd卡是否挂载
	 * @return true挂载，false未挂载
	 */
	private boolean isSdCardMounted() {

		boolean isMounted = false;

		String sdcardStatus = Environment.getExternalStorageState();
		// "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state, including
		// read-only media, counts as not mounted.
		if ("mounted".equals(sdcardStatus) ) {
			isMounted = true;
		}
		return isMounted;
	}
	/**
	 * Dispatches by view id. Returning true for every event keeps UP and CANCEL coming after DOWN.
	 * MOVE is ignored, so sliding off a row and then lifting still counts as UP and opens the
	 * target.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.appexplorer_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getBackButton().setBackgroundDrawable(null);
				this.finish();
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_user) {
			// The selected drawable differs from row to row (top, bottom or center variant). UP
			// and CANCEL clear the background to none.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getUserLayout().setBackgroundResource(R.drawable.display_top_selected);
				this.layout.getUserText().setTextColor(Color.WHITE);
				this.layout.getUserCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			// The text colors go back to appcenter_tv before the screen changes, so the row looks
			// idle when the user returns.
			case MotionEvent.ACTION_UP: {
				this.layout.getUserText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUserCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUserLayout().setBackgroundDrawable(null);
				// openActivity also stops the sizeLoader scanner before the new screen starts.
				this.openActivity(AppExplorer_User.class);
				break;
			}
			// CANCEL arrives when the framework or a parent view takes over the gesture. It undoes
			// the highlight without opening anything.
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getUserText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUserCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUserLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_sys) {
			// The system row follows the same pattern. Its count label shows only systemCount,
			// while the not-movable label also includes it.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getSysLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				this.layout.getSysText().setTextColor(Color.WHITE);
				this.layout.getSysCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getSysLayout().setBackgroundDrawable(null);
				this.layout.getSysText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSysCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.openActivity(AppExplorer_System.class);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getSysText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSysCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSysLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_installed) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getInstalledLayout().setBackgroundResource(R.drawable.display_top_selected);
				this.layout.getInstalledText().setTextColor(Color.WHITE);
				this.layout.getInstalledCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getInstalledText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getInstalledCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getInstalledLayout().setBackgroundDrawable(null);
				// The installed and uninstalled rows both open APKManager. Each intent carries
				// only one extra, "installed"=1 here and "uninstalled"=2 below, and that extra is
				// all that tells the two launches apart. Both start the activity directly rather
				// than through openActivity, so sizeLoader is not told to stop.
				final Intent apkManagerIntent = new Intent(this, APKManager.class);
				apkManagerIntent.putExtra("installed", 1);
				this.startActivity(apkManagerIntent);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getInstalledText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getInstalledCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getInstalledLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_uninstalled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getUninstalledLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				this.layout.getUninstalledText().setTextColor(Color.WHITE);
				this.layout.getUninstalledCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getUninstalledLayout().setBackgroundDrawable(null);
				this.layout.getUninstalledText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUninstalledCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				final Intent apkManagerIntent = new Intent(this, APKManager.class);
				apkManagerIntent.putExtra("uninstalled", 2);
				this.startActivity(apkManagerIntent);

				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getUninstalledText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUninstalledCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getUninstalledLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_phone) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getPhoneLayout().setBackgroundResource(R.drawable.display_top_selected);
				this.layout.getPhoneText().setTextColor(Color.WHITE);
				this.layout.getPhoneCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getPhoneText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getPhoneCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getPhoneLayout().setBackgroundDrawable(null);
				// The phone row opens AppStorage_SDcard, and its count shows the sdcardCount
				// passed to updateCounts. The SD card row below pairs AppStorage_Phone with
				// movableCount.
				this.openActivity(AppStorage_SDcard.class);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getPhoneText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getPhoneCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getPhoneLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_sdcard) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getSdcardLayout().setBackgroundResource(R.drawable.display_center_selected);
				this.layout.getSdcardText().setTextColor(Color.WHITE);
				this.layout.getSdcardCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getSdcardText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSdcardCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSdcardLayout().setBackgroundDrawable(null);
				this.openActivity(AppStorage_Phone.class);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getSdcardText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSdcardCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getSdcardLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_notmove) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getNotMoveLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				this.layout.getNotMoveText().setTextColor(Color.WHITE);
				this.layout.getNotMoveCountText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getNotMoveText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getNotMoveCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getNotMoveLayout().setBackgroundDrawable(null);
				this.openActivity(AppStorage_NotMove.class);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getNotMoveText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getNotMoveCountText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.layout.getNotMoveLayout().setBackgroundDrawable(null);
				break;
			}
			}
		} else if( v.getId() == R.id.appexplorer_appcache) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// 通过切换布局背景实现按钮选中状态
				this.layout.getAppCacheLayout().setBackgroundResource(R.drawable.display_select);
				this.layout.getAppCacheText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Unlike the other rows, UP and CANCEL here restore the display drawable rather
				// than clearing the background to none.
				this.layout.getAppCacheLayout().setBackgroundResource(R.drawable.display);
				this.layout.getAppCacheText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				this.openActivity(AppCache.class);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getAppCacheLayout().setBackgroundResource(R.drawable.display);
				this.layout.getAppCacheText().setTextColor(AppExplorer.this.getResources().getColor(R.color.appcenter_tv));
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_recommend) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getRecommendLayout().setBackgroundResource(R.drawable.display_select);
				this.layout.getRecommendText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getRecommendLayout().setBackgroundDrawable(null);
				this.layout.getRecommendText().setTextColor(this.getResources().getColor(R.color.appcenter_tv));
				// The recommend and necessary rows both open the same TopApps screen through
				// openTopApps, with no extras and without stopping sizeLoader.
				this.openTopApps();
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getRecommendLayout().setBackgroundDrawable(null);
				this.layout.getRecommendText().setTextColor(this.getResources().getColor(R.color.appcenter_tv));
				break;
			}
			}
		} else if (v.getId() == R.id.appexplorer_necessary) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				this.layout.getNecessaryLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				this.layout.getNecessaryText().setTextColor(Color.WHITE);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.layout.getNecessaryLayout().setBackgroundDrawable(null);
				this.layout.getNecessaryText().setTextColor(this.getResources().getColor(R.color.appcenter_tv));
				this.openTopApps();
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				this.layout.getNecessaryLayout().setBackgroundDrawable(null);
				this.layout.getNecessaryText().setTextColor(this.getResources().getColor(R.color.appcenter_tv));
				break;
			}
			}
		}
		// Touches on any other view id fall through and are still consumed.
		return true;
	}
	
	/**
	 * 打开指定的活动
	 * @param clazz
	 */
	public void openActivity(Class clazz) {
		// 停止数量加载程序
		this.sizeLoader.setRunning(false);
		// No extras are added, so each target screen receives a bare explicit intent for the class
		// it was given.
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		this.startActivity(intent);
	}
	
	/**
	 * 更新各个按钮上的数量信息
	 * @param notMovesCount
	 * @param systemCount
	 * @param sdcardCount
	 */
	public void updateCounts(int notMovesCount, int systemCount, int sdcardCount, int movableCount, int userAppCount) {
		// 隐藏状态进度条
		this.layout.getProgressLayout().setVisibility(View.GONE);

		// The not-movable total adds two arguments together. For example, notMovesCount 5 and
		// systemCount 40 show "(45)", while the system row shows systemCount alone, "(40)".
		int notMoves = notMovesCount + systemCount;
		int phones = sdcardCount;
		int sdcard = movableCount;
		int user = userAppCount;
		// 显示各个按钮上的数量
		this.layout.getNotMoveCountText().setText("("+notMoves+")");
		this.layout.getPhoneCountText().setText("("+phones+")");
		this.layout.getSdcardCountText().setText("("+sdcard+")");
		this.layout.getUserCountText().setText("("+user+")");
		this.layout.getSysCountText().setText("("+systemCount+")");
	}
	
	/**
	 * 打开排行榜
	 */
	public void openTopApps() {
		// This is a plain explicit intent with no extras. Both the recommend and necessary rows
		// use it.
		final Intent intent = new Intent(this, TopApps.class);
		this.startActivity(intent);
	}

}
