/*
 * Shows a read-only properties dialog for one downloaded file. The constructor builds a single
 * DownloadAttributeView and the helper objects. showDownloadAttributes then installs that view and
 * shows the dialog. It fills in the icon, name, size, path, download path, modification time and
 * the read, write and hidden flags, taken from the record and from the file on disk. Tapping the
 * confirm area clears its highlight and dismisses the dialog.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.BitmapLoader;

import java.io.File;

public class DownloadAttributeDialog extends Dialog implements View.OnTouchListener{
	
	private DownloadAttributeView attributeView = null;
	
	private com.cylaria.util.FormatUtils dateFormatter = null;
	
	private com.cylaria.util.AppManager apkParser = null;
	
	private com.cylaria.ALovePhone.common.process.AppInfo apkInfo = null;
	
	private BitmapLoader bitmapScaler = null;
	
    private com.cylaria.ALovePhone.topApps.download2.DownloadData appInfo = null;
    
	private Context context = null;
	
	
	
	
	public DownloadAttributeDialog(Context context){
		super(context,R.style.customDialog);
		this.context = context;
		
		attributeView = new DownloadAttributeView(context);
		dateFormatter = new com.cylaria.util.FormatUtils();
		apkParser = new com.cylaria.util.AppManager(context);
		bitmapScaler = new BitmapLoader();
	}
	
	
	
	/**
	 * Fills the views after show(), so the dialog is already visible while the APK is parsed. An
	 * exception from parsing or scaling falls back to the default icon rather than failing the
	 * call. A parsed icon is scaled to 48 by 48 before it is set as the background.
	 */
	public void showDownloadAttributes(com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem downloadRecord){
		appInfo = downloadRecord.getDownloadData();
		
		setContentView(attributeView.getRootView());
		show();

		try{
			apkInfo = apkParser.parseApkInfo(new File(downloadRecord.getFilePath()));
			if (apkInfo.getIcon() != null){
				Bitmap newBitmap = bitmapScaler.scaleBitmap(apkInfo.getIcon().getBitmap(), 48, 48);
				attributeView.getIcon().setBackgroundDrawable(new BitmapDrawable(newBitmap));
			}else{
				attributeView.getIcon().setBackgroundResource(R.drawable.icon);
			}
		}catch (Exception e){
			attributeView.getIcon().setBackgroundResource(R.drawable.icon);
		}
		
		attributeView.getNameText().setText(appInfo.getApkName());
	
		attributeView.getSizeText().setText(Formatter.formatFileSize(context, downloadRecord.getFileSize())); 
		
		attributeView.getLocationText().setText(downloadRecord.getFilePath());
		attributeView.getUrlText().setText(appInfo.getApkDownloadPath());
		
		// The path is read again as a File to query metadata. For a missing file, lastModified()
		// gives 0 and canRead, canWrite and isHidden all return false, so those values are what
		// the dialog shows.
		File file = new File(downloadRecord.getFilePath());
		attributeView.getDateText().setText(dateFormatter.formatDateTime(file.lastModified()));
		
		if (file.canRead()){
			attributeView.getReadText().setText(R.string.downloadsource_attribute_true);
		}else{
			attributeView.getReadText().setText(R.string.downloadsource_attribute_false);
		}
		
		if (file.canWrite()){
			attributeView.getWriteText().setText(R.string.downloadsource_attribute_true);
		}else{
			attributeView.getWriteText().setText(R.string.downloadsource_attribute_false);
		}
		if (file.isHidden()){
			attributeView.getHideText().setText(R.string.downloadsource_attribute_true);
		}else{
			attributeView.getHideText().setText(R.string.downloadsource_attribute_false);
		}
		
		attributeView.getSureLayout().setOnTouchListener(this);
	}


	
    /**
     * Only the confirm layout is registered with this listener. DOWN highlights it; UP or CANCEL
     * clears the highlight and dismisses; MOVE and OUTSIDE change nothing. Returning true consumes
     * each event, so the layout keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
    	switch (v.getId()){
		    case R.id.download_completed_attribute_sure:
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						attributeView.getSureLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
						break;
						
					case MotionEvent.ACTION_MOVE:
						break;
						
					case MotionEvent.ACTION_UP:
						attributeView.getSureLayout().setBackgroundDrawable(null);
						dismiss();
						break;
						
					case MotionEvent.ACTION_CANCEL:
						attributeView.getSureLayout().setBackgroundDrawable(null);
						dismiss();
						break;
						
					case MotionEvent.ACTION_OUTSIDE:
						break;
				}
				break;
				
		}
        
        return true;
    }
}
