/*
 * Holds the widgets of an extraction progress dialog: text labels for target, file and counts, a
 * progress bar and a cancel container. The constructor finds them once and writes nothing into
 * them. Callers update the labels and the bar as the work advances; since these are Android views,
 * such updates must run on the UI thread.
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
 * Class:UnRaringView
 *
 * Desc: 解压缩进度对话框，包括目标路径、文件名、文件数、进度、大小、详细进度、取消按钮。
 *
 */

public class UnRaringView {

	private View view = null;

	private TextView to = null;

	private TextView fileName = null;

	private TextView fileNumber = null;

	private ProgressBar progressBar = null;

	private TextView fileSize = null;

	private TextView progressSingle = null;

	private LinearLayout cancel = null;
	private TextView cancelName = null;

	public UnRaringView(Context context) {
		// With a null parent the root's layout_ attributes are dropped, so the dialog decides the
		// size.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_unraring, null);
		to = (TextView) view.findViewById(R.id.fileExplorer_unRaring_to);
		fileName = (TextView) view.findViewById(R.id.fileExplorer_unRaring_filename);
		fileNumber = (TextView) view.findViewById(R.id.fileExplorer_unRaring_filename_number);
		// This class sets neither the bar's maximum nor its progress; callers must set the maximum
		// before progress values mean anything.
		progressBar = (ProgressBar) view.findViewById(R.id.fileExplorer_unRaring_progressbar_number);
		fileSize = (TextView) view.findViewById(R.id.fileExplorer_unRaring_filename_size);
		progressSingle = (TextView) view.findViewById(R.id.fileExplorer_unRaring_progress_single);
		// The cancel container is the listener target; its label is found but has no getter.
		cancel = (LinearLayout) view.findViewById(R.id.fileExplorer_unRaring_cancel);
		cancelName = (TextView) view.findViewById(R.id.fileExplorer_unRaring_cancel_name);
	}

	public View getView() {
		return view;
	}

	public TextView getTo() {
		return to;
	}

	public TextView getFileName() {
		return fileName;
	}

	public TextView getFileNumber() {
		return fileNumber;
	}

	/**
	 * Returns the same bar on every call, so progress set through it shows in the displayed
	 * dialog.
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getFileSize() {
		return fileSize;
	}

	public TextView getProgressSingle() {
		return progressSingle;
	}

	public LinearLayout getCancel() {
		return cancel;
	}

}
