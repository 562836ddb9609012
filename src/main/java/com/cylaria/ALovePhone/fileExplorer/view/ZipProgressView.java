/*
 * Holds the zip progress screen: a title, the target, the current file name and counter, a
 * progress bar, size and per-file progress texts, and a cancel container. All widgets are resolved
 * once and handed out by reference, so callers update them directly. As Android views, they may
 * only be changed on the UI thread.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 压缩文件进度条View
 * 
 */
public class ZipProgressView {
    //根View
    private View rootView = null;

    private TextView topText = null;

    private TextView toText = null;

    private TextView filenameText = null;

    private TextView filenameNumberText = null;

    private ProgressBar progressBar = null;

    private TextView filenameSizeText = null;

    private TextView singleProgressText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public ZipProgressView(Context context) {
        // A null parent keeps the screen detached and ignores the root's XML layout parameters
        // until the caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_ziping, null);

        topText = (TextView)rootView.findViewById(R.id.fileExplorer_ziping_top);
        toText = (TextView)rootView.findViewById(R.id.fileExplorer_ziping_to);
        filenameText = (TextView)rootView.findViewById(R.id.fileExplorer_ziping_filename);
        filenameNumberText = (TextView)rootView
                .findViewById(R.id.fileExplorer_ziping_filename_number);
        // ProgressBar clamps progress between zero and its max, so with a max of 50, setting 80
        // shows a full bar and setting -5 shows an empty one.
        progressBar = (ProgressBar)rootView.findViewById(R.id.fileExplorer_ziping_progressbar_number);
        filenameSizeText = (TextView)rootView
                .findViewById(R.id.fileExplorer_ziping_filename_size);
        // This text is independent of the bar, so changing the bar's progress leaves this text as
        // it was until a caller sets it.
        singleProgressText = (TextView)rootView
                .findViewById(R.id.fileExplorer_ziping_progress_single);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_ziping_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_ziping_cancel_name);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public TextView getToText() {
        return toText;
    }

    public TextView getFilenameText() {
        return filenameText;
    }

    public TextView getFilenameNumberText() {
        return filenameNumberText;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getFilenameSizeText() {
        return filenameSizeText;
    }

    public TextView getSingleProgressText() {
        return singleProgressText;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

}
