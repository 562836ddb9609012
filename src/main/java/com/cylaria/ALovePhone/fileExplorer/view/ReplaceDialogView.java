/*
 * Inflates the replace prompt and keeps two matching sets of icon, name and time: one for the file
 * already at the destination (target) and one for the file being pasted (source). It also keeps
 * the replace-all row with its mark and the confirm and cancel buttons. The class fills none of
 * these and sets no listeners; the caller shows the two files side by side and decides what each
 * button does.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Replace prompt: the existing target and the incoming source (icon, name, time), a replace-all mark, and confirm and cancel buttons.
 */
public class ReplaceDialogView {

	private View view = null;
	private ImageView targetIcon = null;
	private TextView targetName = null;
	private TextView targetTime = null;
	private ImageView sourceIcon = null;
	private TextView sourceName = null;
	private TextView sourceTime = null;
	private LinearLayout replaceAllLayout = null;
	private ImageView replaceAllCheck = null;
	private LinearLayout confirmButton = null;
	private LinearLayout cancelButton = null;

	public ReplaceDialogView(Context context) {
		// These ids begin with lower-case fileexplorer and must match the layout exactly, or the
		// lookup finds nothing.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_replace, null);
		targetIcon = (ImageView) view.findViewById(R.id.fileexplorer_replace_target_icon);
		targetName = (TextView) view.findViewById(R.id.fileexplorer_replace_target_name);
		targetTime = (TextView) view.findViewById(R.id.fileexplorer_replace_target_time);
		sourceIcon = (ImageView) view.findViewById(R.id.fileexplorer_replace_source_icon);
		sourceName = (TextView) view.findViewById(R.id.fileexplorer_replace_source_name);
		sourceTime = (TextView) view.findViewById(R.id.fileexplorer_replace_source_time);
		// The row and its mark are separate views: the row is the larger area that can take a
		// click, and the mark is the image whose look the caller sets.
		replaceAllLayout = (LinearLayout) view.findViewById(R.id.fileexplorer_replace_replaceAll);
		replaceAllCheck = (ImageView) view.findViewById(R.id.fileexplorer_replace_replaceAll_check);
		confirmButton = (LinearLayout) view.findViewById(R.id.fileexplorer_replace_confirm);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileexplorer_replace_cancel);
	}

	public View getView() {
		return view;
	}

	public ImageView getTargetIcon() {
		return targetIcon;
	}

	public TextView getTargetName() {
		return targetName;
	}

	public TextView getTargetTime() {
		return targetTime;
	}

	public ImageView getSourceIcon() {
		return sourceIcon;
	}

	public TextView getSourceName() {
		return sourceName;
	}

	public TextView getSourceTime() {
		return sourceTime;
	}

	public LinearLayout getReplaceAllLayout() {
		return replaceAllLayout;
	}

	public ImageView getReplaceAllCheck() {
		return replaceAllCheck;
	}

	public LinearLayout getConfirmButton() {
		return confirmButton;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
