/*
 * Lets the user pick one of five editor font sizes. Pressing a size button at once stores the size
 * under "side" and the pressed button's id under "color" in the "script" preferences. The same
 * press sets the editor's text size, highlights that button and calls resetSizeButtons to clear
 * the other four, and releasing the button dismisses the dialog. FileReadTask later reads "side"
 * when it shows file content. showDialog must run first, because it both fetches the preferences
 * and attaches the listeners that use them.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.ScriptDialogView;

public class ScriptSizeDialog extends Dialog implements View.OnTouchListener {
	private NotePad notePad = null;
	private ScriptDialogView view = null;
	/**
	 * Stays null until showDialog fetches it; onTouch can fire only after that, because the
	 * listeners are attached there too.
	 */
	private SharedPreferences preferences; // 字号

	public ScriptSizeDialog(NotePad notePad) {
		super(notePad, R.style.customDialog);
		this.notePad = null;
		this.preferences = null;
		this.notePad = notePad;
		// The view is built once and kept, so the highlight from an earlier show is still there on
		// the next show.
		view = new ScriptDialogView(notePad);
	}

	public void showDialog() {
		setContentView(view.getRootView()); // 将视图添加进去
		show(); // 显示对话框

		// Fetched on every show; it is the same "script" store that FileReadTask reads the "side"
		// size from.
		preferences = notePad.getSharedPreferences("script", Context.MODE_PRIVATE);
		
		view.getMinButton().setOnTouchListener(this); // 绑定事件
		view.getSmallButton().setOnTouchListener(this); // 绑定事件
		view.getMiddleButton().setOnTouchListener(this); // 绑定事件
		view.getBigButton().setOnTouchListener(this); // 绑定事件
		view.getMaxButton().setOnTouchListener(this); // 绑定事件
		// The submit button only dismisses; the size has already been applied and saved on press.
		view.getSubmitButton().setOnTouchListener(this); // 绑定事件
	}

	/**
	 * Clears the selected background and restores the newModeTitleFont_2 text colour on the four
	 * size buttons other than id, leaving id's own highlight alone. An id that is not one of the
	 * five size buttons, such as the submit button, changes nothing.
	 */
	public void resetSizeButtons(int id) {
		// Each branch names its four other buttons explicitly, so a new size button has to be
		// added to every branch here, to selectSizeButton and to onTouch.
		if (id == R.id.notepad_script_min_button) { // 当选中"极小"的背景时
			view.getSmallButton().setBackgroundResource(R.drawable.button_none); // 去掉"小"的背景
			view.getMiddleButton().setBackgroundResource(R.drawable.button_none); // 去掉"中"的背景
			view.getBigButton().setBackgroundResource(R.drawable.button_none); // 去掉"大"的背景
			view.getMaxButton().setBackgroundResource(R.drawable.button_none); // 去掉"极大"的背景
			view.getSmallNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"小"样式的颜色
			view.getMiddleNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"中"样式的颜色
			view.getBigNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"大"样式的颜色
			view.getMaxNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极大"样式的颜色
		} else if (id == R.id.notepad_script_small_button) { // 当选中"小"的背景时
			view.getMinButton().setBackgroundResource(R.drawable.button_none); // 去掉"极小"的背景
			view.getMiddleButton().setBackgroundResource(R.drawable.button_none); // 去掉"中"的背景
			view.getBigButton().setBackgroundResource(R.drawable.button_none); // 去掉"大"的背景
			view.getMaxButton().setBackgroundResource(R.drawable.button_none); // 去掉"极大"的背景
			view.getMinNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极小"样式的颜色
			view.getMiddleNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"中"样式的颜色
			view.getBigNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"大"样式的颜色
			view.getMaxNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极大"样式的颜色
		} else if (id == R.id.notepad_script_middle_button) { // 当选中"中"的背景时
			view.getSmallButton().setBackgroundResource(R.drawable.button_none); // 去掉"小"的背景
			view.getMinButton().setBackgroundResource(R.drawable.button_none); // 去掉"极小"的背景
			view.getBigButton().setBackgroundResource(R.drawable.button_none); // 去掉"大"的背景
			view.getMaxButton().setBackgroundResource(R.drawable.button_none); // 去掉"极大"的背景
			view.getMinNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极小"样式的颜色
			view.getSmallNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"小"样式的颜色
			view.getBigNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"大"样式的颜色
			view.getMaxNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极大"样式的颜色
		}
		// This check and the next are separate ifs rather than part of the else-if chain; since
		// the ids differ, at most one branch still runs.
		if (id == R.id.notepad_script_big_button) { // 当选中"大"的背景时
			view.getSmallButton().setBackgroundResource(R.drawable.button_none); // 去掉"小"的背景
			view.getMiddleButton().setBackgroundResource(R.drawable.button_none); // 去掉"中"的背景
			view.getMinButton().setBackgroundResource(R.drawable.button_none); // 去掉"极小"的背景
			view.getMaxButton().setBackgroundResource(R.drawable.button_none); // 去掉"极大"的背景
			view.getMinNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极小"样式的颜色
			view.getMiddleNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"中"样式的颜色
			view.getMaxNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极大"样式的颜色
			view.getSmallNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"小"样式的颜色
		}
		if (id == R.id.notepad_script_max_button) { // 当选中"极大"的背景时
			view.getSmallButton().setBackgroundResource(R.drawable.button_none); // 去掉"小"的背景
			view.getMiddleButton().setBackgroundResource(R.drawable.button_none); // 去掉"中"的背景
			view.getBigButton().setBackgroundResource(R.drawable.button_none); // 去掉"大"的背景
			view.getMinButton().setBackgroundResource(R.drawable.button_none); // 去掉"极小"的背景
			view.getMinNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"极小"样式的颜色
			view.getMiddleNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"中"样式的颜色
			view.getBigNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"大"样式的颜色
			view.getSmallNameText().setTextColor(
					(notePad.getResources().getColor(R.color.newModeTitleFont_2))); // 恢复"小"样式的颜色
		}

	}

	/**
	 * buttonId must be one of the five size button ids, such as the value stored under "color".
	 * Any other value changes nothing. Other buttons are not cleared; resetSizeButtons does that.
	 */
	public void selectSizeButton(int buttonId) {
		// Applies the same button_selected background and white text that onTouch gives a pressed
		// button, so a stored "color" id can redraw the choice.
		if (buttonId == R.id.notepad_script_min_button) { // 当选中"极小"的背景时
			view.getMinButton().setBackgroundResource(R.drawable.button_selected); // "极小"设置选中的背景
			view.getMinNameText().setTextColor(Color.WHITE); // 将"极小"的文字设置成白色
		} else if (buttonId == R.id.notepad_script_small_button) { // 当选中"小"的背景时
			view.getSmallButton().setBackgroundResource(R.drawable.button_selected); // "小"设置选中的背景
			view.getSmallNameText().setTextColor(Color.WHITE); // 将"小"的文字设置成白色
		} else if (buttonId == R.id.notepad_script_middle_button) { // 当选中"中"的背景时
			view.getMiddleButton().setBackgroundResource(R.drawable.button_selected); // "中"设置选中的背景
			view.getMiddleNameText().setTextColor(Color.WHITE); // 将"中"的文字设置成白色
		} else if (buttonId == R.id.notepad_script_big_button) { // 当选中"大"的背景时
			view.getBigButton().setBackgroundResource(R.drawable.button_selected); // "大"设置选中的背景
			view.getBigNameText().setTextColor(Color.WHITE); // 将"大"的文字设置成白色
		} else if (buttonId == R.id.notepad_script_max_button) { // 当选中"极大"的背景时
			view.getMaxButton().setBackgroundResource(R.drawable.button_selected); // "极大"设置选中的背景
			view.getMaxNameText().setTextColor(Color.WHITE); // 将"极大"的文字设置成白色
		}
	}

	/**
	 * Returning true consumes each touch, so the buttons' click handlers never run; only
	 * ACTION_DOWN and ACTION_UP change anything, and a move between them is ignored.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Sizes per button: min 15, small 20, middle 25, big 30, max 35; the same number goes to
		// the preferences and to setTextSize.
		if (v.getId() == R.id.notepad_script_min_button) { // "极小"按钮被触屏的事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The size is saved on press, not on release, so sliding off the button before
				// lifting still keeps the new size.
				SharedPreferences.Editor e1 = preferences.edit();
				e1.putInt("side", 15); // 设置为15号字体
				e1.putInt("color", v.getId()); // 设置预选色的id
				// commit writes synchronously, so the value is stored before FileReadTask next
				// reads "side".
				e1.commit(); // 提交保存

				notePad.getContentLayout().getEditText().setTextSize(15.0F); // 将编辑框的字号设置成15号
				view.getMinButton().setBackgroundResource(R.drawable.button_selected); // "极小"按钮获得选中的背景
				view.getMinNameText().setTextColor(Color.WHITE); // "极小"按钮的文字被设置成白色
				// The highlight is set first and resetSizeButtons skips the pressed id, so the new
				// button stays selected while the old one is cleared.
				resetSizeButtons(v.getId()); // 重绘字号按钮的样式

				break;
			case MotionEvent.ACTION_UP:
				// Release only closes the dialog; the choice was fully applied on press.
				dismiss();
				break;
			}
		} else if (v.getId() == R.id.notepad_script_small_button) { // "小"按钮被触屏的事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				SharedPreferences.Editor e2 = preferences.edit();
				// Example: pressing small stores side=20 and color=notepad_script_small_button,
				// and the editor text becomes 20 sp.
				e2.putInt("side", 20); // 设置为20号字体
				e2.putInt("color", v.getId()); // 设置预选色的id
				e2.commit(); // 提交保存

				notePad.getContentLayout().getEditText().setTextSize(20.0F); // 将编辑框的字号设置成20号
				view.getSmallButton().setBackgroundResource(R.drawable.button_selected); // "小"按钮获得选中的背景
				view.getSmallNameText().setTextColor(Color.WHITE); // "小"按钮的文字被设置成白色
				resetSizeButtons(v.getId()); // 重绘字号按钮的样式

				break;
			case MotionEvent.ACTION_UP:
				dismiss();
				break;
			}
		} else if (v.getId() == R.id.notepad_script_middle_button) { // "中"按钮被触屏的事件
			// Middle stores 25, the midpoint of the 15 to 35 range stepped by 5.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				SharedPreferences.Editor e3 = preferences.edit();
				e3.putInt("side", 25); // 设置为25号字体
				e3.putInt("color", v.getId()); // 设置预选色的id
				e3.commit(); // 提交保存

				notePad.getContentLayout().getEditText().setTextSize(25.0F); // 将编辑框的字号设置成25号
				view.getMiddleButton().setBackgroundResource(R.drawable.button_selected); // "中"按钮获得选中的背景
				view.getMiddleNameText().setTextColor(Color.WHITE); // "中"按钮的文字被设置成白色
				resetSizeButtons(v.getId()); // 重绘字号按钮的样式

				break;
			case MotionEvent.ACTION_UP:
				dismiss();
				break;
			}
		} else if (v.getId() == R.id.notepad_script_big_button) { // "大"按钮被触屏的事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				SharedPreferences.Editor e4 = preferences.edit();
				e4.putInt("side", 30); // 设置为30号字体
				e4.putInt("color", v.getId()); // 设置预选色的id
				e4.commit(); // 提交保存

				// setTextSize with only a float is in scaled pixels, so 30 here means 30 sp.
				notePad.getContentLayout().getEditText().setTextSize(30.0F); // 将编辑框的字号设置成30号
				view.getBigButton().setBackgroundResource(R.drawable.button_selected); // "大"按钮获得选中的背景
				view.getBigNameText().setTextColor(Color.WHITE); // "大"按钮的文字被设置成白色
				resetSizeButtons(v.getId()); // 重绘字号按钮的样式

				break;
			case MotionEvent.ACTION_UP:
				dismiss();
				break;
			}
		} else if (v.getId() == R.id.notepad_script_max_button) { // "极大"按钮被触屏的事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				SharedPreferences.Editor e5 = preferences.edit();
				e5.putInt("side", 35); // 设置为35号字体
				e5.putInt("color", v.getId()); // 设置预选色的id
				e5.commit(); // 提交保存

				// The max branch differs from the others only in size 35 and in which button it
				// highlights.
				notePad.getContentLayout().getEditText().setTextSize(35.0F); // 将编辑框的字号设置成35号
				view.getMaxButton().setBackgroundResource(R.drawable.button_selected); // "极大"按钮获得选中的背景
				view.getMaxNameText().setTextColor(Color.WHITE); // "极大"按钮的文字被设置成白色
				resetSizeButtons(v.getId()); // 重绘字号按钮的样式

				break;
			case MotionEvent.ACTION_UP:
				dismiss();
				break;
			}
		} else if (v.getId() == R.id.notepad_script_submit) { // 提交按钮被触屏的事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getSubmitButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected); // 提交按钮被设置选中背景
				break;
			case MotionEvent.ACTION_UP:
				// setBackgroundDrawable(null) leaves the button with no background at all, unlike
				// the size buttons, which fall back to button_none.
				view.getSubmitButton().setBackgroundDrawable(null); // 提交按钮的背景被隐藏
				dismiss();
				break;
			}
		}
		return true;

	}

}
