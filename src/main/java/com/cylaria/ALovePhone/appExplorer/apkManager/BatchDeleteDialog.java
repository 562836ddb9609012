/*
 * Shows the APKs picked for batch deletion, deletes their files on confirmation and then reuses
 * the same dialog as a prompt with only a close button. setItems must be called before showList,
 * which hands the list to an ApkListAdapter and sizes it by screen density and orientation. For
 * every file it removes, deleteSelected updates the activity's APK list, total size, adapter and
 * empty-state views. It then prunes both its own list and the adapter's selection. Touches on the
 * three buttons are handled in onTouch, which consumes every event.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.apkManager.view.InstallDeleteHolder;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class BatchDeleteDialog extends Dialog implements OnTouchListener{
    private APKManager activity = null;  
    private InstallDeleteHolder deleteView = null;
    private ApkListAdapter listAdapter = null;
    private ArrayList selectedItems = null;
    /**
     * Running total after the latest deletion, written back to the activity each time.
     */
    private long remainingSize = 0;
    
    public BatchDeleteDialog(APKManager _activity){
        super(_activity,R.style.customDialog);
        activity = _activity;       
        deleteView = new InstallDeleteHolder(activity);        
        listAdapter = new ApkListAdapter(activity);
    }    
    
    private void setupView(){
        // A fresh holder is created so the prompt layout starts from its default visibility
        // instead of the list layout already shown.
        deleteView = new InstallDeleteHolder(activity);
        // Here show() precedes setContentView, the reverse of showList.
        show();
        setContentView(deleteView.getRootView());
        
        deleteView.getListContainer().setVisibility(View.GONE);
        deleteView.getCancelButton().setVisibility(View.GONE);
        deleteView.getDetermineButton().setVisibility(View.GONE);
        
        deleteView.getPromptView().setVisibility(View.VISIBLE);
        deleteView.getCloseButton().setVisibility(View.VISIBLE);
        deleteView.getCloseLineView().setVisibility(View.GONE);

        deleteView.getCloseButton().setOnTouchListener(this);
    }
    
    public float getScreenDensity(Activity _activity){
        DisplayMetrics metrics = new DisplayMetrics(); 
        _activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // density is the scale against a 160 dpi baseline, for example 1.5 on a 240 dpi screen.
        return metrics.density;    
    }
    
    public void showList(){            
        listAdapter.setItems(selectedItems);
        deleteView.getListView().setAdapter(listAdapter);   
        
        setContentView(deleteView.getRootView());
        show();
        
        // These are exact float matches only; densities such as 1.33 or 3 match none of them,
        // leaving the list at its layout height.
        if(getScreenDensity(activity) == (float)0.75){
            setListHeight(210,130);
        }else if(getScreenDensity(activity) == (float)1){
            setListHeight(320,170);
        }else if(getScreenDensity(activity) == (float)1.5){
            setListHeight(550,255);
        }else if(getScreenDensity(activity) == (float)2){
            setListHeight(800,420);
        }        
        
        deleteView.getDetermineButton().setOnTouchListener(this);
        deleteView.getCancelButton().setOnTouchListener(this);
    }
    
    /**
     * Caps the list height in pixels only when rows would overflow. In ROTATION_0 that means more
     * than 5 rows below density 2, or more than 6 at density 2 and above; in any other rotation,
     * more than 3 rows. Example: density 1.5, portrait, 7 rows gives a 550 pixel list, while 5
     * rows keep the layout height.
     */
    public void setListHeight(int portraitHeight, int landscapeHeight){
        ListAdapter adapter = deleteView.getListView().getAdapter();
        // getOrientation returns the display rotation, so only ROTATION_0 counts as portrait here.
        int orientation = activity.getWindowManager().getDefaultDisplay().getOrientation();

        if(orientation == Surface.ROTATION_0){
            if(getScreenDensity(activity) < (float)2){               
                if(adapter.getCount() > 5){
                    ViewGroup.LayoutParams lp = deleteView.getListView().getLayoutParams();
                    lp.height = portraitHeight;
                    deleteView.getListView().setLayoutParams(lp);
                }                
            }else{                
                if(adapter.getCount() > 6){
                    ViewGroup.LayoutParams lp = deleteView.getListView().getLayoutParams();
                    lp.height = portraitHeight;
                    deleteView.getListView().setLayoutParams(lp);
                }                
            }
        }else{           
            if(adapter.getCount() > 3){
                ViewGroup.LayoutParams lp = deleteView.getListView().getLayoutParams();
                lp.height = landscapeHeight;
                deleteView.getListView().setLayoutParams(lp);
            }            
        }            
    }
    
    public void setItems(ArrayList _selectedItems){
        selectedItems = _selectedItems;
    }   
    
    public void deleteSelected(){        
        ArrayList removedItems = new ArrayList();
        File f = null;
        
        // Items whose file fails to delete are skipped and stay in selectedItems.
        for(Iterator appIter = selectedItems.iterator(); appIter.hasNext();){
            AppInfo appInfo = (AppInfo)appIter.next();            
            f = new File(appInfo.getFile().toString());
            if(f.delete()){      
                if(activity.getApkList()!=null){
                    removedItems.add(appInfo);  
                       
                    // Example: a total of 10 MB and an item with 4 MB downloaded leaves 6 MB as
                    // the activity's new total.
                    remainingSize = activity.getTotalSize() - appInfo.getDownloadedSize();
                    activity.setTotalSize(remainingSize);                    
                    
                    activity.getApkList().remove(appInfo);                           
                    // The adapter is rebound to the sorter's result for the shrunk list, in the
                    // activity's current sort order.
                    activity.getApkAdapter().setItems(activity.getApkSorter().sortBy(activity.getSortType(),
                            activity.getApkList()));  
                    activity.getApkAdapter().notifyDataSetChanged(); 
                   
                    // When installed apps are not shown and nothing remains, the loading view is
                    // also hidden and the header summary is reset to zero items and 0KB.
                    if(!activity.isShowInstalled()){
                        if(activity.getApkList().size() == 0){   
                            activity.getApkView().getLoadingLayout().setVisibility(View.GONE);    
                            activity.getApkView().getEmptyView().setVisibility(View.VISIBLE);                  
                            activity.getApkView().getListView().setVisibility(View.GONE);   
                            activity.getApkView().getTopLayout().setVisibility(View.VISIBLE);
                            
                            String summary = activity.getString(R.string.appExplorer_all) + "0" +  
                            activity.getString(R.string.appExplorer_info) + "0KB";                        
                            activity.getApkView().getTopTextView().setText(summary);                                              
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
            }
        }
       
        // The adapter's selection drops every item of this batch, failed ones included, because
        // this runs before the next line shrinks selectedItems.
        activity.getApkAdapter().getSelectedItems().removeAll(selectedItems);
        // Leaves only the entries whose file was not removed.
        selectedItems.removeAll(removedItems);
        activity.refreshInstallButton();      
        // The dialog was dismissed in onTouch before this call, so setupView shows it again as a
        // result prompt.
        setupView();           
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event){
        switch(v.getId()){                               
            case R.id.appexplorer_install_delete_determine:
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    deleteView.getDetermineButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    // Release clears the pressed background; the dialog is dismissed before the
                    // deletion runs.
                    deleteView.getDetermineButton().setBackgroundDrawable(null);
                    dismiss();
                    deleteSelected();                    
                }
                break;
            case R.id.appexplorer_install_delete_close:            
                if(event.getAction() == MotionEvent.ACTION_DOWN){                    
                    deleteView.getCloseButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    deleteView.getCloseButton().setBackgroundDrawable(null);
                    dismiss();   
                }
                break; 
            case R.id.appexplorer_install_delete_cancel:                
                if(event.getAction() == MotionEvent.ACTION_DOWN){                    
                    deleteView.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    deleteView.getCancelButton().setBackgroundDrawable(null);
                    dismiss();   
                }
                break;
        }
        // Returning true consumes every event, so this listener receives the whole gesture and the
        // pressed state set on down is cleared on up.
        return true;   
    }
}
