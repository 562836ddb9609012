/*
 * Passes progress and completion from the search thread to the thread whose Looper it was created
 * on, where views may be changed. MSG_SHOW_PATH shows owner.searchingPath as it is when handled,
 * so a newer folder may replace an older one. MSG_SEARCH_DONE opens current directory + separator
 * + search label, refreshes the explorer and closes the dialog.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.R;

import java.io.File;

class SearchHandler extends Handler
{
	//== Parent object.
	final SearchingDialog owner;  

	//== Handler message.
	public final int MSG_SEARCH_DONE	= 0;
	public final int MSG_SHOW_PATH		= 1;

	SearchHandler(SearchingDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_SHOW_PATH: 
		{
			this.owner.searchingView.getPathView().setText(this.owner.searchingPath);
			break;
		}
		
		case MSG_SEARCH_DONE:
		{
	    	String currentPath = this.owner.explorer.getPathManager().getDirectory();
			String searchLabel = this.owner.explorer.getString(R.string.fileExplorer_search_directory);
		
			//== Refresh file list.
			String displayPath = currentPath + File.separator + searchLabel;
			
	    	this.owner.explorer.getPathManager().setDirectoryHistory(displayPath);
			this.owner.explorer.getPathManager().setDirectory(displayPath);
			this.owner.explorer.refreshView();
			this.owner.dismiss();
			
			break;
		}
		}
		
		super.handleMessage(msg);
	}

}
