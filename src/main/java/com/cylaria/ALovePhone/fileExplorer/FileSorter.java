/*
 * Sorts file-list entries for the explorer and rewrites each entry's tag into a group label for
 * the chosen order. sortEntries reads the sort choice from the path manager and calls one sortBy
 * method. That method sets sortStage and calls Collections.sort one or more times with this object
 * as comparator; compare then routes to the comparison for the current stage. Collections.sort is
 * stable, so a later pass keeps the earlier pass's order among entries it treats as equal. Labels
 * come afterwards from labelSize, labelDate or the loops in sortByName and sortByType.
 */
package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

public class FileSorter implements Comparator {
	
	//== The sorting mode.
	public final int MODE_NAME 			= 0x00100000;
	public final int MODE_TYPE 			= 0x00100001;
	public final int MODE_SIZE_ASC 		= 0x00100002;
	public final int MODE_SIZE_DESC		= 0x00100003;
	public final int MODE_DATE_ASC 		= 0x00100004;
	public final int MODE_DATE_DESC 	= 0x00100005;

    private FileExplorer explorer = null;
    
    /**
     * compare reads this field, so each pass must set it before sorting, and two sorts on one
     * sorter cannot overlap.
     */
    private int sortStage = 0;
    
    /**
     * NONE compares index letters and PRIMARY groups isChecked() entries, then isVisible() ones,
     * then the rest. SECONDARY compares tags, TERTIARY and QUATERNARY compare file length
     * ascending and descending, and QUINARY and SENARY compare the date string newest first and
     * oldest first.
     */
    private final int STAGE_NONE 		= 0;
    private final int STAGE_PRIMARY 	= 1;
    private final int STAGE_SECONDARY	= 2;
    private final int STAGE_TERTIARY 	= 3;
    private final int STAGE_QUATERNARY 	= 4;
    private final int STAGE_QUINARY 	= 5;
    private final int STAGE_SENARY 		= 6;
    
    public FileSorter(FileExplorer explorer) {
        super();
        
        this.explorer = explorer;
        
    }

    //== Compare by the first byte of the index letter.
    private int compareByName(ItemInfo entry1, ItemInfo entry2) {
		byte[] entryByte1 = entry1.getNote().getBytes();
		byte[] entryByte2 = entry2.getNote().getBytes();

		return (entryByte1[0] - entryByte2[0]);
    }

    /**
     * Sorts by index letter, then stably by group, so each group ends up in index-letter order.
     * Each tag then becomes the group label, " - " and the note; a folder with note "B" gets the
     * folder label followed by " - B".
     */
    private ArrayList sortByName(ArrayList entryList)
    {
        this.sortStage = this.STAGE_NONE;
        java.util.Collections.sort(entryList, this);
        
        this.sortStage = this.STAGE_PRIMARY;
        java.util.Collections.sort(entryList, this);

        //== Fetch items type.
        try
        {
        	// An exception here ends the loop quietly, and the remaining entries keep their
        	// previous tags.
        	for (Iterator entryIterator = entryList.iterator(); entryIterator.hasNext();)
            {
                ItemInfo entry = (ItemInfo) entryIterator.next();
                
                if (entry.isChecked())
                {
                    entry.setTag(this.explorer.getString(R.string.fileExplorer_MIME_folder) + " - " + entry.getNote());
                }
                else if (entry.isVisible())
                {
                    entry.setTag(this.explorer.getString(R.string.fileExplorer_MIME_link) + " - " + entry.getNote());
                }
                else
                {
                    entry.setTag(this.explorer.getString(R.string.fileExplorer_MIME_file) + " - " + entry.getNote());
                }
            }
        }
        catch (Exception e) {}
        
        return entryList;
    }
    
    /**
     * Returns 0 unless both entries are neither isChecked() nor isVisible(), so only plain files
     * are ordered by tag. For example, tags ".doc" and ".txt" compare 'd' (100) with 't' (116),
     * giving -16.
     */
    private int compareByType(ItemInfo entry1, ItemInfo entry2) {
    	int type = 0;
    	if(!entry1.isChecked() && !entry2.isChecked() && !entry1.isVisible() && !entry2.isVisible()){
            try
            {
                byte[] entryByte1 = entry1.getTag().getBytes();
                byte[] entryByte2 = entry2.getTag().getBytes();
                // Compares the second byte of each tag. A tag of "." has no second byte, so the
                // exception path orders by length: such tags come after the others, and two of them
                // are equal.
                type = entryByte1[1] - entryByte2[1];
            }
            catch (Exception e)
            {
                type = entry2.getTag().length() - entry1.getTag().length();
            }
    	}
        
        return type;
    }

