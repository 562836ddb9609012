/*
 * Confirms and performs deletion of one APK file. showApp fills the dialog with the entry and arms
 * its buttons, and a confirm touch dismisses it and calls deleteFile. deleteFile removes the file
 * and, if the activity holds an APK list, subtracts the entry's size from the total, drops it from
 * the list, re-sorts it into the adapter and toggles the list and empty views. After a successful
 * delete the same dialog reappears as a prompt with only a close button. showApp must run before
 * deleteFile, since appInfo is set there.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.DeleteDialogView;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;

public class DeleteDialog extends Dialog implements OnTouchListener{
    private APKManager activity = null;  
    private DeleteDialogView dialogView = null;
    private File file = null;
    /**
     * Set by showApp and read by deleteFile.
     */
    private AppInfo appInfo = null;
    private long remainingSize = 0;
    
    public DeleteDialog(APKManager _activity){
        super(_activity,R.style.customDialog);
        activity = _activity;       
        dialogView = new DeleteDialogView(activity);        
    }    

    public void deleteFile(){       
        file = new File(appInfo.getFile().toString());
        // If the delete fails nothing else runs, and since onTouch already dismissed the dialog,
        // no prompt appears.
        if(file.delete()){
            if(activity.getApkList()!=null){
               
                //update total size
                remainingSize = activity.getTotalSize() - appInfo.getDownloadedSize();
                activity.setTotalSize(remainingSize); 
                
                // List.remove matches by equals, so the entry shown must be present in the
                // activity's list to be dropped.
                activity.getApkList().remove(appInfo);                           
                // The adapter is rebound to the sorter's result for the shrunk list, in the
                // activity's current sort order.
                activity.getApkAdapter().setItems(activity.getApkSorter().sortBy(activity.getSortType(),
                        activity.getApkList()));
                activity.getApkAdapter().notifyDataSetChanged();  
               
                // In both modes an empty list shows the empty view and a non-empty one shows the
                // list.
                if(!activity.isShowInstalled()){
                    if(activity.getApkList().size() == 0){   
                        activity.getApkView().getEmptyView().setVisibility(View.VISIBLE);                  
                        activity.getApkView().getListView().setVisibility(View.GONE);                     
                    }else{                            
                        activity.getApkView().getListView().setVisibility(View.VISIBLE);                                
                        activity.getApkView().getEmptyView().setVisibility(View.GONE);
                    }
                }else{                                                
                    if(activity.getApkList().size() == 0){  
                        activity.getApkView().getEmptyView().setVisibility(View.VISIBLE);                                
                        activity.getApkView().getListView().setVisibility(View.GONE);
                    }else{                            
                        activity.getApkView().getListView().setVisibility(View.VISIBLE);                                
                        activity.getApkView().getEmptyView().setVisibility(View.GONE);
                    }
                }
                                 
            }
            
            // A fresh view resets visibility, so the prompt layout is built from scratch rather
            // than from the confirmation layout.
            dialogView = new DeleteDialogView(activity);
            // Here show() comes before setContentView, the reverse of showApp.
            show();
            setContentView(dialogView.getRootView());
            
            dialogView.getListLayout().setVisibility(View.GONE);
            dialogView.getCancelLayout().setVisibility(View.GONE);
            dialogView.getDetermineLayout().setVisibility(View.GONE);
            
            dialogView.getPromptText().setVisibility(View.VISIBLE);
            dialogView.getCloseLayout().setVisibility(View.VISIBLE);
            dialogView.getCloseLine().setVisibility(View.GONE);

            dialogView.getCloseLayout().setOnTouchListener(this);        
        }
    }
   
    public void showApp(AppInfo _appInfo){
        appInfo = _appInfo;        
        setContentView(dialogView.getRootView());
        show();
        
        dialogView.getIconImage().setImageDrawable(appInfo.getIcon());
        dialogView.getAppNameText().setText(appInfo.getAppName());       
        dialogView.getVersionText().setText(appInfo.getPackageName());      
        dialogView.getSizeText().setText(appInfo.getVersionCode());        

        // Only confirm and cancel are armed here; the close button gets its listener in
        // deleteFile.
        dialogView.getDetermineLayout().setOnTouchListener(this);
        dialogView.getCancelLayout().setOnTouchListener(this); 
    }   
    
    @Override
    public boolean onTouch(View v, MotionEvent event){
        switch(v.getId()){                               
            case R.id.appexplorer_delete_determine:
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    dialogView.getDetermineLayout().setBackgroundResource(R.drawable.dialog_left_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    dialogView.getDetermineLayout().setBackgroundDrawable(null);
                    // Dismissing first means deleteFile shows the dialog again only on success.
                    dismiss();
                    deleteFile();                    
                }
                break;
            case R.id.appexplorer_delete_close:            
                if(event.getAction() == MotionEvent.ACTION_DOWN){                    
                    dialogView.getCloseLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    dialogView.getCloseLayout().setBackgroundDrawable(null);
                    dismiss();   
                }
                break; 
            case R.id.appexplorer_delete_cancel:                
                if(event.getAction() == MotionEvent.ACTION_DOWN){                    
                    dialogView.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    dialogView.getCancelLayout().setBackgroundDrawable(null);
                    dismiss();   
                }
                break;
        }
        // Every event is consumed so the pressed background set on down is cleared on up.
        return true;   
    }

}
