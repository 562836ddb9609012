/*
 * Orders a list of AppInfo entries by name, size or date. For size and date it also labels each
 * entry with a bucket name through setLanguage. sortBy dispatches to sortList, which sorts the
 * given list in place with Collections.sort and then buckets it; name order goes through
 * ListGrouper instead. Date buckets are measured from the time captured when the sorter was built,
 * not from the time of sorting.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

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

/**
 * 
 * @category sort
 */
public class ApkSorter {
	private ListGrouper grouper = new ListGrouper();

	private String[] groupNames = null;
	private List groupedItems   = null;
	
	/*
	 * 当前系统时间(ms)
	 */
	private long now       = 0L;
	/**
	 * 24 × 60 × 60 × 1000 milliseconds.
	 */
	private long ONE_DAY_MILLIS = 86400000L;
	private ArrayList sortedList         = null;
	
	/**
	 * SortDialog sends these codes as the literals 0 to 4.
	 */
	public final int  SORT_NAME   = 0;
	public final int SORT_SIZE_ASC    = 1;
	public final int SORT_SIZE_DESC    = 2;
	public final int SORT_DATE_ASC    = 3;
	public final int SORT_DATE_DESC = 4;
	
	private Context context     = null;
	
	/**
	 * 构造函数
	 */
	public ApkSorter(Context c) {
		this.context = c;
		now     = System.currentTimeMillis();
	}

	/**
	 * 对过滤后的列表进行分类
	 * @param sortBy
	 */
	public ArrayList sortBy(int sortBy, ArrayList sortedList) {
		// The result is kept in a field. An unknown code leaves that field as it was, so the
		// previous result comes back, or null before the first sort.
		switch (sortBy) {
		case SORT_NAME:			//名称
			this.sortedList = sortList(sortedList, SORT_NAME);
			break;
			
		case SORT_SIZE_ASC:			//大小
			this.sortedList = sortList(sortedList, SORT_SIZE_ASC);
			break;
		case SORT_SIZE_DESC:			//大小
			this.sortedList = sortList(sortedList, SORT_SIZE_DESC);
			break;
		case SORT_DATE_ASC:			//时间
			this.sortedList = sortList(sortedList, SORT_DATE_ASC);
			break;
		case SORT_DATE_DESC:			//时间
			this.sortedList = sortList(sortedList, SORT_DATE_DESC);
			break;
			
		default:
			break;
		}
		
		return this.sortedList;
	}
	
	/**
	 * 按大小过滤
	 * @param itemList
	 * @return
	 */
	public ArrayList filterBySize(ArrayList itemList) {
		ArrayList sizedList = new ArrayList();
		
		for (int i=0; i<itemList.size(); i++) {
			AppInfo info = (AppInfo) itemList.get(i);
			long rawSize = info.getDownloadedSize();
			
			// Each entry takes the first bucket whose range holds its size, so a boundary value
			// falls in the lower bucket. Example: 1048576 bytes gets the less-than-1M label, and
			// 5242880 gets the 1M-to-5M label.
			if (rawSize <= 1048576) {//1M
				info.setLanguage(context.getString(R.string.appExplorer_size_less));
				sizedList.add(info);
			} else if (1048576 <= rawSize && rawSize <= 5242880) {//[1M, 5M]
				info.setLanguage(context.getString(R.string.appExplorer_size_equal));
				sizedList.add(info);
			} else if (5242880 <= rawSize && rawSize <= 10485760 ) {//[5M, 10M]
				info.setLanguage(context.getString(R.string.appExplorer_size_moderate));
				sizedList.add(info);
			} else if (10485760 <= rawSize) {//[>=10M]
				info.setLanguage(context.getString(R.string.appExplorer_size_greater));
				sizedList.add(info);
			}
		}
		
		return sizedList;
	}
	
	/**
	 * 按指定方式排序并分组
	 * @param itemList
	 * @return
	 */
	public ArrayList sortList(ArrayList itemList, int sortType) {
		ArrayList result = new ArrayList();
		
		switch (sortType) {
		case SORT_NAME:
			groupNames  = grouper.sortedDistinctKeys(itemList);
			groupedItems = grouper.groupItemsByKey(groupNames, itemList);
			
			// Keys from sortedDistinctKeys feed groupItemsByKey, and the grouped lists are
			// flattened into the result.
			result = (ArrayList) grouper.flattenSortItems(groupedItems);
			break;
		
		case SORT_SIZE_ASC:
			// Sorting changes itemList itself; filterBySize then copies its entries, in that
			// order, into a new list.
			Collections.sort(itemList, new SizeComparator(0));
			result = filterBySize(itemList);
			break;
		
		case SORT_SIZE_DESC:
			Collections.sort(itemList, new SizeComparator(1));
			result = filterBySize(itemList);
			break;
		
		case SORT_DATE_ASC:
			Collections.sort(itemList, new NameComparator(0));
			result = filterByDate(itemList);
			break;
			
		case SORT_DATE_DESC:
			Collections.sort(itemList, new NameComparator(1));
			result = filterByDate(itemList);
			break;

		default:
			// An unknown sort type returns an empty list.
			break;
		}
		
		return result;
	}
	
	/**
	 * 解析日期
	 * @param pattern
	 * @param dateString
	 * @return
	 * @throws ParseException
	 */
	public Date parseDate(String pattern, String dateString) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		
		return simpleDateFormat.parse(dateString);
	}
	
	/**
	 * apk 根据文件修改时间与当前时间的差进行分类
	 * @param itemList
	 * @return 填充语言的List
	 */
	public ArrayList filterByDate(ArrayList itemList) {
		ArrayList datedList = new ArrayList();
		
		// modifiedTime is reset per item, so an item whose date fails to parse counts as time 0.
		long modifiedTime    = 0L;                                // file modification time
		
		for (int i=0; i<itemList.size(); i++) {
			AppInfo info = (AppInfo) itemList.get(i);
			modifiedTime = 0L;
			
			try {
				modifiedTime = parseDate("yyyy-MM-dd HH:mm:ss", info.getUrl()).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Example with now at day 10: an entry modified at day 7 is older than one day but
			// newer than seven, so it gets the second label. An entry whose date failed to parse
			// has time 0 and gets the last label.
			if (modifiedTime > now-ONE_DAY_MILLIS) {// within 1 day     ==>Today
				info.setLanguage(context.getString(R.string.appExplorer_time_today));
				datedList.add(info);
				
			} else if (modifiedTime > now-7*ONE_DAY_MILLIS && modifiedTime < now-ONE_DAY_MILLIS) {//[1, 7 days]
				info.setLanguage(context.getString(R.string.appExplorer_time_yesterday));
				datedList.add(info);
				
			} else if (modifiedTime > now-30*ONE_DAY_MILLIS && modifiedTime < (now-7*ONE_DAY_MILLIS)) {
				info.setLanguage(context.getString(R.string.appExplorer_time_7daysago));
				datedList.add(info);
				
			} else if (modifiedTime < now-30*ONE_DAY_MILLIS) {
				info.setLanguage(context.getString(R.string.appExplorer_time_30daysago));
				datedList.add(info);
			}
		}
		
		return datedList;
	}
}
