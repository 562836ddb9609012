/*
 * Shows a per-APK action menu whose entries are label strings. A tap is dispatched by comparing
 * the tapped label with the stored labels, running install, delete, send or details, and then
 * closing the menu. showMenu fills the entries, binds them through OptionListAdapter and sizes the
 * list by orientation. The delete and details dialogs are created once in the constructor and
 * reused for every selection.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.OptionListAdapter;
import com.cylaria.ALovePhone.appExplorer.views.ItemMenuView;
import com.cylaria.util.AppManager;
import com.cylaria.util.FileUriHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class ItemMenuDialog extends Dialog implements OnTouchListener,
            OnItemClickListener{
    private String infoLabel = null; 
    private String installLabel = null;
    private String deleteLabel = null;
    private String sendLabel = null;
    private String attributeLabel = null;
    
    private APKManager activity = null;    
    private ItemMenuView menuView = null;
    private AppInfo appInfo = null;
    private ApkDetailDialog attributeDialog = null;  
    private DeleteDialog deleteDialog = null;
    /**
     * Menu entries as raw strings; their order is the list order, so a tapped position maps
     * straight to a label.
     */
    private ArrayList menuItems = null;
    private FileUriHelper fileUriHelper = null;
    
    public ItemMenuDialog(APKManager _activity){
        super(_activity,R.style.customDialog);
        activity = _activity;        
        installLabel = activity.getString(R.string.appExplorer_installation);
        deleteLabel = activity.getString(R.string.appExplorer_dele);
        sendLabel = activity.getString(R.string.appExplorer_send);
        attributeLabel = activity.getString(R.string.appExplorer_attribute);
        infoLabel = activity.getString(R.string.appExplorer_information);
        
        menuItems = new ArrayList();         
        menuView = new ItemMenuView(activity);         
        attributeDialog = new ApkDetailDialog(activity);
        deleteDialog = new DeleteDialog(activity);
        fileUriHelper = new FileUriHelper(activity);
    }    

    /**
     * Any exception from an action is caught and dropped, so dismiss below still runs.
     */
    public void onMenuItemSelected(int position) {     
        AppManager fileOpener = new AppManager(activity);
        
        try {
            // Matching is by label text, so each action is reached only while its label differs
            // from the others.
            if (((String)menuItems.get(position)).equals(infoLabel)){
                fileOpener.openAppSettings(appInfo.getVersionName()); 
            } else if (((String)menuItems.get(position)).equals(installLabel)){               
                fileOpener.installApk(appInfo.getFile());  
            } else if(((String)menuItems.get(position)).equals(deleteLabel)){
                deleteDialog.showApp(appInfo);
            } else if(((String)menuItems.get(position)).equals(sendLabel)){
                fileUriHelper = new FileUriHelper(activity); 
                // The extension helper's result is compared with ".apk" ignoring case; other files
                // are not sent.
                String extension = activity.getFileManager().extension(appInfo.getFile());
                if(extension.equalsIgnoreCase(".apk")){                    
                    // The share intent carries the file name as subject, a URI from FileUriHelper
                    // as the stream, and the APK MIME type.
                    Intent intent = new Intent(Intent.ACTION_SEND); 
                    intent.putExtra(Intent.EXTRA_SUBJECT, appInfo.getFile().getName());
                    intent.putExtra(Intent.EXTRA_STREAM, fileUriHelper.getUri(appInfo.getFile()));
                    intent.setType("application/vnd.android.package-archive"); 
                    activity.startActivity(intent);     
                }           
            } else if(((String)menuItems.get(position)).equals(attributeLabel)){
                attributeDialog.showDetails(appInfo);
            } 
        } catch (Exception e) {           
        }          
        dismiss();
    }
       
    void showMenu(AppInfo _appInfo){
        appInfo = _appInfo;
        // Entries are added only for status 2; any other status adds nothing to the list.
        if(appInfo!=null&&appInfo.getStatus()==2){
            menuItems.add(installLabel);
            menuItems.add(deleteLabel);
            menuItems.add(sendLabel);
            menuItems.add(attributeLabel);
        }
        
        // The dialog is shown before its views are filled.
        setContentView(menuView.getRootView());
        show();
        
        menuView.getIconImage().setImageDrawable(appInfo.getIcon());
        menuView.getNameText().setText(appInfo.getAppName());         
        OptionListAdapter adapter = new OptionListAdapter(activity);
        adapter.setItems(menuItems);
        menuView.getListView().setAdapter(adapter);   
        menuView.getListView().setOnItemClickListener(this);
        menuView.getCancelLayout().setOnTouchListener(this);  
        
        // In ROTATION_0 the list only gets a minimum of 250 pixels and may grow. In other
        // rotations its height is fixed at 250, which needs LinearLayout params from its parent.
        if(activity.getWindowManager().getDefaultDisplay().getOrientation() 
                == Surface.ROTATION_0){  
            menuView.getListView().setMinimumHeight(250);         
        }else{
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)menuView.getListView().getLayoutParams();
            lp.height = 250;
            menuView.getListView().setLayoutParams(lp);
        }  
    }
    
    @Override    
    public void onItemClick(AdapterView parent, View view, int position, long id){
        onMenuItemSelected(position);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event){    
        if(event.getAction() == MotionEvent.ACTION_DOWN){                   
            menuView.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            menuView.getCancelLayout().setBackgroundDrawable(null);
            dismiss();   
        }
        // Returning true keeps the rest of the gesture coming to this listener, so the pressed
        // background clears on up.
        return true;   
    }
}
