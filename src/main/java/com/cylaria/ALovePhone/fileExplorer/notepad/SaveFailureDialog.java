/*
 * Tells the user a save failed, using a SavedDialogView filled with the failure title and message.
 * Releasing its OK button restores the button's look and dismisses the dialog.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.SavedDialogView;

public class SaveFailureDialog extends Dialog implements View.OnTouchListener {
	private NotePad notePad = null;
	private SavedDialogView view = null;

	public SaveFailureDialog(NotePad notePad) {
		super(notePad, R.style.customDialog);
		this.notePad = notePad;
	}

	public void showDialog() {
		// A new view is built on every show, so the OK listener is attached again to the new
		// button each time.
		view = new SavedDialogView(this.notePad);
		setContentView(view.getRootView());
		show();

		view.getTopContentText().setText(R.string.notepad_save_failure_title); // 显示标题
		view.getContentText().setText(R.string.notepad_save_failure); // 显示对话框内容

		view.getDetermineButton().setOnTouchListener(this); // 给"确定"按钮添加触摸函数
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.notepad_saved_determine) { // 当触摸"确定"按钮时
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.view.getDetermineButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected); // 给"确定"按钮加上选中背景
				break;
			case MotionEvent.ACTION_UP:
				this.view.getDetermineButton().setBackgroundResource(R.drawable.button_none); // 去掉"确定"按钮的背景
				this.view.getDetermineNameText().setTextColor(Color.parseColor("#24364f")); // 恢复"确定"按钮文字的颜色
				dismiss();
				break;
			}
		}
		// Returning true consumes each touch on OK, so the button's own click handling never sees
		// it.
		return true;
	}
}
