/*
 * Builds the main file-browser screen from one inflated layout and keeps handles to its parts: a
 * back control and title, an address bar with a path label, a mount control, a list and a grid for
 * directory entries, three information labels, a row of action buttons and a sort control. The
 * constructor must run first. It looks everything up and also gives the list its pinned section
 * header, so the list is ready to draw that header once an adapter is set. Getters hand back these
 * same widget instances, and callers attach listeners and content to them.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Class:FileExplorerView
 *
 * Desc: FileExplorer视图类。
 *
 */

public class FileExplorerView {

	/**
	 * Root of the inflated screen, which callers place in their window; every other field is
	 * looked up inside it.
	 */
	private View view = null;

	private LinearLayout back = null;
	private TextView title = null;

	private RelativeLayout background = null;

	/**
	 * The address bar container wraps an icon and the path label; callers update the path text
	 * through getAddressBarPath.
	 */
	private LinearLayout addressBar = null;
	private ImageView addressBarIcon = null;
	private TextView addressBarPath = null;

	/**
	 * The mount container and its icon are exposed separately, so callers can change the icon
	 * without touching the container's listeners.
	 */
	private LinearLayout mount = null;
	private ImageView mountIcon = null;

	private TextView layoutNull = null;
	private TextView folderInfo = null;
	private TextView fileInfo = null;
	/**
	 * Custom list that draws a section header over its rows. It only accepts a
	 * SectionedFileAdapter and throws IllegalArgumentException from setAdapter for anything else.
	 */
	private FileExplorer_ListView fileListView = null;
	/**
	 * Both the grid and the list are held so callers can switch between the two layouts; this
	 * class does not choose which one is visible.
	 */
	private GridView fileGridView = null;

	/**
	 * Each action button is a LinearLayout container wrapping an icon and a label; getters such as
	 * getSearch return the container, and the icon and label getters let callers change image or
	 * text.
	 */
	private LinearLayout search = null;
	private ImageView searchIcon = null;
	private TextView searchName = null;
	private LinearLayout layoutMgr = null;
	private ImageView layoutMgrIcon = null;
	private TextView layoutMgrName = null;
	private LinearLayout option = null;
	private ImageView optionIcon = null;
	private TextView optionName = null;
	private LinearLayout multi = null;
	private ImageView multiIcon = null;
	private TextView multiName = null;
	private LinearLayout levelUp = null;
	private ImageView levelUpIcon = null;
	private TextView levelUpName = null;

	private LinearLayout sortBy = null;

