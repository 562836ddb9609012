/*
 * Builds and runs the long-press action menu for one file or folder. showFor stores the item and
 * shows the ActionMenuView. It then fills the actions list with localized labels chosen by
 * extension, file type and whether explorer items are pending, sizes the list for screen density,
 * and vibrates. A row tap reaches performAction through onItemClick. performAction matches the
 * row's label text against the stored label fields, starts the matching helper, then dismisses the
 * dialog. The cancel button's touch handler closes the menu without running an action.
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

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.OptionListAdapter;
import com.cylaria.ALovePhone.fileExplorer.archive.UnZipDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipNameDialog2;
import com.cylaria.ALovePhone.fileExplorer.view.ActionMenuView;
import com.cylaria.util.FileSender;
import com.cylaria.util.FileUriHelper;
import com.cylaria.util.FileUtils;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

/**
 * The file context menu.
 */
public class FileContextMenuDialog extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener {

	/** The file explorer. */
	private FileExplorer explorer = null;

	/** The menu view. */
	private ActionMenuView menuView = null;

	/** The selected file. */
	private ItemInfo fileItem = null;

	/** The type helper. */
	private FileUtils typeHelper = null;

	/** The file extension. */
	private String extension = null;

	/** The file list adapter. */
	private OptionListAdapter adapter = null;

	/** The action list. */
	private ArrayList actions = null;

	/** The open string. */
	private String openLabel = null;

	/** The affix string. */
	private String affixLabel = null;

	/** The cut string. */
	private String cutLabel = null;

	/** The copy string. */
	private String copyLabel = null;

	/** The delete string. */
	private String deleteLabel = null;

	/** The rename string. */
	private String renameLabel = null;

	/** The attribute string. */
	private String attributeLabel = null;

	/** The wallpaper string. */
	private String wallpaperLabel = null;

	/** The send string. */
	private String sendLabel = null;

	/** The zip string. */
	private String zipLabel = null;

	/** The unzip string. */
	private String unzipLabel = null;

	/**
	 * Supplies the URI placed in EXTRA_STREAM when an .apk is sent.
	 */
	private FileUriHelper uriHelper = null;

	/**
	 * Label of the shortcut row; loaded in showFor along with the other labels.
	 */
	private String shortcutLabel = null;

	/**
	 * Initializes a new file context menu dialog.
	 * 
	 * @param mContext
	 *            The context.
	 */
	public FileContextMenuDialog(FileExplorer mContext) {
		// 设置主题
		super(mContext, R.style.customDialog);

		explorer = mContext;

		menuView = new ActionMenuView(mContext);

		typeHelper = new FileUtils();

		actions = new ArrayList();

		adapter = new OptionListAdapter(explorer);

		uriHelper = new FileUriHelper(explorer);
	}

	/**
	 * Create shortcut.
	 */
	private void createShortcut() {

		// Asks the launcher to add a home-screen shortcut through the INSTALL_SHORTCUT broadcast.
		// The shortcut is named from getIconUrl and opens Main with the item's path in the
		// shortcut_path extra.
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, fileItem.getIconUrl());

		// duplicate=false asks the launcher not to add a second shortcut with the same name.
		addShortcutIntent.putExtra("duplicate", false);

		Intent intent = new Intent(explorer, Main.class);

		intent.putExtra("shortcut_path", fileItem.getCacheFile().toString());

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		// getCount() is passed as the drawable resource id for the icon, resolved against this
		// app's package by fromContext.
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
	 * Perform the selected action.
	 * 
	 * @param position
	 *            int the position of the selected item.
	 */
	public void performAction(int position) {

		try {

			// Dispatch is by label text rather than by index, so the row order built in showFor
			// can change freely. Labels must stay distinct, because the first matching branch
			// wins.
			if (((String) actions.get(position)).equals(openLabel)) {

				new FileOpener(explorer).openEntry(fileItem);

			} else if (((String) actions.get(position)).equals(affixLabel)) {

				// Paste row, offered only when explorer.getItems() is non-empty; FileCopyTask is
				// built from the explorer alone and does not take fileItem.
				new FileCopyTask(explorer).start();

			} else if (((String) actions.get(position)).equals(cutLabel)) {

				new FileSelector(explorer).selectItem(fileItem);

			} else if (((String) actions.get(position)).equals(copyLabel)) {

				new SingleSelector(explorer).selectSingle(fileItem);

			} else if (((String) actions.get(position)).equals(deleteLabel)) {

				new DeleteFileDialog(explorer).showDeleteConfirm(fileItem);

			} else if (((String) actions.get(position)).equals(renameLabel)) {

				new RenameDialog(explorer).showRenameDialog(fileItem);

			} else if (((String) actions.get(position)).equals(wallpaperLabel)) {

				new WallpaperSetter(explorer, fileItem.getCacheFile()).setWallpaper();

			} else if (((String) actions.get(position)).equals(sendLabel)) {

				// Extensions are compared with the dot and ignoring case. An .apk is shared
				// through a plain ACTION_SEND carrying its URI as the stream, with the APK
				// MIME type. Other files go through FileSender.
				if(explorer.getFileScanner().extension(fileItem.getCacheFile()).equalsIgnoreCase(".apk")){
					
					Intent sender = new Intent(Intent.ACTION_SEND);
					sender.putExtra(Intent.EXTRA_SUBJECT, fileItem.getCacheFile().getName());
					sender.putExtra(Intent.EXTRA_STREAM, uriHelper.getUri(fileItem.getCacheFile()));
					sender.setType("application/vnd.android.package-archive");
					explorer.startActivity(sender);
					
				}else{
					
					new FileSender(explorer).send(fileItem.getCacheFile());
				}

				

			} else if (((String) actions.get(position)).equals(attributeLabel)) {

				explorer.getAttributeDialog().showFileInfo(fileItem);

			} else if (((String) actions.get(position)).equals(zipLabel)) {

				new ZipNameDialog2(explorer).show2(fileItem);

			} else if (((String) actions.get(position)).equals(unzipLabel)) {

				new UnZipDialog(explorer).startUnzip(fileItem);

			} else if (((String) actions.get(position)).equals(shortcutLabel)) {

				createShortcut();
			}

		} catch (Exception e) {

			// A failure in any action is only printed; the menu still closes below.
			e.printStackTrace();
		}

		// Runs after every tap, whether matched, unmatched or failed, so the menu never stays open
		// after a selection.
		dismiss();

	}

