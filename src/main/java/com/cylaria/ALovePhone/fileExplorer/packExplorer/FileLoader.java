/*
 * Reads the entries of a zip or rar archive into FileItems that carry the full entry path as
 * title, a formatted time and an icon resource id. startLoad opens a progress dialog and runs
 * loadEntries on a new thread; that keeps the root-level entries, marks them all selected in the
 * adapter and passes them to the explorer. RefreshHandler then runs onLoadFinished on the looper
 * of the thread that built this loader, which redraws the list and dismisses the dialog.
 * DirectoryNavigator calls the read, filter and show methods synchronously when entering a folder.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;
import com.cylaria.util.FormatUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 压缩文件读取器
 *
 */
public class FileLoader implements DialogInterface.OnKeyListener, Runnable 
{
    private PackExplorer explorer = null;
    private RefreshHandler handler = null;
    private ProgressDialog progress = null;
    private MimeIconResolver iconResolver = null;
    /**
     * Written by loadEntries on the worker thread and kept between loads.
     */
    private ArrayList items = null;
    private FormatUtils dateFormatter = null;
    private String path = null;
    /**
     * Encoding passed to the zip reader to decode entry names; rar names are chosen through
     * containsChinese instead.
     */
    private String charset = "GBK";

    public FileLoader(final PackExplorer explorer)
    {
        this.explorer = explorer;
        handler = new RefreshHandler(this);
        iconResolver = new MimeIconResolver(explorer);
        dateFormatter = new FormatUtils();
    }