	public FileExplorerView(Context context) {
		// With a null parent the root's layout_ attributes are dropped, so the host container sets
		// the screen's size.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer, null);
		back = (LinearLayout) view.findViewById(R.id.fileExplorer_back);
		title = (TextView) view.findViewById(R.id.fileExplorer_title);

		background = (RelativeLayout) view.findViewById(R.id.fileExplorer_background);

		fileGridView = (GridView) view.findViewById(R.id.fileExplorer_fileGridView);
		// The cast to FileExplorer_ListView requires the layout to declare that custom class for
		// this id. setHeader is called on the result right below, so a missing id fails with a
		// NullPointerException during construction.
		fileListView = (FileExplorer_ListView) view.findViewById(R.id.fileExplorer_fileListView);
		// 注：必须要listView的parent传入，false才能解析出第一个child的root不变,否则要吧parent换成null
		fileListView.setHeader(LayoutInflater.from(context).inflate(R.layout.item_header, fileListView, false));

		// These three labels are found but given no text here; callers fill them after loading a
		// directory.
		layoutNull = (TextView) view.findViewById(R.id.fileExplorer_layout_null);
		folderInfo = (TextView) view.findViewById(R.id.fileExplorer_information_folder);
		fileInfo = (TextView) view.findViewById(R.id.fileExplorer_information_file);

		addressBar = (LinearLayout) view.findViewById(R.id.fileExplorer_addressbar);
		addressBarIcon = (ImageView) view.findViewById(R.id.fileExplorer_addressbar_icon);
		addressBarPath = (TextView) view.findViewById(R.id.fileExplorer_addressbar_path);

		mount = (LinearLayout) view.findViewById(R.id.fileExplorer_mount);
		mountIcon = (ImageView) view.findViewById(R.id.fileExplorer_mount_icon);

		search = (LinearLayout) view.findViewById(R.id.fileExplorer_search);
		searchIcon = (ImageView) view.findViewById(R.id.fileExplorer_search_icon);
		searchName = (TextView) view.findViewById(R.id.fileExplorer_search_name);

		layoutMgr = (LinearLayout) view.findViewById(R.id.fileExplorer_layoutMgr);
		layoutMgrIcon = (ImageView) view.findViewById(R.id.fileExplorer_layoutMgr_icon);
		layoutMgrName = (TextView) view.findViewById(R.id.fileExplorer_layoutMgr_name);

		option = (LinearLayout) view.findViewById(R.id.fileExplorer_option);
		optionIcon = (ImageView) view.findViewById(R.id.fileExplorer_option_icon);
		optionName = (TextView) view.findViewById(R.id.fileExplorer_option_name);

		multi = (LinearLayout) view.findViewById(R.id.fileExplorer_multi);
		multiIcon = (ImageView) view.findViewById(R.id.fileExplorer_multi_icon);
		multiName = (TextView) view.findViewById(R.id.fileExplorer_multi_name);

		levelUp = (LinearLayout) view.findViewById(R.id.fileExplorer_levelup);
		levelUpIcon = (ImageView) view.findViewById(R.id.fileExplorer_levelup_icon);
		levelUpName = (TextView) view.findViewById(R.id.fileExplorer_levelup_name);

		// The sort control is a plain container with no icon or label field; callers attach the
		// handler that opens the sort choices.
		sortBy = (LinearLayout) view.findViewById(R.id.fileExplorer_sortBy);
	}

	/**
	 * Returns the same root instance on every call; adding it to a second parent would throw,
	 * since a view can have only one parent.
	 */
	public View getView() {
		return view;
	}

	public TextView getTitle() {
		return title;
	}

	public LinearLayout getBack() {
		return back;
	}

	public RelativeLayout getBackground() {
		return background;
	}

	public LinearLayout getAddressBar() {
		return addressBar;
	}

	public TextView getAddressBarPath() {
		return addressBarPath;
	}

	public LinearLayout getMount() {
		return mount;
	}

	public ImageView getMountIcon() {
		return mountIcon;
	}

	public TextView getLayoutNull() {
		return layoutNull;
	}

	public TextView getFolderInfo() {
		return folderInfo;
	}

	public TextView getFileInfo() {
		return fileInfo;
	}

	/**
	 * Returns the custom list, so callers can reach its section adapter through getSectionAdapter
	 * without casting.
	 */
	public FileExplorer_ListView getFileListView() {
		return fileListView;
	}

	public GridView getFileGridView() {
		return fileGridView;
	}

	public LinearLayout getSearch() {
		return search;
	}

	public ImageView getSearchIcon() {
		return searchIcon;
	}

	public LinearLayout getLayoutMgr() {
		return layoutMgr;
	}

	public ImageView getLayoutMgrIcon() {
		return layoutMgrIcon;
	}

	public TextView getLayoutMgrName() {
		return layoutMgrName;
	}

	public LinearLayout getOption() {
		return option;
	}

	public LinearLayout getMulti() {
		return multi;
	}

	public ImageView getMultiIcon() {
		return multiIcon;
	}

	public TextView getMultiName() {
		return multiName;
	}

	public LinearLayout getLevelUp() {
		return levelUp;
	}

	public ImageView getLevelUpIcon() {
		return levelUpIcon;
	}

	public LinearLayout getSortBy() {
		return sortBy;
	}

}
