/*
 * Asks whether to save before leaving the notepad. Pressing Save or Back only swaps that button's
 * background. Releasing Save dismisses the dialog and then either shows the save-failure dialog or
 * runs the shared FileSaveTask on a new thread. Releasing Back dismisses the dialog and finishes
 * the NotePad activity. showDialog must run before any touch counts, because it is what attaches
 * this dialog as the touch listener of both buttons.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.NotepadBackDialogView;

/**
 * 用於点击返回键的时，弹出来的对话框
 * 
 */
public class ConfirmExitDialog extends Dialog implements View.OnTouchListener {
	private NotepadBackDialogView view = null; // 主要控件
	private SaveFailureDialog failureDialog = null;
	private NotePad notePad = null;
	private FileSaveTask saveTask = null;

	public ConfirmExitDialog(NotePad notePad) {
		super(notePad, R.style.customDialog);
		this.notePad = notePad;
		saveTask = new FileSaveTask(this.notePad);
		view = new NotepadBackDialogView(this.notePad); // 初始化主控件
		failureDialog = new SaveFailureDialog(this.notePad);
	}

	private void pressSubmit() {
		view.getSubmitButton().setBackgroundResource(
				R.drawable.dialog_left_bt_selected); // 让"保存"按钮获得选中背景
	}

	private void releaseSubmit() {
		view.getSubmitButton().setBackgroundDrawable(null); // 消除"保存"按钮的背景
		dismiss(); // 关闭对话框
		// A file whose name is the literal text "null" is never written; the failure dialog is
		// shown in its place.
		if (notePad.getFile().getName().equals("null")) { // 如果是新建文件,直接弹出保存失败窗口
			failureDialog.showDialog();
		} else { // 如果是旧文件
			// The save runs off the UI thread, and FileSaveTask posts its progress and result back
			// through its own Handler.
			new Thread(saveTask).start();
		}
	}

	private void releaseCancel() {
		view.getCancelButton().setBackgroundDrawable(null); // 消除"返回"按钮的背景
		dismiss(); // 关闭对话框
		notePad.finish();
	}

	private void pressCancel() {
		view.getCancelButton().setBackgroundResource(
				R.drawable.dialog_right_bt_selected); // 让"返回"按钮获得选中背景
	}

	public void showDialog() {
		setContentView(view.getRootView()); // 把主控件添加到对话框中
		show(); // 显示对话框
		view.getSubmitButton().setOnTouchListener(this); // "保存"按钮设置触摸事件
		view.getCancelButton().setOnTouchListener(this); // "返回"按钮设置触摸事件
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.notepad_back_submit) { // 当触摸"保存"按钮时
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressSubmit(); // 让"保存"按钮获得选中背景				
				break;
			case MotionEvent.ACTION_UP:
				releaseSubmit();
				break;
			}
		} else if (view.getId() == R.id.notepad_back_cancel) { // 当触摸"返回"按钮时,
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressCancel();
				break;
			case MotionEvent.ACTION_UP:
				releaseCancel();
				break;
			}
		}
		return true;
	}

}
