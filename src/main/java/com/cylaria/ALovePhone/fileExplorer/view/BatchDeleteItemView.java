/*
 * Inflates one row of the batch delete list and keeps the row's icon, name, size and date widgets,
 * so callers can fill them without looking them up again. Each instance owns its own freshly
 * inflated tree, and because the fields are set only in the constructor, every getter returns the
 * same widget object on each call.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 批量删除列表项View
 * 
 */
public class BatchDeleteItemView {
    //根View
    private View rootView = null;

    private ImageView iconImage = null;

    private TextView nameText = null;

    private TextView sizeText = null;

    private TextView dateText = null;
    
    private LinearLayout itemLayout=null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public BatchDeleteItemView(Context context) {
        // A null parent means the row is not attached anywhere here, and the layout parameters on
        // the XML root are not applied until the caller adds the root view to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_batchdelete_item, null);

        // Each lookup searches the tree just inflated; a missing id yields null, and a widget of
        // another type makes the cast throw ClassCastException during construction.
        iconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_batchDelete_icon);
        nameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchDelete_name);
        sizeText = (TextView)rootView.findViewById(R.id.fileExplorer_batchDelete_size);
        dateText = (TextView)rootView.findViewById(R.id.fileExplorer_batchDelete_date);
        itemLayout=(LinearLayout)rootView.findViewById(R.id.fileExplorer_batchDelete);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getSizeText() {
        return sizeText;
    }

    public TextView getDateText() {
        return dateText;
    }

}
