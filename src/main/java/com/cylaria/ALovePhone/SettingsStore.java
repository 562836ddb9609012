/*
 * Wraps the app's private preferences file and runs first-launch setup. The constructor checks the
 * init flag, which reads true until it is set. On a first run it opens the guide, clears the flag,
 * stores a version code and creates a home-screen shortcut. Later runs skip that block, so the
 * setup happens once per preferences file.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cylaria.util.ShortcutCreator;

/** 
 * 保存程序初始化时的一些参数配置，方便在程序运行过程中对用户的配置进行读取。
 *
 */
public class SettingsStore {

	/**
	 * Editor引用对象
	 */
	private SharedPreferences.Editor editor = null;
	
	/**
	 * SharePreferences引用对象
	 */
	private SharedPreferences preferences = null;
	
	/**
	 * 存储首选项常量
	 */
	private final String prefName = "ALovePhone";
	private final String initKey = "init";
	private final String shortcutKey = "shorCut";
	private final String versionKey = "versionCode";
	private final String initWifiKey = "init_wifi";
	
	/**
	 * 主Activity对象。
	 */
	private Main activity = null;

	/**
	 * 构造函数。
	 * 
	 * @param activity 主Activity对象
	 */
	public SettingsStore(Main activity) {
		// The editor and the reader point at the same file, so values committed through editor are
		// visible through preferences.
		this.activity = activity;
		// 初始化Editor对象
		editor = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		// 初始化preferences对象
		preferences = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		// The init flag is committed as false before the shortcut step, so an exception after that
		// point does not bring the guide back on the next start.
		if (isInit()) {
			openGuide();
			// 设置程序不再是初始化状态
			setInit(false);
			// 设置当前程序Version
			setVersionCode(activity.getAppConfig().loadAppInfo().getCategory());
			// 设置程序快捷方式
			setShortcut(false);
			createShortcut();
		}
	}
	
	/**
	 * 创建快捷方式
	 */
	private void createShortcut() {
		ShortcutCreator shCreator = new ShortcutCreator(activity);
		shCreator.createShortcut(Main.class, R.string.app_name, R.drawable.icon);
	}

	/**
	 * 打开用户指南
	 */
	private void openGuide() {
		Intent i = new Intent(activity, Guide.class);
		activity.startActivity(i);
	}

	/**
	 * 存储版本号
	 * 
	 * @param v 版本号
	 */
	public void setVersionCode(int v) {
		editor.putInt(versionKey, v);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
	
	/**
	 * 设置当前的状态值
	 * 
	 * @param f 是否处于初始化状态
	 */
	public void setInit(boolean f) {
		editor.putBoolean(initKey, f);
		editor.commit();
	}
	
	public boolean isInit() {
		return preferences.getBoolean(initKey, true);
	}
	
	/**
	 * 获取当前版本号
	 * 
	 * @return 当前版本号
	 */
	public int getVersionCode() {
		return preferences.getInt(versionKey, 0);
	}
	
	/**
	 * 设置是否已经创建快捷方式
	 * @param flag 已经创建为true，否则为false。
	 */
	public void setShortcut(boolean flag) {
		editor.putBoolean(shortcutKey, flag);
		editor.commit();
	}
}
