/*
 * Receives list-loading results for the user app explorer on the thread that created it, which
 * must be the main thread because the handler changes views. msgLoaded makes applyIcons shrink
 * each icon to 48x48, give the list to both the explorer and its adapter, sort it by mode and
 * reveal the list. msgEmpty shows the empty-state text. setItems must come before msgLoaded.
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
 * 处理用户APP列表加载消息机制.
 * 为加载图标而生.
 */
public class UserHandler extends Handler{
	public final int msgEmpty = 2;
	public final int msgLoaded = 3;
	private AppExplorer_User user = null;
	private ArrayList items = null;
	private BitmapLoader scaler = null;
	private int mode = 0;

	public UserHandler(AppExplorer_User explorer, int sortOrder) {
		this.scaler = new BitmapLoader();
		this.user = explorer;
		this.mode = sortOrder;
	}
	
	/**
	 * 绑定图标,当APP列表项在显示前先将图标缩放为48x48.
	 */
	private void applyIcons() {
		// Without a layout nothing happens, so the progress bar stays and icons stay unscaled.
		if (user.getLayout() != null) {
			for (Iterator iterator = this.items.iterator(); iterator.hasNext();) {
				AppInfo itemInfo = (AppInfo) iterator.next();
				Bitmap icon = null;
				try {
					// On OutOfMemoryError the icon stays null and is still wrapped and set.
					icon = scaler.scaleBitmap(itemInfo.getIcon().getBitmap(), 48, 48);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				itemInfo.setIcon(new BitmapDrawable(icon));
			}
			// 导入数据.
			user.setApps(this.items);
			// The explorer and the adapter hold the same list reference.
			user.getAdapter().setItems(this.items);
			// 按指定方式排序.
			user.applySort(this.mode);
			// 进度条.
			this.user.getLayout().getProgressBar().setVisibility(View.GONE);
			this.user.getLayout().getTopLayout().setVisibility(View.GONE);
			this.user.getLayout().getAppList().setVisibility(View.VISIBLE);
		} 
	}
	
	/**
	 * 显示空.
	 */
	private void showEmpty() {	
		String summary = this.user.getString(R.string.appExplorer_all) + "0"
				+ this.user.getString(R.string.appExplorer_info) + "0KB";
		// The summary is written even though its top layout is hidden right after.
		this.user.getLayout().getTopText().setText(summary);
		this.user.getLayout().getTopLayout().setVisibility(View.GONE);
		this.user.getLayout().getEmptyText().setVisibility(View.VISIBLE);
	}
	
	public void setItems(ArrayList appInfos) {
		this.items = appInfos;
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