    /**
     * 读取压缩文件中的列表数据项
     */
    private void loadEntries()
    {
        // If the read fails or the extension matches neither type, items keeps its earlier value,
        // which is null on the first load; a null then fails in filterEntries and the catch below
        // empties the explorer's list.
        try {
        	
            File archiveFile = new File(path);
            
            String ext = explorer.getFileUtils().extension(archiveFile);
            
            if (ext.equalsIgnoreCase(".zip"))
            {
	            try {
					items = readZipEntries(archiveFile);
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
            } else
            if (ext.equalsIgnoreCase(".rar"))
            {
	            try {
                    items = readRarEntries(archiveFile);
				} catch (com.github.junrar.exception.RarException e) 
				{
					e.printStackTrace();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
            }
            items = filterEntries(items,"");
            
            showItems(items);
            explorer.setFileItems(items);
        }
        catch (final NullPointerException e) 
        {
            explorer.getFileItems().clear();
        }
    }

    /**
     * 加载完成
     */
    final void onLoadFinished() 
    {
    	// Also runs directly from startLoad before the worker starts, then redraws whatever list
    	// the explorer already holds.
    	explorer.showFileItems(explorer.getFileItems());
        if (explorer.getFileItems().size() < 1)
        {
            explorer.getExplorerView().getEmptyText().setVisibility(View.VISIBLE);
        }
        else 
        {
            explorer.getExplorerView().getEmptyText().setVisibility(View.GONE);
        }

        explorer.bindTouchListeners();
        explorer.updateToolbarIcons();

        // progress is null until startLoad has created it, including during startLoad's own first
        // call here, and the catch absorbs that.
        try
        {
            progress.dismiss();
        }
        catch (final Exception e) 
        {
            // nothing to do
        }
    }

    /**
     * 读取Zip压缩文件中列表数据项
     * @param archiveFile	压缩文件
     * @return				压缩文件中列表数据项
     * @throws IOException	IO异常
     */
    public ArrayList readZipEntries(File archiveFile) throws IOException
    {
        // The ZipFile decodes names with charset and is closed in the finally block even when
        // iterating throws.
        org.apache.tools.zip.ZipFile zipFile = new org.apache.tools.zip.ZipFile(archiveFile,charset);
        ArrayList itemsTmp = new ArrayList();
        try {
        Enumeration entries = zipFile.getEntries();
        int i = 0;
        org.apache.tools.zip.ZipEntry zipEntry = null;
        while (entries.hasMoreElements()) 
        {
            FileItem item = new FileItem();
            zipEntry = (org.apache.tools.zip.ZipEntry) entries.nextElement();
            
            // The adapter draws the folder icon for directory entries.
            item.setDirectoryEntry(zipEntry.isDirectory());
    
            // index is the entry's position in archive order, counted from 0 before any filtering.
            item.setIndex(i);
            item.setFile(new File(zipEntry.getName()));
            // The title keeps the full entry path, such as "a/b.txt" or "a/" for a folder;
            // filterEntries and DirectoryNavigator work only on this string.
            item.setTitle(zipEntry.getName());
            // The modification time is kept as text, which the list shows in its date view.
            item.setModifiedTime(dateFormatter.formatDateTime(zipEntry.getTime()));
            item.setSelected(false);
            item.setType(iconResolver.mimeIconFor(item.getFile()));
    
            itemsTmp.add(item);
            i++;
        }
        } finally {
            zipFile.close();
        }
        return itemsTmp;
    }

    /**
     * 查找压缩包的文件列表中的文件,找到则刷新当前压缩包的列表
     * @param items	读取的zip或rar压缩包
     * @param pathParent   父目录路径
     * @return 当前压缩包中的文件列表
     */
    public ArrayList filterEntries(ArrayList items, String pathParent)
    {
        ArrayList filterItems = new ArrayList();
        // At the root a title is kept when splitting on "/" gives fewer than two parts: "a.txt"
        // and the folder "a/" are kept because split drops trailing empty parts, while "a/b.txt"
        // is not.
        if ("".equals(pathParent))
        {
	        Iterator it = items.iterator();
	        while (it.hasNext()) 
	        {
	        	FileItem tmpItem = (FileItem) it.next();
	    		if(tmpItem.getTitle().split("/").length < 2) 
	    		{
	    			filterItems.add(tmpItem);
	    		}
	        }
        }else
        {
	        Iterator it = items.iterator();
	        while (it.hasNext()) 
	        {
	        	FileItem tmpItem = (FileItem) it.next();
	    		if (tmpItem.getTitle().startsWith(pathParent))
	    		{
	    			// For pathParent "a/", index is 1: the rest of "a/c/" is "c/", one part, so it
	    			// is kept; "a/c/d" leaves "c/d" and is dropped; "a/" itself leaves "" and is
	    			// dropped, so a folder does not list itself.
	    			int index = pathParent.lastIndexOf("/");
	    			String title = tmpItem.getTitle().substring(index + 1);
	    			if (!"".equals(title) && title.split("/").length < 2)
	    			{
	    				filterItems.add(tmpItem);
	    			}
	    		}
	        }
        }
        
        return filterItems;
    }

    public void refresh() 
    {
    	onLoadFinished();
	}
     
    /**
     * 默认项全选
     * @param items	列表数据项
     */
    public void showItems(ArrayList items) 
    {
    	// The shared selection is cleared first, so afterwards it holds exactly this list's items,
    	// each also flagged as selected.
    	explorer.getAdapter().getSelected().clear();
    	
    	Iterator it = items.iterator();
    	FileItem item = null;
        while (it.hasNext()) 
        {
        	item = (FileItem) it.next();

        	item.setSelected(true);
        	explorer.getAdapter().getSelected().add(item);
        }
	}

    /**
     * @param pathParent 压缩文件路径
     */
    public void startLoad(final String pathParent)
    {
        // Read later by loadEntries on the worker thread; this loader is the dialog's key
        // listener, so Back during loading closes the explorer.
        this.path = pathParent;

        // Runs before the dialog exists, so on the first call progress is still null inside
        // onLoadFinished.
        onLoadFinished();

        progress = ProgressDialog.show(explorer, "", explorer.getPrefs().getLoadingMessage());
        progress.setOnKeyListener(this);
        new Thread(this).start();
    }
    
    /**
     * 读取Rar压缩文件中列表数据项
     * @param file	压缩文件
     * @return				压缩文件中列表数据项
     * @throws com.github.junrar.exception.RarException	不是可读的Rar文件
     * @throws IOException	读取失败
     */
    public ArrayList readRarEntries(File file) throws com.github.junrar.exception.RarException, IOException
    {
    	ArrayList itemsTmp = new ArrayList();
    	com.github.junrar.Archive archive = new com.github.junrar.Archive(file);
    	try {
    	// Entries are listed only when nextFileHeader() is non-null. Otherwise an empty list is returned.
    	if(archive.nextFileHeader() != null) 
    	{
	        List fileHeaders = archive.getFileHeaders();
	        int i = 0;
	        com.github.junrar.rarfile.FileHeader fileHeader = null;
	        Iterator itHeader = fileHeaders.iterator();
	        while (itHeader.hasNext())
	        {
	        	FileItem item = new FileItem();
	        	fileHeader = (com.github.junrar.rarfile.FileHeader) itHeader.next();
	        	// The name from getFileNameW() is kept only when it holds a CJK ideograph. Otherwise getFileNameString() is
	        	// used.
	        	String filePath = fileHeader.getFileNameW().trim();
	            if (!containsChinese(filePath))
	            {
	            	filePath = fileHeader.getFileNameString().trim();
	            }
	            // 区分文件和目录
	            if (fileHeader.isDirectory()) 
	            {
	            	item.setDirectoryEntry(true);
	            	// Backslashes become "/" and folders gain a trailing "/", so a folder "a\b"
	            	// becomes "a/b/", the same title form zip entries give and filterEntries
	            	// expects.
	            	filePath = filePath.replace("\\","/") + "/";
	            }else{
	            	filePath = filePath.replace("\\","/");
	            }
	            File fileTmp = new File(filePath);
	            //设置文件名
	            item.setFile(fileTmp);
	
	    		item.setIndex(i);
	            item.setTitle(filePath);
	            // getMTime() gives a Date whose millisecond value is formatted like a zip entry's
	            // time.
	            item.setModifiedTime(dateFormatter.formatDateTime(fileHeader.getMTime().getTime()));
	            item.setSelected(false);
	            item.setType(iconResolver.mimeIconFor(item.getFile()));
	            
	            itemsTmp.add(item);
	            i++;
	        }
    	}
    	} finally {
    		archive.close();
    	}
        return itemsTmp;
    }
    
    /**
     * 校验文件名是否包含汉字
     * @param filePath 待校验字符串
     * @return 是否包含汉字的校验结果
     */
    public boolean containsChinese(String filePath)
    {
    	String regEx = "[\\u4e00-\\u9fa5]";
    	return Pattern.compile(regEx).matcher(filePath).find();
    }
    
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
        // Only the first Back event (repeat count 0) closes the explorer; returning true consumes
        // every key, so other keys do nothing while loading.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {            
            progress.dismiss();
            explorer.finish();
        }
        return true;
	}

	@Override
	public void run() 
	{
		// The list update is posted to the handler instead of being done on this worker thread.
		loadEntries();
        handler.sendEmptyMessage(handler.refreshWhat);
	}
}
