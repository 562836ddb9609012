/*
 * Inflates one cache list row from the appcache_item layout and keeps its widgets in fields
 * exposed by getters, so the code that fills rows looks each widget up only once. The row holds
 * its own section header layout and text next to the app icon, name, size and the clean and choice
 * controls.
 */
package com.cylaria.ALovePhone.appExplorer.appCache.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appCache.AppCache;

public class CacheItemView {
    private View rootView=null;
    
    private RelativeLayout headerLayout=null;
    private TextView headerText=null;
    private TextView nameText=null;
    private TextView sizeText=null;
    private ImageView iconView=null;
    private LinearLayout cleanLayout=null;
    private LinearLayout choiceLayout=null;
    private ImageView choiceImage=null;
    
    /**
     * The AppCache passed in serves as the Context for LayoutInflater, so it has to be a Context
     * subclass. The row is inflated with no parent and has to be placed by the list.
     */
    public CacheItemView(AppCache context){
        this.rootView=LayoutInflater.from(context).inflate(R.layout.appcache_item, null);
        
        this.headerLayout=(RelativeLayout) this.rootView.findViewById(R.id.appcache_header);
        this.headerText=(TextView) this.rootView.findViewById(R.id.appcache_header_text);
        this.iconView=(ImageView) this.rootView.findViewById(R.id.appcache_icon);
        this.nameText=(TextView) this.rootView.findViewById(R.id.appcache_name);
        this.sizeText=(TextView) this.rootView.findViewById(R.id.appcache_size);
        this.cleanLayout=(LinearLayout) this.rootView.findViewById(R.id.appcache_clean);
        this.choiceLayout=(LinearLayout) this.rootView.findViewById(R.id.appcache_choice);
        this.choiceImage=(ImageView) this.rootView.findViewById(R.id.appcache_choice_image);
    }

    /**
     * Root of the row; this is what a list hands back as the item view, since every other field is
     * a child of it.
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

    public TextView getNameText() {
        return nameText;
    }

    public TextView getSizeText() {
        return sizeText;
    }
    public ImageView getIconView() {
        return iconView;
    }

    public LinearLayout getCleanLayout() {
        return cleanLayout;
    }

    public LinearLayout getChoiceLayout() {
        return choiceLayout;
    }

    public ImageView getChoiceImage() {
        return choiceImage;
    }
}
