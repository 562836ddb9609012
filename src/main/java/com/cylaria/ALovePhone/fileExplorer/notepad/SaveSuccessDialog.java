/*
 * Shown by FileSaveTask on MSG_SUCCESS. It fills a new SavedDialogView with the success title and
 * message on each show and attaches itself as the OK button's touch listener.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.SavedDialogView;

/**
 * Confirms a finished save. Releasing OK calls notePad.markSavedOnce() before closing.
 */
public class SaveSuccessDialog extends Dialog implements View.OnTouchListener {
	private NotePad notePad = null;
	private SavedDialogView view = null;

	public SaveSuccessDialog(NotePad notePad) {
		super(notePad, R.style.customDialog);
		this.notePad = notePad;
	}

	public void showDialog() {
		// Building the view here rather than in the constructor gives every show a fresh layout.
		view = new SavedDialogView(this.notePad);
		setContentView(view.getRootView());
		show();

		view.getTopContentText().setText(R.string.notepad_save_success_title); // 弹出保存成功提示窗口
		view.getContentText().setText(R.string.notepad_save_success); // 显示对话框内容

		view.getDetermineButton().setOnTouchListener(this); // 给"确定"按钮添加事件触发机制
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP on OK are handled; other actions, such as moves, are
		// consumed without effect.
		if (view.getId() == R.id.notepad_saved_determine) { // 当触摸"确定"按钮时
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.view.getDetermineButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected); // 让"确定"按钮获得选中背景
				break;
			case MotionEvent.ACTION_UP:
				this.view.getDetermineButton().setBackgroundResource(R.drawable.button_none); // 去掉"确定"按钮的背景
				this.view.getDetermineNameText().setTextColor(Color.parseColor("#24364f")); // 恢复"确定"按钮文字的颜色
				
				// Only the OK release in this class calls markSavedOnce().
				notePad.markSavedOnce();
				
				dismiss(); // 取消保存成功提示窗口
				break;
			}
		}
		// Returning true keeps the button's own click handling from running.
		return true;
	}
}
