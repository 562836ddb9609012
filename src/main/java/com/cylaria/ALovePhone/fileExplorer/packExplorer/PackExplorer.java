/*
 * Screen that shows a list of FileItem entries and lets the user select some or all of them and
 * start their extraction. onCreate reads the path from the intent, records its directory in the
 * preferences and builds the view, which starts the loader on that path; showFileItems installs a
 * list in the adapter. Toolbar touches drive select-all, moving up through the DirectoryNavigator,
 * and extraction of the adapter's selection into the current path. PackItemClickListener reads
 * fileItems, path and directoryNavigator and sets selectedItem on item taps.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.util.ArrayList;

public class PackExplorer extends Activity implements View.OnTouchListener {
	private FileLoader loader = null;
	private FileListAdapter adapter;
	private PackExplorerView explorerView = null;
	ArrayList fileItems = null;
	public PackExplorerView getExplorerView() {
		return explorerView;
	}
	
	public void setFileItems(ArrayList fileItems){
		this.fileItems = fileItems;
	}
	public ArrayList getFileItems(){
		return this.fileItems;
	}
	/**
	 * A new click listener is attached on each call, and the adapter is set again after it
	 * receives the list so the list view rebuilds.
	 */
	public void showFileItems(ArrayList fileItems){
		this.fileItems = fileItems;
		explorerView.getFileListView().setOnItemClickListener(
				new PackItemClickListener(PackExplorer.this));
		adapter.setItems(fileItems);
		explorerView.getFileListView().setAdapter(adapter);
	}
	public FileListAdapter getAdapter() {
		return adapter;
	}

	private ShellFileManager fileUtils = null;

	public ShellFileManager getFileUtils() {
		return fileUtils;
	}

	private PackExplorerPrefs prefs = null;

	public PackExplorerPrefs getPrefs() {
		return prefs;
	}

	public void initView() {
		explorerView = new PackExplorerView(this);
		setContentView(explorerView.getRootView());

		explorerView.getAddressBarPath().setText(path);
		this.loader.startLoad(path);
	}

	// 绑定监听器
	public void bindTouchListeners() {
		// 工具栏
		explorerView.getToolbarChoiceLayout().setOnTouchListener(this);
		explorerView.getToolbarUnZipLayout().setOnTouchListener(this);
		explorerView.getToolbarLevelUpLayout().setOnTouchListener(this);
		explorerView.getBackLayout().setOnTouchListener(this);
	}

	/**
	 * Once an item has been tapped, the address bar shows its title instead of the path.
	 */
	public void refreshPath() {
		if (selectedItem == null) {
			explorerView.getAddressBarPath().setText(path);
		} else {
			explorerView.getAddressBarPath().setText(selectedItem.getTitle());

		}

	}

	// 更新工具栏图标
	public void updateToolbarIcons() {

		// 全选
		explorerView.getToolbarChoiceIcon().setBackgroundResource(
				R.drawable.pack_choice_selected);
		//解压
		explorerView.getToolbarUnZipIcon().setBackgroundResource(
				R.drawable.pack_unzip_none);
		// 上层目录
		explorerView.getToolbarLevelUpIcon().setBackgroundResource(
				R.drawable.icon_levelup);
	}

	private UnZipDialog unzipDialog = null;

	/**
	 * Three cases by count: fewer selected than listed selects every unselected item, so 1 of 3
	 * becomes 3 of 3; all selected clears every one; more selected than listed changes nothing and
	 * skips the refresh.
	 */
	public void toggleSelectAll() {
		if (adapter.getSelected().size() < fileItems.size()) {
			for (FileItem item : (ArrayList<FileItem>) fileItems) {
				if (!adapter.getSelected().contains(item)) {
					adapter.getSelected().add(item);
					item.setSelected(true);
				}
			}
			loader.refresh();
		} else if (adapter.getSelected().size() == fileItems.size()) {

			for (FileItem item : (ArrayList<FileItem>) fileItems) {
				if (adapter.getSelected().contains(item)) {
					adapter.getSelected().remove(item);
					item.setSelected(false);

				}
			}
			loader.refresh();
		}
	}

	String path = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before any content view is set, and initView sets
		// one at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		fileItems = new ArrayList();
		this.loader = new FileLoader(this);
		adapter = new FileListAdapter(this);

		fileUtils = new ShellFileManager();
		try {
			// A data URI takes precedence over the path extra; any exception here is swallowed and
			// leaves path null.
			Uri uri = getIntent().getData();
			if (uri != null) {
				path = uri.getPath();
			} else {
				path = getIntent().getStringExtra("path");
			}
		} catch (Exception e) {
		}
		prefs = new PackExplorerPrefs(this);
		directoryNavigator = new DirectoryNavigator(this);
		if (path != null) {
			File file = new File(path);
			if (file != null) {
				// The preferences get the path itself when it names a directory, otherwise its
				// parent, so /sdcard/x/a.zip records /sdcard/x.
				if (file.isDirectory()) {
					prefs.setDirectory(file.toString());
				} else {
					prefs.setDirectory(file.getParent());
				}
			}
		}
		// initView must come after loader, adapter and the preferences are created, because it
		// starts loading immediately.
		initView();
		

	}
	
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
	DirectoryNavigator directoryNavigator = null;
	FileItem selectedItem = null;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.packExplorer_back:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				explorerView.getBackLayout().setBackgroundResource(
						R.drawable.xda_back);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				explorerView.getBackLayout().setBackgroundDrawable(null);
				finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				explorerView.getBackLayout().setBackgroundDrawable(null);
			}
			break;
		case R.id.packExplorer_toolbar_choice:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				explorerView.getToolbarChoiceLayout().setBackgroundResource(
						R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				explorerView.getToolbarChoiceLayout().setBackgroundDrawable(
						null);
				this.toggleSelectAll();
			}
			break;
		case R.id.packExplorer_toolbar_unZip:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				explorerView.getToolbarUnZipLayout().setBackgroundResource(
						R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				explorerView.getToolbarUnZipLayout()
						.setBackgroundDrawable(null);
				// Extraction starts only with at least one selected item; the dialog gets the
				// selection and the current path.
				if (adapter.getSelected().size() > 0) {
					unzipDialog = new UnZipDialog(PackExplorer.this);
					unzipDialog.showWithFiles(adapter.getSelected(),
							path);
				}
			}
			break;
		case R.id.packExplorer_toolbar_levelup:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				explorerView.getToolbarLevelUpLayout().setBackgroundResource(
						R.drawable.menu_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				explorerView.getToolbarLevelUpLayout().setBackgroundDrawable(
						null);
				// Navigation runs before refreshTitle so the title is refreshed after the move.
				directoryNavigator.navigateUp();
				directoryNavigator.refreshTitle();
			}
			break;
		}
		return true;
	}

}
