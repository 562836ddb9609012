/*
 * Inflates the expresstools layout once and caches the widgets inside it so callers can reach them
 * through getters. These include toggle containers with their icons, a brightness slider, and text
 * and progress groups for memory, internal SD card, SD card and phone storage. The constructor
 * performs every lookup, so each getter just returns a stored reference without touching the view
 * tree. The class holds no logic of its own: reading values, setting text and attaching listeners
 * are left to whoever calls the getters, and getRootView supplies the inflated tree for placing on
 * screen.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 快捷工具管理器。用于加载快捷工具主界面，以及获取其中的按钮对象。
 * 
 * 
 */
public class ExpressToolsView {

	/**
	 * 本视图对象的根布局
	 */
	private View rootView = null;

	/**
	 * 飞行模式的开关对象
	 */
	private LinearLayout flightLayout = null;
	/**
	 * Each toggle below is stored as a pair: the container LinearLayout and the ImageView nested
	 * in it, each looked up by its own id.
	 */
	private ImageView flightImage = null;

	/**
	 * 无线网络的开关对象
	 */
	private LinearLayout wlanLayout = null;
	private ImageView wlanImage = null;

	/**
	 * 蓝牙开关
	 */
	private LinearLayout bluetoothLayout = null;
	private ImageView bluetoothImage = null;

	/**
	 * 系统设置的button
	 */
	private LinearLayout setLayout = null;
	private ImageView setImage = null;

	/**
	 * GPS开关
	 */
	private LinearLayout gpsLayout = null;
	private ImageView gpsImage = null;
	
	/**
	 * GPRS开关
	 */
	private LinearLayout gprsLayout = null;
	private ImageView gprsImage = null;

	/**
	 * 自动旋转开关
	 */
	private LinearLayout rotationLayout = null;
	private ImageView rotationImage = null;
	
	/**
	 * 自动亮度开关
	 */
	private LinearLayout autoBrightnessLayout = null;
	private ImageView autoBrightnessImage = null;
	
	/**
	 * 亮度调节开关
	 */
	private LinearLayout brightLayout = null;
	/**
	 * Unlike the other toggles, brightness pairs its container with a SeekBar rather than an
	 * ImageView, so its getter hands out a slider whose progress the caller reads or sets.
	 */
	private SeekBar brightSeekBar = null;

	/**
	 * 内存使用情况显示
	 */
	private TextView memoryTotal = null;
	/**
	 * The memory row has no container field of its own; its four widgets are looked up directly,
	 * and the free-memory button is kept separately in memoryFreeLayout.
	 */
	private TextView memoryUsed = null;
	private ProgressBar memoryProgress = null;
	private TextView memoryAvailable = null;
	
	/**
	 * 内存释放按钮
	 */
	private LinearLayout memoryFreeLayout = null;
	
	/**
	 * 内置SD卡使用情况显示
	 */
	private LinearLayout internalSdcardLayout = null;
	/**
	 * The internal SD card group has both a container field (internalSdcardLayout) and a title,
	 * while the phone storage group has neither.
	 */
	private TextView internalSdcardTitle = null;
	private TextView internalSdcardTotal = null;
	private TextView internalSdcardUsed = null;
	private ProgressBar internalSdcardProgress = null;
	private TextView internalSdcardAvailable = null;
	
	/**
	 * 内置SD卡文件
	 */
	private LinearLayout internalSdcardFiles = null;
	
	/**
	 * SD卡使用情况显示
	 */
	private TextView sdcardTitle = null;
	/**
	 * The removable SD card group has a title but, unlike the internal one, no container field.
	 */
	private TextView sdcardTotal = null;
	private TextView sdcardUsed = null;
	private ProgressBar sdcardProgress = null;
	private TextView sdcardAvailable = null;
	
	/**
	 * SD卡文件
	 */
	private LinearLayout sdcardFiles = null;
	
	/**
	 * 机身存储使用情况
	 */
	private TextView phoneTotal = null; // 可用内部存储的总量
	private TextView phoneUsed = null; // 已经使用的空间
	private ProgressBar phoneProgress = null;
	private TextView phoneAvailable = null; // ROM 上剩余的可用空间
	
	/**
	 *  手机存储
	 */
	private LinearLayout phoneFiles = null;
	
	/**
	 * 推荐按钮
	 */
	private LinearLayout recommendLayout = null;
	/**
	 * Every field stays null until the constructor runs, and also afterwards if the inflated
	 * layout lacks the matching id, because findViewById returns null in that case.
	 */
	private TextView recommendText = null;

