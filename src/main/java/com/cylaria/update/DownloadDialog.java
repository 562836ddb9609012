/*
 * Shows the details of an available update and, when the download button is released, hands a
 * DownloadData built from the update's ProfileData to DownloadService. The ProfileData is read
 * from the UpdateDialog once, in the constructor, so that dialog must already hold its fetched
 * result. bindAndShow must run before any touch, since it installs the layout, wires both buttons
 * and fills the labels.
 */
package com.cylaria.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.utils.AppInfoCache;
import com.cylaria.ALovePhone.topApps.utils.ImageUtils;
import com.cylaria.ALovePhone.topApps.utils.StorageDirs;
import com.cylaria.update.view.UpdateDownloadView;

public class DownloadDialog extends Dialog implements View.OnTouchListener {
	private Context context = null;
	private UpdateDownloadView viewHolder = null;
	private com.cylaria.profile.data.ProfileData updateInfo = null;

	public DownloadDialog(Context context, UpdateDialog updateDialog) {
		super(context, R.style.customDialog);
		this.context = context;
		this.viewHolder = new UpdateDownloadView(context);
		this.updateInfo = updateDialog.getUpdateInfo();
	}

	/**
	 * Hands the download over to the download service.
	 *
	 * @param downloadData
	 */
	private void startDownload(DownloadData downloadData) {
		Intent intent = new Intent(context, DownloadService.class);

		Bundle bundle = new Bundle();
		// The data and the operation code travel as Bundle extras under these keys, which the
		// receiving service must look up by the same names.
		bundle.putSerializable("com.cylaria.AlovePhone.app.downloadData", downloadData);
		bundle.putInt("download_operation", 100);
		intent.putExtras(bundle);

		context.startService(intent);

		System.out.println("Update_DownloadInfo.startDownload()" + downloadData.getApkDownloadPath());
		System.out.println("Update_DownloadInfo.startDownload()" + downloadData.getApkName());
	}

	/**
	 * Builds the download data from the update info.
	 *
	 * @param profileData
	 */
	private DownloadData buildDownloadData(com.cylaria.profile.data.ProfileData profileData) {
		DownloadData downloadData = new DownloadData();
		// Integer.parseInt throws NumberFormatException for a non-numeric apk id or version code,
		// and the exception propagates to the caller.
		downloadData.setApkId(Integer.parseInt(profileData.getApkId()));
		downloadData.setApkName(profileData.getApkName());
		downloadData.setApkDownloadPath(profileData.getDownloadPath());
		downloadData.setVersionName(profileData.getVersionName());
		downloadData.setVersionCode(Integer.parseInt(profileData.getVersionCode()));
		downloadData.setPackageName(profileData.getPackageName());
		// The logo path is the icon directory plus the MD5 key of the logo URL, so the same URL
		// maps to the same file name.
		downloadData.setApkLogoPath(StorageDirs.getIconDir(context) + "/" + ImageUtils.toMd5Key(profileData.getLogoUrl()));

		return downloadData;
	}

	/**
	 * Converts the html text to text.
	 *
	 * @param desc
	 * @param length
	 *            Max length, e.g. 20, 30...
	 */
	public String summarize(String desc, int length) {
		String text = "";

		// Null or blank input returns the empty string.
		if (desc == null || desc.trim().equals("")) {
			return text;
		}

		// Turns "<br /> " (with the trailing space) into a newline, deletes entities of 1 to 10
		// letters such as "&nbsp;" instead of decoding them, then strips the remaining tags. For
		// example, "<p>New&nbsp;UI<br /> fixes</p>" becomes "NewUI\nfixes", which is 11
		// characters.
		text = desc.replaceAll("<br /> ", "\n");
		text = text.replaceAll("\\&[a-zA-Z]{1,10};", "");
		text = text.replaceAll("<[^>]*>", "");

		// Cuts to length characters and appends "...", so results can run to length+3. With length
		// 5, "NewUI\nfixes" becomes "NewUI...".
		if (text.length() > length) {
			text = text.substring(0, length);
			text += "...";
		}

		return text;
	}

	public void bindAndShow() {
		// The layout is installed and the dialog shown before listeners and texts are set; the
		// views already exist because UpdateDownloadView inflated them.
		this.setContentView(viewHolder.getRootView());
		this.show();

		viewHolder.getNowDownloadLayout().setOnTouchListener(this);
		viewHolder.getCloseDownloadLayout().setOnTouchListener(this);

		// Each label is a localized prefix resource followed by the update field; the description
		// is summarized to 500 characters.
		viewHolder.getAppNameView().setText(new StringBuilder().append(context.getResources().getString(R.string.update_appname)).append(updateInfo.getApkName()).toString());
		viewHolder.getEditionView().setText(new StringBuilder().append(context.getResources().getString(R.string.update_edition)).append(updateInfo.getVersionName()).toString());
		viewHolder.getSoftView().setText(new StringBuilder().append(context.getResources().getString(R.string.update_soft)).append(updateInfo.getSoftInfo()).toString());
		viewHolder.getContentView().setText(this.summarize(updateInfo.getDescription(), 500));
	}

	/**
	 * Builds DownloadData from the given profile and starts the download through the service.
	 */
	public void startDownload(com.cylaria.profile.data.ProfileData profileData) {
		AppInfoCache.getAppInfo(context, profileData.getPackageName());
		Integer.parseInt(profileData.getApkId());
		DownloadData downloadData = this.buildDownloadData(profileData);
		this.startDownload(downloadData);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.update_now_download_layout:

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				viewHolder.getNowDownloadLayout().setBackgroundResource(R.drawable.dialog_left_bt_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				viewHolder.getNowDownloadLayout().setBackgroundDrawable(null);
				// A release starts the download only when the download path ends in ".apk".
				// Otherwise the highlight clears and the dialog stays open.
				if (this.updateInfo.getDownloadPath().endsWith(".apk")) {
					dismiss();
					this.startDownload(updateInfo);
				}
			}
			break;
		case R.id.update_close_download_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				viewHolder.getCloseDownloadLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				viewHolder.getCloseDownloadLayout().setBackgroundDrawable(null);
				dismiss();
			}
			break;
		}
		// Every event is consumed, so the layouts get no click handling of their own.
		return true;
	}
}
