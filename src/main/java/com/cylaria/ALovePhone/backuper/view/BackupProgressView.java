/*
 * Holds the views of the backup progress layout, inflated once per instance and looked up in the
 * constructor. Callers take the progress bar and the text views for file, item, value, current
 * step and percentage through the getters, update them, and attach a handler to the cancel
 * container. Nothing here changes the views after lookup, so every shown value comes from the
 * caller or from the layout itself.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class BackupProgressView {

    private View rootView = null;

    private TextView fileName = null;
    private TextView itemName = null;
    private TextView valueText = null;
    private ProgressBar progressBar = null;
    private TextView doingText = null;
    private TextView percentText = null;
    private LinearLayout cancelButton = null;
    private TextView cancelName = null;

    public BackupProgressView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_backup_progress, null);

        // A lookup yields null when the ID is absent from this inflated tree, and the cast throws
        // ClassCastException if the element there is another widget type.
        fileName = (TextView) rootView.findViewById(R.id.bcakuper_backup_progress_file);
        itemName = (TextView) rootView.findViewById(R.id.bcakuper_backup_progress_name);
        valueText = (TextView) rootView.findViewById(R.id.bcakuper_backup_progress_value);
        progressBar = (ProgressBar) rootView.findViewById(R.id.bcakuper_backup_progress_bar);
        doingText = (TextView) rootView.findViewById(R.id.bcakuper_backup_progress_doing);
        percentText = (TextView) rootView.findViewById(R.id.bcakuper_backup_progress_percent);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.bcakuper_backup_progress_cancel);
        cancelName = (TextView) rootView.findViewById(R.id.bcakuper_backup_progress_cancel_name);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getFileName() {
        return fileName;
    }

    public TextView getItemName() {
        return itemName;
    }

    public TextView getValueText() {
        return valueText;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getDoingText() {
        return doingText;
    }

    public TextView getPercentText() {
        return percentText;
    }

    public LinearLayout getCancelButton() {
        return cancelButton;
    }
}
