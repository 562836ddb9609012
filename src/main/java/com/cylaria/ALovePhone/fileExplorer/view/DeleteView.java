/*
 * Inflates the delete confirmation for one item: a title, the item's icon, name, size and date,
 * and sure and cancel containers. Its detail widgets match those of BatchDeleteItemView, but it
 * adds its own two containers. All references are resolved once in the constructor, and the
 * getters expose the four detail widgets and both containers.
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
 * 删除View
 * 
 */
public class DeleteView {
    //根View
    private View rootView = null;

    private TextView topText = null;

    private ImageView iconImage = null;

    private TextView nameText = null;

    private TextView sizeText = null;

    private TextView dateText = null;

    private LinearLayout sureLayout = null;

    private TextView sureNameText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public DeleteView(Context context) {
        // A null parent keeps the tree detached, so the root's XML layout parameters do not apply
        // until the caller adds it somewhere.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_delete, null);

        topText = (TextView)rootView.findViewById(R.id.fileExplorer_delete_top);
        // The four detail widgets are separate views, so each must be filled on its own; setting
        // the name does not change size or date.
        iconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_delete_icon);
        nameText = (TextView)rootView.findViewById(R.id.fileExplorer_delete_name);
        sizeText = (TextView)rootView.findViewById(R.id.fileExplorer_delete_size);
        dateText = (TextView)rootView.findViewById(R.id.fileExplorer_delete_date);
        sureLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_delete_sure);
        sureNameText = (TextView)rootView.findViewById(R.id.fileExplorer_delete_sure_name);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_delete_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_delete_cancel_name);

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

    /**
     * Returns the container, not its label text; the label is held in sureNameText.
     */
    public LinearLayout getSureLayout() {
        return sureLayout;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

}
