/*
 * Shows the sort menu and stores the chosen order. showSortDialog builds the menu, attaches this
 * listener to the six options and cancel, shows the dialog, then sizes its scroll view by density
 * and rotation. Releasing an option saves its string resource id through the path manager, the
 * value FileSorter.sortEntries switches on. It then resets the current directory's saved scroll
 * position and calls applyShortcut; every release, cancel included, closes the dialog.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.SortByDialog;

public class SortDialog extends Dialog implements View.OnTouchListener {        
    private FileExplorer explorer = null;
    private SortByDialog sortView = null;
    
    public SortDialog(FileExplorer explorer) {
        super(explorer, R.style.customDialog);
        
        this.explorer = explorer;
    }
    
    /**
     * Returns the display's density scale factor; for example, 1.5 means 1.5 pixels per
     * density-independent pixel.
     */
    public float getDensity(Activity context) {
    	DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();

    	display.getMetrics(displayMetrics);

    	return displayMetrics.density;
    }
    
    public void showSortDialog() {
    	// A new menu view is built on each call, so sortView stays null until this runs, and
    	// setListHeight and onTouch need it.
    	sortView = new SortByDialog(explorer);
    	this.setContentView(sortView.getView());
    	sortView.getAlphabeticItem().setOnTouchListener(this);
    	sortView.getMimeItem().setOnTouchListener(this);
    	sortView.getSizeAscItem().setOnTouchListener(this);
    	sortView.getSizeDescItem().setOnTouchListener(this);
    	sortView.getDateAscItem().setOnTouchListener(this);
    	sortView.getDateDescItem().setOnTouchListener(this);
    	sortView.getCancel().setOnTouchListener(this);

		this.setCanceledOnTouchOutside(false);

        this.show();
        
        // Densities are matched exactly, and any other value, such as 3, keeps the layout's
        // height. For example, at 1.5 a rotated display gets a 255-pixel list.
        if(getDensity(explorer)==0.75){
        	setListHeight(200,130);
        }else if(getDensity(explorer)==1){
            setListHeight(320,170);	
		}else if(getDensity(explorer)==1.5){
		    setListHeight(537,255);	
		}else if(getDensity(explorer)==2){
		    setListHeight(537,420);	
		}
    }
    
    /**
     * Only the rotatedHeight value is applied, as the scroll view height in pixels, and only when
     * the display rotation is not ROTATION_0.
     */
    public void setListHeight(int defaultHeight, int rotatedHeight) {
    	if (explorer.getWindowManager().getDefaultDisplay().getOrientation() != Surface.ROTATION_0) {
	    	LinearLayout.LayoutParams scrollLayoutParams = (LinearLayout.LayoutParams) sortView.getScrollView().getLayoutParams();
	        scrollLayoutParams.height = rotatedHeight;
	        sortView.getScrollView().setLayoutParams(scrollLayoutParams);
    	}
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down shows press feedback, and up applies the choice and dismisses. Cancel only clears
		// the highlight, so a gesture taken over by the system neither sorts nor closes the
		// dialog.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (v.getId() == R.id.fileExplorer_sortBy_abc) {
				sortView.getAlphabeticItem().setBackgroundResource(R.drawable.selector_down);
			} else if (v.getId() == R.id.fileExplorer_sortBy_MIME) {
				sortView.getMimeItem().setBackgroundResource(R.drawable.selector_down);
			} else if (v.getId() == R.id.fileExplorer_sortBy_sizeAsc) {
				sortView.getSizeAscItem().setBackgroundResource(R.drawable.selector_down);
			} else if (v.getId() == R.id.fileExplorer_sortBy_sizeDesc) {
				sortView.getSizeDescItem().setBackgroundResource(R.drawable.selector_down);
			} else if (v.getId() == R.id.fileExplorer_sortBy_dateAsc) {
				sortView.getDateAscItem().setBackgroundResource(R.drawable.selector_down);
			} else if (v.getId() == R.id.fileExplorer_sortBy_dateDesc) {
				sortView.getDateDescItem().setBackgroundResource(R.drawable.selector_down);
			} else if (v.getId() == R.id.fileExplorer_sortBy_cancel) {
				sortView.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			}

			break;
		}
		
		case MotionEvent.ACTION_UP: {
			if (v.getId() == R.id.fileExplorer_sortBy_abc) {
				sortView.getAlphabeticItem().setBackgroundDrawable(null);
    			explorer.getPathManager().setSortBy(R.string.fileExplorer_sortBy_abc);
			} else if (v.getId() == R.id.fileExplorer_sortBy_MIME) {
				sortView.getMimeItem().setBackgroundDrawable(null);
    			explorer.getPathManager().setSortBy(R.string.fileExplorer_sortBy_MIME);
			} else if (v.getId() == R.id.fileExplorer_sortBy_sizeAsc) {
				sortView.getSizeAscItem().setBackgroundDrawable(null);
    			explorer.getPathManager().setSortBy(R.string.fileExplorer_sortBy_sizeAsc);
			} else if (v.getId() == R.id.fileExplorer_sortBy_sizeDesc) {
				sortView.getSizeDescItem().setBackgroundDrawable(null);
    			explorer.getPathManager().setSortBy(R.string.fileExplorer_sortBy_sizeDesc);
			} else if (v.getId() == R.id.fileExplorer_sortBy_dateAsc) {
				sortView.getDateAscItem().setBackgroundDrawable(null);
    			explorer.getPathManager().setSortBy(R.string.fileExplorer_sortBy_dateAsc);
			} else if (v.getId() == R.id.fileExplorer_sortBy_dateDesc) {
				sortView.getDateDescItem().setBackgroundDrawable(null);
    			explorer.getPathManager().setSortBy(R.string.fileExplorer_sortBy_dateDesc);
			} else if (v.getId() == R.id.fileExplorer_sortBy_cancel) {
				sortView.getCancel().setBackgroundDrawable(null);
			}

			if (v.getId() != R.id.fileExplorer_sortBy_cancel) {
    			// This runs only for real options; cancel leaves the stored position and the list
    			// as they were.
    			explorer.getScrollPositions().put(explorer.getPathManager().getDirectory(), 0);
    			explorer.applyShortcut();
			}
			
			// Any up event dismisses, whether or not the finger is still over the option.
			dismiss();
			break;
		}
		
		case MotionEvent.ACTION_CANCEL: {
			if (v.getId() == R.id.fileExplorer_sortBy_abc) {
				sortView.getAlphabeticItem().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.fileExplorer_sortBy_MIME) {
				sortView.getMimeItem().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.fileExplorer_sortBy_sizeAsc) {
				sortView.getSizeAscItem().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.fileExplorer_sortBy_sizeDesc) {
				sortView.getSizeDescItem().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.fileExplorer_sortBy_dateAsc) {
				sortView.getDateAscItem().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.fileExplorer_sortBy_dateDesc) {
				sortView.getDateDescItem().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.fileExplorer_sortBy_cancel) {
				sortView.getCancel().setBackgroundDrawable(null);
			}
			break;
		}
		}
		
		// Consuming the down event is what makes the matching up and cancel events reach this
		// listener.
		return true;
	}
}
