/*
 * Backs an expandable download-manager list in which each name in groupNames heads the list of
 * DownloadManagerItem objects at the same index in childLists. Items with tag type 1 get a row
 * that shows progress and a control button. All other items get a row that shows version and size
 * with an install or delete button. Row icons are resolved through a bounded cache keyed by
 * package name, then the saved logo file, then the installed app's icon. The button listeners
 * receive this adapter and read its context to start DownloadService, install a file or delete
 * one.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download_manager.DownloadManagerGroupView;
import com.cylaria.ALovePhone.topApps.download_manager.DownloadManagerItemView;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem;
import com.cylaria.ALovePhone.topApps.download2.InstalledAppInfo;
import com.cylaria.ALovePhone.topApps.utils.AppInfoCache;
import com.cylaria.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadGroupAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Package-visible because DownloadOperationClickListener, DeleteDownloadClickListener and
	 * InstallPathClickListener read it through the adapter.
	 */
	Context context;
	/**
	 * Parallel to childLists: a name's index here is the index of its child list there, and the
	 * array length is the group count.
	 */
	private String groupNames[];
	@SuppressWarnings("rawtypes")
	private List childLists;
	private PackageManager packageManager;
	
	@SuppressWarnings("rawtypes")
	private Map iconCache;
	
	@SuppressWarnings("rawtypes")
	public DownloadGroupAdapter(Context context, String groupNames[], List childLists){
		this.context = context;
		this.groupNames = groupNames;
		this.childLists = childLists;
		packageManager = context.getPackageManager();
		iconCache = new HashMap();
	}
	
	@SuppressWarnings("unchecked")
	private void cacheIcon(String packageName, Drawable icon){
		if(iconCache.size() >= 40){
			String key = "";
			for(Iterator iter = iconCache.keySet().iterator(); iter.hasNext();){
				key = (String)iter.next();
				break;
			}
			iconCache.remove(key);
		}
		iconCache.put(packageName, icon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List childList = (List)childLists.get(groupPosition);
		return childList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions, so they shift when lists change; hasStableIds returns false to
		// match.
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		DownloadManagerItem downloadItem = (DownloadManagerItem)getChild(groupPosition, childPosition);

		DownloadData info = downloadItem.getDownloadData();
		
		DownloadManagerItemView holder = null;
		if(convertView == null){
			holder = new DownloadManagerItemView(context);
			convertView = holder.getView();
			convertView.setTag(holder);
		}
		else{
			holder = (DownloadManagerItemView) convertView.getTag();
		}
		
		// The cache is checked first, then the file at apkLogoPath, then the package manager's
		// icon; the default icon covers each failure.
		Drawable icon = (Drawable) iconCache.get(info.getPackageName());
		if(icon == null){
			if(info.getApkLogoPath() != null){
				File logoFile = new File(info.getApkLogoPath());
				// A recorded path whose file is missing goes straight to the default icon; the
				// package manager is asked only when no logo path is recorded at all.
				if(logoFile != null && logoFile.exists() && logoFile.isFile()){
					FileInputStream logoStream = null;
					try {
						logoStream = new FileInputStream(logoFile);
						// A file that cannot be decoded gives a null Drawable, so the default icon
						// is shown and nothing is cached, and the file is read again on the next
						// bind.
						icon = Drawable.createFromStream(new BufferedInputStream(logoStream), "ALovePhone");
						if(icon != null){
							this.cacheIcon(info.getPackageName(), icon);
							holder.getIcon().setBackgroundDrawable(icon);
						}
						else{
							holder.getIcon().setBackgroundResource(R.drawable.icon);
						}
					} catch (FileNotFoundException e) {
						// The icon is left as it is when the file cannot be opened.
					} finally {
						// Runs on both the success path and the FileNotFoundException path, so the
						// stream is closed either way.
						FileUtils.closeQuietly(logoStream);
					}
				}
				else{
					holder.getIcon().setBackgroundResource(R.drawable.icon);
				}
			}
			else{
				try {
					// Throws NameNotFoundException when the package is not installed; icon then
					// stays null and the default is shown below.
					icon = packageManager.getApplicationIcon(info.getPackageName());
					this.cacheIcon(info.getPackageName(), icon);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if(icon != null){
					holder.getIcon().setBackgroundDrawable(icon);
				}
				else{
					holder.getIcon().setBackgroundResource(R.drawable.icon);
				}
			}
		}
		else{
			holder.getIcon().setBackgroundDrawable(icon);
		}
		holder.getName().setText(info.getApkName());
		// Tag type 1 switches to the progress layout; every other value uses the finished-file
		// layout.
		int downloadTagType = downloadItem.getTagType();
		if(downloadTagType == 1){
			holder.getContent1().setVisibility(View.GONE);
			holder.getContent2().setVisibility(View.VISIBLE);
			// The bar takes the raw sizes as max and progress, so it fills in proportion without
			// converting to percent; the text shows the item's own progress value.
			holder.getProgressBar().setMax(downloadItem.getFileSize());
			holder.getProgressBar().setProgress(downloadItem.getDownloadSize());
			holder.getProgress().setText(downloadItem.getProgress() + "%");
			
			int downloadStatus = downloadItem.getDownloadStatus();
			// Statuses 1, 4 and 9 show the played icon with the wait, proceed or retry label; 0,
			// 2, 3, 6, 7 and 8 show pause; any other value leaves the reused row's icon and label
			// unchanged.
			switch(downloadStatus){
			case 1:
				holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
				holder.getOperationText().setText(context.getString(R.string.download_manager_wait));
				break;
			case 0:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
				holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_pause);
				holder.getOperationText().setText(context.getString(R.string.download_manager_pause));
				break;
			case 4:
				holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
				holder.getOperationText().setText(context.getString(R.string.download_manager_proceed));
				break;
			case 9:
				holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
				holder.getOperationText().setText(context.getString(R.string.download_manager_retry));
				break;
			default:
				break;	
			}
			// The same listener is attached whatever the status, so a tap always sends code 103
			// with this item's data and never the label that was shown.
			DownloadOperationClickListener operationListener = new DownloadOperationClickListener(this, info);
			holder.getOperation().setOnClickListener(operationListener);
		}
		else{
			holder.getContent1().setVisibility(View.VISIBLE);
			holder.getContent2().setVisibility(View.GONE);
			holder.getVersion().setText(info.getVersionName());
			holder.getSize().setText(Formatter.formatFileSize(context, downloadItem.getFileSize()));
			
			InstalledAppInfo installedAppInfo = AppInfoCache.getAppInfo(context, info.getPackageName());
			// Example: installed version code 20 with a download of 20 offers delete; installed
			// 19, or not installed, offers install. The download's version code must be non-null
			// because intValue() unboxes it.
			if(installedAppInfo != null && installedAppInfo.getVersionCode() == downloadItem.getDownloadData().getVersionCode().intValue()){
				holder.getOperationIcon().setBackgroundResource(R.drawable.icon_delete);
				holder.getOperationText().setText(context.getString(R.string.download_manager_delete));
				DeleteDownloadClickListener deleteListener = new DeleteDownloadClickListener(this, downloadItem);
				holder.getOperation().setOnClickListener(deleteListener);
			}
			else{
				holder.getOperationIcon().setBackgroundResource(R.drawable.icon_install);
				holder.getOperationText().setText(context.getString(R.string.download_manager_installation));
				InstallPathClickListener installListener = new InstallPathClickListener(this, downloadItem);
				holder.getOperation().setOnClickListener(installListener);
			}
		}
		return convertView;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List)childLists.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupNames.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		DownloadManagerGroupView holder = null;
		if(convertView == null){
			holder = new DownloadManagerGroupView(context);
			convertView = holder.getView();
			convertView.setTag(holder);
		}
		else{
			holder = (DownloadManagerGroupView) convertView.getTag();
		}
		
		// Header text is the group name followed by the child count in parentheses, so a group
		// with three children reads name(3), and a null child list shows (0).
		StringBuffer group = new StringBuffer();
		group.append(getGroup(groupPosition).toString());
		group.append("(");
		if(childLists.get(groupPosition) != null){
			group.append(getChildrenCount(groupPosition));
		}
		else{
			group.append(0);
		}
		group.append(")");
		
		holder.getHeader().setText(group.toString());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
