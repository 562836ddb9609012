/*
 * View holder for one profile row: inflates profiles_list once and keeps the row layout, name
 * text, delete and state buttons, and state icon and text. ProfilesAdapter stores an instance as
 * the row view's tag and reuses it when the row is recycled, binding text, icons and listeners
 * through these getters.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 *自定义列表项
 */
public class ListItemView {
	private View rootView = null;
	private LinearLayout itemLayout = null;
	private TextView typeText = null;
	private RelativeLayout deleteButton = null;
	private RelativeLayout stateButton = null;
	private ImageView stateIcon = null;
	private TextView stateText = null;
	private Button unusedButton = null;
	

	public ListItemView(Context context) {
		// Inflated without a parent; the adapter returns this root from getView as the row view.
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles_list, null);
		itemLayout = (LinearLayout) rootView.findViewById(R.id.type_item);
		typeText = (TextView) rootView.findViewById(R.id.type_tv);
		// These two button ids are the ones HighlightTouchListener checks to choose the button
		// highlight rather than the row highlight.
		deleteButton = (RelativeLayout) rootView.findViewById(R.id.type_delete_bt);
		stateButton = (RelativeLayout) rootView.findViewById(R.id.type_state_bt);
		stateIcon = (ImageView) rootView.findViewById(R.id.type_state_iv);
		stateText = (TextView) rootView.findViewById(R.id.type_state_tv);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * @return the typeText
	 */
	public TextView getTypeText() {
		return typeText;
	}

	/**
	 * @return the stateButton
	 */
	public RelativeLayout getStateButton() {
		return stateButton;
	}

	/**
	 * @return the deleteButton
	 */
	public RelativeLayout getDeleteButton() {
		return deleteButton;
	}

	/**
	 * @return the stateIcon
	 */
	public ImageView getStateIcon() {
		return stateIcon;
	}

	/**
	 * @return the stateText
	 */
	public TextView getStateText() {
		return stateText;
	}

	/**
	 * @return the itemLayout
	 */
	public LinearLayout getItemLayout() {
		return itemLayout;
	}

}
