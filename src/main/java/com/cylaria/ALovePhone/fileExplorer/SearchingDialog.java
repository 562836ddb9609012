/*
 * Runs a file-name search on a background thread while showing the folder being scanned.
 * showAndSearch copies the keyword and subfolder flag from SearchDialog, shows the dialog and
 * starts run. run walks from the current directory with searchDirectory, sorts the matches with
 * the explorer's sorter, gives them to the explorer and posts MSG_SEARCH_DONE. Dismissing the
 * dialog acts as cancel, because the walk checks isShowing after each entry.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.SearchingView;
import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchingDialog extends Dialog implements View.OnTouchListener, Runnable
{
    FileExplorer explorer = null;
    private SearchDialog searchDialog = null;    
    SearchingView searchingView = null;
    private ShellFileManager fileLister = null;
    private MimeIconResolver fileInfoHelper = null;
    
    private boolean searchSubfolders = false;
    private String keyword = null;
    private SearchHandler handler = null;
    
    /**
     * Written by the search thread just before each MSG_SHOW_PATH and read by SearchHandler when
     * that message is handled.
     */
    String searchingPath = null;
    
    public SearchingDialog(FileExplorer explorer, SearchDialog searchDialog)
    {
        super(explorer, R.style.customDialog);
        
        this.explorer = explorer;
        this.searchDialog = searchDialog;
        this.searchingView = new SearchingView(explorer);
        this.handler = new SearchHandler(this);

        this.fileLister = explorer.getFileScanner();
        
        this.fileInfoHelper = new MimeIconResolver(explorer);
    }
    
    /**
     * Fills the matched entry in place and returns the same object. It sets the index letter
     * FileSorter compares and the date string FileSorter.labelDate parses back.
     */
    private ItemInfo fillEntry(ItemInfo sourceItem) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		PinyinUtils pinyinUtils = new PinyinUtils();
		String entryPinyin = pinyinUtils.toPinyin(sourceItem.getIconUrl());
		String entryDate = dateFormat.format(new Date(sourceItem.getCacheFile().lastModified()));
		
		sourceItem.setExpanded(false);
		sourceItem.setCount(this.fileInfoHelper.getIcon(sourceItem.getCacheFile()));
		sourceItem.setNote(pinyinUtils.getIndexLetter(entryPinyin));
		sourceItem.setError(entryDate);
		
    	return sourceItem;
    }
    
    /**
     * Returns an empty list when the folder lists nothing or null. It recurses only into entries
     * with isChecked() true and isVisible() false, and any exception ends that folder's walk while
     * keeping matches found so far.
     */
    private ArrayList searchDirectory(File startFolder)
    {
    	ArrayList sourceItems = this.fileLister.listFiles(startFolder, this.explorer.getPathManager().isHidden());
    	ArrayList matchedItems = new ArrayList();

    	//== Case insensitive, the keyword is matched literally.
    	Pattern searchPattern = Pattern.compile(".*" + Pattern.quote(this.keyword) + ".*", Pattern.CASE_INSENSITIVE);
    	
    	try
    	{
	    	//== Send handler message.
			this.showSearchingPath(startFolder);
	        
	    	if (sourceItems != null && sourceItems.size() > 0)
	        {
	    		for (Iterator entryIterator = sourceItems.iterator(); entryIterator.hasNext();)
	    		{
	    			ItemInfo sourceItem = (ItemInfo) entryIterator.next();
	    			File sourceFile = sourceItem.getCacheFile();
	    			
	    			Matcher entryMatcher = searchPattern.matcher(sourceFile.getName());
	    			// With the pattern wrapped in .*, find() amounts to a contains test; for
	    			// example, keyword "doc" matches "MyDocs.txt".
	    			if (entryMatcher.find())
	    			{
	    				//== Complete information for matched entry.
	    				ItemInfo matchedItem = this.fillEntry(sourceItem);
	    				
	    				matchedItems.add(matchedItem);
	    			}	    			

	    			//== Search subfolder.
	    			if (this.searchSubfolders && sourceItem.isChecked())
	    			{
	    				if (sourceItem.isVisible() == false)
	    				{
	    					ArrayList subItems = searchDirectory(sourceFile);
	    					if (subItems != null)
	    					{
	    						matchedItems.addAll(subItems);
	    					}
	    				}
	    			}
	    			
	    			//== Check canceling.
    		    	if (isShowing() == false)
    		    		break;
	    		}
	        }
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return matchedItems;
    }
    
    private void showSearchingPath(File searchingFolder) {    	
    	this.searchingPath = "<" + searchingFolder.getPath() + ">"; 
    	this.handler.sendEmptyMessage(this.handler.MSG_SHOW_PATH);
    }
    
    public void showAndSearch()
    {
        this.setContentView(this.searchingView.getView());
        this.setCanceledOnTouchOutside(false);
        
        this.searchingView.getCancel().setOnTouchListener(this);
        
        // Both values are copied before the thread starts, so the walk uses the choices made in
        // SearchDialog.
        this.keyword = this.searchDialog.getSearchText();
        this.searchSubfolders = this.searchDialog.isIncludeSubfolders();
        
        this.show();

        // The dialog must already be showing here, or the first isShowing check would stop the
        // walk after one entry. Each call starts a new thread.
        new Thread(this).start();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        // Dismissing on back also cancels the running search.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            this.dismiss();
        }
        else 
        {
        	handled = super.onKeyDown(keyCode, event);
        }
        
        return handled;
    }
    
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (view.getId() == R.id.fileExplorer_searching_cancel)
		{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			{
				this.searchingView.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				this.searchingView.getCancel().setBackgroundDrawable(null);
				
				this.dismiss();
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				this.searchingView.getCancel().setBackgroundDrawable(null);
				break;
			}
			
			default:
			{
				break;
			}
			}
		}
			
		return true;
	}
	
	@Override
	public void run()
	{
		File startFolder = new File(this.explorer.getPathManager().getDirectory());
		ArrayList fileList = searchDirectory(startFolder);
		
		// Sorting is skipped for an empty result, but the empty list is still handed to the
		// explorer.
		if (fileList != null && fileList.size() > 0)
		{
			fileList = this.explorer.getSorter().sortEntries(fileList);
		}
		this.explorer.setFileList(fileList);

		//== Send handler message.
		this.handler.sendEmptyMessage(this.handler.MSG_SEARCH_DONE);
	}
    
}
