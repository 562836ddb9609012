/*
 * Collects a search keyword and a subfolder toggle for the explorer's current directory, then
 * hands off to a SearchingDialog. showDialog wires the touch listeners and shows the dialog.
 * Releasing the search button calls startSearch, which starts the SearchingDialog and closes this
 * one if the trimmed input is non-empty and the directory exists. The SearchingDialog reads the
 * keyword and toggle back through getSearchText and isIncludeSubfolders.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.SearchDialogView;

import java.io.File;

public class SearchDialog extends Dialog implements View.OnTouchListener
{
	private FileExplorer explorer = null;
	private SearchDialogView searchView = null;
	private SearchingDialog searchingDialog = null;
	
	/**
	 * Kept across showDialog calls on the same instance and flipped on each press of the include
	 * row.
	 */
	private boolean includeSubfolders = false;
	private String searchText = null;
	
	public SearchDialog(FileExplorer explorer)
	{
		super(explorer, R.style.customDialog);
		
		this.explorer = explorer;
		
		this.searchView = new SearchDialogView(explorer);
		this.searchingDialog = new SearchingDialog(explorer, this);
	}
	
	/**
	 * searchText must be stored before showAndSearch, which reads it back through getSearchText.
	 * With blank input or a missing directory nothing happens and this dialog stays open.
	 */
	private void startSearch()
	{
		File searchPath = new File(this.explorer.getPathManager().getDirectory());
		
		this.searchText = this.searchView.getSearchInput().getText().toString().trim();
		if (this.searchText.trim().length() > 0 && searchPath.exists())
		{
			this.searchingDialog.showAndSearch();
			dismiss();
		}
	}
	
	public String getSearchText()
	{
		return this.searchText;
	}
	
	public boolean isIncludeSubfolders()
	{
		return this.includeSubfolders;
	}
	
	public void showDialog()
	{
		this.setContentView(this.searchView.getView());
		this.setCanceledOnTouchOutside(false);
		
		this.searchView.getPathView().setText(this.explorer.getPathManager().getDirectory());
		
		this.searchView.getIncludeRow().setOnTouchListener(this);
		this.searchView.getSearchButton().setOnTouchListener(this);
		this.searchView.getCancelButton().setOnTouchListener(this);

		this.show();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(v.getId())
		{
		case R.id.fileExplorer_search_include:
    		// The toggle acts on press, not release, and the check image is switched to the new
    		// state before the flag flips.
    		if (event.getAction() == MotionEvent.ACTION_DOWN)
    		{
    			if (this.includeSubfolders)
    			{
    				this.searchView.getIncludeCheck().setBackgroundResource(R.drawable.choice_none);
    			}
    			else
    			{
    				this.searchView.getIncludeCheck().setBackgroundResource(R.drawable.choice_selected);
    			}
    			
    			this.includeSubfolders = !this.includeSubfolders;
    		}
    		else if (event.getAction() == MotionEvent.ACTION_UP)
    		{
    		}
			break;
		
		case R.id.fileExplorer_search:
    		if (event.getAction() == MotionEvent.ACTION_DOWN)
    		{
    			this.searchView.getSearchButton().setBackgroundResource(R.drawable.selector_down);
    		}
    		else if (event.getAction() == MotionEvent.ACTION_UP)
    		{
    			this.searchView.getSearchButton().setBackgroundDrawable(null);

    			//== Start search.
    			startSearch();
    		}
			break;
			
		case R.id.fileExplorer_search_cancel:
    		if (event.getAction() == MotionEvent.ACTION_DOWN)
    		{
    			this.searchView.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
    		}
    		else if (event.getAction() == MotionEvent.ACTION_UP)
    		{
    			this.searchView.getCancelButton().setBackgroundDrawable(null);
    			
    			dismiss();
    		}
			break;
		}
		
		// Consuming every event, including the down event, is what lets the matching up events
		// reach this listener.
		return true;
	}
	
}
