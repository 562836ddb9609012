/*
 * Shows a sort menu over ProcessMgr and turns button touches into sort requests. Each of the five
 * sort buttons is highlighted while pressed. On release the highlight is cleared,
 * processMgr.applySort gets a fixed code from 0 to 4, and the dialog is dismissed. The cancel
 * button only dismisses. ACTION_CANCEL clears a highlight without sorting. showSortMenu must run
 * before any touch arrives, because onTouch reads the sortMenu field it sets.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UserSortView;

/**
* 进程排序菜单
 */
public class ProcessSortDialog extends Dialog implements View.OnTouchListener{

	private ProcessMgr processMgr = null;
	
	private UserSortView sortMenu = null;
	
	public ProcessSortDialog(ProcessMgr processMgr) {
		// ProcessMgr serves as the dialog's Context, and the dialog takes the customDialog style.
		super(processMgr, R.style.customDialog);
		this.processMgr = processMgr;
	}
	
	/**
	 * Each call builds a new UserSortView, so the listeners are attached to the buttons of the
	 * view now on screen.
	 */
	public void showSortMenu() {
		this.sortMenu = new UserSortView(this.processMgr);
		this.setContentView(sortMenu.getRootView());
		this.sortMenu.getNameButton().setOnTouchListener(this);
		this.sortMenu.getSizeUpButton().setOnTouchListener(this);
		this.sortMenu.getSizeDownButton().setOnTouchListener(this);
		this.sortMenu.getDateUpButton().setOnTouchListener(this);
		this.sortMenu.getDateDownButton().setOnTouchListener(this);
		this.sortMenu.getCancelButton().setOnTouchListener(this);
		this.show();
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Releasing the name button sends sort code 0.
		if (view.getId() == R.id.appexplorer_user_sort_name) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
		        this.sortMenu.getNameButton().setBackgroundResource(R.drawable.list_selector_list);
                break;
                
                case MotionEvent.ACTION_UP:
                this.sortMenu.getNameButton().setBackgroundDrawable(null);
                this.processMgr.applySort(0);
                this.dismiss();
                break;
                
                // ACTION_CANCEL comes when the gesture is aborted, so the highlight is removed and
                // no sort runs.
                case MotionEvent.ACTION_CANCEL:
                this.sortMenu.getNameButton().setBackgroundDrawable(null);
                break;
			}
		} else if (view.getId() == R.id.appexplorer_user_sort_sizeup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.sortMenu.getSizeUpButton().setBackgroundResource(R.drawable.list_selector_list);
                break;
                
                case MotionEvent.ACTION_UP:
                this.sortMenu.getSizeUpButton().setBackgroundDrawable(null);
                this.processMgr.applySort(1);
                this.dismiss();
                break;
                
                case MotionEvent.ACTION_CANCEL:
                this.sortMenu.getSizeUpButton().setBackgroundDrawable(null);
                break;
			}
		} else if (view.getId() == R.id.appexplorer_user_sort_sizedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
		        this.sortMenu.getSizeDownButton().setBackgroundResource(R.drawable.list_selector_list);
                break;
                
                case MotionEvent.ACTION_UP:
                this.sortMenu.getSizeDownButton().setBackgroundDrawable(null);
                this.processMgr.applySort(2);
                this.dismiss();
                break;
                
                case MotionEvent.ACTION_CANCEL:
                this.sortMenu.getSizeDownButton().setBackgroundDrawable(null);
                break;
			}
		}  else if (view.getId() == R.id.appexplorer_user_sort_dateup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
		        this.sortMenu.getDateUpButton().setBackgroundResource(R.drawable.list_selector_list);
                break;
                
                case MotionEvent.ACTION_UP:
                this.sortMenu.getDateUpButton().setBackgroundDrawable(null);
                this.processMgr.applySort(3);
                this.dismiss();
                break;
                
                case MotionEvent.ACTION_CANCEL:
                this.sortMenu.getDateUpButton().setBackgroundDrawable(null);
                break;
			}
		}  else if (view.getId() == R.id.appexplorer_user_sort_datedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
		        this.sortMenu.getDateDownButton().setBackgroundResource(R.drawable.list_selector_list);
                break;
                
                case MotionEvent.ACTION_UP:
                this.sortMenu.getDateDownButton().setBackgroundDrawable(null);
                this.processMgr.applySort(4);
                this.dismiss();
                break;
                
                case MotionEvent.ACTION_CANCEL:
                this.sortMenu.getDateDownButton().setBackgroundDrawable(null);
                break;
			}
		} else if (view.getId() == R.id.appExplorer_user_sort_cancel) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
		        this.sortMenu.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                break;
                
                case MotionEvent.ACTION_UP:
                this.sortMenu.getCancelButton().setBackgroundDrawable(null);
                this.dismiss();
                break;
                
                case MotionEvent.ACTION_CANCEL:
                this.sortMenu.getCancelButton().setBackgroundDrawable(null);
                break;
			}
		}
		// Returning true consumes each event, so a button that got ACTION_DOWN also receives the
		// later ACTION_UP or ACTION_CANCEL.
		return true;
	}
}
