/*
 * Tells the user that no newer version was found. It has a single button that highlights on press
 * and closes the dialog on release.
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

public class NewestDialog extends Dialog implements View.OnTouchListener {
	private Context context = null;
	private LinearLayout newestLayout = null;
	private TextView newestText=null;
	private View contentView=null;

	public NewestDialog(Context context) {
		super(context,R.style.customDialog);
		this.context=context;
	}
	
	/**
	 * Show newest dialog.
	 */
	public void showDialog(){
		// Inflates and wires the layout on each call. It must run before any touch, because
		// onTouch uses the layout it finds.
		contentView=LayoutInflater.from(context).inflate(R.layout.update_newest, null);
		this.setContentView(contentView);
		this.show();
		
		newestLayout=(LinearLayout)contentView.findViewById(R.id.update_newest_layout);
		newestText=(TextView)contentView.findViewById(R.id.update_newest_text);
		
		newestLayout.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the newest button has this listener, so the event action alone decides the
		// response; every event is consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			newestLayout.setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			break;
		case MotionEvent.ACTION_UP:
			newestLayout.setBackgroundDrawable(null);
			this.dismiss();
			break;
		}
		return true;
	}
}
