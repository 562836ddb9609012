/*
 * Receives list-loading results for the system app explorer on the thread that created it, which
 * must be the main thread because the handler changes views. msgLoaded makes applyIcons shrink
 * every icon to 48x48, publish the list to AppExplorer_System, sort it by mode and swap the
 * progress views for the list. msgEmpty shows the empty-state text. setItems must be called before
 * msgLoaded is sent.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.BitmapLoader;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 处理系统APP列表加载消息机制.
 * 为加载图标而生.
 */
public class SystemHandler extends Handler{
	/**
	 * Message codes; senders pass these fields to sendEmptyMessage.
	 */
	public final int msgEmpty = 2;
	public final int msgLoaded = 3;
	private ArrayList items = null;
	private BitmapLoader scaler = null;
	private AppExplorer_System system = null;
	/**
	 * Sort code used by applyIcons; both shown creators pass 0.
	 */
	private int mode = 0;

	public SystemHandler(AppExplorer_System explorer, int sortOrder) {
		this.scaler = new BitmapLoader();
		this.system = explorer;
		this.mode = sortOrder;
	}
	
	/**
	 * 绑定图标,当APP列表项在显示前先将图标缩放为48x48.
	 */
	private void applyIcons() {
		for (Iterator iterator = this.items.iterator(); iterator.hasNext();) {
			AppInfo itemInfo = (AppInfo) iterator.next();
			Bitmap icon = null;
			try {
				// If scaling runs out of memory, icon stays null and a drawable wrapping null is
				// still set, so the loop goes on.
				icon = scaler.scaleBitmap(itemInfo.getIcon().getBitmap(), 48, 48);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			itemInfo.setIcon(new BitmapDrawable(icon));
		}
		// 排序应用列表.
		AppExplorer_System.setApps(items);
		// 按指定方式排序.
		system.applySort(this.mode);
		// The progress and loading views are hidden and the
		// list is shown.
		this.system.getLayout().getProgressBar().setVisibility(View.GONE);
		this.system.getLayout().getListView().setVisibility(View.VISIBLE);
		this.system.getLayout().getTopLayout().setVisibility(View.GONE);
	}
	
	/**
	 * 显示空.
	 */
	private void showEmpty() {	
		String summary = system.getString(R.string.appExplorer_all) + "0"
				+ system.getString(R.string.appExplorer_info) + "0KB";
		// The summary text is set even though the top layout holding it is hidden next.
		this.system.getLayout().getTopText().setText(summary);
		this.system.getLayout().getTopLayout().setVisibility(View.GONE);
		this.system.getLayout().getEmptyText().setVisibility(View.VISIBLE);
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public void handleMessage(Message message) {		
		super.handleMessage(message);
		switch (message.what){
			case msgEmpty: {				
				showEmpty();
				break;
			}
			case msgLoaded: {
				applyIcons();					
				break;
			}
		}
	}
}
