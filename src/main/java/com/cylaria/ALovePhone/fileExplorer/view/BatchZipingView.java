/*
 * Wraps the batch zip progress screen: the target text, current file name, file counter, a
 * progress bar, the current file's size and its own progress text, and a cancel container. Every
 * widget is looked up once and returned by reference, so caller updates go straight to the visible
 * views. As Android views, they may only be changed on the UI thread.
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
 * 批量压缩View
 * 
 */
public class BatchZipingView {
    //根View
    private View rootView = null;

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
    public BatchZipingView(Context context) {
        // A null parent keeps the tree detached and ignores the root's XML layout parameters until
        // the caller places it.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_batchziping, null);

        toText = (TextView)rootView.findViewById(R.id.fileExplorer_batchZiping_to);
        filenameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchZiping_filename);
        // The counter text and the progress bar are separate widgets; setting one leaves the other
        // unchanged.
        filenameNumberText = (TextView)rootView
                .findViewById(R.id.fileExplorer_batchZiping_filename_number);
        // ProgressBar clamps progress to the range from zero to its max, so with a max of 100,
        // setting 150 shows a full bar.
        progressBar = (ProgressBar)rootView
                .findViewById(R.id.fileExplorer_batchZiping_progressbar_number);
        filenameSizeText = (TextView)rootView
                .findViewById(R.id.fileExplorer_batchZiping_filename_size);
        // This text is not linked to the progress bar, so its content changes only when a caller
        // sets it.
        singleProgressText = (TextView)rootView
                .findViewById(R.id.fileExplorer_batchZiping_single_progress);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchZiping_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchZiping_cancel_name);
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
