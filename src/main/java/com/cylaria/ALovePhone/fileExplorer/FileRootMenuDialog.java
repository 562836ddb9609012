/*
 * An item action menu that adds a permissions row and gates modifying actions on root. showFor
 * stores the item and calls populateMenu, which shows the ActionMenuView, builds the label list,
 * sizes it for screen density and vibrates. A row tap goes through onItemClick to performAction,
 * which matches the tapped label. For paste, cut, delete, rename and wallpaper, it requires root
 * access, su in use and a writable mount before acting. Without root it opens NoRootDialog, and on
 * a read-only mount it opens MountSwitchDialog. Each tap ends by dismissing the menu, and the
 * cancel button closes it without acting.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.OptionListAdapter;
import com.cylaria.ALovePhone.fileExplorer.view.ActionMenuView;
import com.cylaria.util.FileSender;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class FileRootMenuDialog extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener {

	private FileExplorer explorer = null;

	private ActionMenuView menuView = null;

	private ItemInfo fileItem = null;

	private OptionListAdapter adapter = null;

	/**
	 * Ordered row labels; performAction looks a tapped row up here by its position.
	 */
	private ArrayList actions = null;

	private String openLabel = null;

	private String affixLabel = null;

	private String cutLabel = null;

	private String copyLabel = null;

	private String deleteLabel = null;

	private String renameLabel = null;

	private String attributeLabel = null;

	private String wallpaperLabel = null;

	private String sendLabel = null;

	/**
	 * Label of the permissions row, which opens PermissionDialog.
	 */
	private String rootLabel = null;

	private String shortcutLabel = null;

	public FileRootMenuDialog(FileExplorer mContext) {
		// 设置主题
		super(mContext, R.style.customDialog);

		explorer = mContext;

		menuView = new ActionMenuView(mContext);

		actions = new ArrayList();

		adapter = new OptionListAdapter(explorer);
	}

	/**
	 * Adds a shortcut through the launcher's INSTALL_SHORTCUT broadcast that opens FileExplorer
	 * with the item's path in the "shortcut" extra; duplicate=false asks the launcher not to add a
	 * second shortcut with the same name.
	 */
	private void createShortcut() {

		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, fileItem.getIconUrl());

		addShortcutIntent.putExtra("duplicate", false);

		Intent intent = new Intent(explorer, FileExplorer.class);

		intent.putExtra("shortcut", fileItem.getCacheFile().toString());

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		// getCount() supplies the icon's drawable resource id, resolved against this app's
		// package.
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(explorer, fileItem.getCount());

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		explorer.sendBroadcast(addShortcutIntent);

	}

	/**
	 * 获得当前屏幕密度.
	 * 
	 * @param mContext
	 *            The context.
	 * @return The density.
	 */
	public float getScreenDensity(Activity mContext) {

		DisplayMetrics dm = new DisplayMetrics();

		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.density;
	}

	/**
	 * Requires fileItem to be set first, as showFor does; called with no item, it throws
	 * NullPointerException at getBitmap.
	 */
	public void populateMenu() {

		setContentView(menuView.getView());

		// The dialog is shown before its title, background and rows are filled.
		show();

		// 图标对话框背景
		BitmapDrawable iconBk = new BitmapDrawable(fileItem.getBitmap());

		menuView.getBackground().setBackgroundDrawable(iconBk);

		menuView.getTitleView().setText(fileItem.getCacheFile().getName());

		openLabel = explorer.getString(R.string.fileExplorer_open);

		wallpaperLabel = explorer.getString(R.string.fileExplorer_setWallpaper);

		sendLabel = explorer.getString(R.string.fileExplorer_send);

		affixLabel = explorer.getString(R.string.fileExplorer_affix);

		cutLabel = explorer.getString(R.string.fileExplorer_cut);

		copyLabel = explorer.getString(R.string.fileExplorer_copy);

		shortcutLabel = explorer.getString(R.string.fileExplorer_shortcut);

		deleteLabel = explorer.getString(R.string.fileExplorer_delete);

		renameLabel = explorer.getString(R.string.fileExplorer_rename);

		rootLabel = explorer.getString(R.string.fileExplorer_root);

		attributeLabel = explorer.getString(R.string.fileExplorer_attribute);

		// This menu has no zip or unzip rows. Open comes first, followed by the optional
		// wallpaper, send and paste rows.
		actions.add(openLabel);

		String name = fileItem.getCacheFile().getName();

		// Case-sensitive suffix test on the name, so upper-case extensions get no wallpaper row.
		if (name.endsWith(".png") || name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".bmp")
				|| name.endsWith(".gif")) { // 替换壁纸

			actions.add(wallpaperLabel);

		}

		// Send is offered only for regular files.
		if (fileItem.getCacheFile().isFile()) {

			actions.add(sendLabel);

		}

		// Paste appears only while explorer.getItems() is non-empty.
		if (explorer.getItems().size() > 0) {

			actions.add(affixLabel);

		}

		// Seven rows are added unconditionally, with permissions second to last. A folder named
		// docs with nothing pending gets open plus these seven, eight rows, so at density 1.0 in
		// portrait (8 > 6) the list is capped at 320 pixels.
		actions.add(cutLabel);
		actions.add(copyLabel);
		actions.add(shortcutLabel);
		actions.add(deleteLabel);
		actions.add(renameLabel);
		actions.add(rootLabel);
		actions.add(attributeLabel);

		// 设置适配器数据

		adapter.setItems(actions);

		// 设置List样式

		menuView.getListView().setAdapter(adapter);

		menuView.getListView().setOnItemClickListener(this);

		// 取消操作

		menuView.getCancelButton().setOnTouchListener(this);

		// 根据屏幕密度进行list高度调整

		if (getScreenDensity(explorer) == 0.75) {

			adjustListHeight(200, 130);

		} else if (getScreenDensity(explorer) == 1.0) {

			adjustListHeight(320, 170);

		} else if (getScreenDensity(explorer) == 1.5) {

			adjustListHeight(537, 255);

		} else if (getScreenDensity(explorer) == 2.0) {

			adjustListHeight(750, 420);

		}

		new VibrationHelper(explorer).vibrate2();
	}

	public void performAction(int position) {

		try {

			// Rows are matched by label text; an unmatched label runs nothing but still dismisses
			// the menu.
			if (((String) actions.get(position)).equals(openLabel)) {
				
				new FileOpener(explorer).openEntry(fileItem);

			} else if (((String) actions.get(position)).equals(affixLabel)) {

				// Without root, NoRootDialog is shown. With root but isUseSu() false, nothing runs
				// and the menu just closes. Otherwise isWritable() true runs the action, and false
				// opens MountSwitchDialog.
				if (explorer.getFileScanner().checkRootAccess()) {

					if(explorer.getFileScanner().isUseSu()){
						
						if(explorer.isWritable()){
						
							new FileCopyTask(explorer).start();
		
						}else{
		
							new MountSwitchDialog(explorer).initContent();
		
						}
					}
				} else {

					new NoRootDialog(explorer).showDialog();
				}

			} else if (((String) actions.get(position)).equals(cutLabel)) {

				// Cut uses the same root, su and writable gate as paste.
				if (explorer.getFileScanner().checkRootAccess()) {
					
					if(explorer.getFileScanner().isUseSu()){

						if(explorer.isWritable()){
						
							new FileSelector(explorer).selectItem(fileItem);
		
						}else{
							
							new MountSwitchDialog(explorer).initContent();
							
						}
					}

				} else {

					new NoRootDialog(explorer).showDialog();
				}

			} else if (((String) actions.get(position)).equals(copyLabel)) {

				// Copy, send, attributes and shortcut run with no root check.
				new SingleSelector(explorer).selectSingle(fileItem);

			} else if (((String) actions.get(position)).equals(deleteLabel)) {

				// Delete uses the three-level gate, so a read-only mount leads to
				// MountSwitchDialog instead of the delete confirmation.
				if (explorer.getFileScanner().checkRootAccess()) {

					if(explorer.getFileScanner().isUseSu()){
						
						if(explorer.isWritable()){
						
							new DeleteFileDialog(explorer).showDeleteConfirm(fileItem);
		
						}else{
		
							new MountSwitchDialog(explorer).initContent();
		
						}
					}
				} else {

					new NoRootDialog(explorer).showDialog();
				}

			} else if (((String) actions.get(position)).equals(renameLabel)) {

				// Rename uses the same three-level gate.
				if (explorer.getFileScanner().checkRootAccess()) {

					if(explorer.getFileScanner().isUseSu()){
						
						if(explorer.isWritable()){
						
							new RenameDialog(explorer).showRenameDialog(fileItem);
		
						}else{
		
							new MountSwitchDialog(explorer).initContent();
		
						}
					}
				} else {

					new NoRootDialog(explorer).showDialog();
				}

			} else if (((String) actions.get(position)).equals(wallpaperLabel)) {

				// Setting a wallpaper is gated the same way, even though it starts from a file in
				// this directory.
				if (explorer.getFileScanner().checkRootAccess()) {

					if(explorer.getFileScanner().isUseSu()){
						
						if(explorer.isWritable()){
				
							new WallpaperSetter(explorer, fileItem.getCacheFile()).setWallpaper();
							
						}else{
		
							new MountSwitchDialog(explorer).initContent();
		
						}
					}

				} else {

					new NoRootDialog(explorer).showDialog();
				}

			} else if (((String) actions.get(position)).equals(sendLabel)) {

				new FileSender(explorer).send(fileItem.getCacheFile());

			} else if (((String) actions.get(position)).equals(attributeLabel)) {

				// Attributes are shown through explorer.getAttributeDialog().
				explorer.getAttributeDialog().showFileInfo(fileItem);

			} else if (((String) actions.get(position)).equals(rootLabel)) {

				// The permissions row checks root and isWritable() but skips the isUseSu() check.
				if (explorer.getFileScanner().checkRootAccess()) {

					if(explorer.isWritable()){
				
						new PermissionDialog(explorer).showPermissions(fileItem);
						
					}else{
	
						new MountSwitchDialog(explorer).initContent();
	
					}

				} else {

					new NoRootDialog(explorer).showDialog();
				}

			} else if (((String) actions.get(position)).equals(shortcutLabel)) {

				createShortcut();

			}

		} catch (Exception e) {

			// Exceptions from any branch, including the root checks, are printed, and the menu
			// still closes.
			e.printStackTrace();
		}

		dismiss();
	}

	public void adjustListHeight(int defaultHeight, int landScapeHeight) {

		ListAdapter adapter = menuView.getListView().getAdapter();

		ListView list = menuView.getListView();

		int orientation = explorer.getWindowManager().getDefaultDisplay().getOrientation();

		// Same thresholds as the regular menu. In ROTATION_0, more than 5 rows at density 0.75, or
		// more than 6 rows at other densities, cap the list at defaultHeight pixels. When rotated,
		// more than 3 rows cap it at landScapeHeight.
		if (orientation == Surface.ROTATION_0) {

			if (getScreenDensity(explorer) == 0.75) {

				if (adapter.getCount() > 5) {

					// 修改Dialog高度

					ViewGroup.LayoutParams listParams = list.getLayoutParams();

					listParams.height = defaultHeight;

					list.setLayoutParams(listParams);

				}

			} else {

				if (adapter.getCount() > 6) {

					// 修改Dialog高度

					ViewGroup.LayoutParams listParams = list.getLayoutParams();

					listParams.height = defaultHeight;

					list.setLayoutParams(listParams);

				}

			}

		} else {

			if (adapter.getCount() > 3) {

				// 修改Dialog高度

				ViewGroup.LayoutParams listParams = list.getLayoutParams();

				listParams.height = landScapeHeight;

				list.setLayoutParams(listParams);

			}
		}
	}

	public void showFor(ItemInfo fileItem) {

		// The item must be stored before populateMenu runs, because it reads the item immediately.
		this.fileItem = fileItem;

		populateMenu();

	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {

		// position indexes actions in the order given to setItems.
		performAction(position);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Consumes every touch. The cancel button highlights on down, clears on up or cancel, and
		// dismisses only on up, without running an action.
		switch (v.getId()) {
		case R.id.fileExplorer_menu_cancel:

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				menuView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				menuView.getCancelButton().setBackgroundDrawable(null);

				dismiss();

			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

				menuView.getCancelButton().setBackgroundDrawable(null);
			}
			break;

		default:
			break;
		}
		return true;
	}
}
