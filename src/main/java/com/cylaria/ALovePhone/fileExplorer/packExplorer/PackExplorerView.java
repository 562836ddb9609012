/*
 * Inflates the pack explorer screen once and keeps references to the views that callers fill in
 * and listen to. These are the back button, background, address bar, empty-list text, file list
 * and three toolbar buttons (choice, unZip, level up), each button with an icon and a label. A
 * caller builds it with a Context, places getRootView() on screen, then uses the getters to set
 * the path, switch the empty text and attach listeners. It has no behaviour of its own and its
 * state does not change after the constructor.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Each field is null until the constructor runs, then holds the child found by its id in the
 * inflated tree. If an id is absent from the layout, findViewById gives null, so that field and
 * its getter stay null.
 */
public class PackExplorerView {

	//根节点
	private View rootView;
	
	//back
	private LinearLayout backLayout;
	private RelativeLayout backgroundLayout;
	//address bar
	private LinearLayout addressBarLayout;
	private ImageView addressBarIcon;
	private TextView addressBarPath;
	//emptyText
	private TextView emptyText;
	//list view
	private ListView fileListView;
	//toolbar
	private LinearLayout toolbarChoiceLayout;
	private ImageView toolbarChoiceIcon;
	private TextView toolbarChoiceName;
	private LinearLayout toolbarUnZipLayout;
	private ImageView toolbarUnZipIcon;
	private TextView toolbarUnZipName;
	private LinearLayout toolbarLevelUpLayout;
	private ImageView toolbarLevelUpIcon;
	private TextView toolbarLevelUpName;
	
	public PackExplorerView(Context context) {
		// These null assignments are all overwritten below, so the final values come only from the
		// inflate call and the id lookups.
		this.rootView = null;
		
		this.backLayout = null;
		this.backgroundLayout = null;
		this.addressBarLayout = null;
		this.addressBarIcon = null;
		this.addressBarPath = null;
		this.emptyText = null;
		this.fileListView = null;
		this.toolbarChoiceLayout = null;
		this.toolbarChoiceIcon = null;
		this.toolbarChoiceName = null;
		this.toolbarUnZipLayout = null;
		this.toolbarUnZipIcon = null;
		this.toolbarUnZipName = null;
		this.toolbarLevelUpLayout = null;
		this.toolbarLevelUpIcon = null;
		this.toolbarLevelUpName = null;
		
		//根节点
		this.rootView = LayoutInflater.from(context).inflate(R.layout.packexplorer_list, null);
		//back
		this.backLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_back);
		// Each cast must match the view type in the layout; a mismatch throws ClassCastException
		// here, while the view is being built.
		this.backgroundLayout = (RelativeLayout)this.rootView.findViewById(R.id.packExplorer_background);
		//address bar
		this.addressBarLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_addressbar);
		this.addressBarIcon = (ImageView)this.rootView.findViewById(R.id.packExplorer_addressbar_icon);
		this.addressBarPath = (TextView)this.rootView.findViewById(R.id.packExplorer_addressbar_path);
		//empty text
		this.emptyText = (TextView)this.rootView.findViewById(R.id.packExplorer_layout_null);
		//list view
		this.fileListView = (ListView)this.rootView.findViewById(R.id.packExplorer_fileListView);
		//toolbar
		this.toolbarChoiceLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_toolbar_choice);
		this.toolbarChoiceIcon = (ImageView)this.rootView.findViewById(R.id.packExplorer_toolbar_choice_icon);
		this.toolbarChoiceName = (TextView)this.rootView.findViewById(R.id.packExplorer_toolbar_choice_name);
		this.toolbarUnZipLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_toolbar_unZip);
		this.toolbarUnZipIcon = (ImageView)this.rootView.findViewById(R.id.packExplorer_toolbar_unZip_icon);
		this.toolbarUnZipName = (TextView)this.rootView.findViewById(R.id.packExplorer_toolbar_unZip_name);
		this.toolbarLevelUpLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_toolbar_levelup);
		this.toolbarLevelUpIcon = (ImageView)this.rootView.findViewById(R.id.packExplorer_toolbar_levelup_icon);
		this.toolbarLevelUpName = (TextView)this.rootView.findViewById(R.id.packExplorer_toolbar_levelup_name);
	}

	/**
	 * Returns the same tree on every call, so the screen is inflated only once for each instance.
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * Only some fields have getters. The background, address bar layout, address bar icon and the
	 * three toolbar labels can be reached only from inside this class.
	 */
	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getAddressBarPath() {
		return addressBarPath;
	}

	public TextView getEmptyText() {
		return emptyText;
	}

	public ListView getFileListView() {
		return fileListView;
	}
	

	public LinearLayout getToolbarChoiceLayout() {
		return toolbarChoiceLayout;
	}

	public ImageView getToolbarChoiceIcon() {
		return toolbarChoiceIcon;
	}

	public LinearLayout getToolbarUnZipLayout() {
		return toolbarUnZipLayout;
	}

	public ImageView getToolbarUnZipIcon() {
		return toolbarUnZipIcon;
	}

	public LinearLayout getToolbarLevelUpLayout() {
		return toolbarLevelUpLayout;
	}

	public ImageView getToolbarLevelUpIcon() {
		return toolbarLevelUpIcon;
	}
}
