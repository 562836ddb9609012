/*
 * Inflates the cover prompt and caches the text naming the file, plus sure and cancel containers
 * with their label texts. Besides the containers, the label texts and the file text are exposed,
 * so callers can change the wording as well as attach behaviour.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 覆盖提示View
 * 
 */
public class CoverView {
    //根View
    private View rootView = null;

    private TextView fileText = null;

    private LinearLayout sureLayout = null;

    private TextView sureNameText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public CoverView(Context context) {
        // The null parent leaves the tree detached, and the root's XML layout parameters are
        // ignored until it is added to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_cover, null);

        fileText = (TextView)rootView.findViewById(R.id.fileExplorer_cover_file);
        sureLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_cover_sure);
        sureNameText = (TextView)rootView.findViewById(R.id.fileExplorer_cover_sure_name);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_cover_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_cover_cancel_name);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Nothing here writes to this text, so it shows only what the layout or a caller puts in it.
     */
    public TextView getFileText() {
        return fileText;
    }

    public LinearLayout getSureLayout() {
        return sureLayout;
    }

    /**
     * Exposes the sure button's label; it is a different view from the container returned by
     * getSureLayout.
     */
    public TextView getSureNameText() {
        return sureNameText;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

    public TextView getCancelNameText() {
        return cancelNameText;
    }

}
