/*
 * Extracts chosen rar entries into a target folder on an UnpackThread while a progress dialog is
 * shown. startUnpack stores archive, items and target, creates the folder if needed, shows the
 * dialog and starts the thread. extractFiles reopens the archive for each chosen item, scans every
 * header, writes each matching entry inside the target and posts its name and size to the progress
 * handler. Cancel dismisses the dialog and closes the open stream and archive, and extractFiles
 * stops at its next isShowing check.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.wifi.RarArchive;
import com.cylaria.function.wifi.RarEntry;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * 压缩包文件解压对话框
 *
 */
public class UnpackDialog extends Dialog implements View.OnTouchListener
{
	UnRaringView unpackView = null;
		
	/**
	 * Package-visible so UnpackThread can pass them to extractFiles; startUnpack sets them before
	 * the thread starts.
	 */
	File archiveFile = null;
	ArrayList items = null;
	String targetDir = null;
	private File outDir = null;
	private ShellFileManager fileUtil = null;
	
	FormatUtils sizeFormatter = null;

	/**
	 * Also used by UnpackThread to send the dismiss message once extraction returns.
	 */
	UnRaringHandler progressHandler = null;
	
	/**
	 * Shared by the worker thread and onTouch on the UI thread, which copies each into a local
	 * before closing it.
	 */
	private com.github.junrar.Archive archive = null;
	private FileOutputStream output = null;

    public UnpackDialog(final PackExplorer explorer) {
        super(explorer,R.style.customDialog);
        
        unpackView = new UnRaringView(explorer);
        sizeFormatter = new FormatUtils();
        fileUtil = explorer.getFileUtils();

        progressHandler = new UnRaringHandler(this);
    }

    /**
     * 选择压缩包中的压缩文件提取显示窗口
     * @param archive    压缩包
     * @param items      待解压的压缩包项
     * @param pathParent 解压目标目录
     */
    public void startUnpack(File archive, ArrayList items,String pathParent)
    {
    	this.archiveFile = archive;
    	this.items = items;
    	this.targetDir = pathParent;
        outDir = new File(pathParent);
        if (!outDir.exists()) {
            fileUtil.makeDirectory(outDir);
            outDir = new File(pathParent);
        }
        
        setContentView(unpackView.getRootView());
        show();

        unpackView.getCancelButton().setOnTouchListener(this);
        
        // UnpackThread adds "/" to targetDir, so paths are joined as target folder, "/", entry
        // path.
        new UnpackThread(this).start();
    }

    public boolean containsChinese(String filePath)
    {
    	String regEx = "[\\u4e00-\\u9fa5]";
    	return (Pattern.compile(regEx).matcher(filePath)).find();
    }

