/*
 * Orders a list of AppInfo items and tags each item with a localized group label, either by sort
 * key, by size bucket or by install-age bucket. sortBy passes a sort type to sortAndGroup. That
 * method sorts the caller's list in place with a comparator and then hands it to groupBySize or
 * groupByTime, which set each label through setLanguage and copy the items, in order, into a new
 * list. The default type goes through ListGrouper instead. The reference time for age buckets is
 * read once in the constructor, so every call on one instance is measured against that same
 * moment.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.ListGrouper;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AppExplorerSorter {
	private ListGrouper sorter = new ListGrouper();
	private Context context = null;
	/**
	 * Both this field and sortedList are written only on the default path, and they keep their
	 * values between calls.
	 */
	private String[] sortedNames = null;// distinct sort keys
	private List sortedList = null;
	/**
	 * Set once at construction, and groupByTime measures every install time against it, so a
	 * sorter that is kept around still buckets relative to its creation time.
	 */
	private long now=0; 
	/**
	 * 86,400,000 ms. The field is a long, so 30 * oneDayMillis is computed as 2,592,000,000
	 * without passing Integer.MAX_VALUE (2,147,483,647).
	 */
	private long oneDayMillis = 60*60*24*1000;
	/**
	 * Holds the last output. sortBy returns it even when no case matches, so an unknown type gives
	 * back the previous result, or null on the first call.
	 */
	private ArrayList result=null;
	
	/**
	 * These are instance fields, but because they are final with constant initializers they are
	 * constant variables, so the switch statements can use them as case labels.
	 */
	public final int SORT_DEFAULT=0;
	public final int SORT_SIZE_ASC=1;
	public final int SORT_SIZE_DESC=2;
	public final int SORT_TIME_ASC=3;
	public final int SORT_TIME_DESC=4;
	public AppExplorerSorter( Context context){
		this.context = context;
		now = System.currentTimeMillis();
	}
	
	/**
	 * Each known type is forwarded unchanged to sortAndGroup and the result is cached in the
	 * result field before it is returned.
	 */
	public ArrayList sortBy(int sortType,ArrayList list) {
		
		switch(sortType){
			case SORT_DEFAULT:
				result = sortAndGroup(list,SORT_DEFAULT);
				break;
			case SORT_SIZE_ASC:
				result = sortAndGroup(list,SORT_SIZE_ASC);
				break;
			case SORT_SIZE_DESC:
				result = sortAndGroup(list,SORT_SIZE_DESC);
				break;
			case SORT_TIME_ASC:
				result = sortAndGroup(list,SORT_TIME_ASC);
				break;
			case SORT_TIME_DESC:
				result = sortAndGroup(list,SORT_TIME_DESC);
				break;
		}
		
		return result;
	}
	
	/**
	 * Walks the list in its current order, which is the order sortAndGroup has just produced, and
	 * labels each item by size band. Items are mutated in place and the same objects are returned
	 * in a new list.
	 */
	public ArrayList groupBySize(ArrayList list){
		
		ArrayList tempList = new ArrayList();
		 
		for(int i=0;i < list.size();i++){
			long size = 0;
			AppInfo appInfo = (AppInfo) list.get(i);
			// The bucketed value is the sum of total size, start time and end time. For example, a
			// sum of 3,000,000 exceeds 1,048,576 and is at most 5,242,880, so it gets the second
			// label.
			size = (appInfo.getTotalSize() + appInfo.getStartTime() + appInfo.getEndTime());
				// groups: up to 1M, 1M~5M, 5M~10M, 10M~100M, 100M and more
				if(size <= 1024*1024){
					
					// The branches are tested in order, so a value exactly on a boundary, such as
					// 1,048,576, takes the lower band. Every long value matches one branch, so
					// every item is added exactly once.
					appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_size_less));
					tempList.add(appInfo);
				}else if((1024*1024 <= size) && (size<=5*1024*1024)){
					appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_size_equal));
					tempList.add(appInfo);
				}else if((5*1024*1024 <= size) &&(size <= 10*1024*1024)){
					
					appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_size_moderate));
					tempList.add(appInfo);
				}else if((10*1024*1024 <= size)&&(size <= 100*1024*1024)){
					
					appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_size_greater));
					tempList.add(appInfo);
				}else if(100*1024*1024 <= size){
					
					appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_size_greater100));
					tempList.add(appInfo);
				}
			
		}
		return tempList;
	}
 
    /**
     * Collections.sort reorders the list argument itself, so the caller sees the new order too. An
     * unrecognized type returns an empty list.
     */
    public ArrayList sortAndGroup(ArrayList list,int sortType) {
    	
    	ArrayList tempList = new ArrayList();
    	
    	switch(sortType){
    		case SORT_DEFAULT:
    			// The default path lets ListGrouper derive the keys, group the items and flatten
    			// the groups. Its flattened result is cast to ArrayList, so it must be one.
    			sortedNames = sorter.sortedDistinctKeys(list);
    	    	sortedList = sorter.groupItemsByKey(sortedNames, list);
    	    	
    	    	tempList = (ArrayList)sorter.flattenSortItems(sortedList);
    	    	break;
    	    	
    		case SORT_SIZE_ASC:
    			// The size cases differ only in the 0 or 1 passed to SizeComparator, and the time
    			// cases pass the same values to NameComparator.
    			Collections.sort(list,new SizeComparator(0));
    			tempList = groupBySize(list);
    			break;
    			
    		case SORT_SIZE_DESC:
    			Collections.sort(list,new SizeComparator(1));
    			tempList = groupBySize(list);
    			break;
    			
    		case SORT_TIME_ASC:
    			Collections.sort(list,new NameComparator(0));
    			tempList = groupByTime(list);
    			break;
    			
    		case SORT_TIME_DESC:
    			Collections.sort(list,new NameComparator(1));
    			tempList = groupByTime(list);
    			break;
    	}
    	
        return tempList;
    }

    /**
     * Builds a new SimpleDateFormat on each call and throws ParseException when the text does not
     * match the pattern.
     */
    public Date parseDate(String pattern, String strDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(strDate);
    }
	
	/**
	 * Same pattern as groupBySize, but the bands are based on how long before now the install time
	 * lies. For example, an install 3 days before now is above now - 7 days and below now - 1 day,
	 * so it gets the second label.
	 */
	public ArrayList groupByTime(ArrayList list){
		
		ArrayList tempList = new ArrayList();
		long installDate = 0;
		
		for(int i=0;i < list.size();i++){
			
			AppInfo appInfo = (AppInfo) list.get(i);
			// Reset for each item so that a parse failure cannot reuse the previous item's time.
			installDate = 0;
			
			try {
				// the install date string is kept in the url field
				Date installedDate = parseDate("yyyy-MM-dd HH:mm:ss",appInfo.getUrl());
				installDate = installedDate.getTime();
			} catch (ParseException e) {
				// On failure installDate stays 0, the epoch, which is below now - 30 days, so the
				// item lands in the last band.
				e.printStackTrace();
			}
			
			if(installDate > now - oneDayMillis){
				
				appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_time_today));
				tempList.add(appInfo);

			}else if(installDate > now - 7 * oneDayMillis && installDate < now - oneDayMillis){
				
				appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_time_yesterday));
				tempList.add(appInfo);
				
			}else if(installDate > now - 30 * oneDayMillis && installDate < now - 7 * oneDayMillis){
				
				appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_time_7daysago));
				tempList.add(appInfo);
				
			}else if(installDate < now - 30 * oneDayMillis){
				
				appInfo.setLanguage(context.getResources().getString(R.string.appExplorer_time_30daysago));
				tempList.add(appInfo);
			}
			
		}
		
		return tempList;
	}
}
