/*
 * Builds the process manager screen: it inflates the layout, caches the title bar, memory summary
 * texts, loading bar, empty-state texts, sort and kill controls and the custom list, and exposes
 * them through getters. The constructor also gives the list its pinned section header, which
 * ProcessMgr_ListView measures, positions and draws itself rather than holding it as a row. All
 * lookups happen once at construction, so callers keep stable references for the life of this
 * object.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * ProcessMgr view module.
 */
public class ProcessMgrView {
	
	private View root = null;
	private LinearLayout backLayout = null;
	private TextView titleView = null;
	private ProcessMgr_ListView listView = null;
	private LinearLayout topLayout = null;
	private LinearLayout killLayout = null;
	private TextView memoryAllView = null;
	private TextView memoryUsedView = null;
	private TextView memoryAvailableView = null;
	private ProgressBar loadingBar = null;
	private LinearLayout sortLayout = null;
	private TextView releaseNullView = null;
	private TextView protectedNullView = null;
	private RelativeLayout bottomLayout = null;
	
	public ProcessMgrView(Context context) {
		// Inflated with no parent, so the returned root must be set as content or added to a
		// container before it is shown.
		root = LayoutInflater.from(context).inflate(R.layout.taskexplorer_processmgr, null);
	
		backLayout = (LinearLayout) root.findViewById(R.id.taskExplorer_processMgr_back);  //引用组件
		titleView = (TextView) root.findViewById(R.id.taskExplorer_processMgr_title);
		
		topLayout = (LinearLayout) root.findViewById(R.id.taskExplorer_processMgr_top);
		// The cast requires the layout to declare this id as a ProcessMgr_ListView; any other view
		// type fails here with a ClassCastException.
		listView = (ProcessMgr_ListView) root.findViewById(R.id.taskExplorer_processMgr_list);
		// The header is inflated against the list so its layout params resolve, but with
		// attachToRoot false so it is not added as a child; the list keeps it apart and paints it
		// over its rows.
		listView.setHeaderView(LayoutInflater.from(context).inflate(R.layout.item_header, listView, false));
		killLayout = (LinearLayout) root.findViewById(R.id.taskExplorer_processMgr_kill);		
		memoryAllView = (TextView) root.findViewById(R.id.taskExplorer_processMgr_memory_all);
		memoryUsedView = (TextView) root.findViewById(R.id.taskExplorer_processMgr_memory_used);
		memoryAvailableView = (TextView) root.findViewById(R.id.taskExplorer_processMgr_memory_available);		
		loadingBar = (ProgressBar) root.findViewById(R.id.taskExplorer_processMgr_loading);
		
		releaseNullView = (TextView) root.findViewById(R.id.taskExplorer_processMgr_release_null);
		protectedNullView = (TextView) root.findViewById(R.id.taskExplorer_processMgr_protected_null);
		bottomLayout = (RelativeLayout) root.findViewById(R.id.taskExplorer_processMgr_bottom);
		sortLayout = (LinearLayout) root.findViewById(R.id.taskExplorer_processMgr_sort);
	}

	public LinearLayout getKillLayout() {
		return killLayout;
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public View getRootView() {
		return root;
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public ProcessMgr_ListView getListView() {
		return listView;
	}

	public LinearLayout getTopLayout() {
		return topLayout;
	}

	public TextView getMemoryAllView() {
		return memoryAllView;
	}

	public TextView getMemoryUsedView() {
		return memoryUsedView;
	}

	public TextView getMemoryAvailableView() {
		return memoryAvailableView;
	}

	public TextView getReleaseNullView() {
		return releaseNullView;
	}

	public TextView getProtectedNullView() {
		return protectedNullView;
	}

	public RelativeLayout getBottomLayout() {
		return bottomLayout;
	}

	public LinearLayout getSortLayout() {
		return sortLayout;
	}
}
