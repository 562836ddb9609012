/*
 * Inflates the picker that offers grid or list display. Each option is a row with a container,
 * icon, name and choice image, and the getters expose only the containers and the choice images.
 * The two rows are separate views, so showing one as picked and the other as not takes an update
 * to both images.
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
 * 视图选择（网格或列表）View
 * 
 */
public class LayoutChoiceView {
    //根View
    private View rootView = null;

    private TextView topText = null;

    private RelativeLayout gridLayout = null;

    private ImageView gridIconImage = null;

    private TextView gridNameText = null;

    private ImageView gridChoiceImage = null;

    private RelativeLayout listLayout = null;

    private ImageView listIconImage = null;

    private TextView listNameText = null;

    private ImageView listChoiceImage = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public LayoutChoiceView(Context context) {
        // With a null parent the picker stays detached, and the root element's XML layout
        // parameters apply only after the caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_layout, null);

        topText = (TextView)rootView.findViewById(R.id.fileExplorer_layout_top);
        // Each row container must be a RelativeLayout, or this cast throws ClassCastException
        // during construction.
        gridLayout = (RelativeLayout)rootView.findViewById(R.id.fileExplorer_layout_grid);
        gridIconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_layout_grid_icon);
        gridNameText = (TextView)rootView.findViewById(R.id.fileExplorer_layout_grid_name);
        gridChoiceImage = (ImageView)rootView.findViewById(R.id.fileExplorer_layout_grid_choice);
        listLayout = (RelativeLayout)rootView.findViewById(R.id.fileExplorer_layout_list);
        listIconImage = (ImageView)rootView.findViewById(R.id.fileExplorer_layout_list_icon);
        listNameText = (TextView)rootView.findViewById(R.id.fileExplorer_layout_list_name);
        listChoiceImage = (ImageView)rootView.findViewById(R.id.fileExplorer_layout_list_choice);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getGridLayout() {
        return gridLayout;
    }

    /**
     * Returns only the grid row's choice image; the list row's image is a different widget from
     * getListChoiceImage.
     */
    public ImageView getGridChoiceImage() {
        return gridChoiceImage;
    }

    public RelativeLayout getListLayout() {
        return listLayout;
    }

    public ImageView getListChoiceImage() {
        return listChoiceImage;
    }

}
