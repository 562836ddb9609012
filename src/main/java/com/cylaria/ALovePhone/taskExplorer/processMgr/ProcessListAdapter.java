/*
 * Turns each AppItem into a row with icon, label, description and extra text, plus a protect or
 * release button chosen by the view mode. A row whose title differs from the row above starts a
 * group, and getView flags that item selected. getHeaderState reads the flag to tell the list how
 * to draw its pinned header, onScroll passes the first visible position to the list, and
 * updateSectionHeader fills that header. setAppList must be called before the list is shown, since
 * every count and lookup reads that list.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.taskExplorer.processMgr.view.ProcessItemView;
import com.cylaria.ALovePhone.taskExplorer.processMgr.view.ProcessMgr_ListView;

import java.util.ArrayList;

public class ProcessListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer {
	/**
	 * Items shown in the list
	 */
	private ArrayList appList = null;
	/**
	 * Owning activity
	 */
	ProcessMgr context = null;
	/**
	 * Row view holder
	 */
	private ProcessItemView itemView = null;
	/**
	 * View mode
	 */
	public static int MODE_PROTECTED = 1;
	public static int MODE_FREE = 2;
	/**
	 * 0 matches neither mode, so getView then leaves the buttons as a recycled row had them.
	 */
	int viewMode = 0;

	public ProcessListAdapter(ProcessMgr task) {
		this.context = task;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	/**
	 * Fills the pinned header from the item at index: the left text gets its title. The right text
	 * shows only when that title equals the first item's title, and reads the "all" string, the
	 * total count and the middle string; with 12 items that is all + "12" + middleInfo. offset is
	 * not read.
	 */
	public void updateSectionHeader(View list, int index, int offset) {
		TextView headerLeft = (TextView) list.findViewById(R.id.item_head_left);
		TextView headerRight = (TextView) list.findViewById(R.id.item_head_right);
		headerLeft.setText(((AppItem) appList.get(index)).getTitle());
		String all = context.getString(R.string.taskexplorer_app_all);
		String middleInfo = context
				.getString(R.string.taskexplorer_app_middle_info);
		if (((AppItem) appList.get(index)).getTitle().equals(
				((AppItem) appList.get(0)).getTitle())) {
			headerRight.setVisibility(View.VISIBLE);
			headerRight.setText(all + Integer.toString(appList.size())
					+ middleInfo);
		} else {
			headerRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the items shown in the list
	 * 
	 * @param appList items to show
	 */

	public void setAppList(ArrayList appList) {
		this.appList = appList;
	}

	/**
	 * Returns 0 for a negative position or an empty list, and 2 when the next item has been
	 * flagged by getView as the start of a section. Otherwise it returns 1. It reads position + 1
	 * only when the position has a following item.
	 */
	public int getHeaderState(int position) {
		int itemType = 1;
		if (position < 0 || getCount() == 0) {
			itemType = 0; // Need a invisible view
		} else {
			if (position != -1) {
				if (position >= getCount() - 1) {
					itemType = 1; // section view, the same of section header
				} else if (((AppItem) appList.get(position + 1)).isSelected()) {
					itemType = 2; // section header
				}
			}
		}
		return itemType;
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sections are not indexed: every section and position maps to 0, and there is no section
	 * array.
	 */
	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemView = new ProcessItemView(context);
			convertView = itemView.getRootView();
			convertView.setTag(itemView);
		} else {
			itemView = (ProcessItemView) convertView.getTag();
		}

		AppItem app = (AppItem) appList.get(position);
		itemView.getIcon().setImageDrawable(app.getThumbnail());
		itemView.getAppNameView().setText(app.getLabel());
		itemView.getPackNameView().setText(app.getDescription());
		itemView.getMemoryView().setText(app.getExtra());

		// Protected mode shows only the protect button with its icon and text, and free mode shows
		// only the release button.
		if (viewMode == MODE_PROTECTED) {
			itemView.getButtonImage()
					.setBackgroundResource(R.drawable.icon_protect);
			itemView.getButtonText().setText(
					R.string.taskExplorer_protected);
			itemView.getProtectedButton().setVisibility(View.VISIBLE);
			itemView.getReleaseButton().setVisibility(View.GONE);
		} else if (viewMode == MODE_FREE) {
			itemView.getButtonImage().setBackgroundResource(
					R.drawable.icon_free);
			itemView.getButtonText()
					.setText(R.string.taskExplorer_release);
			itemView.getProtectedButton().setVisibility(View.GONE);
			itemView.getReleaseButton().setVisibility(View.VISIBLE);
		}

		// New listeners are attached on every bind, so a recycled row acts on the app now at this
		// position and not on the one it first showed.
		itemView.getProtectedButton().setOnTouchListener(
				new ProtectTouchListener(this, app));

		itemView.getReleaseButton().setOnTouchListener(
				new ReleaseTouchListener(this, app));

		String headText = app.getTitle();
		// Row 0 is compared against a single space, so it starts a group unless its title is a
		// space.
		String lastHeadText = " ";
		if (position - 1 >= 0) {
			lastHeadText = ((AppItem) appList.get(position - 1)).getTitle();
		}
		// The first row of a group gets a header. The first group's header stays INVISIBLE, which
		// keeps its space, while later groups show the title. Rows inside a group drop the header
		// with GONE. The selected flag set here is what getHeaderState reads at position + 1, and
		// nothing here clears it.
		if (!lastHeadText.equals(headText)) {
			if (((AppItem) appList.get(position)).getTitle().equals(
					((AppItem) appList.get(0)).getTitle())) {
				itemView.getHeader().setVisibility(View.INVISIBLE);
			} else {
				itemView.getHeader().setVisibility(View.VISIBLE);
				itemView.getHeaderText().setText(headText);
			}
			app.setSelected(true);
		} else {
			itemView.getHeader().setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a ProcessMgr_ListView is given the first visible position; other list views are
		// ignored.
		if (view instanceof ProcessMgr_ListView) {
			((ProcessMgr_ListView) view).updateHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {
	}

}
