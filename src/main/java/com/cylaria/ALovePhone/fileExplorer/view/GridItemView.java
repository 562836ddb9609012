/*
 * Inflates one cell for the grid display and caches its container, icon and name. Each instance
 * owns a separate tree, and a view can have only one parent, so every cell on screen needs its own
 * instance.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 网格列表项View
 *
 */
public class GridItemView {
      private LayoutInflater inflater = null;
      private View rootView = null;
      private GridView gridView = null;
      private LinearLayout layoutContainer = null;
      private ImageView iconImage = null;
      private TextView nameText = null;
      /**
       * 构造器中初始化View
       * @param context
       */
      public GridItemView(Context context) {
          inflater = LayoutInflater.from(context);
          // Inflated without a parent, so the cell is not attached yet and its root's XML layout
          // parameters are ignored until it is placed.
          rootView = inflater.inflate(R.layout.fileexplorer_grid_item,null);

          iconImage = (ImageView) rootView
                  .findViewById(R.id.fileExplorer_grid_icon);
          nameText = (TextView) rootView
                  .findViewById(R.id.fileExplorer_grid_name);
          // getLayout returns this inner container, not the root; they are different objects
          // unless this id is on the root itself.
          layoutContainer = (LinearLayout) rootView
                  .findViewById(R.id.fileExplorer_grid_layout);
      }

      public LinearLayout getLayout() {
          return layoutContainer;
      }

      public ImageView getIconImage() {
          return iconImage;
      }
      public TextView getNameText() {
          return nameText;
      }
      public View getRootView() {
          return rootView;
      }

}
