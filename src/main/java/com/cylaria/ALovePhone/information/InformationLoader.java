/*
 * Gathers hardware details for the hardware section of Information and writes them into its view
 * holder. startLoading shows a progress bar, adds a GlInfoView to the hidden container so a GL
 * surface is created, and starts the CameraPixelsTask built with this loader. loadAllInfo then
 * reads CPU, memory, storage, screen, touch, wifi, Bluetooth and sensor data, registers the
 * battery receiver, and swaps the progress views for the content. showGlInfo and the two camera
 * setters fill the GPU and camera rows. The battery fields are package-visible so BatteryReceiver
 * can write them before updating the views.
 */
package com.cylaria.ALovePhone.information;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.StorageUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * 硬件信息加载器
 * */
public class InformationLoader {
	
	private Information information = null;
	InformationViewHolder layout = null;
	private StorageUtils formatter = null;
	private DisplayMetrics metrics = null;
	private SensorManager sensorManager = null;
	private CpuInfoReader cpuInfo = null;
	/**
	 * Created in the constructor with this loader and started by startLoading.
	 */
	private CameraPixelsTask glLoader = null;
	private GlInfoView glView = null;
	
	String batteryLevel = null;
	String batteryVoltage = null;
	String batteryTemperature = null;
	String batteryTechnology = null;
	
	public InformationLoader(Information information) {
		this.information = information;
		this.layout = information.getLayout();
		formatter = new StorageUtils();
		metrics = new DisplayMetrics();
		sensorManager = (SensorManager)information.getSystemService(Context.SENSOR_SERVICE);
		cpuInfo = new CpuInfoReader();
		
		glView = new GlInfoView(information);
		glLoader = new CameraPixelsTask(this);
	}
	