    /**
     * After grouping, every tag is replaced with the folder or link label, or for plain entries
     * the trimmed extension from ShellFileManager. "." is used when the extension has one
     * character or fewer, or when the lookup throws.
     */
    private ArrayList sortByType(ArrayList entryList)
    {
        ShellFileManager fileLister = new ShellFileManager();
        
        this.sortStage = this.STAGE_PRIMARY;
        java.util.Collections.sort(entryList, this);

        //== Fetch items type.
        for (Iterator entryIterator = entryList.iterator(); entryIterator.hasNext();)
        {
            ItemInfo entry = (ItemInfo) entryIterator.next();
            
            if (entry.isChecked())
            {
                entry.setTag(this.explorer.getString(R.string.fileExplorer_MIME_folder));
            }
            else if (entry.isVisible())
            {
                entry.setTag(this.explorer.getString(R.string.fileExplorer_MIME_link));
            }
            else
            {
            	try
            	{
	                String fileExt = fileLister.extension(entry.getCacheFile()).trim();
	                
	                if (fileExt.length() > 1)
	                {
	                    entry.setTag(fileExt);
	                }
	                else
	                {
	                    entry.setTag(".");
	                }
	                
            	}
            	catch (Exception e)
            	{
	                entry.setTag(".");
            	}
            }
        }

        // This pass has to follow the tag loop, because compareByType reads those tags; before the
        // loop they still hold whatever the previous sort left.
        this.sortStage = this.STAGE_SECONDARY;
        java.util.Collections.sort(entryList, this);

        return entryList;
    }

    /**
     * Only the sign matters to the sort, so the 2 returned for a plain entry against an
     * isChecked() one means the same as 1.
     */
    private int compareFolderFirst(ItemInfo entry1, ItemInfo entry2) {
        int fileOrFolder = 0;

        if (entry1.isChecked())
        {
            fileOrFolder = (entry2.isChecked()) ? 0 : -1;
        }
        else if (entry1.isVisible())
        {
            if (entry2.isChecked())
            {
                fileOrFolder = 1;
            }
            else
            {
                fileOrFolder = (entry2.isVisible()) ? 0 : -1;
            }
        }
        else
        {
            if (entry2.isChecked())
            {
                fileOrFolder = 2;
            }
            else
            {
                fileOrFolder = (entry2.isVisible()) ? 1 : 0;
            }
        }

        return fileOrFolder;
    }
    
    /**
     * The size pass compares all entries regardless of group, so the earlier grouping survives
     * only as the tie-break among entries of equal length.
     */
    private ArrayList sortBySizeAsc(ArrayList entryList)
    { 
        //==	Order by folder first.
        this.sortStage = this.STAGE_PRIMARY;
        java.util.Collections.sort(entryList, this);
        
        this.sortStage = this.STAGE_TERTIARY;
        java.util.Collections.sort(entryList, this);
        
        //== Label items by size.
        return labelSize(entryList);
    }
    
    /**
     * Long.compare avoids the overflow and sign flip that subtracting two long lengths into an int
     * could cause. Any stage other than TERTIARY or QUATERNARY yields 0.
     */
    private int compareSize(ItemInfo entry1, ItemInfo entry2) {
        int size = 0;
        if (this.sortStage == this.STAGE_TERTIARY)
        	//== Order by size asc.
        {
            size = Long.compare(entry1.getCacheFile().length(), entry2.getCacheFile().length());
        }
        else if (this.sortStage == this.STAGE_QUATERNARY)
        	//== Order by size desc.
        {
            size = Long.compare(entry2.getCacheFile().length(), entry1.getCacheFile().length());
        }
        
    	return size;
    }
    
