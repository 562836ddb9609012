/*
 * Inflates the user app list screen and keeps references to its header bar, progress bar, empty
 * text, custom app list, top bar and bottom action buttons. Besides the lookups, the constructor
 * does one piece of setup: it inflates the item_header layout and passes it to the list through
 * setHeaderView. Filling the list, toggling the progress bar or empty text, and wiring the buttons
 * are left to callers through the getters.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorer_ListView_User;

public class UserAppView {

	private View rootView = null;
	private LinearLayout backButton = null;
	private TextView titleText = null;
	private AppExplorer_ListView_User appList = null;
	private ProgressBar progressBar = null;
	private TextView emptyText = null;
	private LinearLayout topLayout = null;
	private TextView topText = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout choiceButton = null;
	private LinearLayout uninstallButton = null;
	private LinearLayout sortButton = null;

	public UserAppView(Context context) {
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.appexplorer_user, null);

		this.backButton = (LinearLayout) this.rootView
				.findViewById(R.id.appexplorer_user_back);
		this.titleText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_user_title);
		this.progressBar = (ProgressBar) this.rootView
				.findViewById(R.id.appexplorer_user_progressBar);
		this.emptyText = (TextView) this.rootView
				.findViewById(R.id.appExplorer_user_layout_null);
		// Must be found before the header step below, because setHeaderView is called on this
		// reference. A missing id would make that call throw NullPointerException.
		this.appList = (AppExplorer_ListView_User) this.rootView
				.findViewById(R.id.appexplorer_user_appLayout_list);
		// Passing the list as parent with attachToRoot false lets the inflater build the header's
		// layout parameters from the list without adding it as a child. What happens to the header
		// next is up to setHeaderView.
		this.appList.setHeaderView(LayoutInflater.from(context).inflate(
				R.layout.item_header, this.appList, false));
		topLayout = (LinearLayout) this.rootView
				.findViewById(R.id.appexplorer_user_top);
		topText = (TextView) this.rootView
				.findViewById(R.id.appexplorer_user_top_text);
		bottomLayout = (LinearLayout) this.rootView
				.findViewById(R.id.appExplorer_user_bottom);
		choiceButton = (LinearLayout) this.rootView
				.findViewById(R.id.appExplorer_user_choice);
		uninstallButton = (LinearLayout) this.rootView
				.findViewById(R.id.appExplorer_user_uninstall);
		sortButton = (LinearLayout) this.rootView
				.findViewById(R.id.appexplorer_user_sort);
	}

	public View getRootView() {
		return this.rootView;
	}

	public LinearLayout getBackButton() {
		return this.backButton;
	}

	public TextView getEmptyText() {
		return this.emptyText;
	}

	public ProgressBar getProgressBar() {
		return this.progressBar;
	}

	/**
	 * Returns the custom list type rather than a plain ListView, so callers can reach methods it
	 * declares, such as setHeaderView.
	 */
	public AppExplorer_ListView_User getAppList() {
		return this.appList;
	}

	public LinearLayout getTopLayout() {
		return this.topLayout;
	}

	public TextView getTopText() {
		return this.topText;
	}

	public LinearLayout getBottomLayout() {
		return this.bottomLayout;
	}

	public LinearLayout getChoiceButton() {
		return this.choiceButton;
	}

	public LinearLayout getUninstallButton() {
		return this.uninstallButton;
	}

	public LinearLayout getSortButton() {
		return this.sortButton;
	}
}
