/*
 * Dialog in the app's custom style that shows the name of the profile being switched; the toggle
 * listener shows it before starting the background update.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

/**
 * 切换情景模式时显示的加载dialog
 *
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.customDialog);
	}

	/**
	 * 初始化并显示dialog
	 */
	public void showLoading(ProfileData selectedItem) {
		// The content is set again on each call, so one dialog can be reused for different
		// profiles.
		setContentView(R.layout.profiles_loading);
		TextView tv = (TextView) findViewById(R.id.profiles_loading_tv);
		tv.setText(selectedItem.getName());
		show();
	}

}
