/*
 * Supplies the rows of the app list, grouped by each AppInfo's language, and drives the pinned
 * group header. getView binds one row and marks the first row of each language group as hot.
 * getItemType later reads that flag on the following item to tell the list view how the pinned
 * header should look, and bindHeaderView fills that header's text. onScroll passes the first
 * visible position to AppExplorer_ListView_System so the header follows scrolling. The caller owns
 * the list through setItems, and picked apps are kept in selectedItems.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.AppItemHolder;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

    /**
     * This is the caller's list, held by reference. getCount and getView dereference it, so
     * setItems must run before the list view asks for rows.
     */
    private ArrayList items = null;
    AppExplorer_System explorer = null;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it is not tied to
     * any one row.
     */
    private AppItemHolder holder = null;
    private FormatUtils sizeFormatter = null;
    /**
     * Apps picked for uninstall, exposed through getSelectedItems. UninstallWorker removes the
     * uninstalled ones from it.
     */
    ArrayList selectedItems = null;

    public AppListAdapter(AppExplorer_System explorer) {
        this.explorer = explorer;
        sizeFormatter = new FormatUtils();
        selectedItems = new ArrayList();
    }

    // State of the pinned section header for the given position
    public int getItemType(int position) {
        // Returns 0 for a negative position or an empty list and 1 for the last row. It returns 2
        // when the next row is hot, meaning getView marked it as the first row of a new language
        // group. Example: languages en, en, fr with every row bound give 1 for position 0 and 2
        // for position 1. The answer depends on getView having already bound the next row.
        if (position < 0 || getCount() == 0) {
            return 0;
        }
        if (position == -1 || position >= getCount() - 1) {
            return 1;
        }
        if (((AppInfo) items.get(position + 1)).isHot()) {
            return 2;
        }
        return 1;
    }

    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    /**
     * The left text is the language of the item at index `position`. The count and size text appear
     * only when that language matches the first item's language, so only the first group shows
     * them. The count is the size of the whole list, not of the group.
     */
    public void bindHeaderView(View view, int position, int alpha) {
        TextView textLeft = (TextView) view.findViewById(R.id.item_head_left);
        TextView textRight = (TextView) view.findViewById(R.id.item_head_right);

        textLeft.setText(((AppInfo) items.get(position)).getLanguage());

        String count = Integer.toString(items.size());
        String txtCount = explorer.getString(R.string.appExplorer_all);
        String txtApps = explorer.getString(R.string.appExplorer_info);
        long availableSize = explorer.getLoadThread().getSizeThread().getTotalSize();
        // A total of zero or less shows the appExplorer_count_size text in place of a formatted
        // size.
        String txtSize = availableSize > 0 ? sizeFormatter.formatSize(availableSize)
                : explorer.getString(R.string.appExplorer_count_size);
        if (((AppInfo) items.get(position)).getLanguage().equals(((AppInfo) items.get(0)).getLanguage())) {
            textRight.setVisibility(android.view.View.VISIBLE);
            textRight.setText(txtCount + count + txtApps + txtSize);
        } else {
            textRight.setVisibility(android.view.View.GONE);
        }
    }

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

    public int getPositionForSection(int section) {
        return 0;
    }

    public int getSectionForPosition(int position) {
        return 0;
    }

    public Object[] getSections() {
        return null;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemActionClickListener actionListener;
        // A fresh touch listener and click listener are built for each bound row. A recycled view
        // therefore never keeps the listeners of the app it showed before.
        View.OnTouchListener buttonActionListener = new DeleteButtonTouchListener(this);

        // A recycled row carries its holder in the view tag, so the holder is built only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new AppItemHolder(explorer);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        AppInfo app = (AppInfo) items.get(position);

        holder.getIconImage().setImageDrawable(app.getIcon());
        holder.getAppNameText().setText(app.getAppName());
        holder.getPackageText().setText(app.getPackageName());
        holder.getVersionText().setText(app.getVersionName());

        // The shown size is start time plus total size plus end time, for example 100 + 2000 + 300
        // = 2400, then formatted by FormatUtils. A negative sum shows the placeholder string.
        long appSize = app.getStartTime() + app.getTotalSize() + app.getEndTime();
        String size;

        if (appSize < 0) {
            size = explorer.getString(R.string.appExplorer_count_size);
        } else {
            size = sizeFormatter.formatSize(appSize);
        }

        holder.getSizeText().setText(size);

        actionListener = new ItemActionClickListener(this, app);

        holder.getButton().setOnClickListener(actionListener);
        holder.getButton().setOnTouchListener(buttonActionListener);

        if (app.isRecommended()) {
            holder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_selected);
        } else {
            holder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_none);
        }

        ListSelectClickListener selectClickListener = new ListSelectClickListener(this,
                app);
        holder.getChoiceLayout().setOnClickListener(selectClickListener);

        // The hot flag is cleared and then set again only on the first row of a language group,
        // which getItemType reads through the following row.
        app.setHot(false);
        // Row 0 is compared against a single space, so it starts a group unless its language is
        // exactly that string.
        String previous = position > 0 ? ((AppInfo) items.get(position - 1)).getLanguage()
                : " ";
        String current = app.getLanguage();
        if (!previous.equals(current)) {
            // The first group's header is INVISIBLE, so it keeps its space, while later groups
            // show their language. Rows inside a group hide the header with GONE. Example: en, en,
            // fr give INVISIBLE, GONE, then VISIBLE with the text fr.
            if (((AppInfo) items.get(position)).getLanguage().equals(
                    ((AppInfo) items.get(0)).getLanguage())) {
                holder.getHeaderLayout().setVisibility(android.view.View.INVISIBLE);
            } else {
                holder.getHeaderLayout().setVisibility(android.view.View.VISIBLE);
                holder.getHeaderText().setText(current);
            }
            app.setHot(true);
        } else {
            holder.getHeaderLayout().setVisibility(android.view.View.GONE);
        }
        return convertView;

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Only the custom list view can update the pinned header, so scrolls of any other list
        // view are ignored.
        if (view instanceof AppExplorer_ListView_System) {
            ((AppExplorer_ListView_System) view).updateHeader(firstVisibleItem);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
