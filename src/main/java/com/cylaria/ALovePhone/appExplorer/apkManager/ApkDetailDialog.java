package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.DetailView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * @ClassName: ApkDetailDialog
 * @Description: Prompt dialog box, show all the details of the file information
 */
public class ApkDetailDialog extends Dialog implements OnTouchListener {

	private DetailView detailView = null;
	private FormatUtils formatter = null;

	public ApkDetailDialog(Context context) {
		super(context, R.style.customDialog);
		formatter = new FormatUtils();
		detailView = new DetailView(context);
	}

	public void showDetails(AppInfo apkInfo) {
		// The dialog is set up and shown first, then its fields are filled.
		this.setContentView(detailView.getRootView());
		this.show();
		detailView.getIconView().setImageDrawable(apkInfo.getIcon());
		detailView.getNameView().setText(apkInfo.getAppName());
		detailView.getTypeView().setText("apk");
		detailView.getPathView().setText(apkInfo.getFile().toString());
		detailView.getVersionCodeView().setText(apkInfo.getVersionCode());
		detailView.getVersionNameView().setText(apkInfo.getVersionName());
		detailView.getPackageView().setText(apkInfo.getPackageName());
		detailView.getDateView().setText(
				formatter.formatDateTime(apkInfo.getFile().lastModified()));
		// These three rows show the read, write and hidden flags that ApkScanThread stored.
		if (apkInfo.isInstalled()) {
			detailView.getInstalledView().setText(R.string.appExplorer_true);
		} else {
			detailView.getInstalledView().setText(R.string.appExplorer_false);
		}
		if (apkInfo.isUpdatable()) {
			detailView.getUpdatableView().setText(R.string.appExplorer_true);
		} else {
			detailView.getUpdatableView().setText(R.string.appExplorer_false);
		}
		if (apkInfo.isSelected()) {
			detailView.getSelectedView().setText(R.string.appExplorer_true);
		} else {
			detailView.getSelectedView().setText(R.string.appExplorer_false);
		}
		detailView.getConfirmView().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View touchView, MotionEvent touchEvent) {
		if (touchView.getId() == R.id.appExplorer_att_sure) {
			if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
				detailView.getConfirmView().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
			} else if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
				detailView.getConfirmView().setBackgroundDrawable(null);
				this.dismiss();
			} else if (touchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				detailView.getConfirmView().setBackgroundDrawable(null);
				this.dismiss();
			}
		}
		// Returning true consumes the whole gesture on the confirm view.
		return true;
	}
}
