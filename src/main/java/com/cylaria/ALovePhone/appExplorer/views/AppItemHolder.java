/*
 * Builds one app-explorer list row by inflating appexplorer_item and caching the row's child
 * views: header, icon, name, version, size, package, button and choice parts. All lookups happen
 * once in the constructor, so callers fill the row through the getters without searching the view
 * tree again, then attach getRootView() to a container.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class AppItemHolder {

    private View rootView = null;
    private ImageView iconImage = null;
    private TextView appNameText = null;
    private TextView versionText = null;
    private TextView sizeText = null;
    private TextView packageText = null;
    private Button button = null;
    private RelativeLayout headerLayout = null;
    private TextView headerText = null;
    private LinearLayout choiceLayout = null;
    private ImageView choiceImage = null;

    
    /**
     * The layout is inflated with no parent, so the row stays detached until a caller adds it
     * somewhere. Each findViewById yields null if the layout lacks that id, and a cast fails if
     * the view found has a different type.
     */
    public AppItemHolder(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.appexplorer_item, null);
        // The header and choice views are part of the same inflated row. They are looked up
        // alongside the item views and handed out by their own getters.
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.appExplorer_header);
        headerText = (TextView) rootView.findViewById(R.id.appExplorer_header_text);
        appNameText = (TextView) rootView.findViewById(R.id.appExplorer_appname);
        iconImage = (ImageView) rootView.findViewById(R.id.appExplorer_icon);
        versionText = (TextView) rootView.findViewById(R.id.appExplorer_versionname);
        sizeText = (TextView) rootView.findViewById(R.id.appExplorer_size);
        packageText = (TextView) rootView.findViewById(R.id.appExplorer_package);
        button = (Button) rootView.findViewById(R.id.appExplorer_button);
        choiceLayout = (LinearLayout) rootView
                .findViewById(R.id.appExplorer_choice);
        choiceImage = (ImageView) rootView
                .findViewById(R.id.appExplorer_choice_image);
    }
    
    /**
     * Returns the same instance on every call, so the views returned by the other getters stay
     * children of this root.
     */
    public View getRootView(){
        return rootView;
    }
    
    public RelativeLayout getHeaderLayout(){
        return headerLayout;
    }

    public TextView getHeaderText(){
        return headerText;
    }
    
    public ImageView getIconImage(){
        return iconImage;
    }
    
    public TextView getAppNameText(){
        return appNameText;
    }
    
    public TextView getVersionText(){
        return versionText;
    }
    
    public TextView getSizeText(){
        return sizeText;
    }
    
    public Button getButton(){
        return button;
    }
    
    public TextView getPackageText(){
        return packageText;
    }
    
    public LinearLayout getChoiceLayout() {
        return choiceLayout;
    }

    public ImageView getChoiceImage() {
        return choiceImage;
    }

}
