/*
 * Runs ProgressDialog2's display steps on the handler's thread, chosen by message code: 0 shows
 * the dialog, 1 updates it with the dialog's current count, index and file, and 2 dismisses it.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler
{
	final ProgressDialog2 dialog;
	
	public ProgressHandler(ProgressDialog2 progressdialog)
	{
		dialog	=	progressdialog;
	}
	
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
			{
				dialog.showDialog();
				break;
			}
			
			case 1:
			{
				dialog.updateProgress(dialog.fileCount, dialog.fileIndex, dialog.file);
				break;
			}
			
			case 2:
			{
				dialog.dismissDialog();
				break;

			}
			default:
			{
				break;
			}
		}
		super.handleMessage(message);
	}
}
