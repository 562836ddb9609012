/*
 * Inflates the exists notice, which holds one sure container and its label; apart from the root,
 * only the container is exposed.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 存在提示View
 * 
 */
public class ExistView {
    //根View
    private View rootView = null;

    private LinearLayout sureLayout = null;

    private TextView sureNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public ExistView(Context context) {
        // No parent is given, so the notice is not attached here and its root's XML layout
        // parameters wait until it is added.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_exist, null);
        sureLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_exist_sure);
        sureNameText = (TextView)rootView.findViewById(R.id.fileExplorer_exist_sure_name);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public LinearLayout getSureLayout() {
        return sureLayout;
    }
}
