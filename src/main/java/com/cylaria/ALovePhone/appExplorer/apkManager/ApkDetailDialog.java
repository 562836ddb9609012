/*
 * Shows a details dialog for one scanned apk, filled from an AppInfo built by ApkScanThread.
 * showDetails sets the content view, shows the dialog, copies each field into the AttributeView
 * and attaches the touch listener. onTouch highlights the confirm area on press and dismisses the
 * dialog when it is released or the touch is cancelled.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.AttributeView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * @ClassName: ApkDetailDialog
 * @Description: Prompt dialog box, show all the details of the file information
 */
public class ApkDetailDialog extends Dialog implements OnTouchListener {

	private AttributeView detailView = null;
	private FormatUtils formatter = null;

	public ApkDetailDialog(Context context) {
		super(context, R.style.customDialog);
		formatter = new FormatUtils();
		detailView = new AttributeView(context);
	}

	public void showDetails(AppInfo apkInfo) {
		this.setContentView(detailView.getRootView());
		this.show();
		// The dialog is already visible while these fields are filled. All of them live in the
		// single detailView made in the constructor, so another showDetails call overwrites the
		// same views.
		detailView.getIconImage().setImageDrawable(apkInfo.getIcon());
		detailView.getNameText().setText(apkInfo.getAppName());
		detailView.getTypeText().setText("apk");
		detailView.getLocationText().setText(apkInfo.getFile().toString());
		// The size row reads versionCode because ApkScanThread stores the formatted file length
		// there.
		detailView.getSizeText().setText(apkInfo.getVersionCode());
		// The package-name row shows getVersionName, the same value ApkScanHandler uses as the key
		// to look up the installed package.
		detailView.getPackageNameText().setText(apkInfo.getVersionName());
		detailView.getVersionText().setText(apkInfo.getPackageName());
		detailView.getDateModifiedText().setText(
				formatter.formatDateTime(apkInfo.getFile().lastModified()));
		// The read, write and hidden rows reuse the flags that the scanner set from File.canRead,
		// File.canWrite and File.isHidden into installed, updatable and selected.
		if (apkInfo.isInstalled()) {
			detailView.getReadText().setText(R.string.appExplorer_true);
		} else {
			detailView.getReadText().setText(R.string.appExplorer_false);
		}
		if (apkInfo.isUpdatable()) {
			detailView.getWriteText().setText(R.string.appExplorer_true);
		} else {
			detailView.getWriteText().setText(R.string.appExplorer_false);
		}
		if (apkInfo.isSelected()) {
			detailView.getHideText().setText(R.string.appExplorer_true);
		} else {
			detailView.getHideText().setText(R.string.appExplorer_false);
		}
		detailView.getSureLayout().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View touchView, MotionEvent touchEvent) {
		if (touchView.getId() == R.id.appExplorer_att_sure) {
			if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
				detailView.getSureLayout().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
			} else if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
				detailView.getSureLayout().setBackgroundDrawable(null);
				this.dismiss();
			} else if (touchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				detailView.getSureLayout().setBackgroundDrawable(null);
				this.dismiss();
			}
		}
		return true;
	}
}
