/*
 * Confirms deleting a file or folder, then deletes it on a worker thread while a progress dialog
 * held by the explorer is showing. showDeleteConfirm fills in the item's icon, name, date and size
 * and wires DeleteTouchListener to the buttons. The listener calls deleteFile, which starts run();
 * run sends one message to DeleteFileHandler when it is done.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.DeleteView;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;

/*****************************************************************
* Confirmation Dialog to Delete file or folder
*/
public class DeleteFileDialog extends Dialog implements Runnable{

	FileExplorer explorer = null;
	private ItemInfo item = null;
	private ShellFileManager fileOperator = null;
	private DeleteFileHandler handler = null;
	DeleteView view = null;
	private DeleteTouchListener touchListener = null;
	private FormatUtils formatter = null;

	public DeleteFileDialog(FileExplorer explorer) {
		super(explorer, R.style.customDialog);
		this.explorer = explorer;
		this.fileOperator = explorer.getFileScanner();
		this.handler = new DeleteFileHandler(this);
		this.view = new DeleteView(explorer);
		this.touchListener = new DeleteTouchListener(this);
		formatter = new FormatUtils();
	}

	/**
	 * Needs showDeleteConfirm to have stored item. The progress text is the delete string followed
	 * by the path in angle brackets, e.g. "<…>/a.txt" appended to that string.
	 */
	public void deleteFile(){
		try {
			String displayName = explorer.getResources().getString(R.string.fileExplorer_delete);
			displayName += "<"+item.getCacheFile().getPath()+">";
			if(item != null){
				explorer.setProgressDialog(ProgressDialog.
						show(explorer, null, displayName));
				// run() executes on this new thread, and the progress dialog stored in the
				// explorer is what lets run() stop polling early.
				new Thread(this).start();
			}
		}catch (Exception e) {
		}
	}

	public void showDeleteConfirm(ItemInfo item){
		
		this.item = item;
		this.setContentView(view.getRootView());
		this.setCanceledOnTouchOutside(false);
		
		if(item.getBitmap() == null){
			// Decodes the drawable resource whose id item.getCount() returns and caches the bitmap
			// on the item, so later calls skip the decode.
			item.setBitmap(BitmapFactory.decodeResource(explorer.getResources(),item.getCount()));
		}
		view.getIconImage().setImageBitmap(item.getBitmap());
		view.getNameText().setText(item.getIconUrl());
		view.getDateText().setText(formatter.formatDashDate(item.getCacheFile().lastModified()));
		if(item.getCacheFile().isDirectory()){
			// The size row is hidden for directories, though its text is still set just below.
			view.getSizeText().setVisibility(View.GONE);
		}else{
			view.getSizeText().setVisibility(View.VISIBLE);
		}
		view.getSizeText().setText(formatter.formatFileSizeOf(item.getCacheFile()));
		view.getSureLayout().setOnTouchListener(touchListener);
		view.getCancelLayout().setOnTouchListener(touchListener);
		show();
	}

	/**
	 * Polls every 100 ms until the entry is gone, leaving early if the progress dialog has been
	 * closed; either way one message reaches the handler. An interrupt skips that message.
	 */
	public void run() {
		try {
			fileOperator.deleteRecursively(item.getCacheFile());
			while (item.getCacheFile().exists()) {
				Thread.sleep(100);
				if (!explorer.getProgressDialog().isShowing()) {
					break;
				}
			}
			this.handler.sendMessage(new Message());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
