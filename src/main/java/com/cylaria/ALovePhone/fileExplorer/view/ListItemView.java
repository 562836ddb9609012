/*
 * Inflates one row of the file list with a header section and an item section. The header has its
 * own layout and text, and the item section has an icon, name, size, root text and date inside an
 * inner LinearLayout. Because the header and item parts are separate views, a caller can change
 * the header, for example its visibility, without touching the item content. Every reference is
 * resolved once and the same objects are returned later.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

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
 * 列表项View
 * 
 */
public class ListItemView {
    private LayoutInflater inflater = null;

    private View rootView = null;

    private RelativeLayout headerLayout = null;

    private TextView headerText = null;

    private ListView listView = null;

    private LinearLayout layout = null;

    private ImageView iconImage = null;

    private TextView nameText = null;

    private TextView sizeText = null;

    private TextView rootText = null;

    private TextView dateText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public ListItemView(Context context) {
        inflater = LayoutInflater.from(context);
        // No parent is passed, so the row stays detached and its root's XML layout parameters are
        // not applied until the caller places it.
        rootView = inflater.inflate(R.layout.fileexplorer_list_item, null);

        // The header container is a RelativeLayout, while the item container is a LinearLayout;
        // each cast must match the widget type in the layout, or construction throws
        // ClassCastException.
        headerLayout = (RelativeLayout)rootView.findViewById(R.id.fileExplorer_list_header);
        headerText = (TextView)rootView.findViewById(R.id.fileExplorer_list_header_text);
        iconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_list_icon);
        nameText = (TextView)rootView.findViewById(R.id.fileExplorer_list_name);
        sizeText = (TextView)rootView.findViewById(R.id.fileExplorer_list_size);
        rootText = (TextView)rootView.findViewById(R.id.fileExplorer_list_root);
        dateText = (TextView)rootView.findViewById(R.id.fileExplorer_list_date);
        layout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_list_layout);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public TextView getHeaderText() {
        return headerText;
    }

    /**
     * Returns the inner item container, which is a different view from both the root and the
     * header layout.
     */
    public LinearLayout getLayout() {
        return layout;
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

    public TextView getRootText() {
        return rootText;
    }

    public TextView getDateText() {
        return dateText;
    }

}
