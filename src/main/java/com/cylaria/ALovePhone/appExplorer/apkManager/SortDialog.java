/*
 * A dialog for picking one of five list orders for the APK manager, or cancelling. showSortDialog
 * builds a fresh UserSortView, makes this dialog the touch listener of all six buttons and shows
 * itself. onTouch highlights a button on press and clears it on release or cancel. On release it
 * stores and applies the chosen sort code, then dismisses. showSortDialog must run before any
 * touch arrives, because onTouch reads the layout field it sets.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UserSortView;

/**
 * 
 * 
 * @category 自定义排序方式显示
 */
public class SortDialog extends Dialog implements View.OnTouchListener{
	private APKManager owner     = null;				//所属的上下文
	private UserSortView layout  = null;		//排序的界面布局
	
	/**
	 * 构造函数
	 * @param context
	 */
	public SortDialog(APKManager context) {
		super(context, R.style.customDialog);
		owner  = context;
	}
	
	/**
	 * 显示自定义排序界面
	 */
	public void showSortDialog() {
		// A new view is built on every call, replacing the previous layout and its listeners.
		layout = new UserSortView(owner);
		setContentView(layout.getRootView());
		
		//为按钮添加事件监听器
		layout.getNameButton().setOnTouchListener(this);
		layout.getSizeUpButton().setOnTouchListener(this);
		layout.getSizeDownButton().setOnTouchListener(this);
		layout.getDateUpButton().setOnTouchListener(this);
		layout.getDateDownButton().setOnTouchListener(this);
		layout.getCancelButton().setOnTouchListener(this);
		
		show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Buttons are told apart by view id. The codes 0 to 4 used below match ApkSorter's name,
		// size ascending, size descending, date ascending and date descending constants.
		if (v.getId() == R.id.appexplorer_user_sort_name) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getNameButton().setBackgroundResource(R.drawable.list_selector_list);
				break;

			case MotionEvent.ACTION_UP:
				layout.getNameButton().setBackgroundDrawable(null);
				
				// The type is stored as well as applied, because ApkInfoHandler re-sorts with
				// getSortType each time it lists a new APK.
				owner.setSortType(0);
				owner.sortApkList(0);
				dismiss();
				
				break;
			
			// A cancelled gesture only clears the highlight, so sliding off a button leaves the
			// order unchanged.
			case MotionEvent.ACTION_CANCEL:
				layout.getNameButton().setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_sizeup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getSizeUpButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				layout.getSizeUpButton().setBackgroundDrawable(null);
				
				owner.setSortType(1);
				owner.sortApkList(1);
				dismiss();
				
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getSizeUpButton().setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_sizedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getSizeDownButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				layout.getSizeDownButton().setBackgroundDrawable(null);
				
				owner.setSortType(2);
				owner.sortApkList(2);
				dismiss();
				
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getSizeDownButton().setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_dateup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getDateUpButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				layout.getDateUpButton().setBackgroundDrawable(null);
				
				owner.setSortType(3);
				owner.sortApkList(3);
				dismiss();
				
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getDateUpButton().setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_datedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getDateDownButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				layout.getDateDownButton().setBackgroundDrawable(null);
				
				owner.setSortType(4);
				owner.sortApkList(4);
				dismiss();
				
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getDateDownButton().setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		} else if (v.getId() == R.id.appExplorer_user_sort_cancel) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getCancelButton().setBackgroundDrawable(null);
				dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getCancelButton().setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		}
		// Returning true consumes every event, so the buttons' own touch handling, such as click
		// listeners, never runs.
		return true;
	}
}
