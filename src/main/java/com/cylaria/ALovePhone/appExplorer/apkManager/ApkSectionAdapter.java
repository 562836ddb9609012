/*
 * Binds APK entries to a list grouped into sections by each entry's language. It draws a row
 * header where the language changes and marks the entries that start a section through the hot
 * flag. getView wires each row's check box and action button to listener classes that share this
 * adapter's selectedItems, activity and AppManager. Scrolling is forwarded so APKManager_ListView
 * can place its pinned header from the first visible position.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.apkManager.view.APKManager_ListView;
import com.cylaria.ALovePhone.appExplorer.apkManager.view.InstallItemHolder;
import com.cylaria.util.AppManager;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.VersionComparator;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class ApkSectionAdapter extends BaseAdapter implements      
        OnScrollListener, SectionIndexer{
    
    private ArrayList items = null;  
    APKManager activity = null;
    private InstallItemHolder itemHolder = null;       
    AppManager fileOpener = null;
    /**
     * Shared selection, filled and emptied by CheckClickListener and read and pruned by
     * BatchDeleteDialog through getSelectedItems.
     */
    ArrayList selectedItems = null;   
    private FormatUtils sizeFormatter = null;    
    
    public ApkSectionAdapter(APKManager _activity){
        activity = _activity;          
        fileOpener = new AppManager(activity);
        selectedItems = new ArrayList();
        sizeFormatter = new FormatUtils();
    }   
    
    /**
     * Get the header state for the given position.
     * @param position
     * @return 0 when there is nothing to show, 2 when the next item starts a new section, otherwise 1
     */
    public int getSectionType(int position) {       
        // The hot flag read below is set by getView, so the answer reflects rows already bound;
        // for example, with 3 items, position 1 returns 2 only if item 2 was marked hot.
        int type = 1;

        if (position < 0 || this.getCount() == 0) {
            type = 0;
        } else if (position == 0 && this.getCount() == 1) {
            type = 1;
        } else if (position + 1 < this.getCount() && ((AppInfo)items.get(position + 1)).isHot()) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }    
    
    public ArrayList getSelectedItems(){
        return selectedItems;
    }
    
    /**
     * Bind the second title
     * @param layout
     * @param position
     * @param alpha
     */ 
    public void bindHeader(View layout, int position, int alpha) {        
        TextView headLeftView = (TextView) layout.findViewById(R.id.item_head_left);    
        TextView headRightView = (TextView) layout.findViewById(R.id.item_head_right); 
        
        headLeftView.setText(((AppInfo)items.get(position)).getLanguage());      
        
        // Example: with 12 items the right header reads the move_app_all string, then 12, then
        // move_app_middle_info, then the formatted total size from the activity.
        String size = Integer.toString(items.size());     
        String all = activity.getString(R.string.move_app_all); 
        String middle = activity.getString(R.string.move_app_middle_info);
        String totalsize = sizeFormatter.formatSize(activity.getTotalSize());
            
        // Only the group sharing the first item's language shows the count and size summary;
        // headers for other languages hide the right text.
        if(((AppInfo)items.get(position)).getLanguage().equals(
                ((AppInfo)items.get(0)).getLanguage())){     
            headRightView.setVisibility(View.VISIBLE);
            headRightView.setText(all + size + middle + totalsize);           
        }else{
            headRightView.setVisibility(View.GONE);
        }          
    } 
    
    public void setItems(ArrayList _items){
        items = _items; 
    }
   
    /**
     * Builds a probe AppInfo carrying this entry's version name and lets AppManager fill it in. It
     * reports installed only when a result comes back and VersionComparator gives 0 for the two
     * package-name values.
     */
    public boolean isInstalled(AppInfo appInfo){
        boolean status = false;
        
        AppInfo appIns = new AppInfo();
        appIns.setVersionName(appInfo.getVersionName());
       
        appIns = fileOpener.getAppInfo(appIns);        
        if(appIns!=null){
            VersionComparator vc = new VersionComparator();  
            if(vc.compareVersion(appIns.getPackageName(), appInfo.getPackageName())==0){
                status = true;
            }
        }
        return status;     
    }   
    
    @Override
    public int getCount() {       
        return items.size();
    }
    @Override
    public Object getItem(int index) {
        return items.get(index);
    }
    @Override
    public long getItemId(int index) {
        return index;
    }   
    @Override
    public int getPositionForSection(int index) {
        return 0;
    }
    @Override
    public int getSectionForPosition(int index) {
        return 0;
    }    
    @Override
    public Object[] getSections() {
        return null;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent){  
        View v = null;
        // A fresh touch listener is made on each bind; it only changes the button's pressed
        // background.
        ButtonTouchListener btnListener = new ButtonTouchListener(this);
        
        if(convertView == null){
            itemHolder = new InstallItemHolder(activity);
            v = itemHolder.getRootView();
            v.setTag(itemHolder);                               
        }else{
            v = convertView;
            itemHolder = (InstallItemHolder)v.getTag();
        }

        AppInfo appInfo = (AppInfo)this.items.get(index);
        itemHolder.getIconView().setImageDrawable(appInfo.getIcon());
        itemHolder.getAppNameView().setText(appInfo.getAppName());       
        itemHolder.getVersionView().setText(appInfo.getPackageName());      
        itemHolder.getSizeView().setText(appInfo.getVersionCode());   
        
        // The recommended flag mirrors selection, since CheckClickListener toggles it together
        // with selectedItems.
        if(appInfo.isRecommended()){
            itemHolder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_selected);
        }else{
            itemHolder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_none);
        }
        
        itemHolder.getChoiceLayout().setOnClickListener(new CheckClickListener(this,appInfo));
        
        // Installed entries get a delete action that opens DeleteDialog; others get an install
        // action that hands the file to AppManager.
        if(isInstalled(appInfo)){
            itemHolder.getActionText().setText(activity.getString(R.string.appExplorer_dele));        
            itemHolder.getActionImage().setBackgroundResource(R.drawable.icon_delete);    
                     
            itemHolder.getActionButton().setOnClickListener(new DeleteClickListener(this,appInfo)); 
        }else{
            itemHolder.getActionText().setText(activity.getString(R.string.appExplorer_installation));        
            itemHolder.getActionImage().setBackgroundResource(R.drawable.icon_install);         
    
            itemHolder.getActionButton().setOnClickListener(new InstallClickListener(this,appInfo)); 
        }
        itemHolder.getActionButton().setOnTouchListener(btnListener);

        // Clear the flag first so a reused entry never keeps a stale section start.
        appInfo.setHot(false);
        String head = appInfo.getLanguage();
        // The first row is compared with a single space, so it counts as a section start unless
        // its language is exactly " ".
        String tempStr = " ";        
        if (index-1>=0) {
            tempStr = ((AppInfo)items.get(index-1)).getLanguage();
        }
        if ((tempStr).equals(head)) {
            itemHolder.getHeaderLayout().setVisibility(View.GONE);  
        } else {
            if(((AppInfo)items.get(index)).getLanguage().equals(
                    ((AppInfo)items.get(0)).getLanguage())){                
                // The first section's header stays INVISIBLE rather than GONE, so it keeps its
                // space without showing text.
                itemHolder.getHeaderLayout().setVisibility(View.INVISIBLE); 
            }else{
                itemHolder.getHeaderLayout().setVisibility(View.VISIBLE); 
                itemHolder.getHeaderText().setText(head);  
            }              
            appInfo.setHot(true);  
        }      
        return v;
    }         
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,    
            int visibleItemCount, int totalItemCount) {       
        // Only the custom list view can move its header; any other AbsListView is ignored.
        if(view instanceof APKManager_ListView){
            ((APKManager_ListView)view).updateHeaderPosition(firstVisibleItem);
        }
    }  
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {   
    }
}
