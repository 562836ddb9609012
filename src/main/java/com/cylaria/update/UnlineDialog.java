/*
 * Shown when no network is available. One button dismisses the dialog and opens the Wi-Fi settings
 * through SettingsLauncher; the other only dismisses it. Both show the left or right selected
 * background while pressed.
 */
package com.cylaria.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.SettingsLauncher;

public class UnlineDialog extends Dialog implements View.OnTouchListener{
	private Context context = null;
	private LinearLayout setLayout = null;
	private LinearLayout closeLayout = null;
	private TextView setText = null;
	private TextView closeText = null;
	private View contentView = null;
	private SettingsLauncher helper=null;
	
	public UnlineDialog(Context context) {
		super(context,R.style.customDialog);
		this.context=context;
		// The settings launcher is built with the dialog, so a release on the settings button can
		// use it straight away.
		helper=new SettingsLauncher(context);
	}
	
	/**
	 * Show unline dialog.
	 */
	public void showDialog(){
		// Must run before any touch, because it inflates the layout and fills the fields that
		// onTouch uses.
		contentView=LayoutInflater.from(context).inflate(R.layout.update_unline, null);
		this.setContentView(contentView);
		this.show();
		
		setLayout=(LinearLayout)contentView.findViewById(R.id.unline_set_layout);
		closeLayout=(LinearLayout)contentView.findViewById(R.id.unline_close_layout);
		setText=(TextView)contentView.findViewById(R.id.unline_set_text);
		closeText=(TextView)contentView.findViewById(R.id.unline_close_text);
		
		setLayout.setOnTouchListener(this);
		closeLayout.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.unline_set_layout:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				setLayout.setBackgroundResource(R.drawable.dialog_left_bt_selected);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				setLayout.setBackgroundDrawable(null);
				// Closes the dialog before the settings screen opens.
				this.dismiss();
				helper.openWifiSettings();
			}
			break;
		case R.id.unline_close_layout:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				closeLayout.setBackgroundResource(R.drawable.dialog_right_bt_selected);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				closeLayout.setBackgroundDrawable(null);
				this.dismiss();
			}
			break;
		}
		// Every touch event is consumed, whatever its action.
		return true;
	}

}
