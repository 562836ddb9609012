/*
 * Lists the apps chosen for uninstall in the confirmation dialog, one row each with icon, name,
 * package, version and a size. Rows are recycled through the view tag. The list comes from
 * setItems, which must be called before the list view asks for a count.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.appExplorer.views.UninstallChoiceItemView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class UninstallListAdapter extends BaseAdapter {

    private Context        context    = null;
    private ArrayList      items      = null;
    private FormatUtils    sizeFormatter = null;
    /**
     * Reassigned to the holder of whichever row is being bound, so it only ever refers to the last
     * row bound.
     */
    private UninstallChoiceItemView holder = null;
    
    public UninstallListAdapter(Context context) {
        this.context = context;
        sizeFormatter = new FormatUtils();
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

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new UninstallChoiceItemView(context);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (UninstallChoiceItemView) convertView.getTag();
        }

        AppInfo app = (AppInfo) items.get(position);
        // The icon is applied as the background drawable of the image view.
        holder.getIconImage().setBackgroundDrawable(app.getIcon());
        holder.getAppNameText().setText(app.getAppName());
        holder.getPackageNameText().setText(app.getPackageName());
        holder.getVersionText().setText(app.getVersionName());
        // The size column formats getEndTime alone, not the three-part sum that AppListAdapter
        // shows for the same app.
        holder.getSizeText().setText(sizeFormatter.formatSize(app.getEndTime()));
        return convertView;
    }
}
