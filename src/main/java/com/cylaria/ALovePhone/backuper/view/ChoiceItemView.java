/*
 * Inflates one row layout with an icon, name, path and date texts and a choice button, resolving
 * them in the constructor for a caller to fill and wire up. Each construction inflates a fresh
 * copy, so separate instances never share child views.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ChoiceItemView {

    private View rootView = null;

    private ImageView icon = null;
    private TextView name = null;
    private TextView path = null;
    private TextView date = null;
    private Button choiceButton = null;

    public ChoiceItemView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_choice_item, null);

        icon = (ImageView) rootView.findViewById(R.id.backuper_choice_item_icon);
        name = (TextView) rootView.findViewById(R.id.backuper_choice_item_name);
        path = (TextView) rootView.findViewById(R.id.backuper_choice_item_path);
        date = (TextView) rootView.findViewById(R.id.backuper_choice_item_date);
        // Unlike the clickable containers on the other screens, this control is cast to a real
        // Button, so the layout element must be a Button or a subclass of it.
        choiceButton = (Button) rootView.findViewById(R.id.backuper_choice_item_choice);
    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getPath() {
        return path;
    }

    public TextView getDate() {
        return date;
    }

    public Button getChoiceButton() {
        return choiceButton;
    }
}
