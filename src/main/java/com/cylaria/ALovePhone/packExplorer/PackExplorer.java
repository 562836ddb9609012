/*
 * Shows the entries at a pack file location in a list and lets the user select entries, unzip
 * them, go up a level or leave. onCreate reads a start path from the intent's data URI or its
 * "path" extra, hands the directory, or a file's parent, to PackNavigator, and only then builds
 * the layout. PackTitleUpdater is created first because initViews sets its base title. showFiles
 * installs a list into the adapter, whose selected list is what the choice and unzip buttons read
 * and change. Toolbar presses arrive through onTouch.
 */
package com.cylaria.ALovePhone.packExplorer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.packExplorer.model.PackFileItem;
import com.cylaria.common.ListHelper;

import java.io.File;
import java.util.ArrayList;

public class PackExplorer extends Activity implements View.OnTouchListener {

	private PackAdapter adapter;

	private PackLayout layout = null;

	/**
	 * Raw list of the PackFileItem entries currently shown; toggleSelectAll casts it, so it must
	 * hold only that type.
	 */
	ArrayList files = null;

	private PackTitleUpdater header = null;

	private ListHelper helper = null;

	private PackNavigator navigator = null;

	String startPath = null;

	private PackUnzipTask unzipTask = null;

	PackLevelUp levelUp = null;

	/**
	 * Entry whose display name the title shows; while it is null, updateTitle falls back to
	 * startPath.
	 */
	PackFileItem currentEntry = null;

	public PackLayout getLayout() {
		return layout;
	}

	public void setFiles(ArrayList files) {
		this.files = files;
	}

	public ArrayList getFiles() {
		return files;
	}

	/**
	 * Replaces the shown list and re-attaches a new click listener and the adapter on every call,
	 * so each call rebinds the list view to the new data.
	 */
	public void showFiles(ArrayList files) {
		this.files = files;
		AdapterView.OnItemClickListener itemClickListener = new PackItemClickListener(this);
		layout.getListView().setOnItemClickListener(itemClickListener);
		adapter.setData(files);
		layout.getListView().setAdapter(adapter);
	}

	public PackAdapter getAdapter() {
		return adapter;
	}

	public ListHelper getHelper() {
		return helper;
	}

	public PackNavigator getNavigator() {
		return navigator;
	}

	public void initViews() {
		layout = new PackLayout(this);
		setContentView(layout.getRootView());
		layout.getTitleView().setText(startPath);
		header.setBaseTitle(startPath);
	}

	public void bindTouchListeners() {
		layout.getChoiceButton().setOnTouchListener(this);
		layout.getUnzipButton().setOnTouchListener(this);
		layout.getLevelUpButton().setOnTouchListener(this);
		layout.getBackButton().setOnTouchListener(this);
	}

	public void updateTitle() {
		if (currentEntry == null) {
			layout.getTitleView().setText(startPath);
		} else {
			layout.getTitleView().setText(currentEntry.getDisplayName());
		}
	}

	public void updateButtonBackgrounds() {
		layout.getChoiceIcon().setBackgroundResource(R.drawable.pack_choice_selected);
		layout.getUnzipIcon().setBackgroundResource(R.drawable.pack_unzip_none);
		layout.getLevelUpIcon().setBackgroundResource(R.drawable.icon_levelup);
	}

	/**
	 * Selects every entry when fewer than all are selected, otherwise clears them, then refreshes
	 * the header. With 3 entries and 1 selected, the first press adds the other 2, and the next
	 * press removes all 3. If the selected list is larger than files, neither branch runs and
	 * nothing changes.
	 */
	public void toggleSelectAll() {
		if (adapter.getSelected().size() < files.size()) {
			for (PackFileItem item : (ArrayList<PackFileItem>) files) {
				if (!adapter.getSelected().contains(item)) {
					adapter.getSelected().add(item);
					item.setSelected(true);
				}
			}
			header.refresh();
		} else if (adapter.getSelected().size() == files.size()) {
			for (PackFileItem item : (ArrayList<PackFileItem>) files) {
				if (adapter.getSelected().contains(item)) {
					adapter.getSelected().remove(item);
					item.setSelected(false);
				}
			}
			header.refresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		files = new ArrayList();
		header = new PackTitleUpdater(this);
		adapter = new PackAdapter(this);
		helper = new ListHelper();
		// Any exception while reading the intent leaves startPath null, which skips the navigation
		// below.
		try {

			Uri data = this.getIntent().getData();

			if (data != null) {
				startPath = data.getPath();
			} else {
				startPath = this.getIntent().getStringExtra("path");
			}

		} catch (Exception e) {

		}
		navigator = new PackNavigator(this);
		levelUp = new PackLevelUp(this);
		// A directory path is opened directly; a file path opens the folder that holds it.
		if (startPath != null) {
			File fp = new File(startPath);
			if (fp != null) {
				if (fp.isDirectory())
					navigator.navigateTo(fp.toString());
				else
					navigator.navigateTo(fp.getParent());
			}
		}
		initViews();
	}


	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Each button highlights on press and acts only on ACTION_UP. Returning true consumes
		// every event so the rest of the press-release sequence keeps arriving here.
		switch (v.getId()) {
		case R.id.packExplorer_back:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				layout.getBackButton().setBackgroundDrawable(null);
				finish();
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getBackButton().setBackgroundDrawable(null);
			}
			break;
		case R.id.packExplorer_toolbar_choice:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getChoiceButton().setBackgroundResource(R.drawable.menu_selected);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				layout.getChoiceButton().setBackgroundDrawable(null);
				toggleSelectAll();
			}
			break;
		case R.id.packExplorer_toolbar_unZip:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getUnzipButton().setBackgroundResource(R.drawable.menu_selected);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				layout.getUnzipButton().setBackgroundDrawable(null);
				// Unzipping starts only when at least one entry is selected, passing the adapter's
				// selected list and startPath to a new PackUnzipTask.
				if (adapter.getSelected().size() > 0) {
					unzipTask = new PackUnzipTask(this);
					unzipTask.start(adapter.getSelected(), startPath);// 解压
				}
			}
			break;
		case R.id.packExplorer_toolbar_levelup:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getLevelUpButton().setBackgroundResource(R.drawable.menu_selected);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				layout.getLevelUpButton().setBackgroundDrawable(null);
				// Moves up a level first, then reloads so the list shows the new location.
				levelUp.goUp();
				levelUp.reload();
			}
			break;
		}
		return true;
	}
}
