/*
 * Moves through folders inside a zip or rar archive by reading all entries, keeping those one
 * level below the current folder title, and handing them to the explorer. enterDirectory records
 * the folder item and archive path and puts both back if the read fails. navigateUp derives the
 * parent title and either re-enters it, reloads the archive root through FileLoader.startLoad, or
 * finishes the explorer. refreshTitle shows the folder title in the address bar, or the archive
 * path at the root.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 目录导航
 *
 */
public class DirectoryNavigator 
{
	private PackExplorer explorer = null;
	private FileLoader loader = null;
	private ArrayList results = null;
	private FileItem currentItem = null;
	private FileItem parentItem = null;
	private String parentPath = null;
	private String basePath = null;
	
	public DirectoryNavigator(final PackExplorer explorer)
	{
		this.explorer = explorer;
		this.loader = new FileLoader(explorer);
		results = new ArrayList();
	}
	
    /**
     * 根据当前路径获取其父路径
     * @param path	压缩文件的当前目录路径
     * @return		当前目录的父路径
     */
    public static String parentPath(String path) 
    {
    	// Titles are folder paths ending in "/". Example: "a/b/" drops its last segment to give
    	// "a/"; a top-level "a/" gives "", meaning the archive root; "" or "x" has no "/" after
    	// its first character and keeps "finish".
    	String parentPath = "finish";//已经是根目录了
    	int index = path.lastIndexOf("/");
    	if (index > 0)
    	{
    		String title = path.substring(0, index);
    		index = title.lastIndexOf("/");
    		parentPath = title.substring(0,index+1);
    		if (index < 0)
    		{
    			parentPath = "";
    		}
    	}
    	return parentPath;
	}
    
    /**
     * 压缩文件目录上一级目录查找
     */
    public void navigateUp()
    {
    	// currentItem is null until enterDirectory is first called, so going up from the initial
    	// root list closes the explorer.
    	if (currentItem == null) 
    	{
    		explorer.finish();
    	}
    	else
    	{
    		parentItem = new FileItem();
			
			parentPath = parentPath(currentItem.getTitle());
			if (parentPath.equals(""))
			{
				// The root is reloaded on a worker thread through startLoad, and the title is
				// cleared so refreshTitle shows the archive path and the next navigateUp gets
				// "finish".
				loader.startLoad(basePath);
				currentItem.setTitle("");
			}else if (parentPath.equals("finish"))
			{
				explorer.finish();
			}
			else
			{
				parentItem.setTitle(parentPath);
				
				enterDirectory(parentItem,basePath);
			}
    	}
    }
    
    /**
     * 进入当前压缩包目录
     * @param currentItem	当前目录项
     * @param path	压缩文件路径
     */
    public void enterDirectory(FileItem currentItem,String path)
    {
    	// Saved so a failed read below can restore them, leaving the navigator on the folder the
    	// list still shows.
    	FileItem previousItem = this.currentItem;
    	String previousPath = basePath;
    	this.currentItem = currentItem;
    	basePath = path;
    	File archiveFile = new File(basePath);
    	
        String ext = explorer.getFileUtils().extension(archiveFile);
        if (ext.equalsIgnoreCase(".zip"))
        {
		    try {
		    	results = loader.readZipEntries(archiveFile);
		    	results = loader.filterEntries(results, currentItem.getTitle());
		    	loader.showItems(results);
		        explorer.setFileItems(results);
		        loader.refresh();
			} catch (IOException e) {
				e.printStackTrace();
				this.currentItem = previousItem;
				basePath = previousPath;
				return;
			}
        } else
        if (ext.equalsIgnoreCase(".rar"))
        {
		    try {
	    		results = loader.readRarEntries(archiveFile);
		    	results = loader.filterEntries(results, currentItem.getTitle());
		    	loader.showItems(results);
		        explorer.setFileItems(results);
		        loader.refresh();
			} catch (com.github.junrar.exception.RarException e) {
				e.printStackTrace();
				this.currentItem = previousItem;
				basePath = previousPath;
				return;
			} catch (IOException e) {
				e.printStackTrace();
				this.currentItem = previousItem;
				basePath = previousPath;
				return;
			}
        }
        // For an extension other than .zip or .rar, no entries are read and only this refresh
        // runs.
        explorer.refreshPath();
    }
    
    /**
     * 更新目录路径
     */
    public void refreshTitle()
    {
        // At the root there is either no folder item or one with an empty title, and both cases
        // show the archive path.
        if (currentItem == null)
        {
        	explorer.getExplorerView().getAddressBarPath().setText(basePath);
        } 
        else 
        {
        	if (currentItem.getTitle().equals(""))
        	{
        		explorer.getExplorerView().getAddressBarPath().setText(basePath);
        	}else
        	{
        		explorer.getExplorerView().getAddressBarPath().setText(currentItem.getTitle());
        	}
        }
    }
}