    /**
     * Same as sortBySizeAsc with QUATERNARY, so the largest length comes first and equal lengths
     * keep the grouped order.
     */
    private ArrayList sortBySizeDesc(ArrayList entryList)
    { 
        //== Order by folder first.
        this.sortStage = this.STAGE_PRIMARY;
        java.util.Collections.sort(entryList, this);
        
        this.sortStage = this.STAGE_QUATERNARY;
        java.util.Collections.sort(entryList, this);
        
        //== Label items by size.
        return labelSize(entryList);
    }
    
    /**
     * Compares the strings as text. In the zero-padded "yyyy-MM-dd HH:mm:ss" form written by
     * SearchingDialog.fillEntry, fields run from the largest unit to the smallest, so text order
     * is time order.
     */
    private int compareDate(ItemInfo entry1, ItemInfo entry2) {
		int compareValue = 0;

        if (this.sortStage == this.STAGE_QUINARY)
        	//== Newest first.
        {
        	compareValue = entry2.getError().compareTo(entry1.getError());
        }
        else if (this.sortStage == this.STAGE_SENARY)
         	//== Oldest first.
        {
        	compareValue = entry1.getError().compareTo(entry2.getError());
        }
        
        return compareValue;
    }
    
    /**
     * QUINARY puts the newest entries first, with the grouping as tie-break for equal timestamps.
     */
    private ArrayList sortByDateAsc(ArrayList entryList)
    {
        //== Order by folder first.
        this.sortStage = this.STAGE_PRIMARY;
        java.util.Collections.sort(entryList, this);

        this.sortStage = this.STAGE_QUINARY;
        java.util.Collections.sort(entryList, this);
        
        //== Label items by date.
        return labelDate(entryList);
    	
    }
    
    /**
     * SENARY puts the oldest entries first.
     */
    private ArrayList sortByDateDesc(ArrayList entryList)
    { 
        //== Order by folder first.
        this.sortStage = this.STAGE_PRIMARY;
        java.util.Collections.sort(entryList, this);

        this.sortStage = this.STAGE_SENARY;
        java.util.Collections.sort(entryList, this);
        
        //== Label items by date.
        return labelDate(entryList);
    	
    }
    
    /**
     * Each entry gets the first limit its File.length() falls under. For example, 5,000,000 bytes
     * is past 1,048,576 but under 10,485,760, so it gets the 10MB label. The largest limit,
     * 1,073,741,824, still fits in an int.
     */
    private ArrayList labelSize(ArrayList entryList)
    { 
    	for (Iterator entryIterator = entryList.iterator(); entryIterator.hasNext();)
        {
    		ItemInfo entry = (ItemInfo) entryIterator.next();
    		File file = entry.getCacheFile();
    		
    		long fileSize = file.length();
    		String sizeLabel = "";
    		
    		//== Groups: <1K, <1M, <10M, <100M, <1G, more.
    		
    		if (fileSize < (1 *1024))
        		//== <1k
    		{
    			sizeLabel = this.explorer.getString(R.string.fileExplorer_sortBy_size_1KB);
    		}
    		else if (fileSize < (1*1024*1024))
        		//== <1m
    		{
    			sizeLabel = this.explorer.getString(R.string.fileExplorer_sortBy_size_1MB);
    		}
    		else if (fileSize < (10*1024*1024))
        		//== <10m
    		{
    			sizeLabel = this.explorer.getString(R.string.fileExplorer_sortBy_size_10MB);
    		}
    		else if (fileSize < (100*1024*1024))
        		//== <100m
    		{
    			sizeLabel = this.explorer.getString(R.string.fileExplorer_sortBy_size_100MB);
    		}
    		else if (fileSize < (1024*1024*1024))
        		//== <1g
    		{
    			sizeLabel = this.explorer.getString(R.string.fileExplorer_sortBy_size_1GB);
    		}
    		else
        		//== >1g
    		{
    			sizeLabel = this.explorer.getString(R.string.fileExplorer_sortBy_size_more);
    		}
    		
    		entry.setTag(sizeLabel);
        }
    	
    	return entryList;
    	
    }
    
