/*
 * Builds the batch delete dialog content with a title, confirm and cancel containers, and a list
 * of the items to delete. All references are resolved once in the constructor. The getters expose
 * the two containers and the list, so callers can attach behaviour and an adapter after
 * construction.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 批量删除View
 * 
 */
public class BatchDeleteView {
    //根View
    private View rootView = null;

    private TextView titleText = null;

    private LinearLayout confirmLayout = null;

    private TextView confirmNameText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    private ListView listView = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public BatchDeleteView(Context context) {
        // With a null parent the tree stays detached, and the layout parameters on its XML root
        // are ignored until the caller places the root view.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_batchdelete, null);

        titleText = (TextView)rootView.findViewById(R.id.fileExplorer_batchDelete_title);
        confirmLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchDelete_confirm);
        confirmNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchDelete_confirm_name);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchDelete_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchDelete_cancel_name);
        // A ListView with no adapter shows no rows, so the items only appear once the caller gives
        // it an adapter through getListView.
        listView = (ListView)rootView.findViewById(R.id.fileExplorer_batchDelete_listView);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        // The same root is returned each time; adding it to a second parent while it still has one
        // throws IllegalStateException.
        return rootView;
    }

    public LinearLayout getConfirmLayout() {
        return confirmLayout;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

    public ListView getListView() {
        return listView;
    }

}
