/*
 * Shows the about screen. onCreate builds the layout through AboutView, bolds the title, and fills
 * the name and version fields from the package manager's record of this app. The back area closes
 * the screen when released, and onPause/onResume report each visit to Baidu StatService.
 */
package com.cylaria.ALovePhone.about;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;

public class About extends Activity implements View.OnTouchListener{
	
	/** 关于页面View对象 */
	private AboutView aboutView = null;
	/** 包对象（获取Apk信息） */
	private PackageManager packageManager = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化变量
		aboutView = new AboutView(this);
		packageManager = this.getPackageManager();
		
		// 设置根视图
		setContentView(aboutView.getRootView());
		
		// 添加事件
		aboutView.getBackView().setOnTouchListener(this);
		
		// 加粗标题字体
		aboutView.getTitleView().getPaint().setFakeBoldText(true);
		
		// 获取包信息
		try {
			// Flag 0 asks for basic package info only. The name comes from the application label
			// and the version from versionName; if the lookup throws, both fields keep the text
			// from the layout.
			PackageInfo pi = packageManager.getPackageInfo(this.getPackageName(), 0);
			ApplicationInfo ai = pi.applicationInfo;
			aboutView.getNameView().setText(ai.loadLabel(packageManager).toString());
			aboutView.getVersionView().setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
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
		StatService.onResume(this);

	}
	
	/**
	 * Returning true for every event keeps MOVE, UP and CANCEL coming to this listener after DOWN.
	 * DOWN shows the pressed background, UP or CANCEL clears it, and only UP closes the screen.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		if(view.getId() == R.id.about_back){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				aboutView.getBackView().setBackgroundResource(R.drawable.xda_back);
				break;
			}	
			case MotionEvent.ACTION_MOVE:{
				break;
			}	
			case MotionEvent.ACTION_UP:{
				aboutView.getBackView().setBackgroundDrawable(null);
				this.finish();
				break;
			}
			case MotionEvent.ACTION_CANCEL:{
				aboutView.getBackView().setBackgroundDrawable(null);
				break;
			}
			}
		}
		
		return true;
	}
}
