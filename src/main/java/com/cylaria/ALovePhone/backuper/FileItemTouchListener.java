/*
 * Gives a row's choice button its pressed look and, on release, closes the adapter's dialog and
 * passes the row's file to the adapter's listener.
 */
package com.cylaria.ALovePhone.backuper;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

class FileItemTouchListener implements View.OnTouchListener {
	final BackupFileAdapter adapter;
	private final BackupFileInfo fileInfo;

	FileItemTouchListener(BackupFileAdapter backupFileAdapter,
			BackupFileInfo fileInfo) {
		this.adapter = backupFileAdapter;
		this.fileInfo = fileInfo;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView tv = (TextView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.button_selected);
			tv.setTextColor(Color.WHITE);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(R.drawable.button_none);
			tv.setTextColor(Color.parseColor("#2c4870"));
			// The dialog is dismissed before the listener runs, so the dialog the listener opens
			// appears after this one closes.
			adapter.dialog.dismiss();
			adapter.listener.onFileSelected(fileInfo.getFile());
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundResource(R.drawable.button_none);
			tv.setTextColor(Color.parseColor("#2c4870"));
			break;
		default:
			break;
		}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}
}
