/*
 * Inflates one row of the update method list and holds its message text and marker image;
 * UpdateMethodAdapter stores an instance as the row's tag and reuses it when the row view is
 * recycled.
 */
package com.cylaria.update.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UpdateListItemView {

    private View rootView=null;
    
    private TextView choiceModeText=null;
    
    private ImageView imageView=null;
    
    public UpdateListItemView(Context context){
        rootView=LayoutInflater.from(context).inflate(R.layout.update_list, null);
        this.choiceModeText=(TextView)rootView.findViewById(R.id.update_choiceMode);
        this.imageView=(ImageView)rootView.findViewById(R.id.update_image);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getChoiceModeText() {
        return choiceModeText;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
