/*
 * Inflates a two-option picker with a single row and a multi row, each made of a container, an
 * icon, a name and a choice image. The getters expose only each row's container and choice image.
 * The rows are independent views, so nothing here keeps their choice images consistent; a caller
 * marking one option must update the other image too.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 选择（单个或多个）View
 * 
 */
public class ChoiceView {
    //根View
    private View rootView = null;

    private TextView topText = null;

    private RelativeLayout singleLayout = null;

    private ImageView singleIconImage = null;

    private TextView singleNameText = null;

    private ImageView singleChoiceImage = null;

    private RelativeLayout multiLayout = null;

    private ImageView multiIconImage = null;

    private TextView multiNameText = null;

    private ImageView multiChoiceImage = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public ChoiceView(Context context) {
        // With no parent given, the picker stays detached, and its root's XML layout parameters
        // apply only after the caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_choice, null);

        topText = (TextView)rootView.findViewById(R.id.fileExplorer_choice_top);
        // All ids are searched across the whole root tree, so each must be unique within this
        // layout, or findViewById returns the first match in depth-first order.
        singleLayout = (RelativeLayout)rootView.findViewById(R.id.fileExplorer_choice_single);
        singleIconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_choice_single_icon);
        singleNameText = (TextView)rootView.findViewById(R.id.fileExplorer_choice_single_name);
        singleChoiceImage = (ImageView)rootView.findViewById(R.id.fileExplorer_choice_single_choice);
        // The multi row mirrors the single row but uses its own ids, so the two rows never share a
        // widget.
        multiLayout = (RelativeLayout)rootView.findViewById(R.id.fileExplorer_choice_multi);
        multiIconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_choice_multi_icon);
        multiNameText = (TextView)rootView.findViewById(R.id.fileExplorer_choice_multi_name);
        multiChoiceImage = (ImageView)rootView.findViewById(R.id.fileExplorer_choice_multi_choice);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getSingleLayout() {
        return singleLayout;
    }

    public ImageView getSingleChoiceImage() {
        return singleChoiceImage;
    }

    public RelativeLayout getMultiLayout() {
        return multiLayout;
    }

    public ImageView getMultiChoiceImage() {
        return multiChoiceImage;
    }

}
