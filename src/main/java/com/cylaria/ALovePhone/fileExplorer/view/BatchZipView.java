/*
 * Inflates the batch zip prompt and caches a text input plus confirm and cancel containers with
 * their labels. The input is exposed so its content can be preset or read, and the two containers
 * are exposed for the caller to wire up.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 批量压缩View
 * 
 */
public class BatchZipView {
    //根View
    private View rootView = null;

    private EditText editText = null;

    private LinearLayout confirmLayout = null;

    private TextView confirmNameText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public BatchZipView(Context context) {
        // Inflated without a parent, so the root element's XML layout parameters take effect only
        // once the caller adds the view somewhere.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_batchzip, null);

        // The widget with this id must be an EditText or a subclass, or this cast throws
        // ClassCastException at construction.
        editText = (EditText)rootView.findViewById(R.id.fileExplorer_batchZip_editText);
        confirmLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchZip_confirm);
        confirmNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchZip_confirm_name);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchZip_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchZip_cancel_name);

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
     * Returns the live widget, so reading its text gives whatever is in the field at the moment of
     * the call.
     */
    public EditText getEditText() {
        return editText;
    }

    public LinearLayout getConfirmLayout() {
        return confirmLayout;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

}
