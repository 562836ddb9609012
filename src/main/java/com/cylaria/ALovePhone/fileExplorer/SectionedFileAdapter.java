/*
 * Feeds the file explorer's list with ItemInfo rows grouped into sections by tag, and supplies the
 * text for a section header. setItems must run before the list asks for a count, because items
 * starts as null. getView binds each row and sets an item's loaded flag to true only where its tag
 * differs from the row above, and headerViewType later reads that flag on the next item. The
 * scroll callbacks pass the first visible index to FileExplorer_ListView, and when scrolling stops
 * they remember that index for the current directory.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.FileExplorer_ListView;
import com.cylaria.ALovePhone.fileExplorer.view.ListItemView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class SectionedFileAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {
	
	private ArrayList items = null;
	private FileExplorer explorer = null;
	/**
	 * Holds the row most recently bound. getView reassigns it on every call, so it carries no
	 * state from one row to the next.
	 */
	private ListItemView holder = null;
	private FormatUtils formatter = null;
	
	public SectionedFileAdapter(FileExplorer explorer) {
		this.explorer = explorer;
		formatter = new FormatUtils();
	}
	
	// 0: no header, 1: header shown, 2: the next item starts a new section
	public int headerViewType(int position) {
		if ((position < 0) || (getCount() == 0)) {	  
			return 0;
		}
		
		if (position == -1) {
			return 1;
		}
		
		// The last item has no next item to inspect.
		if (position >= getCount() - 1) {
			return 1;
		}
		
		// The loaded flag is only correct once getView has bound the next row. For example, with
		// tags A, A, B, binding row 2 sets its flag, so headerViewType(1) returns 2 and
		// headerViewType(0) returns 1.
		if (((ItemInfo)items.get(position + 1)).isLoaded()) {
			return 2;
		}
		
		return 1;
	}
	
	public void bindHeader(View headerView, int position, int alpha) {	
		 		
		// The left text is the tag of the item at position. The right text is shown only for the
		// first section, whose tag matches item 0.
		TextView headerLeft = (TextView) headerView.findViewById(R.id.item_head_left);	       
	    TextView headerRight = (TextView) headerView.findViewById(R.id.item_head_right);
	     		
		headerLeft.setText(((ItemInfo)items.get(position)).getTag());
		
		String sectionAll = explorer.getString(R.string.fileExplorer_all);
		String sectionFolder = explorer.getString(R.string.fileExplorer_folder);
		String sectionFile = explorer.getString(R.string.fileExplorer_file);		
		
		int dirNumber = 0;
		int fileNumber = 0;
		
		// Counts run over explorer.getFileList(), not over this adapter's items. Each entry whose
		// isChecked() is true adds to dirNumber, and every other entry adds to fileNumber. For 3
		// checked and 5 unchecked entries, the text joins the all label, 3, the folder label, 5
		// and the file label with no spaces.
		ArrayList list = explorer.getFileList();
		for (int i = 0; i < list.size(); i++) {
			ItemInfo item = (ItemInfo )list.get(i);
			if (item.isChecked()) {
				dirNumber = dirNumber + 1;
			}
			else {
				fileNumber = fileNumber + 1;
			}
		}
		
		if (((ItemInfo)items.get(position)).getTag().equals(((ItemInfo)items.get(0)).getTag())) {
			headerRight.setVisibility(View.VISIBLE);
			headerRight.setText(sectionAll + dirNumber + sectionFolder + fileNumber + sectionFile);
		}
		else {
			headerRight.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only the reference is stored, so later changes to that list show up when the list view next
	 * asks for rows.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Section lookups have no data behind them: every section maps to position 0, every position
	 * maps to section 0, and getSections returns null.
	 */
	public int getPositionForSection(int section) {
		return 0;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View convertView, ViewGroup parent) {	
		
		// A recycled row carries its ListItemView in its tag, so its child views are not looked up
		// again. A new row stores its holder there for later reuse.
		if (convertView != null) {
			holder = (ListItemView) convertView.getTag();
		}else {
			holder = new ListItemView(explorer);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}
		
		try {
			ItemInfo item = (ItemInfo)items.get(position);
			// Expanded items get the pressed-style background. Resource 0 clears the background of
			// a recycled row that showed an expanded item before.
			if (item.isExpanded()) {
				holder.getLayout().setBackgroundResource(R.drawable.selector_down);
			}
			else {
				holder.getLayout().setBackgroundResource(0);
			}
			
			// The bitmap is decoded once from the resource id returned by item.getCount() and
			// cached on the item, so later binds reuse it.
			if (item.getBitmap() == null)
				item.setBitmap(BitmapFactory.decodeResource(explorer.getResources(), item.getCount()));
			
			holder.getRootText().setText(item.getTitle());
			holder.getIconImage().setImageBitmap(item.getBitmap());
			holder.getNameText().setText(item.getCacheFile().getName());	
			holder.getSizeText().setText(formatter.formatFileSizeOf(item.getCacheFile()));
			// substring(0, 16) needs at least 16 characters. A shorter formatted time throws into
			// the catch below, which leaves the rest of this row as it was from its last use.
			holder.getDateText().setText(formatter.formatModifiedTime(item.getCacheFile()).substring(0, 16));
			
			// Directories keep the size view visible but with empty text, so a recycled row does
			// not show a stale size.
			if (item.getCacheFile().isDirectory()) {
				holder.getSizeText().setVisibility(View.VISIBLE);
				holder.getSizeText().setText(null);
			}
			else {
				holder.getSizeText().setVisibility(View.VISIBLE);
			}
			
			// The flag is reset before the section check, so it reflects only this bind.
			item.setLoaded(false);
			
			String tag = item.getTag();
			// For row 0 the previous tag is a single space, so row 0 starts a section unless its
			// own tag is that space.
			String previousTag = " ";
			if (position - 1 >= 0) {
				ItemInfo previous = (ItemInfo)items.get(position - 1);
				previousTag = previous.getTag();
			}
			
			// A section header is shown where the tag differs from the previous item's
			if (!previousTag.equals(tag)) {
				
				// The first section's in-row header is INVISIBLE rather than GONE, so it keeps its
				// height but draws nothing. Later sections show their tag.
				if (((ItemInfo)items.get(position)).getTag().equals(((ItemInfo)items.get(0)).getTag())) {
					holder.getHeaderLayout().setVisibility(View.INVISIBLE);
				}
				else {
					holder.getHeaderLayout().setVisibility(View.VISIBLE);
					holder.getHeaderText().setText(tag);
				}
				
				item.setLoaded(true);
			}
			else {
				// GONE removes the header space from rows inside a section, including recycled
				// rows that showed a header before.
				holder.getHeaderLayout().setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	public void onScroll(AbsListView list, int cur_index, int visible, int total) {
		// Only a FileExplorer_ListView gets the first visible index for its header; other list
		// types are ignored.
		if (list instanceof FileExplorer_ListView) {
			((FileExplorer_ListView) list).updateHeader(cur_index);
		}
	}

	public void onScrollStateChanged(AbsListView list, int state) {
		// When scrolling stops, the first visible position is stored under the current directory,
		// replacing any earlier value for it.
		if (state == SCROLL_STATE_IDLE) {
			explorer.getScrollPositions().put(explorer.getPathManager().getDirectory(), list.getFirstVisiblePosition());
		}
	}
}
