/*
 * Inflates the failure dialog layout once and keeps its root and confirm button; FailureDialog
 * sets the root as its content and listens for touches on the button.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class FailureView
{
	private View root							=	null;
	private LinearLayout determineButton		=	null;
	private TextView nameText 					=	null;
	
	public FailureView(Context context)
	{
		root	=	LayoutInflater.from(context).inflate(R.layout.wifitransmit_failure, null);
		// If the layout holds another view type under this id, this cast throws during
		// construction.
		determineButton			=	(LinearLayout)root.findViewById(R.id.wifitransmit_failure_determine);
		nameText				=	(TextView)root.findViewById(R.id.wifitransmit_failure_determine_name);
	}

	public View getRoot()
	{
		return root;
	}

	public LinearLayout getDetermineButton()
	{
		return determineButton;
	}
}
