/*
 * Shows a failure dialog with one confirm button; releasing that button deletes the app's web
 * directory and closes the dialog.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.wifitransmit.server.HttpServer_Interface;
import com.cylaria.util.FileUtils;

import java.io.File;

public class FailureDialog extends Dialog
implements View.OnTouchListener, HttpServer_Interface
{
	private FailureView view	=	null;
	
	public FailureDialog(WifiTransmit wifiTransmit)
	{
		super(wifiTransmit, R.style.customDialog);
		view	=	new FailureView(wifiTransmit);
	}
	
	public void showFailure()
	{
		this.setContentView(view.getRoot());
		this.show();
		// The listener goes on the button inside the one FailureView built in the constructor, so
		// every showFailure call reuses the same views.
		view.getDetermineButton().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (view.getId() == R.id.wifitransmit_failure_determine)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					// Pressing shows the selected background; release clears it again before the
					// delete.
					this.view.getDetermineButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
					break;
				}
				
				case MotionEvent.ACTION_UP:
				{
					this.view.getDetermineButton().setBackgroundDrawable(null);
					File file	=	new File("/data/data/com.cylaria.ALovePhone/web");
					
					if (file.exists())
					{
						// File.delete only removes a plain file or an empty directory, so the
						// contents are removed first.
						new FileUtils().deleteRecursively(file);
					}
					
					this.dismiss();
					break;
				}
				default:
				{
					break;
				}
			}
		}
		// Every event is reported as consumed, so the button gets no default click handling.
		return true;
	}
}
