package com.cylaria.ALovePhone.appExplorer.appCache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appCache.view.AppCache_ListView;
import com.cylaria.ALovePhone.appExplorer.appCache.view.CacheItemView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The Class AppCacheAdapter.
 */
public class AppCacheAdapter extends BaseAdapter implements OnScrollListener, SectionIndexer {

	/** The app cache. */
	AppCache appCache = null;

	/** The view holder. */
	private CacheItemView viewHolder = null;

	/** The items. */
	private ArrayList items = null;

	/** The size formatter. */
	private FormatUtils sizeFormatter = null;

	/** The selected items. */
	ArrayList selectedItems = null;

	/**
	 * Instantiates a new app cache adapter.
	 * 
	 * @param appCache
	 *            the app cache
	 */
	public AppCacheAdapter(AppCache appCache) {
		this.appCache = appCache;
		sizeFormatter = new FormatUtils();
		selectedItems = new ArrayList();
	}

	/**
	 * Gets the row type.
	 * 
	 * @param position
	 *            the position
	 * @return the row type
	 */
	public int getRowType(int position) {

		// Returns 0 for a negative position or an empty list, 1 for a lone item or when the next
		// row is not a section start, and 2 when the next row is. The hot flags come from getView,
		// so the result depends on rows already bound.
		int rowType = 0;

		if (position < 0 || getCount() == 0) {
			return rowType;
		} else if (position == -1) {
			rowType = 1;
		} else if (position >= getCount() - 1) {
			return 1;
		} else if (((AppInfo) items.get(position + 1)).isHot()) {
			// the next item starts a new section
			return 2;
		} else {
			return 1;
		}
		return rowType;
	}

	/**
	 * Gets the selected items.
	 * 
	 * @return the selected items
	 */
	public ArrayList getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Update header view.
	 * 
	 * @param view
	 *            the view
	 * @param position
	 *            the position
	 * @param alpha
	 *            the header alpha
	 */
	public void updateHeaderView(View view, int position, int alpha) {

		// Position must be a valid index into items. The right-hand summary is shown only while
		// the first section's header is pinned.
		TextView textView = (TextView) view.findViewById(R.id.item_head_left);
		TextView textView2 = (TextView) view.findViewById(R.id.item_head_right);
		textView.setText(((AppInfo) items.get(position)).getLanguage()); // section title

		// Total counts every listed item, while the size comes from the total cache size held by
		// appCache, e.g. all + "12" + middle + the formatted size.
		String total = Integer.toString(items.size());
		String all = appCache.getString(R.string.move_app_all);
		String middle = appCache.getString(R.string.move_app_middle_info);
		String size = sizeFormatter.formatSize(appCache.getTotalCacheSize());

		if (((AppInfo) items.get(position)).getLanguage().equals(((AppInfo) items.get(0)).getLanguage())) {
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(all + total + middle + size);
		} else {
			textView2.setVisibility(View.GONE);
		}
	}

	/**
	 * Clear cache.
	 * 
	 * @param packageName
	 *            the package name
	 */
	public void clearCache(String packageName) {
		File cachePath = new File("/data/data/" + packageName + "/cache");
		String command = "rm -r " + shellQuote(cachePath.getPath()) + "/*";
		Main.getAppData().execCommand(command);
	}

	/**
	 * Quotes a value as a single shell word.
	 * 
	 * @param value
	 *            the value
	 * @return the quoted value
	 */
	private static String shellQuote(String value) {
		// Each embedded quote closes the quoted word, adds an escaped quote and reopens it, e.g.
		// a'b becomes 'a'\''b'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Sets the items.
	 * 
	 * @param list
	 *            the new items
	 */
	public void setItems(ArrayList list) {

		// The list is held by reference, so later changes to it show in the adapter once it is
		// notified.
		items = list;
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// setItems must be called before the list asks for its count, since items starts out null.
		return (items.size());
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return (items.get(position));
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow items when the list changes.
		return (position);
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.SectionIndexer#getPositionForSection(int)
	 */
	@Override
	public int getPositionForSection(int section) {
		// No sections are reported, so the section methods return fixed values.
		return 0;
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.SectionIndexer#getSections()
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		if (convertView == null) {
			// The holder travels on the row's tag so a recycled row reuses its child views. The
			// viewHolder field only refers to the row being bound in this call.
			viewHolder = new CacheItemView(appCache);
			row = viewHolder.getRootView();
			row.setTag(viewHolder);

		} else {
			viewHolder = (CacheItemView) row.getTag();
		}

		AppInfo item = (AppInfo) items.get(position);
		viewHolder.getIconView().setImageDrawable(item.getIcon());
		viewHolder.getSizeText().setText(item.getKeyword());
		viewHolder.getNameText().setText(item.getAppName());

		// Listeners are replaced on every bind because a recycled row would otherwise act on the
		// item it showed before.
		viewHolder.getCleanLayout().setOnClickListener(new CleanClickListener(this, item));

		// The check mark follows the item's recommended flag, which SelectClickListener changes
		// together with selectedItems.
		if (item.isRecommended()) {
			viewHolder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_selected);
		} else {
			viewHolder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_none);
		}
		viewHolder.getChoiceLayout().setOnClickListener(new SelectClickListener(this, item));
		// Cleared first because a row's section start depends on its neighbour, which changes when
		// items are removed or reordered.
		item.setHot(false);

		// SectionHeader Item
		String nowAlpha = item.getLanguage();
		// Position 0 compares against a single space, so the first row always starts a section
		// unless its language is " ".
		String preAlpha = " ";
		if (position - 1 >= 0) {
			preAlpha = ((AppInfo) items.get(position - 1)).getLanguage();
		}
		if (!preAlpha.equals(nowAlpha)) { // Not the same letter
			// INVISIBLE keeps the header's space in the layout, unlike GONE for rows inside a
			// section.
			if (((AppInfo) items.get(position)).getLanguage().equals(((AppInfo) items.get(0)).getLanguage())) {
				// the first section's header stays hidden
				viewHolder.getHeaderLayout().setVisibility(View.INVISIBLE);
			} else {
				viewHolder.getHeaderLayout().setVisibility(View.VISIBLE);
				viewHolder.getHeaderText().setText(nowAlpha);
			}
			item.setHot(true); // Header is true
		} else { // same letter
			viewHolder.getHeaderLayout().setVisibility(View.GONE);
		}
		return (row);

	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView
	 * , int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Only AppCache_ListView draws a pinned header; other list types are ignored.
		if (view instanceof AppCache_ListView) { // ListView

			((AppCache_ListView) view).updateHeader(firstVisibleItem);
		}
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget
	 * .AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
