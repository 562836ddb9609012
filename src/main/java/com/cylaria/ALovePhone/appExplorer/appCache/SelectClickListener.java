package com.cylaria.ALovePhone.appExplorer.appCache;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * Click listener that toggles the selection of one application.
 */
class SelectClickListener implements OnClickListener {

	/** The adapter. */
	final AppCacheAdapter adapter;

	/** The item. */
	private final AppInfo item;

	/**
	 * Instantiates a new select click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param item
	 *            the item
	 */
	SelectClickListener(AppCacheAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// selectedItems and the recommended flag must change together, because getView draws the
		// check mark from the flag.
		if (adapter.selectedItems.contains(item)) {
			adapter.selectedItems.remove(item);
			item.setRecommended(false);
			adapter.notifyDataSetChanged(); // List-view refresh
			adapter.appCache.updateBottomLayout();
		} else {
			adapter.selectedItems.add(item);
			item.setRecommended(true);
			// The list is redrawn before the clean button is updated, so both reflect the new
			// selection.
			adapter.notifyDataSetChanged(); // List-view refresh
			adapter.appCache.updateBottomLayout();
		}

	}
}