    private static boolean isInsideDirectory(File baseDir, File target) throws IOException
    {
    	// Canonical paths resolve ".." and symbolic links, so an entry "../x" under "/t/out"
    	// becomes "/t/x" and is rejected; the separator suffix keeps "/t/out2" from counting as
    	// inside "/t/out".
    	String basePath = baseDir.getCanonicalPath();
    	String targetPath = target.getCanonicalPath();
    	String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    	return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
    
    /**
     * 解压选中的压缩文件
     * @param archiveFile 压缩包
     * @param items       压缩包项
     * @param targetDir  目标目录
     */
    public void extractFiles(final File archiveFile,ArrayList items,final String targetDir) 
    {
        try 
        {
        	Enumeration entries = new RarArchive(archiveFile).entries();

        	com.github.junrar.rarfile.FileHeader fileHeader = null;//压缩文件列表的压缩文件
        	
            Iterator itItems = items.iterator();
            while (itItems.hasNext())
            {
            	FileItem selectedItem = (FileItem) itItems.next();
            	
            	// A new Archive is opened for each selected item, so n items cost n full passes
            	// over the headers.
            	this.archive = new com.github.junrar.Archive(archiveFile);
            	fileHeader = archive.nextFileHeader();

		        while (fileHeader != null) 
		        {
		        	// Same name choice as in FileLoader.readRarEntries: getFileNameW() if it holds a
		        	// CJK ideograph, else getFileNameString(). Directories get a trailing "/".
		        	String filePath = fileHeader.getFileNameW().trim();
		            if (!containsChinese(filePath))
		            {
		            	filePath = fileHeader.getFileNameString().trim();
		            }
		            if (fileHeader.isDirectory()) 
		            {			
		            	filePath = fileHeader.getFileNameW().trim() + "/";
		            	if (!containsChinese(filePath))
		            	{
		            		filePath = fileHeader.getFileNameString().trim() + "/";
		            	}
		            }
					// Both sides use "\" as the separator. An entry matches when its path equals
					// the item's title or, for a selected folder, starts with it, so a selected
					// "dir/" also extracts every entry beneath it.
					if(filePath.replace("/", "\\").equals(selectedItem.getTitle().replace("/", "\\")) ||
							(selectedItem.getTitle().replace("/", "\\").endsWith("\\") &&
							filePath.replace("/", "\\").startsWith(selectedItem.getTitle().replace("/", "\\")))) 
					{
						// With targetDir "/t/out/" and entry "a\b.txt", targetFullPath is
						// "/t/out/a/b.txt" and parentDirPath "/t/out/a"; a folder entry "a/" gives
						// "/t/out/a/" with parent "/t/out/a".
						String targetFullPath = "";
						String parentDirPath = "";
						//按系统路径分隔符生成目标路径
						if (File.separator.equals("/"))
						{
							targetFullPath = targetDir + filePath.replaceAll("\\\\", "/");
							parentDirPath = targetFullPath.substring(0,targetFullPath.lastIndexOf("/"));
						}else
						{
							targetFullPath = targetDir + filePath.replaceAll("/", "\\\\");
							parentDirPath = targetFullPath.substring(0,targetFullPath.lastIndexOf("\\"));
						}

						File targetFile = new File(targetFullPath);
						// Entries resolving outside targetDir are skipped without a progress
						// message.
						if (isInsideDirectory(new File(targetDir), targetFile))
						{
							File file = new File(parentDirPath);
							// mkdirs also creates missing ancestors; an existing folder is left as
							// it is.
							if(file.exists() && file.isDirectory()) 
							{
							} 
							else 
							{
								file.mkdirs();
							}
							
							// Current and total are both the entry's full unpacked size, so
							// progress is reported per file as complete, not per byte.
							progressHandler.setCurrent(fileHeader.getFullUnpackSize());
							progressHandler.setTotal(fileHeader.getFullUnpackSize());
							progressHandler.setFileName(filePath);
							progressHandler.sendEmptyMessage(progressHandler.progressMessage);
							
								// output and archive are fields so the cancel handler in onTouch
								// can close them while extraction runs. A folder entry has no
								// data: it is made, not written.
								if (fileHeader.isDirectory()) {
									targetFile.mkdirs();
								} else {
								output = new FileOutputStream(targetFile);
								archive.extractFile(fileHeader, output);
								// 关闭读写流
								output.close();
								output = null;
								}
						}
							
						//如果点击取消按钮，则跳出解压压缩文件
						if (!isShowing()) {
							// Leaves only the header loop; the archive is then closed and the
							// check after it ends the item loop as well.
							break;
						}
					}
		            fileHeader = archive.nextFileHeader();
		        }
		        // Cleared after closing so onTouch and the catch below find null for a finished
		        // archive.
		        archive.close();
		        archive=null;
		        //如果点击取消按钮，则不再解压其余选中项
		        if (!isShowing()) {
		        	break;
		        }
            }
        } catch (final Exception e) 
        {
            // Any exception ends extraction of all remaining items; the stream and archive still
            // held are closed and cleared.
            e.printStackTrace();
            try {
            	if (output != null) {
            		output.close();
            		output = null;
            	}
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            }
            try {
            	if (archive != null) {
            		archive.close();
            		archive = null;
            	}
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            }
        }
    }

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Returning true consumes every touch on the view; only DOWN and UP on the cancel button
		// change anything.
		if(view.getId() == R.id.packExplorer_unRaring_cancel) 
		{
			switch (motionEvent.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
	        	unpackView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
	        	unpackView.getCancelButton().setBackgroundDrawable(null);
				// dismiss() makes isShowing() false, which extractFiles checks after each matching
				// entry.
				dismiss();
				try {
					// Copied to locals because the worker thread may set the fields to null
					// between the null check and the close.
					FileOutputStream currentOutput = output;
					if (currentOutput != null) {
						currentOutput.close();
					}
					com.github.junrar.Archive currentArchive = archive;
					if (currentArchive != null) {
						currentArchive.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return true;
	}
}