	private void registerBatteryReceiver() {	
		// 注册粘性广播
		BatteryReceiver receiver = new BatteryReceiver(this);
		// Each expand builds a new loader, so the activity keeps the receiver and drops the last one.
		information.setBatteryReceiver(receiver);
    	// Battery-changed is a sticky broadcast, so registering delivers the latest battery intent
    	// right away and fills the battery rows without waiting for a change.
    	information.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	/* 更新CPU信息 */
	private void updateCpuInfo() {
		
		try {
			// cpufreq reports kHz, and integer division gives MHz; for example, 1500000 shows as
			// "1500Mhz". If either read returns "N/A" or other non-numeric text, parseInt throws
			// and the catch shows "N/A" for both frequencies while still showing the model and
			// core count.
			int max = Integer.parseInt(cpuInfo.getMaxFrequency()) / 1000;
			int min = Integer.parseInt(cpuInfo.getMinFrequency()) / 1000;
			
			layout.getCpuText().setText(String.valueOf(cpuInfo.getCpuModel()));
			layout.getCpuCoreText().setText(Integer.toString(cpuInfo.getCoreCount()));
			layout.getCpuMaxText().setText(new StringBuilder(String.valueOf(max)).append("Mhz").toString());
			layout.getCpuMinText().setText(new StringBuilder(String.valueOf(min)).append("Mhz").toString());
		} catch (Exception e) {
			layout.getCpuText().setText(String.valueOf(cpuInfo.getCpuModel()));
			layout.getCpuCoreText().setText(Integer.toString(cpuInfo.getCoreCount()));
			layout.getCpuMaxText().setText("N/A");
			layout.getCpuMinText().setText("N/A");
		}
		
	}
	
	/* 更新内存信息*/
	private void updateMemoryInfo() {
		
		// readTotalMemory returns bytes, or 0 when /proc/meminfo cannot be read, and the formatter
		// formats whichever it gets.
		long size = readTotalMemory();
		String format = formatter.formatFileSize(size);
		layout.getRamText().setText(format);
		
	}
	
	/* 更新内部存储空间信息 */
	private void updateStorageInfo() {
		
		String internalPath = formatter.getDataPath();	// 获取data路径
		long size = formatter.getTotalSize(internalPath);	// 获得内部存储空间总容量
		String format = formatter.formatFileSize(size);	// 格式化容量
		layout.getRomText().setText(format);
		
	}
	
	/* 更新外部存储空间信息 */
	private void updateSdCardInfo() {
		
		String sdCardPath = formatter.getExternalPath();// 获取SD卡目录
		
		// Any failure here, such as no usable external storage, shows "0" instead of a size; the
		// internal-storage update has no such guard.
		try {
			long size = formatter.getTotalSize(sdCardPath);	// 获得外部存储空间总容量
			String format = formatter.formatFileSize(size);	// 格式化容量
			layout.getSdcardText().setText(format);
		} catch (Exception e) {
			layout.getSdcardText().setText("0");
		}
		
	}
	
	/* 更新屏幕信息 */
	private void updateScreenInfo() {
		
		// Fills the reused metrics with the default display's size and density; for example,
		// 1080x1920 and "480 Dpi".
		information.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;// 获取屏幕宽度
		int height = metrics.heightPixels;// 获取屏幕高度
		layout.getDisplayText().setText(new StringBuilder(String.valueOf(width)).append("x").append(height).toString());
		
		String dpi = Integer.toString(metrics.densityDpi);
		layout.getDpiText().setText(new StringBuilder(String.valueOf(dpi)).append(" Dpi").toString());
		
	}
	
	/* 更新WIFI信息 */
	private void updateWifiInfo() {
		
		WifiManager wifiManager = (WifiManager) information.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	
		ConnectivityManager connectManager = (ConnectivityManager) information.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// The SSID is shown only when wifi is enabled, the wifi network is connected and an SSID
		// is reported; every other case shows the untapped string. The MAC address is shown in all
		// branches.
		if (wifiManager.isWifiEnabled()) {
			if (wifiNetworkInfo.isConnected()) {
				if (wifiInfo.getSSID() != null) {
					layout.getWlanText().setText(wifiInfo.getSSID());
					layout.getWlanMacText().setText(wifiInfo.getMacAddress());
				} else {
					layout.getWlanText().setText(R.string.information_hardware_untapped);
					layout.getWlanMacText().setText(wifiInfo.getMacAddress());
				}
			} else {
				layout.getWlanText().setText(R.string.information_hardware_untapped);
				layout.getWlanMacText().setText(wifiInfo.getMacAddress());
			}
		} else {
			layout.getWlanText().setText(R.string.information_hardware_untapped);
			layout.getWlanMacText().setText(wifiInfo.getMacAddress());
		}
		
	}
	
	/* 更新蓝牙信息 */
	private void updateBluetoothInfo() {
		
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// A null adapter means no Bluetooth adapter is available; both that case and a disabled
		// adapter show the untapped name and the unknown address.
		if (btAdapter == null || !btAdapter.isEnabled()) {
			layout.getBluetoothText().setText(R.string.information_hardware_untapped);
		} else {
			layout.getBluetoothText().setText(btAdapter.getName());
		}
		
		if (btAdapter == null || !btAdapter.isEnabled()) {
			layout.getBluetoothAddressText().setText(information.getString(R.string.information_unknown));
		} else {
			layout.getBluetoothAddressText().setText(btAdapter.getAddress());
		}
		
	}
	
	/* 更新传感器信息 */
	private void updateSensorInfo() {
		
		// Only rows for sensor types that are present are written, so rows for absent types keep
		// whatever text the layout already holds. Several sensors of one type just write the same
		// text again.
		List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Iterator<Sensor> iter = sensorList.iterator(); iter.hasNext();) {
			Sensor sensor = iter.next();
			
			switch (sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				layout.getAccelerometerText().setText(R.string.information_hardware_exist);
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				layout.getCompassText().setText(R.string.information_hardware_exist);
				break;
			case Sensor.TYPE_GYROSCOPE:
				layout.getGyroscopeText().setText(R.string.information_hardware_exist);
				break;
			case Sensor.TYPE_LIGHT:
				layout.getLightText().setText(R.string.information_hardware_exist);
				break;
			case Sensor.TYPE_PROXIMITY:
				layout.getProximityText().setText(R.string.information_hardware_exist);
				break;
			case Sensor.TYPE_ORIENTATION:
				layout.getOrientationText().setText(R.string.information_hardware_exist);
				break;
			case Sensor.TYPE_TEMPERATURE:
				layout.getTmText().setText(R.string.information_hardware_exist);
			}
		}
		
	}
	
