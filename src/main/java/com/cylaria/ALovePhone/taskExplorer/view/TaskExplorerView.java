/*
 * Inflates the taskexplorer layout once and finds its header, five rows and progress bar by ID in
 * the constructor. It then hands each view out through a getter. It holds no state beyond these
 * references, so callers set text, visibility and listeners on the returned views directly.
 */
package com.cylaria.ALovePhone.taskExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class TaskExplorerView {
	private View rootView = null;
	private LinearLayout backButton = null;
	private TextView titleText = null;
	/**
	 * Four rows (release, protect, enable and disable) each pair a RelativeLayout with three
	 * TextViews named text, count and right. The kill row has only a layout and its text.
	 */
	private RelativeLayout releaseLayout = null;
	private TextView releaseText = null;
	private TextView releaseCount = null;
	private TextView releaseRight = null;
	private RelativeLayout protectLayout = null;
	private TextView protectText = null;
	private TextView protectCount = null;
	private TextView protectRight = null;
	private RelativeLayout killLayout = null;
	private TextView killText = null;
	private RelativeLayout enableLayout = null;
	private TextView enableText = null;
	private TextView enableCount = null;
	private TextView enableRight = null;
	private RelativeLayout disableLayout = null;
	private TextView disableText = null;
	private TextView disableCount = null;
	private TextView disableRight = null;
	/**
	 * Declared as a LinearLayout, so the layout element with this ID must be a LinearLayout or a
	 * subclass.
	 */
	private LinearLayout progressBar = null;
	public TaskExplorerView(Context context) {
		// With a null parent, the XML root's layout attributes are not applied until the caller
		// adds this view to a container.
		rootView = LayoutInflater.from(context).inflate(R.layout.taskexplorer, null);
		
		// Each lookup's target type comes from the field it is assigned to, so a view of another
		// type throws ClassCastException here. An ID not found in the layout leaves its field
		// null.
		backButton = rootView.findViewById(R.id.taskexplorer_back);
		titleText = rootView.findViewById(R.id.taskexplorer_title);
		releaseLayout = rootView.findViewById(R.id.taskexplorer_release);
		releaseText = rootView.findViewById(R.id.taskexplorer_release_text);
		releaseCount = rootView.findViewById(R.id.taskexplorer_release_count);
		releaseRight = rootView.findViewById(R.id.taskexplorer_release_right);
		protectLayout = rootView.findViewById(R.id.taskexplorer_protect);
		protectText = rootView.findViewById(R.id.taskexplorer_protect_text);
		protectCount = rootView.findViewById(R.id.taskexplorer_protect_count);
		protectRight = rootView.findViewById(R.id.taskexplorer_protect_right);
		killLayout = rootView.findViewById(R.id.taskexplorer_kill);
		killText = rootView.findViewById(R.id.taskexplorer_kill_text);
		enableLayout = rootView.findViewById(R.id.taskexplorer_enable);
		enableText = rootView.findViewById(R.id.taskexplorer_enable_text);
		enableCount = rootView.findViewById(R.id.taskexplorer_enable_count);
		enableRight = rootView.findViewById(R.id.taskexplorer_enable_right);
		disableLayout = rootView.findViewById(R.id.taskexplorer_disable);
		disableText = rootView.findViewById(R.id.taskexplorer_disable_text);
		disableCount = rootView.findViewById(R.id.taskexplorer_disable_count);
		disableRight = rootView.findViewById(R.id.taskexplorer_disable_right);
		progressBar = rootView.findViewById(R.id.taskexplorer_progressbar);
	}

	/**
	 * Getters return the same instances on every call, since each view is looked up once in the
	 * constructor.
	 */
	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackButton() {
		return backButton;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public RelativeLayout getReleaseLayout() {
		return releaseLayout;
	}

	public TextView getReleaseText() {
		return releaseText;
	}

	public TextView getReleaseCount() {
		return releaseCount;
	}

	public TextView getReleaseRight() {
		return releaseRight;
	}

	public RelativeLayout getProtectLayout() {
		return protectLayout;
	}

	public TextView getProtectText() {
		return protectText;
	}

	public TextView getProtectCount() {
		return protectCount;
	}

	public TextView getProtectRight() {
		return protectRight;
	}

	public RelativeLayout getKillLayout() {
		return killLayout;
	}

	public TextView getKillText() {
		return killText;
	}

	public RelativeLayout getEnableLayout() {
		return enableLayout;
	}

	public TextView getEnableText() {
		return enableText;
	}

	public TextView getEnableCount() {
		return enableCount;
	}

	public TextView getEnableRight() {
		return enableRight;
	}

	public RelativeLayout getDisableLayout() {
		return disableLayout;
	}

	public TextView getDisableText() {
		return disableText;
	}

	public TextView getDisableCount() {
		return disableCount;
	}

	public TextView getDisableRight() {
		return disableRight;
	}

	public LinearLayout getProgressBar() {
		return progressBar;
	}
	
}
