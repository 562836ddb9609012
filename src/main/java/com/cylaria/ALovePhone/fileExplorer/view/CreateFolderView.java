/*
 * Inflates the new folder prompt: a title, a name input, and sure and cancel containers with their
 * labels. Each lookup happens once in the constructor, and the getters expose the input and the
 * two containers as the same objects every time, so any content left in the input carries over for
 * as long as this instance is reused.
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
 * 新建文件夹View
 * 
 */
public class CreateFolderView {
    //根View
    private View rootView = null;

    private TextView topText = null;

    private EditText keywordEdit = null;

    private LinearLayout sureLayout = null;

    private TextView sureNameText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public CreateFolderView(Context context) {
        // The null parent keeps the tree detached and drops the root element's XML layout
        // parameters until the caller attaches the view.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_createfolder, null);

        topText = (TextView)rootView.findViewById(R.id.fileExplorer_createFolder_top);
        // This cast requires an EditText or subclass under this id, or ClassCastException is
        // thrown at construction.
        keywordEdit = (EditText)rootView.findViewById(R.id.fileExplorer_createFolder_keyword);
        sureLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_createFolder_sure);
        sureNameText = (TextView)rootView.findViewById(R.id.fileExplorer_createFolder_sure_name);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_createFolder_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_createFolder_cancel_name);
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
     * Returns the live input; its Editable changes while the user types, so callers should copy it
     * with toString before keeping it.
     */
    public EditText getKeywordEdit() {
        return keywordEdit;
    }

    public LinearLayout getSureLayout() {
        return sureLayout;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

}
