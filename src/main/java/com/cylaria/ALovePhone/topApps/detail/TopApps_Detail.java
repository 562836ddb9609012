/*
 * Shows the detail page of one app. It reads the AppEntity from the launching intent, embeds a
 * download bar activity, and then loads the app's detail XML on a background thread. DetailLoader
 * calls showDetailInfo back on the UI thread to fill the views. Bitmaps come either straight from
 * the image loader or later through IconLoadCallback and ImageViewLoadCallback. onCreate builds
 * the view holder, the loader and the image loader before calling startLoading. Touches on the
 * back and download buttons show a pressed background and act on release.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Bottom;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.topApps.appList.AppListData;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.utils.ImageLoader;
import com.cylaria.ALovePhone.topApps.utils.ImageUtils;
import com.cylaria.ALovePhone.topApps.utils.StorageDirs;
import com.cylaria.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TopApps_Detail extends ActivityGroup implements View.OnTouchListener {

	DetailViewHolder	viewHolder				= null;
	private DetailLoader detailLoader = null;
	private AppListData appList = null;
	private int reserved = 0;
	private AppEntity appEntity = null;
	private DownloadData downloadData = null;
	private ImageLoader imageLoader;

	/**
	 * Extra key under which the caller puts a serializable AppEntity.
	 */
	public static String APP_ENTITY_EXTRA = "app_entity";

	/**
	 * Puts all screenshot views into one horizontal row, so the HorizontalScrollView receives a
	 * single child. The list must hold only ImageView instances.
	 */
	private LinearLayout createIconLayout(List imageViews){
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		for(ImageView v:(List<ImageView>)imageViews){
			layout.addView(v);
		}
		return layout;
	}
	
	/**
	 * Copies the fields the download bar needs from the entity into a serializable DownloadData,
	 * boxing the int id and version code. The logo path is the icon storage directory, a slash,
	 * and ImageUtils.toMd5Key of the entity's icon path.
	 */
	private DownloadData toDownloadData(AppEntity entity){
		DownloadData data = new DownloadData();
		data.setApkId(entity.getSwid());
		data.setApkName(entity.getName());
		data.setApkDownloadPath(entity.getDownload());
		data.setVersionName(entity.getVersionName());
		data.setVersionCode(entity.getVersionCode());
		data.setPackageName(entity.getPackageName());
		data.setApkLogoPath(new StringBuilder(StorageDirs.getIconDir(this)).append("/").append(ImageUtils.toMd5Key(entity.getIconPath())).toString());
		return data;
	}
	
	/**
	 * When loadBitmap returns a bitmap, it is applied at once. When it returns null, the view
	 * keeps its placeholder until ImageViewLoadCallback delivers a bitmap.
	 */
	private void loadIcon(String url, ImageView iconImage) {
		Bitmap bitmap = imageLoader.loadBitmap(url,
				new ImageViewLoadCallback(this,iconImage));
		if (bitmap != null) {
			iconImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

	}
	
	/**
	 * Builds one placeholder ImageView per screenshot entry, sized by screen density. The sizes
	 * are 60x130 at 0.75, 120x190 at 1.0, 180x280 at 1.5 and 240x380 at 2.0, with 160x280 for any
	 * other density. Every view gets a 10-pixel left margin, and the last one also gets a 10-pixel
	 * right margin. So three screenshots sit with 10 pixels before each and 10 after the last.
	 */
	private List  createScreenshotViews(AppDetailInfo detailInfo){
		List imageViews = new ArrayList();
		for (int i = 0; i < detailInfo.getImages().size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 280);
			if(this.getScreenDensity(this)==0.75){
				params = new LinearLayout.LayoutParams(60, 130);
			}else if(this.getScreenDensity(this)==1.0){
				params = new LinearLayout.LayoutParams(120,190);
	
			}else if(this.getScreenDensity(this)==1.5){	
				params = new LinearLayout.LayoutParams(180,280);
			}else if(this.getScreenDensity(this)==2.0){	
				params = new LinearLayout.LayoutParams(240,380);
			}

			if (i == detailInfo.getImages().size() - 1) {
				params.rightMargin = 10;
				params.leftMargin = 10;
			} else {
				params.leftMargin = 10;
			}
			imageView.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.default_post));
			imageView.setLayoutParams(params);
			imageViews.add(imageView);
		}
		return imageViews;
	}

	
	/**
	 * Must run after viewHolder exists. When the extras or the entity are missing, downloadData
	 * stays null, and the download bar is started with that null value.
	 */
	private void loadIntentData() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			appEntity = (AppEntity) data.get(APP_ENTITY_EXTRA);
		}
		if (appEntity != null) {
			downloadData = toDownloadData(appEntity);
			viewHolder.getName().setText(appEntity.getName());
		}
		showDownloadBottom();
	}
	
	/**
	 * 打开AppStore下载列表
	 */
	private void openDownloadManager() {
		Intent intent = new Intent(this, Download_Manager.class);
		startActivity(intent);
	}
	
	/**
	 * 显示下载按钮
	 */
	private void showDownloadBottom(){
		// The download bar runs as a child activity of this ActivityGroup, and its window's decor
		// view is placed inside the button layout. It receives downloadData under the key
		// downloaddata.
		Intent intent = new Intent(this,Download_Bottom.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloaddata", downloadData);
		intent.putExtras(bundle);
		// Both sizes are MATCH_PARENT, so the child window fills the button layout.
		Window window = this.getLocalActivityManager().startActivity(
				"AppDownloadBottomActivity",intent);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewHolder.getButtonLayout().addView(window.getDecorView(),params);
	}
	
	
	/**
	 * Returns the display's logical density factor. For example, a 240 dpi screen gives 240 / 160
	 * = 1.5.
	 */
	public float getScreenDensity(Activity ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
	}
	
	public AppEntity getAppEntity(){
		return this.appEntity;
	}
	
	/**
	 * Called on the UI thread by DetailLoader after parsing, and fills each view straight from the
	 * parsed strings. Html.fromHtml turns markup in the description into styled text.
	 */
	public void showDetailInfo(AppDetailInfo detailInfo){
		//加载应用图标
		String iconPath = detailInfo.getIcon();
		Bitmap bitmap = imageLoader.loadBitmap(iconPath, new IconLoadCallback(this));
		
		
		if(bitmap!=null){
			viewHolder.getIcon().setImageBitmap(bitmap);
		}else{
			viewHolder.getIcon().setImageResource(R.drawable.app_appexplorer);
		}
		//加载文件大小
		viewHolder.getSize().setText(detailInfo.getFileSize());
		//加载版本
		viewHolder.getVersion().setText(detailInfo.getVersionName());		
		//加载介绍
		viewHolder.getIntroduction().setText(Html.fromHtml(detailInfo.getDescription()));
		//加载更新时间
		FormatUtils formatUtils = new FormatUtils();
		String modifiedTime = formatUtils.formatDotDate(detailInfo.getModified());
		viewHolder.getModified().setText(modifiedTime);
		//加载作者
		viewHolder.getAuthor().setText(detailInfo.getAuthorName());
		//加载截屏
		List imageViews = createScreenshotViews(detailInfo);
		// Screenshot views and image entries share indexes, because createScreenshotViews made one
		// view per entry in the same order.
		for(int i=0;i < detailInfo.getImages().size();i++){
			String imagePath = ((ImageItem)detailInfo.getImages().get(i)).getPath();
			loadIcon(imagePath,(ImageView)imageViews.get(i));
		}
		viewHolder.getScreenshotScroll().addView(createIconLayout(imageViews));
		viewHolder.getScrollView().setVisibility(View.VISIBLE);
		viewHolder.getProgressBar().setVisibility(View.GONE);
	}
	
	public DetailViewHolder getViewHolder(){
		return this.viewHolder;
	}
	
	
	/**
	 * Reads the intent first, so getAppEntity is set before the worker thread reads the detail URL
	 * from it.
	 */
	public void startLoading(){
		loadIntentData();
		Thread downThread = new Thread(detailLoader);
		downThread.start();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The holder must exist before startLoading, which writes to its views and adds the
		// download bar into it.
		this.viewHolder = new DetailViewHolder(this);
		this.detailLoader = new DetailLoader(this);
		setContentView(this.viewHolder.getRootView());
		this.viewHolder.getBackButton().setOnTouchListener(this);
		// Created before startLoading, and later used by showDetailInfo and loadIcon.
		imageLoader = new ImageLoader(this);
		startLoading();
		this.viewHolder.getDownloadButton().setOnTouchListener(this);
		viewHolder.getName().getPaint().setFakeBoldText(true);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	  @Override
	  public void onPause() {
	    super.onPause();
	    // Pause and resume are reported to the statistics library in matching pairs.
	    com.baidu.mobstat.StatService.onPause(this); 
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
	    com.baidu.mobstat.StatService.onResume(this);

	  }


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.topapps_detail_back) {
			// DOWN shows the pressed background, and UP clears it and closes the screen. CANCEL
			// only clears it, so a gesture taken over by another view does not close the screen.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.viewHolder.getBackButton().setBackgroundResource(
						R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				this.viewHolder.getBackButton().setBackgroundDrawable(null);
				this.finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				this.viewHolder.getBackButton().setBackgroundDrawable(null);
				break;
			default:
				break;
			}

		} else if (view.getId() == R.id.topapps_detail_download) {
			// Same pressed-state handling as the back button, except that releasing opens the
			// download manager instead of finishing.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.viewHolder.getDownloadButton().setBackgroundResource(
						R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				this.viewHolder.getDownloadButton().setBackgroundDrawable(null);
				this.openDownloadManager();
				break;
			case MotionEvent.ACTION_CANCEL:
				this.viewHolder.getDownloadButton().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		}
		return true;
	}

}