	/* 更新多点触控信息 */
	private void updateMultiTouchInfo() {
		
		boolean hasGetPointerCount = false;
		boolean hasGetPointerId = false;
		
		// Uses reflection to check whether MotionEvent declares both pointer methods. The support
		// text is set only when both are found; otherwise the row is left unchanged.
		Method[] methods = MotionEvent.class.getDeclaredMethods();	// 获取MotionEvent的所有方法
		for (Method method : methods) {
			if (method.getName().equals("getPointerCount")) {
				hasGetPointerCount = true;
			}
			if (method.getName().equals("getPointerId")) {
				hasGetPointerId = true;
			}
		}
		if (hasGetPointerCount && hasGetPointerId) {
			layout.getTouchText().setText(R.string.information_hardware_support);
		}
	}
	
	private long readTotalMemory() {
		long total = 0;
		
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String text = br.readLine();
			// The first line has the form "MemTotal: N kB", so the second whitespace-separated
			// token is the size in kB; for example, 2048000 kB gives 2097152000 bytes. Any
			// IOException leaves the result at 0.
			String[] array = text.split("\\s+");
			// kB 转换为字节，用 long 计算避免溢出
			total = Integer.valueOf(array[1]).intValue() * 1024L;
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return total;
	}
	
	public InformationViewHolder getLayout() {return layout;}
	
	public void showGlInfo(GlInfo glInfo) {
		layout.getGpuText().setText(glInfo.getVendor());
		layout.getAdrenoText().setText(glInfo.getRenderer());
		layout.getOpenglText().setText(glInfo.getVersion());
	}
	
	public void setBackCameraPixels(int pixels) {
		String m = information.getString(R.string.information_hardware_million);
		// Zero or negative counts show the "not" string; positive counts get the million suffix,
		// so 8 shows as "8" followed by that string.
		if (pixels > 0) {
			layout.getMainCameraText().setText(new StringBuilder(String.valueOf(pixels)).append(m).toString());
		} else {
			layout.getMainCameraText().setText(R.string.information_hardware_not);
		}
	}
	
	public void setFrontCameraPixels(int pixels) {
		String m = information.getString(R.string.information_hardware_million);
		if (pixels > 0) {
			layout.getFrontCameraText().setText(new StringBuilder(String.valueOf(pixels)).append(m).toString());
		} else {
			layout.getFrontCameraText().setText(R.string.information_hardware_not);
		}
	}
	
	public GlInfoView getGlView() {return glView;}
	
	public void startLoading() {
		layout.getProgressbar().setVisibility(View.VISIBLE);	// 显示加载进度条
		layout.getHardwareHide().setVisibility(View.VISIBLE);	// 显示布局容器
		
		// Attaching the view is what creates the GL surface and so the GlInfo; loadAllInfo removes
		// it again.
		layout.getHardwareHide().addView(glView);	// 添加GlInfoView布局
		glLoader.start();	// 开始加载
	}
	
	public void loadAllInfo() {
		updateCpuInfo();	// 读取CPU信息
		updateMemoryInfo();	// 读取内存信息
		updateStorageInfo();	// 读取内部存储信息
		updateSdCardInfo();	// 读取SD卡信息
		updateScreenInfo();	// 读取屏幕信息
		updateMultiTouchInfo();	// 读取多点触控信息

		registerBatteryReceiver();
		
		updateWifiInfo();	// 读取WIFI信息
		updateBluetoothInfo();	// 读取蓝牙信息
		updateSensorInfo();	// 读取传感器信息
		
		// Hides the progress bar and loading container, shows the content, and detaches the GL
		// view; these are view calls, so loadAllInfo must run on the UI thread.
		layout.getProgressbar().setVisibility(View.GONE);
		layout.getHardwareHide().setVisibility(View.GONE);
		layout.getHardwareContent().setVisibility(View.VISIBLE);// 显示内容
		layout.getHardwareHide().removeAllViews();	// 移除所有子视图
	}

}
