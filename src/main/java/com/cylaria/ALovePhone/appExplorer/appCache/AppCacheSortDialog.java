/*
 * Lets the user pick the sort order of the AppCache list through six touch-handled buttons.
 * showSortDialog builds a fresh UserSortView, makes this dialog the touch listener of each button
 * and only then shows it, so sortView exists before any touch arrives. onTouch finds the button by
 * view id. ACTION_DOWN highlights it and ACTION_CANCEL only removes the highlight. ACTION_UP
 * removes the highlight, passes that button's code (0 to 4) to appCache.sortList and dismisses.
 * The cancel button dismisses without sorting.
 */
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
		super(context, R.style.customDialog);
		this.appCache = context;
	}

	/**
	 * Show sort dialog.
	 */
	public void showSortDialog() {

		// A new view is built on every call, so listeners and highlight state never carry over
		// from an earlier showing.
		sortView = new UserSortView(appCache);
		setContentView(sortView.getRootView());

		sortView.getNameButton().setOnTouchListener(this);
		sortView.getSizeUpButton().setOnTouchListener(this);
		sortView.getSizeDownButton().setOnTouchListener(this);
		sortView.getDateUpButton().setOnTouchListener(this);
		sortView.getDateDownButton().setOnTouchListener(this);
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
		// The ids are compared one after another; a touch on a view with none of the six ids
		// matches no branch but is still consumed.
		if (v.getId() == R.id.appexplorer_user_sort_name) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getNameButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getNameButton().setBackgroundDrawable(null);
				appCache.sortList(0);
				this.dismiss();
				break;
			// ACTION_CANCEL comes when the gesture is taken away before release; the highlight is
			// cleared but no sort runs.
			case MotionEvent.ACTION_CANCEL:
				sortView.getNameButton().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_sizeup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSizeUpButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSizeUpButton().setBackgroundDrawable(null);
				// The size rows pass 1 and 2 and the date rows pass 3 and 4; only sortList gives
				// these codes their meaning.
				appCache.sortList(1);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSizeUpButton().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_sizedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getSizeDownButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getSizeDownButton().setBackgroundDrawable(null);
				appCache.sortList(2);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getSizeDownButton().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_dateup) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getDateUpButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getDateUpButton().setBackgroundDrawable(null);
				appCache.sortList(3);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getDateUpButton().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appexplorer_user_sort_datedown) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sortView.getDateDownButton().setBackgroundResource(R.drawable.list_selector_list);
				break;
			case MotionEvent.ACTION_UP:
				sortView.getDateDownButton().setBackgroundDrawable(null);
				appCache.sortList(4);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getDateDownButton().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.appExplorer_user_sort_cancel) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The cancel button uses the toolbar selected drawable, not the list selector that
				// the sort rows use.
				sortView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				// Dismisses without calling sortList, so the current order stays.
				sortView.getCancelButton().setBackgroundDrawable(null);
				this.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				sortView.getCancelButton().setBackgroundDrawable(null);
				break;
			}
		}
		// Returning true consumes every event, including ACTION_MOVE, so the buttons' own click
		// handling never runs and each button acts only through these cases.
		return true;
	}

}
