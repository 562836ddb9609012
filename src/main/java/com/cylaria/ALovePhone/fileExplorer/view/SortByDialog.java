/*
 * Inflates the sort-order dialog once and keeps its option rows, scroll container and cancel
 * control so callers can attach handlers and show the root view. The class sorts nothing itself
 * and keeps no record of which order is chosen; whatever reacts to a row decides what happens.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cylaria.ALovePhone.R;

/**
 * Class:SortByDialog
 *
 * Desc: 排序对话框视图类，包括排序dialog底层视图、ScrollView、按字母顺序、按MIME类型、
 * 按大小（升序、降序）、按日期（升序、降序）及取消按钮。
 *
 */

public class SortByDialog {

	/**
	 * Root of the inflated dialog; the other fields are its descendants.
	 */
	private View view = null;
	private ScrollView scrollView = null;

	/**
	 * Each choice is a RelativeLayout row rather than a text widget, so listeners go on the row
	 * container returned by the matching getter.
	 */
	private RelativeLayout alphabeticItem = null;
	private RelativeLayout mimeItem = null;
	private RelativeLayout sizeAscItem = null;
	private RelativeLayout sizeDescItem = null;
	private RelativeLayout dateAscItem = null;
	private RelativeLayout dateDescItem = null;

	private LinearLayout cancel = null;

	public SortByDialog(Context context) {
		// With a null parent the root's layout_ attributes are ignored, so the dialog window sizes
		// the view.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_sortby, null);
		// A layout element of a different type makes these casts throw ClassCastException; an
		// absent id gives null.
		scrollView = (ScrollView) view.findViewById(R.id.fileExplorer_sortBy_scroll);
		alphabeticItem = (RelativeLayout) view.findViewById(R.id.fileExplorer_sortBy_abc);
		mimeItem = (RelativeLayout) view.findViewById(R.id.fileExplorer_sortBy_MIME);
		sizeAscItem = (RelativeLayout) view.findViewById(R.id.fileExplorer_sortBy_sizeAsc);
		sizeDescItem = (RelativeLayout) view.findViewById(R.id.fileExplorer_sortBy_sizeDesc);
		dateAscItem = (RelativeLayout) view.findViewById(R.id.fileExplorer_sortBy_dateAsc);
		dateDescItem = (RelativeLayout) view.findViewById(R.id.fileExplorer_sortBy_dateDesc);

		// The cancel control is a container, like the choice rows, and is exposed through
		// getCancel.
		cancel = (LinearLayout) view.findViewById(R.id.fileExplorer_sortBy_cancel);
	}

	public View getView() {
		return view;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public RelativeLayout getAlphabeticItem() {
		return alphabeticItem;
	}

	public RelativeLayout getMimeItem() {
		return mimeItem;
	}

	public RelativeLayout getSizeAscItem() {
		return sizeAscItem;
	}

	public RelativeLayout getSizeDescItem() {
		return sizeDescItem;
	}

	public RelativeLayout getDateAscItem() {
		return dateAscItem;
	}

	public RelativeLayout getDateDescItem() {
		return dateDescItem;
	}

	public LinearLayout getCancel() {
		return cancel;
	}

}
