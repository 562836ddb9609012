/*
 * Measures how much memory a cleanup frees and shows the result in a custom dialog. The methods
 * depend on call order: recordMemoryBefore must run before the cleanup and computeFreedMemory
 * after it, because the freed amount is the difference in availMem. computeFreedMemory must also
 * run before showMemoryDialog, because showMemoryDialog sets memoryText, which is null until then.
 * The dialog registers itself as the close button's touch listener and dismisses on release.
 */
package com.cylaria.ALovePhone;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.util.StorageUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 内存释放窗口
 *
 */
public class MemoryFreeDialog extends Dialog implements View.OnTouchListener {

	/**
	 * Android 活动管理器
	 */
	private ActivityManager activityManager = null;
	
	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * 内存释放视图
	 */
	private MemoryFreeView memoryView = null;
	
	/**
	 * 系统的内存信息
	 */
	private ActivityManager.MemoryInfo memoryInfo = null;
	
	/**
	 * 清理之前
	 */
	private long memoryBefore = 0;
	
	/**
	 * 清理之后
	 */
	private long memoryAfter = 0;
	
	/**
	 * 释放内存的总量
	 */
	private String freedText = null;
	
	/**
	 * 显示情况的文本
	 */
	private String memoryText = null;
	
	/**
	 * 存储空间格式化器
	 */
	private StorageUtils formatter = null;
	
	public MemoryFreeDialog(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
		this.activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// A single MemoryInfo is reused, and each getMemoryInfo call overwrites its fields.
		this.memoryInfo = new ActivityManager.MemoryInfo();
		this.formatter = new StorageUtils();
	}

	/**
	 * 显示窗口
	 */
	public void showMemoryDialog() {
		// A fresh view is inflated on each call, and the close listener is attached to that
		// current view.
		memoryView = new MemoryFreeView(context);
		this.setContentView(memoryView.getRootView());
		this.show();
		
		memoryView.getContentText().setText(memoryText);
		memoryView.getCloseButton().setOnTouchListener(this);
	}
	
	/**
	 * 记录清理之前的可用内存
	 */
	public void recordMemoryBefore() {
		activityManager.getMemoryInfo(memoryInfo);
		memoryBefore = memoryInfo.availMem;
	}
	
	/**
	 * 计算释放的内存
	 */
	public void computeFreedMemory() {
		activityManager.getMemoryInfo(memoryInfo);
		memoryAfter = memoryInfo.availMem;
		// A zero or negative difference is shown as "0" rather than formatted.
		if((memoryAfter - memoryBefore) > 0){
			freedText = formatter.formatFileSize(memoryAfter - memoryBefore);
		}else{
			freedText = "0";
		}
		// Example: under locale zh-CN the label and amount are joined directly, while en-US puts a
		// space between them.
		if(getLocaleTag().equals("zh-CN")) {
			memoryText = context.getString(R.string.main_memory_free) + freedText;
		} else {
			memoryText = context.getString(R.string.main_memory_free) + " " + freedText;
		}
	}
	
	/**
	 * 清理后台进程(最深层次)
	 */
	public void killBackgroundApps() {
		List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
		for (int i = 0; i < procs.size(); ++i) {
			// Splitting on ':' reduces a name like pkg:remote to pkg, so a package's extra
			// processes map to the same package.
			String procName = procs.get(i).processName.split(":")[0];
			// Two hard-coded package names and this app's own processes are never restarted; every
			// other running package is.
			if (procName.equals("com.htc.launcher")) {
                continue;
            }
            if (procName.equals("com.htc.rosiewidgets.showme")) {
                continue;
            }
            if (procName.equals(context.getPackageName())) {
                continue;
            }
			activityManager.restartPackage(procName);
		}
	}
	
	/**
	 * @return 返回设备的总内存
	 */
	public long readTotalMemory() {
		long total = 0;
		FileReader fileReader = null;
		BufferedReader reader = null;
		
		try {
			fileReader = new FileReader("/proc/meminfo");
			reader = new BufferedReader(fileReader, 8192);
			String firstLine = reader.readLine();
			String[] fields = firstLine.split("\\s+");
			// The first /proc/meminfo line holds the total in kB. For example, "MemTotal: 1024 kB"
			// gives fields[1] = 1024 and 1048576 bytes, and the long 1024L keeps the product from
			// overflowing int.
			total = Integer.valueOf(fields[1]).intValue() * 1024L;
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Returns 0 if the file cannot be read.
		return total;
	}
	
	/**
	 * @return 返回国家和语言标签
	 */
	public String getLocaleTag() {
    	Locale locale = Locale.getDefault();
    	// Builds a language-country tag such as "zh-CN" from the default locale.
    	return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }
	
	/* 实现OnTouchListener接口 */
	/**
	 * 点击事件，关闭窗口
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if(v.getId() == R.id.memory_free_close) {
			if(e.getAction() == MotionEvent.ACTION_DOWN) {
				memoryView.getCloseButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			} else if(e.getAction() == MotionEvent.ACTION_UP) {
				memoryView.getCloseButton().setBackgroundDrawable(null);
				dismiss();
			}
		}
		
		// Returning true consumes every touch on the close button, including the move events in
		// between.
		return true;
	}
}
