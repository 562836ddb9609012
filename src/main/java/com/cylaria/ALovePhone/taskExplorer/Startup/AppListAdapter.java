/*
 * Feeds the startup list with AppSummary rows set through setData, and draws a group header above
 * each row whose getUrl() differs from the previous row's. getView flags those group-start rows as
 * featured, and getSectionType reads that flag for the row after a given position. The row buttons
 * enable or disable an app, depending on the activity's mode, through touch listeners that use
 * this adapter's helper.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Startup.view.StartupItemView;
import com.cylaria.ALovePhone.taskExplorer.Startup.view.Startup_ListView;
import com.cylaria.ALovePhone.common.process.AppSummary;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter implements OnScrollListener,SectionIndexer{
	
	private Startup activity = null;
	private StartupItemView viewHolder = null;
	private ArrayList data = null;
	/**
	 * Package-visible so RecoveryTouchListener and BackupTouchListener can enable or disable apps
	 * through it.
	 */
	StartupAppManager helper = null;

	public AppListAdapter(Startup activity)
	{
		this.activity = activity;
		helper = new StartupAppManager(activity);
	}   
	
	/**
	 * Returns 0 for a negative position or an empty list, 2 when the next row has been flagged
	 * featured by getView, and 1 otherwise, including for the last row; e.g. with 5 rows, position
	 * 4 gives 1.
	 */
	public int getSectionType(int position)
	{
		if((position < 0) || (getCount() == 0)) return 0;
		
		if((position != -1))
		{
			if(position >= getCount() - 1)
			{
				return 1;
			}
			else if(((AppSummary)data.get(position + 1)).isFeatured())
			{
				return 2;
			}
		}
		return 1;
	}

	public ArrayList getData() {
		return data;
	}

	public void setData(ArrayList data) {
		this.data = data;
	} 	
	
	/**
	 * Fills a floating header for the row at pos: the left text is that row's group key, and the
	 * right text, which includes the total row count, appears only while the row belongs to the
	 * first group.
	 */
	public void bindHeader(View header, int pos, int sectionType) 
	{
		TextView headerLeft = (TextView) header.findViewById(R.id.item_head_left);
		TextView headerRight = (TextView) header.findViewById(R.id.item_head_right);
		headerLeft.setText(((AppSummary)data.get(pos)).getUrl()); 

		String head_all = activity.getString(R.string.taskexplorer_app_all);
		String head_middle = activity.getString(R.string.taskexplorer_app_middle_info);
        if(((AppSummary)data.get(pos)).getUrl().equals(((AppSummary)data.get(0)).getUrl()))
        {
        	headerRight.setVisibility(View.VISIBLE);
        	headerRight.setText(head_all + Integer.toString(data.size())+head_middle);
        }
        else
        {
        	headerRight.setVisibility(View.GONE);
        }
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int arg0) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		// A new StartupItemView is stored as the view's tag, so a recycled view gives its holder
		// back.
		if (convertView == null) 
		{
			viewHolder = new StartupItemView(activity);
			convertView = viewHolder.getRootView();
			convertView.setTag(viewHolder);
		} 
		else
		{			
			viewHolder = (StartupItemView) convertView.getTag();
		}
		
		AppSummary entry = (AppSummary) data.get(position); 		
		
		// Enable mode shows a disable button and disable mode shows an enable button; with any
		// other mode neither branch runs.
		if(activity.getMode() == activity.MODE_ENABLE)
		{
			viewHolder.getDisableButton().setVisibility(View.VISIBLE);
			viewHolder.getEnableButton().setVisibility(View.GONE);
			viewHolder.getButtonImage().setBackgroundResource(R.drawable.icon_backup);
			viewHolder.getButtonText().setText(R.string.taskExplorer_startup_disable);
		}
		else if(activity.getMode() == activity.MODE_DISABLE)
		{
			viewHolder.getEnableButton().setVisibility(View.VISIBLE);
			viewHolder.getDisableButton().setVisibility(View.GONE);
			viewHolder.getButtonImage().setBackgroundResource(R.drawable.icon_recovery);
			viewHolder.getButtonText().setText(R.string.taskExplorer_startup_enable);
		}

		viewHolder.getAppName().setText(entry.getName());
		viewHolder.getIcon().setImageDrawable(entry.getIcon());
		viewHolder.getVersionName().setText(entry.getAuthor());
		viewHolder.getPackageName().setText(entry.getDescription());
	    viewHolder.getEnableButton().setOnTouchListener(new RecoveryTouchListener(this,entry));
	    viewHolder.getDisableButton().setOnTouchListener(new BackupTouchListener(this,entry));
	       
	     String preUrl = ""; 
	     int preIndex = (position-1) >= 0 ? (position-1) : -1; 
	     if(preIndex >= 0) 
	     { 
	    	 preUrl = ((AppSummary)data.get(preIndex)).getUrl(); 
	     }
	     else
	     {
	    	 // Row 0 compares against a single space, so it counts as a group start unless its key
	    	 // is exactly one space.
	    	 preUrl = " ";
	     }
	     
	     String newUrl = ((AppSummary)data.get(position)).getUrl(); 
	     boolean needHead = false;
	     // With keys A, A, B: row 0 needs a head but hides it as the first group, row 1 matches
	     // row 0 so its header is GONE, and row 2 differs and shows header text B.
	     needHead = !(preUrl.equals(newUrl));
	     	
	     // A header is shown where the group key changes; the first group's header stays hidden
	     if(needHead) 
	     { 
	    	 if(((AppSummary)data.get(position)).getUrl().equals(((AppSummary)data.get(0)).getUrl()))
	    	 {
	    		 viewHolder.getHeader().setVisibility(View.INVISIBLE);
	    	 }
	    	 else
	    	 {
	    		viewHolder.getHeader().setVisibility(View.VISIBLE); 
	    		viewHolder.getHeaderText().setText(newUrl);	    		
	    	 }
	    	 // Marks the row as a group start for getSectionType; nothing in this adapter clears
	    	 // the flag.
	    	 entry.setFeatured(true);
         }else
         { 
	    	 viewHolder.getHeader().setVisibility(View.GONE); 
         } 
		
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Only a Startup_ListView receives the first visible position, so it can update its
		// header.
		if (view instanceof Startup_ListView) 
		{
			((Startup_ListView) view).updateHeader(firstVisibleItem);
		}		
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
}
