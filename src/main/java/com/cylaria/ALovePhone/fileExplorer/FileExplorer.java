/*
 * Activity that browses the device file system as a list or a grid, and sends taps, long presses
 * and toolbar touches to dialogs and helpers that each receive this activity. onCreate builds
 * every helper and dialog, installs the view, then calls applyShortcut, which points the settings
 * object at a start directory and calls FileLoadHandler.startLoading. listDirectory turns a
 * directory into annotated ItemInfo entries, and refreshView draws whatever fileList currently
 * holds. State shared with the helpers lives in fields exposed through getters and setters, such
 * as fileList, the multi-select, cut and writable flags, and the per-directory scroll positions.
 * Which menu a press opens depends on whether the current path string starts with the external
 * storage root or extSdPath.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.FileExplorerView;
import com.cylaria.util.MountManager;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.ShellFileManager;
import com.cylaria.util.WallpaperHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.ALovePhone.common.process.VersionInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FileExplorer extends Activity implements View.OnLongClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Returned by getItems(); this class only creates it empty in onCreate and never adds to it.
	 */
	private ArrayList fileItems = null;
	private ArrayList fileList = null;				/** Array of items to show in the current directory */

	/**
	 * Set on every item click and long press, so the menus that onConfigurationChanged reopens
	 * show the same entry.
	 */
	private ItemInfo selectedFile = null;			/** currently selected file */

	private FileLoadHandler fileLoader = null;
	private FileExplorerView mainView = null;		/** class for main interface elements */

	private CreateFileController createFileController = null;
	private CreateFolderController createFolderController = null;
	private FileCopyTask fileCopyTask = null;

	private ChoiceDialog selectionDialog = null;  	/** dialog opened from the multi-select button */
	private BatchMenuDialog batchMenuDialog = null;			/** multi-select menu for items on external storage */
	private BatchMenuWithCheckDialog rootBatchMenuDialog = null;	/** multi-select menu for items outside external storage */

	private CutAction cutAction = null;
	private CopyAction copyAction = null;
	private DeleteTask deleteTask = null;

	private FileContextMenuDialog fileOptionsDialog = null;			/** context menu for items on external storage */
	private FileRootMenuDialog contextMenuDialog = null;			/** context menu for items outside external storage */

	private FileOpener fileOpener = null;				/** opens the clicked item */
	private SearchDialog searchDialog = null;			/** dialog for searching for files */

	private FileMenuDialog optionsDialog = null;			/** dialog to show options menu */
	private SelectionMenuDialog rootOptionsDialog = null;

	private SectionedFileAdapter listAdapter = null;		/** adapter for list layout */
	private SimpleFileAdapter gridAdapter = null;		/** adapter for grid layout */

	private SortDialog sortDialog = null;
	private ThumbnailLoader thumbnailLoader = null;

	private FileExplorerSettings pathManager = null;			/** manages current directory path, layout and hidden-file setting */

	/**
	 * Values are unboxed as Integer in showListView and showGridView; this class never writes to
	 * the map, so entries can only arrive through getScrollPositions().
	 */
	private HashMap scrollPositions = null;     	/** hashmap of position in list (value) for file path (key) */

	private MountModeDialog mountDialog = null;		/** dialog opened from the mount button */
	private StorageDialog addressDialog = null;    	/** dialog opened from the address bar */
	private LayoutChooserDialog layoutMenuDialog = null;			/** dialog opened from the layout button */
	
	private ShellFileManager fileScanner = null;		/** builds file list */
	private MountManager mountManager = null;

	/**
	 * Only stored and reported through setBusy and isBusy; nothing in this class reads it.
	 */
	private boolean busy = false;
	/**
	 * Likewise only held for setCutMode and isCutMode.
	 */
	private boolean cutMode = false;
	private boolean multiSelect = false;			/** allow multiple selection mode? */
	/**
	 * Set through setWritable and read by updateMountButton, which runs as part of refreshView.
	 */
	private boolean writable = false;				/** is the current mount read-write? */

	/**
	 * Compared case-insensitively in updateToolbar and goUp; at this path the level-up button is
	 * disabled and goUp cannot shorten the path further.
	 */
	private final String rootPath = "/";							/** root directory '/' */
    /**
     * Filled in onCreate; a current directory whose path string starts with it gets the storage
     * menus instead of the root ones.
     */
    private String externalRoot = null;						/** external storage root */
    /**
     * Second prefix tested alongside externalRoot for the single-item, options and background
     * menus; the multi-select long press in onItemLongClick tests externalRoot alone.
     */
    private String extSdPath = "/mnt/extSdCard";											/** possible location of external SD card */

	private ProgressDialog progressDialog = null;							/** progress dialog, dismissed by the back and menu keys */
	/**
	 * Only held for the helpers through setCurrentMount and getCurrentMount; this class does not
	 * read it.
	 */
	private VersionInfo currentMount = null;
	
	private FileAttributeDialog attributeDialog = null;

    private WallpaperHelper fileLauncher = null;
	/**
	 * Path from the "shortcut" intent extra; applyShortcut sets it to null the first time it uses
	 * it.
	 */
	private String shortcutPath = null;           
	private FileSorter fileSorter = null;

	/**
	 * Walks fileList and splits entries on isChecked(): true entries go to the folder figure, all
	 * others to the file figure. For example, 2 checked and 5 unchecked entries show "2" and "5".
	 * If setting the text throws, the catch writes "0" into both views.
	 */
	private void updateCounts(){
		int dirCount = 0;
		int fileCount = 0;
		for (ItemInfo entry : (ArrayList<ItemInfo>) fileList) {
			if (entry.isChecked()) {
				dirCount++;
			} else {
				fileCount++;
			}
		}
		try {
			mainView.getFolderInfo().setText(Integer.toString(dirCount));
			mainView.getFileInfo().setText(Integer.toString(fileCount));
		} catch (Exception e) {
			mainView.getFolderInfo().setText("0");
			mainView.getFileInfo().setText("0");
		}
	}
	
	/**
	 * Brings the toolbar in line with the current directory, the multi-select flag and the layout
	 * setting. The level-up button is enabled only when the directory is not "/" and multi-select
	 * is off. A layout value other than grid or list leaves the layout button as it was.
	 */
	private void updateToolbar() {
		mainView.getSearchIcon().setImageResource(R.drawable.icon_search);
		mainView.getLevelUpIcon().setBackgroundResource(R.drawable.icon_levelup);
		if (!pathManager.getDirectory().equalsIgnoreCase(rootPath) && !multiSelect) {
			mainView.getLevelUpIcon().setBackgroundResource(R.drawable.icon_levelup);
			mainView.getLevelUp().setEnabled(true);
		} else {
			mainView.getLevelUpIcon().setBackgroundResource(R.drawable.icon_levelup_selected);
			mainView.getLevelUp().setEnabled(false);
		}
		if (multiSelect) {
			mainView.getMultiIcon().setBackgroundResource(R.drawable.icon_select_more);
			mainView.getMultiName().setText(R.string.fileExplorer_choice_multi);
		} else {
			mainView.getMultiIcon().setBackgroundResource(R.drawable.icon_select_one);
			mainView.getMultiName().setText(R.string.fileExplorer_choice_single);
		}
		switch (pathManager.getLayout()) {
		case R.string.fileExplorer_layout_grid:
			mainView.getLayoutMgrIcon().setBackgroundResource(R.drawable.icon_layout_grid);
			mainView.getLayoutMgrName().setText(R.string.fileExplorer_view_grid);
			break;
		case R.string.fileExplorer_layout_list:
			mainView.getLayoutMgrIcon().setBackgroundResource(R.drawable.icon_layout_list);
			mainView.getLayoutMgrName().setText(R.string.fileExplorer_view_list);
			break;
		}
		
		// Touch listeners are registered again on every refresh; onTouch tells the buttons apart
		// by view id.
		mainView.getOption().setOnTouchListener(this);
		mainView.getSearch().setOnTouchListener(this);
		mainView.getMulti().setOnTouchListener(this);
		mainView.getLayoutMgr().setOnTouchListener(this);
		mainView.getLevelUp().setOnTouchListener(this);
	}
	
	/**
	 * Also makes the mount button visible and sends its touches to onTouch, so the button only
	 * appears after the first refreshView.
	 */
	private void updateMountButton() {
		// A writable mount shows icon_rw and a read-only one shows icon_ro.
		if (writable) {
			mainView.getMountIcon().setBackgroundResource(R.drawable.icon_rw);
		} else {
			mainView.getMountIcon().setBackgroundResource(R.drawable.icon_ro);
		}
		mainView.getMount().setVisibility(View.VISIBLE);
		mainView.getMount().setBackgroundResource(R.drawable.button_none);
		mainView.getMount().setOnTouchListener(this);
	}
	
	/**
	 * Hands fileList to the list adapter, binds the adapter, then restores the scroll position
	 * saved for the current directory.
	 */
	private void showListView() {
		if (multiSelect) {
			mainView.getFileListView().setOnItemClickListener(this);
			mainView.getFileListView().setOnItemLongClickListener(this);
		} else {
			mainView.getFileListView().setOnItemClickListener(this);
			mainView.getFileListView().setOnItemLongClickListener(this);
		}
		listAdapter.setItems(fileList);
		mainView.getFileListView().setOnLongClickListener(this);
		mainView.getFileListView().setAdapter(listAdapter);
        // For a directory with no saved position, get() returns null and unboxing it to int throws
        // NullPointerException; the empty catch lets the list start at the top.
        try {
            int pos = (Integer) scrollPositions.get(pathManager.getDirectory());
            mainView.getFileListView().setSelection(pos);
        } catch (Exception e) {

        }
	}
	
	/**
	 * Uses 3 columns when the display rotation is ROTATION_0 and 5 at any other rotation, then
	 * binds fileList the same way showListView does.
	 */
	private void showGridView() {
		if (getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
			mainView.getFileGridView().setNumColumns(3);
		} else {
			mainView.getFileGridView().setNumColumns(5);
		}
		if (multiSelect) {
			mainView.getFileGridView().setOnItemClickListener(this);
			mainView.getFileGridView().setOnItemLongClickListener(this);
		} else {
			mainView.getFileGridView().setOnItemClickListener(this);
			mainView.getFileGridView().setOnItemLongClickListener(this);
		}
		gridAdapter.setItems(fileList);
		mainView.getFileGridView().setOnLongClickListener(this);
		mainView.getFileGridView().setAdapter(gridAdapter);		
        // Same lookup as the list view, but the exception for a missing entry is printed and the
        // grid is left at the top.
        try {
            int pos = (Integer) scrollPositions.get(pathManager.getDirectory());
            mainView.getFileGridView().setSelection(pos);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Builds a new SimpleDateFormat on each call, using the default locale, so every listed entry
	 * is formatted by its own instance.
	 */
	private String formatDate(String format,Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				format);
		return sdf.format(date);
	}
	
	/**
	 * Writes the current directory into the address bar and sends touches on the bar, back and
	 * sort buttons to onTouch.
	 */
	private void showAddressBar() {
        mainView.getAddressBar().setVisibility(View.VISIBLE);
        mainView.getAddressBarPath().setText(pathManager.getDirectory());
        mainView.getAddressBar().setOnTouchListener(this);
        mainView.getBack().setOnTouchListener(this);
        mainView.getSortBy().setOnTouchListener(this);
    }
	
    /**
     * Lists parent through ShellFileManager, passing the settings' hidden flag, then annotates
     * each ItemInfo in place. setNote gets the index letter of the pinyin form of getIconUrl(),
     * setError gets the formatted modification time of getCacheFile(), setExpanded(false) clears
     * the flag that onItemClick toggles in multi-select mode, and setCount gets the icon from
     * MimeIconResolver. The list is returned in the order ShellFileManager produced.
     */
    public ArrayList listDirectory(File parent) {
    	// One resolver and one PinyinUtils are created per call and shared by all entries of that
    	// listing.
    	MimeIconResolver iconResolver = new MimeIconResolver(this);
    	PinyinUtils pinyin = new PinyinUtils();
        ArrayList entries = null;
        // The hidden-file choice comes from pathManager.isHidden().
        if (pathManager.isHidden()) {
        	entries = fileScanner.listFiles(parent, true);
        	} else {
        	entries = fileScanner.listFiles(parent, false);
        }
        for (ItemInfo entry : (ArrayList<ItemInfo>) entries) {
        	String namePinyin = pinyin.toPinyin(entry.getIconUrl());
        	// HH in this pattern is a 0-23 hour field. For example, 14:05:09
        	// on 2020-03-01 formats as "2020-03-01 14:05:09".
        	String modifiedText = formatDate("yyyy-MM-dd HH:mm:ss", new Date(entry.getCacheFile().lastModified()));
        	entry.setNote(pinyin.getIndexLetter(namePinyin));
        	entry.setError(modifiedText);
        	entry.setExpanded(false);
        	entry.setCount(iconResolver.getIcon(entry.getCacheFile()));
        }
        return entries;
    }

    /**
     * These accessors let the helpers built in onCreate read and replace this activity's shared
     * state.
     */
    public void setProgressDialog(ProgressDialog progressDialog) {this.progressDialog = progressDialog;}
    public void setCurrentMount(VersionInfo currentMount) {this.currentMount = currentMount;}
    /**
     * Replaces only the reference; the new list appears once refreshView passes it to the
     * adapters.
     */
    public void setFileList(ArrayList fileList) {this.fileList = fileList;}
    public void setBusy(boolean busy) {this.busy = busy;}

    public boolean isBusy() {return busy;}
    public FileSorter getSorter() {return fileSorter;}
    public void setMultiSelect(boolean multiSelect) {this.multiSelect = multiSelect;}
    public VersionInfo getCurrentMount() {return currentMount;}
    public void setCutMode(boolean cutMode) {this.cutMode = cutMode;}
    public ProgressDialog getProgressDialog() {return progressDialog;}
    public void setWritable(boolean writable) {this.writable = writable;}
    public ShellFileManager getFileScanner() {return fileScanner;}

    public CutAction getCutAction() {return cutAction;}
    public CopyAction getCopyAction() {return copyAction;}
    public DeleteTask getDeleteTask() {return deleteTask;}

    public FileExplorerSettings getPathManager() {return pathManager;}
    public SectionedFileAdapter getListAdapter() {return listAdapter;}
    public SimpleFileAdapter getGridAdapter() {return gridAdapter;}

    public boolean isMultiSelect() {return multiSelect;}
    public ChoiceDialog getSelectionDialog() {return selectionDialog;}
    public boolean isCutMode() {return cutMode;}

    public HashMap getScrollPositions() {return scrollPositions;}
    public ArrayList getItems() {return fileItems;}
    public ArrayList getFileList() {return fileList;}

    public MountManager getMountManager() {return mountManager;}
    public boolean isWritable() {return writable;}
	public FileAttributeDialog getAttributeDialog() {return attributeDialog;}
	
	public SortDialog getSortMenuDialog() {return sortDialog;}
	public ThumbnailLoader getThumbnailLoader() {return thumbnailLoader;}

    /**
     * Handles a configuration change delivered to the running activity. The first dialog in the
     * chain that is showing is dismissed, replaced by a new instance and shown again with the same
     * content, so it is rebuilt for the new orientation. Only that one dialog is handled. Both
     * orientation branches do the same work, and any other orientation value does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fileOptionsDialog.isShowing()) {
                fileOptionsDialog.dismiss();
                fileOptionsDialog = new FileContextMenuDialog(this);
                // selectedFile still holds the item last clicked or long-pressed, so the menu
                // reopens for the same entry.
                fileOptionsDialog.showFor(selectedFile);
            } else if (contextMenuDialog.isShowing()) {
                contextMenuDialog.dismiss();
                contextMenuDialog = new FileRootMenuDialog(this);
                contextMenuDialog.showFor(selectedFile);
            } else if (optionsDialog.isShowing()) {
            	optionsDialog.dismiss();
            	optionsDialog = new FileMenuDialog(this);
            	optionsDialog.showDialog();
            } else if (rootOptionsDialog.isShowing()) {
            	rootOptionsDialog.dismiss();
            	rootOptionsDialog = new SelectionMenuDialog(this);
            	rootOptionsDialog.showDialog();
            } else if (batchMenuDialog.isShowing()) {
            	batchMenuDialog.dismiss();
            	batchMenuDialog = new BatchMenuDialog(this);
            	batchMenuDialog.showMenu();
            } else if (rootBatchMenuDialog.isShowing()) {
                rootBatchMenuDialog.dismiss();
                rootBatchMenuDialog = new BatchMenuWithCheckDialog(this);
                rootBatchMenuDialog.showMenu();
            } else if (attributeDialog.isShowing()) {
            	attributeDialog.dismiss();
            	attributeDialog = new FileAttributeDialog(this);
            	attributeDialog.showFileInfo(selectedFile);
            } else if (addressDialog.isShowing()) {
            	addressDialog.dismiss();
            	addressDialog = new StorageDialog(this);
            	addressDialog.initContent();
            } else if (sortDialog.isShowing()) {
            	sortDialog.dismiss();
            	sortDialog = new SortDialog(this);
            	sortDialog.showSortDialog();	
            } 
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	if (fileOptionsDialog.isShowing()) {
                fileOptionsDialog.dismiss();
                fileOptionsDialog = new FileContextMenuDialog(this);
                fileOptionsDialog.showFor(selectedFile);
            } else if (contextMenuDialog.isShowing()) {
                contextMenuDialog.dismiss();
                contextMenuDialog = new FileRootMenuDialog(this);
                contextMenuDialog.showFor(selectedFile);
            } else if (optionsDialog.isShowing()) {
            	optionsDialog.dismiss();
            	optionsDialog = new FileMenuDialog(this);
            	optionsDialog.showDialog();
            } else if (rootOptionsDialog.isShowing()) {
            	rootOptionsDialog.dismiss();
            	rootOptionsDialog = new SelectionMenuDialog(this);
            	rootOptionsDialog.showDialog();
            } else if (batchMenuDialog.isShowing()) {
            	batchMenuDialog.dismiss();
            	batchMenuDialog = new BatchMenuDialog(this);
            	batchMenuDialog.showMenu();
            } else if (rootBatchMenuDialog.isShowing()) {
                rootBatchMenuDialog.dismiss();
                rootBatchMenuDialog = new BatchMenuWithCheckDialog(this);
                rootBatchMenuDialog.showMenu();
            } else if (attributeDialog.isShowing()) {
            	attributeDialog.dismiss();
            	attributeDialog = new FileAttributeDialog(this);
            	attributeDialog.showFileInfo(selectedFile);
            } else if (addressDialog.isShowing()) {
            	addressDialog.dismiss();
            	addressDialog = new StorageDialog(this);
            	addressDialog.initContent();
            } else if (sortDialog.isShowing()) {
            	sortDialog.dismiss();
            	sortDialog = new SortDialog(this);
            	sortDialog.showSortDialog();	
            }
        }
    }    
    
	/**
	 * Creates each helper and dialog once, each given this activity, so the fields that
	 * onConfigurationChanged and onTouch call into are set before any of those callbacks can run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		scrollPositions = new HashMap();
		// Prefix used to choose between the storage menus and the root menus.
		externalRoot = Environment.getExternalStorageDirectory().toString();
		mountManager = new MountManager();
		fileScanner = new ShellFileManager();
		// Null when the intent has no "shortcut" extra; applyShortcut then loads the directory
		// already held by the settings.
		shortcutPath = getIntent().getStringExtra("shortcut");
		
		fileList = new ArrayList();
		fileItems = new ArrayList();

		//路径管理类
		pathManager = new FileExplorerSettings(this);
		
		listAdapter = new SectionedFileAdapter(this);
		gridAdapter = new SimpleFileAdapter(this);
		
		fileLoader = new FileLoadHandler(this);
		fileOpener = new FileOpener(this);
		optionsDialog = new FileMenuDialog(this);
		rootOptionsDialog = new SelectionMenuDialog(this);
		selectionDialog = new ChoiceDialog(this);
		createFileController = new CreateFileController(this);
		createFolderController = new CreateFolderController(this);
		fileCopyTask = new FileCopyTask(this);
		cutAction = new CutAction(this);
		copyAction = new CopyAction(this);
		deleteTask = new DeleteTask(this);
		fileOptionsDialog = new FileContextMenuDialog(this);
		contextMenuDialog = new FileRootMenuDialog(this);
		batchMenuDialog = new BatchMenuDialog(this);
		rootBatchMenuDialog = new BatchMenuWithCheckDialog(this);
		attributeDialog = new FileAttributeDialog(this);
		addressDialog = new StorageDialog(this);
		searchDialog = new SearchDialog(this);
		layoutMenuDialog = new LayoutChooserDialog(this);
		mountDialog = new MountModeDialog(this);
        fileLauncher = new WallpaperHelper(this);
        fileSorter = new FileSorter(this);
		sortDialog = new SortDialog(this);
		thumbnailLoader = new ThumbnailLoader(this);
        
		mainView = new FileExplorerView(this);

		setContentView(mainView.getView());//加载视图

		// Must stay last in onCreate: applyShortcut uses pathManager, fileLauncher and
		// fileLoader, and the load it starts fills views that mainView creates.
		applyShortcut();
	}


	/**
	 * position indexes fileList directly, which matches the adapters because showListView and
	 * showGridView pass them that same list. In multi-select mode a tap flips the item's expanded
	 * flag and refreshes whichever adapter matches the layout. Otherwise FileOpener opens the
	 * entry.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		selectedFile = (ItemInfo)fileList.get(position);
		if(multiSelect){
			selectedFile.setExpanded(!selectedFile.isExpanded());
			if(pathManager.getLayout()==R.string.fileExplorer_layout_grid){
				getGridAdapter().notifyDataSetChanged();
			}else{
				getListAdapter().notifyDataSetChanged();
			}
		}else{
			if (selectedFile != null) {
				fileOpener.openEntry(selectedFile);
		    }
		}
	}
	
	/**
	 * Stores the pressed item in selectedFile for the menus. In multi-select mode a path starting
	 * with externalRoot gets BatchMenuDialog, and every other path, including one under extSdPath,
	 * gets BatchMenuWithCheckDialog. In single mode either prefix gets FileContextMenuDialog. Each
	 * press builds a new dialog and stores it in the field, so a later rotation finds the one on
	 * screen.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id){
		selectedFile = (ItemInfo) fileList.get(position);
		String dir = pathManager.getDirectory();
		if(multiSelect){
			if(dir.startsWith(externalRoot)){
				batchMenuDialog = new BatchMenuDialog(this);
				batchMenuDialog.showMenu();
			}
			else {
				rootBatchMenuDialog = new BatchMenuWithCheckDialog(this);
				rootBatchMenuDialog.showMenu();
			    }
		}else{
			if(dir.startsWith(externalRoot)||(dir.startsWith(extSdPath))) {
				fileOptionsDialog =new FileContextMenuDialog(this);
				fileOptionsDialog.showFor(selectedFile);
			}
			else {
				contextMenuDialog =new FileRootMenuDialog(this);
				contextMenuDialog.showFor(selectedFile);
			    }	
		}
		// The long press is reported as consumed.
		return true;
		}
	
	/**
	 * Search, back and menu are handled only on the first event of a press (repeat count 0);
	 * repeats of those keys and all other keys go to the superclass. Back dismisses a showing
	 * progress dialog instead of closing the activity, so a second press is needed to finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0){
			// A local instance, separate from the searchDialog field used by the toolbar button,
			// so the isShowing guard in onTouch does not see this one.
			SearchDialog searchDialog = new SearchDialog(this);
			searchDialog.showDialog();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			} else {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		} 
		return isHandled;
	}

	/**
	 * The background, the empty placeholder, the list and the grid all open the options menu,
	 * chosen by the same path-prefix rule as the item menus. Returning false reports the long
	 * click as not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		String dir = pathManager.getDirectory();
		switch (v.getId()) {
			case R.id.fileExplorer_background:
				if(dir.startsWith(externalRoot)||(dir.startsWith(extSdPath))) {
					optionsDialog = new FileMenuDialog(this);
					optionsDialog.showDialog();
				}else {
					rootOptionsDialog = new SelectionMenuDialog(this);
					rootOptionsDialog.showDialog();	
				    }	
				break;
			case R.id.fileExplorer_layout_null:
				if(dir.startsWith(externalRoot)||(dir.startsWith(extSdPath))) {
					optionsDialog = new FileMenuDialog(this);
					optionsDialog.showDialog();
				}else {
					rootOptionsDialog = new SelectionMenuDialog(this);
					rootOptionsDialog.showDialog();	
				    }
				break;
			case R.id.fileExplorer_fileListView:
				if(dir.startsWith(externalRoot)||(dir.startsWith(extSdPath))) {
					optionsDialog = new FileMenuDialog(this);
					optionsDialog.showDialog();
				}else {
					rootOptionsDialog = new SelectionMenuDialog(this);
					rootOptionsDialog.showDialog();	
				    }
				break;
			case R.id.fileExplorer_fileGridView:
				if(dir.startsWith(externalRoot)||(dir.startsWith(extSdPath))) {
					optionsDialog = new FileMenuDialog(this);
					optionsDialog.showDialog();
				}else {
					rootOptionsDialog = new SelectionMenuDialog(this);
					rootOptionsDialog.showDialog();	
				    }
				break;
			default:
				break;
		}
		return false;
		}

	/**
	 * Pause and resume are passed on to StatService alongside the normal lifecycle calls.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Each toolbar control is highlighted on ACTION_DOWN and acts on ACTION_UP, except the sort
	 * button, which opens its dialog on ACTION_DOWN. Returning true consumes every touch,
	 * including touches on ids not listed here, so these views get no separate click events.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch(v.getId()) {
		case R.id.fileExplorer_back:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mainView.getBack().setBackgroundResource(R.drawable.xda_back);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mainView.getBack().setBackgroundDrawable(null);
				finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				mainView.getBack().setBackgroundDrawable(null);
			}
			break;
		case R.id.fileExplorer_addressbar:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mainView.getAddressBar().setBackgroundResource(R.drawable.button_selected);
				mainView.getAddressBarPath().setTextColor(Color.WHITE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mainView.getAddressBar().setBackgroundResource(R.drawable.button_none);
				// Restores the idle text colour after the white pressed colour.
				mainView.getAddressBarPath().setTextColor(Color.parseColor("#676868"));
				// A new StorageDialog replaces the field on each tap, so onConfigurationChanged
				// finds the current one.
				addressDialog = new StorageDialog(this);
				if(!addressDialog.isShowing()){
					addressDialog.initContent();
				}
			}
			break;
		case R.id.fileExplorer_mount:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(pathManager.getLayout() == R.drawable.icon_ro){
					mainView.getMountIcon().setBackgroundResource(R.drawable.icon_ro);
				}else if(pathManager.getLayout() == R.drawable.icon_rw){
					mainView.getMountIcon().setBackgroundResource(R.drawable.icon_ro);
				}	
				mainView.getMount().setBackgroundResource(R.drawable.button_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if(pathManager.getLayout() == R.drawable.icon_ro){
					mainView.getMountIcon().setBackgroundResource(R.drawable.icon_rw);
				}else if(pathManager.getLayout() == R.drawable.icon_rw){
					mainView.getMountIcon().setBackgroundResource(R.drawable.icon_rw);
				}
				mainView.getMount().setBackgroundResource(R.drawable.button_none);
				// The isShowing guard keeps a repeated tap from showing the single mount dialog a
				// second time.
				if (!mountDialog.isShowing()) {
					mountDialog.showDialog();
				}
			}
			break;
		case R.id.fileExplorer_sortBy:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mainView.getSortBy().setBackgroundResource(R.drawable.xda_back);
				sortDialog.showSortDialog();
				break;
			// ACTION_UP and ACTION_CANCEL only clear the highlight, because the dialog already
			// opened on ACTION_DOWN.
			case MotionEvent.ACTION_UP:
				mainView.getSortBy().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				mainView.getSortBy().setBackgroundDrawable(null);
				break;
			}
			break;
		case R.id.fileExplorer_search:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mainView.getSearch().setBackgroundResource(R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mainView.getSearch().setBackgroundDrawable(null);
				if (!searchDialog.isShowing()) {
					searchDialog.showDialog();
				}
			}
			break;
		case R.id.fileExplorer_layoutMgr:	
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(pathManager.getLayout()==R.string.fileExplorer_layout_grid){
					mainView.getLayoutMgr().setBackgroundResource(R.drawable.menu_selected);
				}else if(pathManager.getLayout()==R.string.fileExplorer_layout_list){
					mainView.getLayoutMgr().setBackgroundResource(R.drawable.menu_selected);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if(pathManager.getLayout()==R.string.fileExplorer_layout_grid){
					mainView.getLayoutMgr().setBackgroundDrawable(null);
				}else if(pathManager.getLayout()==R.string.fileExplorer_layout_list){
					mainView.getLayoutMgr().setBackgroundDrawable(null);
				}
				if (!layoutMenuDialog.isShowing()) {
					layoutMenuDialog.showDialog();
				}
			}
			break;
		case R.id.fileExplorer_option:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mainView.getOption().setBackgroundResource(R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mainView.getOption().setBackgroundDrawable(null);
				// Uses the same prefix rule as onLongClick to pick the storage or root options
				// menu.
				String dir = pathManager.getDirectory();
				if(dir.startsWith(externalRoot)||(dir.startsWith(extSdPath))) {
					optionsDialog = new FileMenuDialog(this);
					if (!optionsDialog.isShowing()) {
						optionsDialog.showDialog();
					}
				}else {
					rootOptionsDialog = new SelectionMenuDialog(this);
					if (!rootOptionsDialog.isShowing()) {
						rootOptionsDialog.showDialog();
					}
				    }	
			}
			break;
		case R.id.fileExplorer_multi:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(multiSelect){
					mainView.getMulti().setBackgroundResource(R.drawable.menu_selected);
				}else{
					mainView.getMulti().setBackgroundResource(R.drawable.menu_selected);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if(multiSelect){
					mainView.getMultiIcon().setBackgroundResource(R.drawable.icon_select_more);
					mainView.getMulti().setBackgroundDrawable(null);
				}else{
					mainView.getMultiIcon().setBackgroundResource(R.drawable.icon_select_one);
					mainView.getMulti().setBackgroundDrawable(null);
				}
				// selectionDialog is the single instance built in onCreate; initContent runs only
				// when that instance is not already showing.
				if (!selectionDialog.isShowing()) {
					selectionDialog.initContent();
				}
			}
			break;
		case R.id.fileExplorer_levelup:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mainView.getLevelUp().setBackgroundResource(R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mainView.getLevelUp().setBackgroundDrawable(null);
				goUp();
			}
			break;
		}
		return true;
	}

    /**
     * Needs pathManager, fileLauncher and fileLoader to be set. A directory shortcut becomes
     * the current directory. A file shortcut makes its parent the current directory and opens the
     * file.
     */
    public void applyShortcut() {
        File lastFile = null;
		if (shortcutPath != null) {
			lastFile = new File(shortcutPath);
			if (lastFile != null){
				if (lastFile.isDirectory()){
					pathManager.setDirectory(lastFile.toString());
				} else {
					pathManager.setDirectory(lastFile.getParent());
					// The file is opened before the load starts, and its parent folder is what
					// gets listed.
					fileLauncher.openFile(lastFile);
				}
				// Cleared once applied, so the file is opened once and later reloads (goUp also
				// calls applyShortcut) show the folder the user moved to.
				shortcutPath = null;
			}
		}
		// Runs on every call, with or without a shortcut, so applyShortcut also serves as the
		// reload of the settings' current directory.
		fileLoader.startLoading();     
	}

	/**
	 * Draws the current fileList. It shows the grid or the list according to the layout setting
	 * and hides the other, shows the empty placeholder when fileList has no entries, then
	 * refreshes the address bar, toolbar, counts and mount button. It reads the fileList field
	 * directly, so a new listing must be stored with setFileList before this runs.
	 */
	public void refreshView() {
		switch(pathManager.getLayout()){
		case R.string.fileExplorer_layout_grid:
			mainView.getFileListView().setVisibility(View.GONE);
			mainView.getFileGridView().setVisibility(View.VISIBLE);
			showGridView();
			break;
		case R.string.fileExplorer_layout_list:
			mainView.getFileListView().setVisibility(View.VISIBLE);
			mainView.getFileGridView().setVisibility(View.GONE);
			showListView();
			break;
		}
		
		if (fileList.size() < 1){
			mainView.getLayoutNull().setVisibility(View.VISIBLE);
        } else {
        	mainView.getLayoutNull().setVisibility(View.GONE);
        }
		
		mainView.getBackground().setOnLongClickListener(this);
		mainView.getTitle().setVisibility(View.GONE);
		showAddressBar();
		updateToolbar();
		updateCounts();
		updateMountButton();
	}

	/**
	 * Cuts the current path at its last separator and reloads. For example, "/sdcard/DCIM" has its
	 * last slash at index 7 and becomes "/sdcard". When the only slash is the leading one,
	 * lastSlash is raised from 0 to 1, so "/sdcard" becomes "/" rather than an empty string, and
	 * "/" maps to itself.
	 */
	public void goUp() {
		String dir = pathManager.getDirectory();
		if (dir.equalsIgnoreCase(rootPath)) {
			dir = pathManager.getDirectory();
		}
		int lastSlash = dir.lastIndexOf(File.separator);
		if(lastSlash==0){
			lastSlash = 1;
		}
		String newDir = pathManager.getDirectory().substring(0, lastSlash);
		
		pathManager.setDirectory(newDir);
        File newFile = new File(newDir);
        // If the parent no longer exists, the method recurses one level higher; "/" exists on the
        // device, so the recursion stops there at the latest.
        if (newFile.exists()) {
            // shortcutPath is already null after the first load, so this call only reloads the new
            // directory.
            applyShortcut();
        } else {
            goUp();
        }
	}
}
