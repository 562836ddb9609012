/*
 * Holds the views of the restore progress layout, resolving them once at construction. A caller
 * reaches the file, item and value texts, the progress bar, the current-step and percentage texts
 * and the cancel container through the getters and writes updates into them. No view is changed
 * here after lookup, so anything the caller does not set keeps what the layout defines.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class RestoreProgressView {

    private View rootView = null;

    private TextView fileName = null;
    private TextView itemName = null;
    private TextView valueText = null;
    private ProgressBar progressBar = null;
    private TextView doingText = null;
    private TextView percentText = null;
    private LinearLayout cancelButton = null;
    private TextView cancelName = null;

    public RestoreProgressView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_restore_progress, null);

        fileName = (TextView) rootView.findViewById(R.id.bcakuper_restore_progress_file);
        itemName = (TextView) rootView.findViewById(R.id.bcakuper_restore_progress_name);
        valueText = (TextView) rootView.findViewById(R.id.bcakuper_restore_progress_value);
        // The bar's range and position are not set here, so until a caller sets them they are
        // whatever the layout or ProgressBar's defaults give.
        progressBar = (ProgressBar) rootView.findViewById(R.id.bcakuper_restore_progress_bar);
        doingText = (TextView) rootView.findViewById(R.id.bcakuper_restore_progress_doing);
        percentText = (TextView) rootView.findViewById(R.id.bcakuper_restore_progress_percent);
        // A cancel handler must be attached by the caller; none is set on this container here.
        cancelButton = (LinearLayout) rootView.findViewById(R.id.bcakuper_restore_progress_cancel);
        cancelName = (TextView) rootView.findViewById(R.id.bcakuper_restore_progress_cancel_name);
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
