/*
 * Asks the user to confirm extracting an archive, then starts zip or rar extraction. showCover can
 * show the prompt directly. Or triggerAction posts message 2 to ArchiveHandler, which reads this
 * dialog's package-private fields and either opens a new cover for the first selected item or
 * extracts at once. entry must be set before triggerAction, because the handler reads its cache
 * file unconditionally. selectedFiles, when set, must hold at least one ItemInfo.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.archive.UnRarDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.UnzipDialog;
import com.cylaria.ALovePhone.fileExplorer.view.CoverView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class ArchiveCoverDialog extends Dialog implements View.OnTouchListener {
	
	FileExplorer explorer = null;
	
    /**
     * Must equal the case value ArchiveHandler switches on.
     */
    public final int actionCode = 2;
	
	ArrayList selectedFiles = null;
	
	private CoverView view = null;
    
    UnzipDialog zipExtractor = null;
    
    UnRarDialog rarExtractor = null;
    
    ItemInfo entry = null;
    
    String extension = null;
    
    String targetPath = null;
    
    private ArchiveHandler handler = null;
	
	public ArchiveCoverDialog(FileExplorer context) {
		super(context, R.style.customDialog);
		this.explorer = context;
		this.view = new CoverView(explorer);
		this.handler = new ArchiveHandler(this);
	}
	
	public void triggerAction(){
		handler.sendEmptyMessage(actionCode);
	}
	
	public void setEntry(ItemInfo entry){
		this.entry = entry;
	}
	
	public void showCover(ItemInfo item,String targetPath,ItemInfo entry) {
		// The extension comes from entry, while the text shown is item's path, so the prompt may
		// name a different file from the one extracted.
		extension = explorer.getFileScanner().extension(entry.getCacheFile());
		this.targetPath = targetPath;
		this.entry = entry;
		setContentView(view.getRootView());
		show();
		
		view.getFileText().setText(item.getCacheFile().getPath());
		view.getSureLayout().setOnTouchListener(this);
		view.getCancelLayout().setOnTouchListener(this);
	}
	
	public void setTargetPath(String path){
		this.targetPath = path;
	}
	
	public void setSelectedFiles(ArrayList selectedFiles){
		this.selectedFiles = selectedFiles;
	}

	/**
	 * Returning true consumes every touch, so both the press highlight and the action happen here
	 * rather than in a click listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.fileExplorer_cover_sure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getSureLayout().setBackgroundResource(R.drawable.selector_down);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.getSureLayout().setBackgroundDrawable(null);
				
				// The prompt closes before extraction starts; an extension other than .zip or
				// .rar, matched case-insensitively, only closes it.
				dismiss();
				
				if (extension.equalsIgnoreCase(".zip")) {	
					zipExtractor = new UnzipDialog(explorer);
					zipExtractor.startUnzip(entry,targetPath);
				}
				else if (extension.equalsIgnoreCase(".rar")) {
					rarExtractor = new UnRarDialog(explorer); 
					rarExtractor.startUnRar(entry,targetPath);
				}
			}
			break;
			
		case R.id.fileExplorer_cover_cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.getCancelLayout().setBackgroundDrawable(null);
				
				dismiss();
			}
			break;
		}
		
		return true;
	}
}
