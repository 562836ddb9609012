/*
 * Inflates the progress layout and keeps its file name, counter, bar and percentage views;
 * ProgressDialog2 sets the root as content in showDialog and fills the views in updateProgress.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ProgressView
{
	private View root					=	null;
	private TextView nameText			=	null;
	private TextView valueText			=	null;
	private ProgressBar progressBar		=	null;
	private TextView percentText		=	null;
	
	public ProgressView(Context context)
	{
		// Inflated without a parent; the dialog attaches the root later through setContentView.
		root			=	LayoutInflater.from(context).inflate(R.layout.wifitransmit_progress, null);
		// Each lookup is cast to the type updateProgress expects, and a layout with a different
		// view type for an id throws here.
		nameText		=	(TextView)root.findViewById(R.id.wifitransmit_progress_name);
		valueText		=	(TextView)root.findViewById(R.id.wifitransmit_progress_value);
		progressBar		=	(ProgressBar)root.findViewById(R.id.wifitransmit_progress_bar);
		percentText		=	(TextView)root.findViewById(R.id.wifitransmit_progress_percent);
		
	}

	public View getRoot()
	{
		return root;
	}

	public TextView getNameText()
	{
		return nameText;
	}

	public TextView getValueText()
	{
		return valueText;
	}

	public ProgressBar getProgressBar()
	{
		return progressBar;
	}

	public TextView getPercentText()
	{
		return percentText;
	}

	
}
