/*
 * Sorts AppItem lists by one of five modes and writes a group label into each item's title. sortBy
 * passes the mode to sortAndGroup. For size and time modes, sortAndGroup sorts the given list in
 * place with a comparator, then labels items by size band or by the age of their url date. The
 * default mode groups through ListGrouper instead. Age is measured from when the sorter was built,
 * not from each call.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.content.Context;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.util.ListGrouper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class ProcessSorter {
	private ListGrouper listGrouper = new ListGrouper();
	private String[] groupLabels = null;
	private List groups = null;
	private long nowMillis = 0;
	/**
	 * 86,400,000 ms per day. The 7-day and 30-day products below are computed as long values.
	 */
	private long dayMillis = (86400 * 1000);   //86400为24小时
	/**
	 * Holds the last sortBy result. An unmatched mode returns it unchanged, or null before the
	 * first call.
	 */
	private ArrayList sorted = null;
	private Context context = null;
	public final int SORT_DEFAULT 		 = 0;
	public final int SORT_SIZE_ASC       = 1;
	public final int SORT_SIZE_DESC      = 2;
	public final int SORT_TIME_ASC       = 3;
	public final int SORT_TIME_DESC      = 4;
	
	public ProcessSorter(Context context) {
		super();
		this.context = context;
		// Captured once, so a sorter kept for days still measures ages from its creation.
		Date t = new Date(System.currentTimeMillis());
		nowMillis = t.getTime();
		
	}
	/*
	 * 根据传递进来的模式命令进行相应模式的排序,排序分按大小和按时间，按要求分组
	 * */
	public ArrayList sortBy(int mode, ArrayList input) {
		switch (mode) {
			case SORT_DEFAULT:   
				
				sorted = sortAndGroup(input, SORT_DEFAULT); 
				break;  
			case SORT_SIZE_ASC:			// 大小升序排列	0,1,2,3
				sorted = sortAndGroup(input, SORT_SIZE_ASC); 
				break;
			case SORT_SIZE_DESC:		 // 大小降序排列	3,2,1,0
				sorted = sortAndGroup(input, SORT_SIZE_DESC); 
				break;
			case SORT_TIME_ASC:			// 时间升序排列
				sorted = sortAndGroup(input, SORT_TIME_ASC); 
				break;
			case SORT_TIME_DESC:		// 时间降序排列
				sorted = sortAndGroup(input, SORT_TIME_DESC);			
				break;
		}
		return sorted;
	}
	
	public ArrayList groupBySize(ArrayList processes) {     //大小分组(0Mb,1~5Mb,5~10Mb,10~100Mb,>100MB)
		// Items are labelled in their existing order, so size groups are contiguous only because
		// the list was sorted by size first. The first matching test wins: exactly 1,048,576 bytes
		// and unknown size 0 land in the lowest group, and 3 MiB lands in the 1 to 5 group. Every
		// size matches some branch, so no item is dropped.
		ArrayList group = new ArrayList();
		for (int i=0; i<processes.size(); i++) {
			AppItem app = (AppItem)processes.get(i);
			long length = app.getSize();
			if (length <= (1024 * 1024)) {					//小于1Mb的添加到小于1Mb列表中
				app.setTitle(context.getString(R.string.taskExplorer_size_less));
				group.add(app);
			} else if ((1024 * 1024) <= length && length <= (5 * 1024 * 1024)) {	// 1~5Mb
				app.setTitle(context.getString(R.string.taskExplorer_size_equal));
				group.add(app);
			} else if ((5 * 1024 * 1024) <= length && length <= (10 * 1024 * 1024)) {	// 5~10Mb
				app.setTitle(context.getString(R.string.taskExplorer_size_moderate));
				group.add(app);
			} else if ((10 * 1024 * 1024) <= length && length <= (100 * 1024 * 1024)) {  // 10~100Mb
				app.setTitle(context.getString(R.string.taskExplorer_size_greater));
				group.add(app);
			} else if ((100 * 1024 * 1024) <= length) {				//大于100Mb
				app.setTitle(context.getString(R.string.taskExplorer_size_greater100));
				group.add(app);
			}
		}
		return group;
	}
	/**
	 * 排序并分组（默认、按大小、按时间）
	 * @param processes 包含进程的List
	 * @param mode 排序模式（0~4）
	 * @return 
	 */
	public ArrayList sortAndGroup(ArrayList processes, int mode) {
		ArrayList sorted = new ArrayList();
		switch (mode) {
			case SORT_DEFAULT:			// 默认分组
				// ListGrouper derives the distinct keys, groups the entries under them and
				// flattens the groups back into one list.
				groupLabels = listGrouper.distinctEntryKeys(processes);	
				groups = listGrouper.groupEntriesByKey(groupLabels, processes);	
				sorted = (ArrayList)listGrouper.flattenEntries(groups);   
				break;
			case SORT_SIZE_ASC:			// 大小升序排列
				// Collections.sort reorders the caller's list in place before grouping.
				Collections.sort(processes, new ProcessMemoryComparator(0));
				sorted = groupBySize(processes);
				break;
			case SORT_SIZE_DESC:		// 大小降序排列
				Collections.sort(processes, new ProcessMemoryComparator(1));
				sorted = groupBySize(processes);
				break;
			case SORT_TIME_ASC:			// 时间升序排列
				// The time modes sort with ProcessNameComparator, then group by time.
				Collections.sort(processes, new ProcessNameComparator(0));
				sorted = groupByTime(processes);
				break;
			case SORT_TIME_DESC:		// 时间降序排列
				Collections.sort(processes, new ProcessNameComparator(1));
				sorted = groupByTime(processes);
				break;
		}
		return sorted;
	}
	
	public Date parseDate(String format, String date) throws ParseException {
		// Uses the same pattern and default time zone as ProcessLoader.formatDate, so parsing
		// reverses that formatting.
		SimpleDateFormat parser = new SimpleDateFormat(format);
		return parser.parse(date);
	}
	/**
	 * 按时间分组，按升/降序
	 * @param processes 包含进程的List
	 * @return
	 */
	public ArrayList groupByTime(ArrayList processes) {

		ArrayList group = new ArrayList();
		long diskTime = 0L;
		
		for (int i=0; i<processes.size(); i++) {
			AppItem app = (AppItem)processes.get(i);
			// If parsing fails, diskTime keeps the previous item's value, or 0 for the first item,
			// which falls in the oldest band.
			try {
				Date date = parseDate("yyyy-MM-dd HH:mm:ss", app.getUrl());
				diskTime = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();	
			}
			//	当前时间-存储在磁盘上软件的时间
			if (diskTime > nowMillis - dayMillis) {  //今天 
				app.setTitle(context.getString(R.string.taskExplorer_time_today));
				group.add(app);
			} else if (diskTime > (nowMillis - (7 * dayMillis)) && diskTime < nowMillis - dayMillis) {
				app.setTitle(context.getString(R.string.taskExplorer_time_yesterday));  //昨天  
				group.add(app);
			} else if (diskTime > nowMillis - (30 * dayMillis) && diskTime < nowMillis - (7 * dayMillis)) {
				app.setTitle(context.getString(R.string.taskExplorer_time_7daysago)); //七天前
				group.add(app);
			} else if (diskTime < nowMillis - (30 * dayMillis)) { 
				app.setTitle(context.getString(R.string.taskExplorer_time_30daysago)); //30天前
				group.add(app);
			}
		}
		return group;
	}
	

}
