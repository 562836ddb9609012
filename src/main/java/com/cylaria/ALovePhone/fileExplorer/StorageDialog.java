/*
 * Shows places to jump to: the explorer's current directory, the filesystem root and the storage
 * volumes. initContent builds these ItemInfo rows and hands them to a StorageAdapter, whose row
 * clicks navigate and close this dialog. It then limits the list height by screen density,
 * orientation and row count. Only the cancel button is handled here.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.StorageView;
import com.cylaria.util.StorageVolumes;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class StorageDialog extends Dialog implements View.OnTouchListener{
	private FileExplorer explorer = null;

	private StorageView dialogView = null;
	
	private String storageRoot = null;
	
	private String rootPath = null;
	
	private StorageAdapter adapter = null;
	
	private ArrayList storageItems = null;
	
	public StorageDialog(FileExplorer context) {
		super(context, R.style.customDialog);
		this.explorer = context;
		this.dialogView = new StorageView(explorer);
		this.storageRoot = Environment.getExternalStorageDirectory().toString();
		this.rootPath = "/";
		this.adapter = new StorageAdapter(explorer,this);
		this.storageItems = new ArrayList();
	}
	
	/**
	 * Display scale factor, e.g. 1.0 on a baseline screen and 1.5 or 2.0 on denser ones; the
	 * height rules below compare it exactly.
	 */
	public float getDensity(Activity activity){
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}
	
	public void initContent() {
		setContentView(this.dialogView.getView());
		setCanceledOnTouchOutside(false);
		show();
		
		this.dialogView.getCancel().setOnTouchListener(this);
		
		ItemInfo currentDirItem = new ItemInfo();
		currentDirItem.setIconUrl(explorer.getString(R.string.fileExplorer_storage_current));
		currentDirItem.setCacheFile(new File(explorer.getPathManager().getDirectory()));
		storageItems.add(currentDirItem);
		
		
		ItemInfo rootItem = new ItemInfo();
		rootItem.setIconUrl(explorer.getString(R.string.fileExplorer_storage_root));
		rootItem.setCacheFile(new File(rootPath));
		storageItems.add(rootItem);
		// On API 9 and later every mounted volume gets a row; older systems get one row for the
		// external storage directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StorageVolumes storageList = new StorageVolumes(explorer);
			String sdcard = explorer.getString(R.string.fileExplorer_storage_sdcard);
			int index = 1;
			try {
				Iterator it = storageList.getMountedVolumes().iterator();
				
				while (it.hasNext()) {
					File targetFile = (File) it.next();
					ItemInfo item = new ItemInfo();
					// One volume keeps the plain sdcard label; with several, each gets a 1-based
					// suffix, so three volumes read label1, label2 and label3.
					if (storageList.getMountedVolumes().size() == 1) {
						item.setIconUrl(sdcard);
					}
					else {
						item.setIconUrl(sdcard+index);
					}
					item.setCacheFile(targetFile);
					storageItems.add(item);
					index ++ ;
				}
			} catch (Exception e) {
				// A failure while listing volumes is printed, and the rows added before it stay in
				// the list.
				e.printStackTrace();
			}
		}
		else {
			ItemInfo sdcardItem = new ItemInfo();
			sdcardItem.setIconUrl(explorer.getString(R.string.fileExplorer_storage_sdcard));
			sdcardItem.setCacheFile(new File(storageRoot));
			storageItems.add(sdcardItem);
		}
		
		this.adapter.setItems(storageItems);
		this.dialogView.getList().setAdapter(adapter);
		
		// Each known density passes a portrait and a landscape height in pixels; any other density
		// leaves the list height as laid out.
		if(this.getDensity(explorer)== 0.75 ){
			adjustListHeight(200,130);
		} else if (this.getDensity(explorer)== 1.0 ) {
			adjustListHeight(320,170);
		} else if (this.getDensity(explorer)== 1.5 ) {
			adjustListHeight(537,255);
		} else if (this.getDensity(explorer)== 2.0 ) {
			adjustListHeight(537,420);
		}
		
	}
	
	public void adjustListHeight(int valuePort,int valueLand){
		ListAdapter adapter = dialogView.getList().getAdapter();
		ListView list = dialogView.getList();
		// Only rotation 0 counts as portrait; 90, 180 and 270 all take the landscape height.
		if (explorer.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) 
		{
			if(this.getDensity(explorer)== 0.75 ){
				if (adapter.getCount()>5) {
					ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
					layoutParams.height = valuePort;
					list.setLayoutParams(layoutParams);
				}
			} else {
				// Example: at density 1.5, rotation 0, with seven rows (current, root, five
				// volumes), 7 > 6, so the list is set to 537 pixels. Three or fewer rows never
				// pass either threshold.
				if (adapter.getCount()>6) {
					ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
					layoutParams.height = valuePort;
					list.setLayoutParams(layoutParams);
				}
			}
		}
		else 
		{
			if (adapter.getCount()>3) {
				ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
				layoutParams.height = valueLand;
				list.setLayoutParams(layoutParams);
			}
		}
	}
	
	/**
	 * On the cancel button, ACTION_CANCEL clears the highlight without closing, so sliding off the
	 * button leaves the dialog open.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.fileExplorer_storage_cancel) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dialogView.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				dialogView.getCancel().setBackgroundDrawable(null);
				dismiss();
			}
			else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				dialogView.getCancel().setBackgroundDrawable(null);
			}
		}
		
		return true;
	}
}