	/**
	 * Inflates with a null parent, so the returned tree is not attached anywhere and the caller
	 * must add getRootView() to a container for it to show. Each cast below throws
	 * ClassCastException if the XML declares a different widget type for that id.
	 */
	public ExpressToolsView(Context context) {
		// 获取布局
		rootView = LayoutInflater.from(context).inflate(
				R.layout.expresstools, null);

		// 获取内存使用信息部件
		memoryTotal = (TextView) rootView
				.findViewById(R.id.expresstools_memory_total);
		memoryUsed = (TextView) rootView
				.findViewById(R.id.expresstools_memory_used);
		memoryProgress = (ProgressBar) rootView
				.findViewById(R.id.expresstools_memory_progress);
		memoryAvailable = (TextView) rootView
				.findViewById(R.id.expresstools_memory_available);
		memoryFreeLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_memory_free);
		
		// 获取内置SD卡使用信息
		internalSdcardLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_internal_sdcard);
		internalSdcardTitle = (TextView) rootView
				.findViewById(R.id.expresstools_internal_sdcard_title);
		internalSdcardTotal = (TextView) rootView
				.findViewById(R.id.expresstools_internal_sdcard_total);
		internalSdcardUsed = (TextView) rootView
				.findViewById(R.id.expresstools_internal_sdcard_used);
		internalSdcardProgress = (ProgressBar) rootView
				.findViewById(R.id.expresstools_internal_sdcard_progress);
		internalSdcardAvailable = (TextView) rootView
				.findViewById(R.id.expresstools_internal_sdcard_available);
		
		// 获取内置SD卡文件信息
		internalSdcardFiles = (LinearLayout) rootView
				.findViewById(R.id.expresstools_internal_sdcard_files);
		
		// 获取SD卡信息
		sdcardTitle = (TextView) rootView
				.findViewById(R.id.expresstools_sdcard_title);
		sdcardTotal = (TextView) rootView
				.findViewById(R.id.expresstools_sdcard_total);
		sdcardUsed = (TextView) rootView
				.findViewById(R.id.expresstools_sdcard_used);
		sdcardProgress = (ProgressBar) rootView
				.findViewById(R.id.expresstools_sdcard_progress);
		sdcardAvailable = (TextView) rootView
				.findViewById(R.id.expresstools_sdcard_available);
		
		// 获取SD卡文件信息
		sdcardFiles = (LinearLayout) rootView
				.findViewById(R.id.expresstools_sdcard_files);
		// 获取手机存储信息
		phoneTotal = (TextView) rootView
				.findViewById(R.id.expresstools_phone_total);
		phoneUsed = (TextView) rootView
				.findViewById(R.id.expresstools_phone_used);
		phoneProgress = (ProgressBar) rootView
				.findViewById(R.id.expresstools_phone_progress);
		phoneAvailable = (TextView) rootView
				.findViewById(R.id.expresstools_phone_available);
		// 获取手机存储文件信息
		phoneFiles = (LinearLayout) rootView
				.findViewById(R.id.expresstools_phone_files);

		// 获取亮度调节部件
		brightLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_bright);
		brightSeekBar = (SeekBar) rootView
				.findViewById(R.id.expresstools_bright_seekbar);

		// 获取飞行模式部件
		flightLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_flight);
		flightImage = (ImageView) rootView
				.findViewById(R.id.expresstools_flight_image);

		// 获取Wlan开关部件
		wlanLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_wlan);
		wlanImage = (ImageView) rootView
				.findViewById(R.id.expresstools_wlan_image);

		// 获取蓝牙部件
		bluetoothLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_bluetooth);
		bluetoothImage = (ImageView) rootView
				.findViewById(R.id.expresstools_bluetooth_image);
		
		// 获取自动旋转部件
		rotationLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_rotation);
		rotationImage = (ImageView) rootView
				.findViewById(R.id.expresstools_rotation_image);

		// 获取GPS开关部件
		gpsLayout = (LinearLayout) rootView.findViewById(R.id.expresstools_gps);
		// The lookups do not depend on each other, so their order here does not matter; all of
		// them must finish before any getter is used.
		gpsImage = (ImageView) rootView.findViewById(R.id.expresstools_gps_image);

		// 获取GPRS开关部件
		gprsLayout = (LinearLayout) rootView.findViewById(R.id.expresstools_gprs);
		gprsImage = (ImageView) rootView.findViewById(R.id.expresstools_gprs_image);
		
		// 获取自动亮度部件
		autoBrightnessLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_autoBrightness);
		autoBrightnessImage = (ImageView) rootView
				.findViewById(R.id.expresstools_autoBrightness_image);

		// 获取系统的部件
		setLayout = (LinearLayout) rootView.findViewById(R.id.expresstools_set);
		setImage = (ImageView) rootView.findViewById(R.id.expresstools_set_image);

		// 获取热门推荐的部件
		recommendLayout = (LinearLayout) rootView
				.findViewById(R.id.expresstools_recommend);
		recommendText = (TextView) rootView
				.findViewById(R.id.expresstools_recommend_text);

	}
	
	/* 内置SD卡获取方法 */
	public TextView getInternalSdcardUsed() {
		// Getters return the same cached instance on every call; no lookup happens after
		// construction.
		return internalSdcardUsed;
	}

	public ProgressBar getInternalSdcardProgress() {
		return internalSdcardProgress;
	}

	public TextView getInternalSdcardAvailable() {
		return internalSdcardAvailable;
	}

	public LinearLayout getInternalSdcardFiles() {
		return internalSdcardFiles;
	}
	/* SD卡获取方法 */
	public TextView getSdcardTitle() {
		// Title, totals, progress and available space for the removable card are exposed
		// separately, so the caller fills each widget itself.
		return sdcardTitle;
	}

	public TextView getSdcardTotal() {
		return sdcardTotal;
	}

	public TextView getSdcardUsed() {
		return sdcardUsed;
	}

	public ProgressBar getSdcardProgress() {
		return sdcardProgress;
	}

	public TextView getSdcardAvailable() {
		return sdcardAvailable;
	}

	public LinearLayout getSdcardFiles() {
		return sdcardFiles;
	}

	public TextView getPhoneTotal() {
		return phoneTotal;
	}

	public TextView getPhoneUsed() {
		return phoneUsed;
	}

	public ProgressBar getPhoneProgress() {
		return phoneProgress;
	}

	public TextView getPhoneAvailable() {
		return phoneAvailable;
	}

	public LinearLayout getPhoneFiles() {
		// Like the two SD card file containers, this one is returned as a plain LinearLayout with
		// no content added here.
		return phoneFiles;
	}

	/**
	 * @return the recommendLayout
	 */
	public LinearLayout getRecommendLayout() {
		return recommendLayout;
	}

	/**
	 * @return the recommendText
	 */
	public TextView getRecommendText() {
		return recommendText;
	}

	/**
	 * 获取本对象的根布局
	 * 
	 * @return 布局对象
	 */
	public View getRootView() {
		// Returns the tree inflated in the constructor; a view can have only one parent, so adding
		// it to a second container throws IllegalStateException.
		return rootView;
	}

	/**
	 * @return the flightLayout
	 */
	public LinearLayout getFlightLayout() {
		return flightLayout;
	}

	public ImageView getFlightImage() {
		return flightImage;
	}

	/**
	 * @return the wlanLayout
	 */
	public LinearLayout getWlanLayout() {
		return wlanLayout;
	}

	public ImageView getWlanImage() {
		return wlanImage;
	}

	/**
	 * @return the bluetoothLayout
	 */
	public LinearLayout getBluetoothLayout() {
		return bluetoothLayout;
	}

	public ImageView getBluetoothImage() {
		return bluetoothImage;
	}

	/**
	 * @return the setLayout
	 */
	public LinearLayout getSetLayout() {
		return setLayout;
	}

	/**
	 * @return the gpsLayout
	 */
	public LinearLayout getGpsLayout() {
		return gpsLayout;
	}

	public ImageView getGpsImage() {
		return gpsImage;
	}
	
	/**
	 * @return the gprsLayout
	 */
	public LinearLayout getGprsLayout() {
		return gprsLayout;
	}
	
	public ImageView getGprsImage() {
		return gprsImage;
	}

	public LinearLayout getRotationLayout() {
		return rotationLayout;
	}

	public ImageView getRotationImage() {
		return rotationImage;
	}

	public LinearLayout getAutoBrightnessLayout() {
		return autoBrightnessLayout;
	}

	public ImageView getAutoBrightnessImage() {
		return autoBrightnessImage;
	}

	public LinearLayout getBrightLayout() {
		return brightLayout;
	}

	/**
	 * The SeekBar is returned as is, so its range and starting progress come from the layout XML
	 * unless the caller sets them.
	 */
	public SeekBar getBrightSeekBar() {
		return brightSeekBar;
	}

	public TextView getMemoryTotal() {
		return memoryTotal;
	}

	public TextView getMemoryUsed() {
		return memoryUsed;
	}

	public ProgressBar getMemoryProgress() {
		// Nothing here sets this bar's progress; whoever fills the memory texts must update it as
		// well.
		return memoryProgress;
	}

	public TextView getMemoryAvailable() {
		return memoryAvailable;
	}
	
	/**
	 * @return the memoryFreeLayout
	 */
	public LinearLayout getMemoryFreeLayout() {
		return memoryFreeLayout;
	}

	/**
	 * @return the internalSdcardLayout
	 */
	public LinearLayout getInternalSdcardLayout() {
		return internalSdcardLayout;
	}

	/**
	 * @return the internalSdcardTitle
	 */
	public TextView getInternalSdcardTitle() {
		return internalSdcardTitle;
	}

	/**
	 * @return the internalSdcardTotal
	 */
	public TextView getInternalSdcardTotal() {
		// Together with the earlier internal SD card getters, this covers each widget of that
		// group that the class stores.
		return internalSdcardTotal;
	}

}