	/**
	 * Adjust height of list view.
	 * 
	 * @param defaultHeight
	 *            int default height of portrait mode.
	 * @param landScapeHeight
	 *            int default height of landscape mode.
	 */
	public void adjustListHeight(int defaultHeight, int landScapeHeight) {

		// Reads the adapter back from the list, so setAdapter must already have run, as it has by
		// the time showFor calls this.
		ListAdapter adapter = menuView.getListView().getAdapter();

		ListView list = menuView.getListView();

		int orientation = explorer.getWindowManager().getDefaultDisplay().getOrientation();

		// ROTATION_0 is portrait. There, density 0.75 caps the list at defaultHeight pixels when
		// it has more than 5 rows, and other densities cap it when it has more than 6. Rotated,
		// more than 3 rows cap it at landScapeHeight. Example: at density 1.5 in portrait with 11
		// rows, 11 > 6, so the list becomes 537 pixels tall.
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

	/**
	 * Show the context menu for the selected item
	 * 
	 * @param fileItem
	 *            The selected item.
	 */
	public void showFor(ItemInfo fileItem) {

		// Kept for performAction and createShortcut, which act on the item most recently shown.
		this.fileItem = fileItem;

		setContentView(menuView.getView());

		setCanceledOnTouchOutside(false);

		// The dialog is shown first; its title, background and rows are filled in afterwards.
		show();

		// 图标对话框背景
		BitmapDrawable iconBk = new BitmapDrawable(fileItem.getBitmap());

		menuView.getBackground().setBackgroundDrawable(iconBk);

		menuView.getTitleView().setText(fileItem.getCacheFile().getName());

		// 提取并设置列表数据

		openLabel = explorer.getString(R.string.fileExplorer_open);

		// Labels are reloaded from resources on each call, so performAction compares against
		// strings in the current locale.
		unzipLabel = explorer.getString(R.string.fileExplorer_unZip);

		zipLabel = explorer.getString(R.string.fileExplorer_zip);

		wallpaperLabel = explorer.getString(R.string.fileExplorer_setWallpaper);

		sendLabel = explorer.getString(R.string.fileExplorer_send);

		affixLabel = explorer.getString(R.string.fileExplorer_affix);

		cutLabel = explorer.getString(R.string.fileExplorer_cut);

		copyLabel = explorer.getString(R.string.fileExplorer_copy);

		shortcutLabel = explorer.getString(R.string.fileExplorer_shortcut);

		deleteLabel = explorer.getString(R.string.fileExplorer_delete);

		renameLabel = explorer.getString(R.string.fileExplorer_rename);

		attributeLabel = explorer.getString(R.string.fileExplorer_attribute);

		actions.add(openLabel);

		extension = typeHelper.getFileExtension(fileItem.getCacheFile());

		// The extension is compared with its dot and case-sensitively: .zip and .rar get Unzip,
		// and every other item gets Zip.
		if (extension.equals(".zip")) {

			actions.add(unzipLabel);

		} else if (extension.equals(".rar")) {

			actions.add(unzipLabel);

		} else {

			actions.add(zipLabel);
		}

		String name = fileItem.getCacheFile().getName();

		// The image check is a case-sensitive suffix test on the name, so "photo.JPG" gets no
		// wallpaper row.
		if (name.endsWith(".png") || name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".bmp")
				|| name.endsWith(".gif")) { // 替换壁纸

			actions.add(wallpaperLabel);

		}

		// Send is offered only for regular files, never for folders.
		if (fileItem.getCacheFile().isFile()) {

			actions.add(sendLabel);

		}

		// Paste appears only while explorer.getItems() is non-empty.
		if (explorer.getItems().size() > 0) {

			actions.add(affixLabel);

		}

		// These six rows are added unconditionally, in this order. For photo.jpg with items
		// pending, the rows added are open, zip, wallpaper, send, paste, cut, copy, shortcut,
		// delete, rename and attributes: eleven in all.
		actions.add(cutLabel);
		actions.add(copyLabel);
		actions.add(shortcutLabel);
		actions.add(deleteLabel);
		actions.add(renameLabel);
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

			// Exact density matches only; at 2.0 the portrait cap is 750 pixels, and unmatched
			// densities keep the list's layout height.
			adjustListHeight(200, 130);

		} else if (getScreenDensity(explorer) == 1.0) {

			adjustListHeight(320, 170);

		} else if (getScreenDensity(explorer) == 1.5) {

			adjustListHeight(537, 255);

		} else if (getScreenDensity(explorer) == 2.0) {

			adjustListHeight(750, 420);

		}

		// Vibrates once the menu is filled and sized.
		new VibrationHelper(explorer).vibrate2();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {

		// position indexes actions in the order setItems received it.
		performAction(position);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns true for every view, consuming the event. The cancel button highlights on down,
		// clears on up or cancel, and closes the menu only on up, without running any action.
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
