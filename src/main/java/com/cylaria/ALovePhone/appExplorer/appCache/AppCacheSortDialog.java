package com.cylaria.ALovePhone.appExplorer.appCache;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UserSortView;

/**
 * Dialog for choosing the sort order of the application list.
 */
public class AppCacheSortDialog extends Dialog implements OnTouchListener {

	/** The app cache. */
	private AppCache appCache = null;

	/** The sort view. */
	private UserSortView sortView = null;

	/**
	 * Instantiates a new app cache sort dialog.
	 * 
	 * @param context
	 *            the context
	 */
	public AppCacheSortDialog(AppCache context) {
		// Uses the same customDialog style as the item dialog.
		super(context, R.style.customDialog);
		this.appCache = context;
	}

	/**
	 * Show sort dialog.
	 */
	public void showSortDialog() {

		// The view is rebuilt on every call, and listeners are attached before show so no touch is
		// missed.
		sortView = new UserSortView(appCache);
		setContentView(sortView.getContentView());

		sortView.getSortByName().setOnTouchListener(this);
		sortView.getSortBySizeUp().setOnTouchListener(this);
		sortView.getSortBySizeDown().setOnTouchListener(this);
		sortView.getSortByDateUp().setOnTouchListener(this);
		sortView.getSortByDateDown().setOnTouchListener(this);
		sortView.getCancelButton().setOnTouchListener(this);
		show();

	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each option works the same way. ACTION_DOWN highlights it, ACTION_UP clears the
		// highlight, calls showAppList and dismisses, and ACTION_CANCEL only clears the highlight.
		// Codes 0 to 4 follow the order name, size up, size down, date up, date down.
		if (v.getId() == R.id.appexplorer_user_sort_name) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSortByName().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSortByName().setBackgroundDrawable(null);
				// ACTION_UP acts even if the finger has moved off the option.
				appCache.showAppList(0);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSortByName().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_sizeup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSortBySizeUp().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSortBySizeUp().setBackgroundDrawable(null);
				appCache.showAppList(1);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSortBySizeUp().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_sizedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSortBySizeDown().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSortBySizeDown().setBackgroundDrawable(null);
				appCache.showAppList(2);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSortBySizeDown().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_dateup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSortByDateUp().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSortByDateUp().setBackgroundDrawable(null);
				appCache.showAppList(3);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSortByDateUp().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_datedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSortByDateDown().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSortByDateDown().setBackgroundDrawable(null);
				appCache.showAppList(4);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSortByDateDown().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appExplorer_user_sort_cancel) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getCancelButton().setBackgroundDrawable(null);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getCancelButton().setBackgroundDrawable(null);
				break;
			}
		}
		// Returning true for ACTION_DOWN is what keeps the later ACTION_UP or ACTION_CANCEL coming
		// to this listener.
		return true;
	}

}
