/*
 * Inflates the sd layout and resolves its title, two separate content containers, internal and
 * external option containers with their texts, a divider image, and determine and cancel
 * containers. A caller uses the getters to set the title and texts and to bind clicks to the
 * containers. Lookups run once in the constructor and the fields are never reassigned, so each
 * getter returns one fixed view.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class SdView {

    private View rootView = null;

    private TextView title = null;
    private LinearLayout nullItem = null;
    private LinearLayout choiceItem = null;
    private LinearLayout internalButton = null;
    private TextView internalText = null;
    private ImageView lineImage = null;
    private LinearLayout externalButton = null;
    private TextView externalText = null;
    private LinearLayout determineButton = null;
    private LinearLayout cancelButton = null;

    public SdView(Context context) {
        // A null parent leaves the root's XML layout parameters unapplied until the view is added
        // to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_sd, null);

        title = (TextView) rootView.findViewById(R.id.backuper_sd_title);
        // nullItem and choiceItem are separate LinearLayouts in the same tree, so a caller can set
        // the visibility of each one independently through its getter.
        nullItem = (LinearLayout) rootView.findViewById(R.id.backuper_sd_null);
        choiceItem = (LinearLayout) rootView.findViewById(R.id.backuper_sd_choice);
        internalButton = (LinearLayout) rootView.findViewById(R.id.backuper_sd_internal);
        internalText = (TextView) rootView.findViewById(R.id.backuper_sd_internal_text);
        lineImage = (ImageView) rootView.findViewById(R.id.backuper_sd_line);
        externalButton = (LinearLayout) rootView.findViewById(R.id.backuper_sd_external);
        externalText = (TextView) rootView.findViewById(R.id.backuper_sd_external_text);
        // Determine and cancel are looked up with no label text views of their own, unlike the
        // confirm and cancel containers on the other screens.
        determineButton = (LinearLayout) rootView.findViewById(R.id.backuper_sd_determine);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.backuper_sd_cancel);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getNullItem() {
        return nullItem;
    }

    public LinearLayout getChoiceItem() {
        return choiceItem;
    }

    public LinearLayout getInternalButton() {
        return internalButton;
    }

    public TextView getInternalText() {
        return internalText;
    }

    public LinearLayout getExternalButton() {
        return externalButton;
    }

    public TextView getExternalText() {
        return externalText;
    }

    public LinearLayout getDetermineButton() {
        return determineButton;
    }

    public LinearLayout getCancelButton() {
        return cancelButton;
    }
}