    /**
     * Counts whole 24-hour periods since each entry's time, truncated, which measures elapsed time
     * rather than calendar days. 36 hours ago gives 1 (yesterday), while 23 hours ago gives 0
     * (today) even if that was the previous day; spans 2–7 and 8–30 get the 7-day and 30-day
     * labels.
     */
    private ArrayList labelDate(ArrayList entryList)
    { 
    	Date todayDate = new Date();
    	
    	for (Iterator entryIterator = entryList.iterator(); entryIterator.hasNext();)
        {
    		ItemInfo entry = (ItemInfo) entryIterator.next();
    		
    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		Date itemDate = null;

    		// An entry whose string does not parse is skipped and keeps whatever tag it already
    		// had.
    		try {
				itemDate = dateFormat.parse(entry.getError());
			} catch (ParseException e) {
				e.printStackTrace();
				continue;
			}
    		
    		//== Groups: Today, Yesterday, 7 days, 30 days, More.
    		
    		long dateSpan = (todayDate.getTime() - itemDate.getTime())/(1000*60*60*24);
    		
    		String dateLabel = "";
    		
    		if (dateSpan == 0)
    		{
    			dateLabel = this.explorer.getString(R.string.fileExplorer_sortBy_date_today);
    		}
    		else if (dateSpan == 1)
    		{
    			dateLabel = this.explorer.getString(R.string.fileExplorer_sortBy_date_yesterday);
    		}
    		else if (dateSpan <= 7)
    		{
    			dateLabel = this.explorer.getString(R.string.fileExplorer_sortBy_date_7days);
    		}
    		else if (dateSpan <= 30)
    		{
    			dateLabel = this.explorer.getString(R.string.fileExplorer_sortBy_date_30days);
    		}
    		else if (dateSpan > 30)
    		{
    			dateLabel = this.explorer.getString(R.string.fileExplorer_sortBy_date_more);
    		}
    		
    		entry.setTag(dateLabel);
        }

    	return entryList;
    }
    
    /**
     * An unrecognised stage yields 0 for every pair, which leaves the list order unchanged.
     */
    public int compareEntries(ItemInfo entry1, ItemInfo entry2) {
        int compareValue = 0;
        if (this.sortStage == this.STAGE_NONE) {
        	//== Compare by name.
        	compareValue = compareByName(entry1, entry2);
        } else if (this.sortStage == this.STAGE_PRIMARY) {      
        	//== Folders first, then links, then files.
            compareValue = compareFolderFirst(entry1, entry2);            
        } else if (this.sortStage == this.STAGE_SECONDARY) {
            compareValue = compareByType(entry1, entry2);
        } else if (this.sortStage == this.STAGE_TERTIARY || this.sortStage == this.STAGE_QUATERNARY) {
        	//== Second pass for 'sort by size asc/desc'.
        	compareValue = compareSize(entry1, entry2);
        } else if (this.sortStage == this.STAGE_QUINARY || this.sortStage == this.STAGE_SENARY) {
        	//== Second pass for 'sort by date asc/desc'.
        	compareValue = compareDate(entry1, entry2);
        }

        return compareValue;
    }
    
    //== Sort by specified mode.
    public ArrayList sortEntries(ArrayList entryList)
    {
    	// The choice is a string resource id, the same ids SortDialog stores through setSortBy. A
    	// value matching no case returns the list as given, unsorted and with tags untouched.
    	switch(this.explorer.getPathManager().getSortBy())
    	{
    		case R.string.fileExplorer_sortBy_abc:
    		{
    			entryList = sortByName(entryList);
    			break;
    		}
    		case R.string.fileExplorer_sortBy_MIME:
    		{
    			entryList = sortByType(entryList);
    			break;
    		}
    		case R.string.fileExplorer_sortBy_sizeAsc:
    		{
    			entryList = sortBySizeAsc(entryList);
    			break;
    		}
    		case R.string.fileExplorer_sortBy_sizeDesc:
    		{
    			entryList = sortBySizeDesc(entryList);
    			break;
    		}
    		case R.string.fileExplorer_sortBy_dateAsc:
    		{
    			entryList = sortByDateAsc(entryList);
    			break;
    		}
    		case R.string.fileExplorer_sortBy_dateDesc:
    		{
    			entryList = sortByDateDesc(entryList);
    			break;
    		}
    	}
    	
    	return entryList;
    }
    
	/**
	 * The Comparator is raw, so every element must be an ItemInfo or the cast throws
	 * ClassCastException.
	 */
	@Override
	public int compare(Object entry1, Object entry2) 
	{
		return compareEntries((ItemInfo)entry1, (ItemInfo)entry2);
	}

}
