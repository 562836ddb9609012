/*
 * Lets the user pick a sort order for the user app explorer. showDialog inflates a UserSortView,
 * registers this dialog as touch listener on its six buttons and shows it, and onTouch then does
 * all the work by view id. A press highlights the button, and a release clears the highlight,
 * applies a sort through the explorer and dismisses. A cancelled gesture only clears the
 * highlight.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UserSortView;

/**
 * 排序.
 */
public class SortDialog2 extends Dialog implements View.OnTouchListener {

	private AppExplorer_User user = null;
	
	/**
	 * Built anew by each showDialog call; onTouch reaches the buttons through it, so onTouch needs
	 * showDialog to have run.
	 */
	private UserSortView sortView = null;
	
	public SortDialog2(AppExplorer_User context){
		  super(context, R.style.customDialog);
		  this.user = context;
	}
	
	/**
	 * 显示弹出对话框.
	 */
	public void showDialog(){	  
		sortView = new UserSortView(user);
		
		// 装饰弹出对话框.
		this.setContentView(sortView.getRootView());
		
		// 注册监听器.
		sortView.getNameButton().setOnTouchListener(this);
		sortView.getSizeUpButton().setOnTouchListener(this);
		sortView.getSizeDownButton().setOnTouchListener(this);
		sortView.getDateUpButton().setOnTouchListener(this);
		sortView.getDateDownButton().setOnTouchListener(this);
		// The cancel button uses the same listener but only dismisses on release.
		sortView.getCancelButton().setOnTouchListener(this);
		
		// 显示.
		this.show();
	}
		
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Each branch repeats the same down, up and cancel pattern; only the button, highlight and
		// sort code differ.
		if (view.getId() == R.id.appexplorer_user_sort_name) {
			// 按名称排序.
			switch (motionEvent.getAction()) {				
				case MotionEvent.ACTION_DOWN: {
					sortView.getNameButton().setBackgroundResource(R.drawable.list_selector_list);
					break;
				}
				case MotionEvent.ACTION_UP: {
					sortView.getNameButton().setBackgroundDrawable(null);
					// The codes are 0 name, 1 size ascending, 2 size descending, 3 date ascending
					// and 4 date descending, each passed to both setSortType and applySort.
					user.setSortType(0);
					user.applySort(0);
					// Dismissing on release means each sort choice also closes the dialog.
					this.dismiss();
					break;
				}
				// A cancelled gesture, such as one taken over by a parent, leaves the sort
				// unchanged.
				case MotionEvent.ACTION_CANCEL: {
					sortView.getNameButton().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (view.getId() == R.id.appexplorer_user_sort_sizeup) {
			// 按大小升序排序.
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					sortView.getSizeUpButton().setBackgroundResource(R.drawable.list_selector_list);
					break;
				}
				case MotionEvent.ACTION_UP: {
					sortView.getSizeUpButton().setBackgroundDrawable(null);
					user.setSortType(1);
					user.applySort(1);
					this.dismiss();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					sortView.getSizeUpButton().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (view.getId() == R.id.appexplorer_user_sort_sizedown) {
			// 按大小降序排序.
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					sortView.getSizeDownButton().setBackgroundResource(R.drawable.list_selector_list);
					break;
				}
				case MotionEvent.ACTION_UP: {
					sortView.getSizeDownButton().setBackgroundDrawable(null);
					user.setSortType(2);
					user.applySort(2);
					this.dismiss();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					sortView.getSizeDownButton().setBackgroundDrawable(null);
					break;
				}
			}			
		} else if (view.getId() == R.id.appexplorer_user_sort_dateup) {
			// 按时间升序排序.
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					sortView.getDateUpButton().setBackgroundResource(R.drawable.list_selector_list);
					break;
				}
				case MotionEvent.ACTION_UP: {
					sortView.getDateUpButton().setBackgroundDrawable(null);
					user.setSortType(3);
					user.applySort(3);
					this.dismiss();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					sortView.getDateUpButton().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (view.getId() == R.id.appexplorer_user_sort_datedown) {
			// 按时间降序排序.
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					sortView.getDateDownButton().setBackgroundResource(R.drawable.list_selector_list);
					break;
				}
				case MotionEvent.ACTION_UP: {
					sortView.getDateDownButton().setBackgroundDrawable(null);
					user.setSortType(4);
					user.applySort(4);
					this.dismiss();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					sortView.getDateDownButton().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (view.getId() == R.id.appExplorer_user_sort_cancel) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// The cancel button highlights with the toolbar drawable rather than the list
					// selector.
					sortView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
					break;
				}
				case MotionEvent.ACTION_UP: {
					sortView.getCancelButton().setBackgroundDrawable(null);
					// Cancel dismisses without changing the sort.
					this.dismiss();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					sortView.getCancelButton().setBackgroundDrawable(null);
					break;
				}
			}
		}
		// Returning true consumes every touch on these buttons, so their own click handling never
		// runs and all actions happen only in this method.
		return true;
	}
}
