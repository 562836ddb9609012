/*
 * Shows a read-only property sheet for one ItemInfo in a themed dialog. The layout comes from an
 * AttributeDialog built once in the constructor. showFileInfo attaches that view, shows the
 * dialog, then fills each row from the item and its backing File, with isChecked choosing folder
 * or file output. It ends by resizing the scroll view for screen density and rotation. Tapping
 * outside is disabled, so the confirm button's touch handler is how the dialog closes.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.AttributeDialog;
import com.cylaria.util.FileCounter;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.ItemInfo;

public class FileAttributeDialog extends Dialog implements View.OnTouchListener {

	private FileExplorer explorer = null;

	private AttributeDialog attributeView = null;

	private FormatUtils formatter = null;

	private FileCounter calculator = null;

	public FileAttributeDialog(FileExplorer mContext) {
		// 设置主题
		super(mContext, R.style.customDialog);

		explorer = mContext;

		attributeView = new AttributeDialog(explorer);

		formatter = new FormatUtils();

		calculator = new FileCounter();
	}

	/**
	 * 获得当前屏幕密度
	 */
	public float getScreenDensity(Activity mContext) {

		DisplayMetrics dm = new DisplayMetrics();

		// Fills dm from the activity's default display; density is the logical scale factor, for
		// example 1.5 on a 240 dpi screen.
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.density;
	}

	/**
	 * Sets the scroll view height when the display is rotated.
	 */
	public void setDialogHeight(int defaultHeight, int landScapeHeight) {

		// getOrientation yields a rotation constant, so 90, 180 and 270 degrees all count as
		// landscape and get landScapeHeight in pixels; at ROTATION_0 the scroll view keeps its
		// layout height.
		int orientation = explorer.getWindowManager().getDefaultDisplay().getOrientation();

		if (orientation != Surface.ROTATION_0) {

			// 修改Dialog高度

			ViewGroup.LayoutParams contentParams = attributeView.getScrollView().getLayoutParams();

			contentParams.height = landScapeHeight;

			attributeView.getScrollView().setLayoutParams(contentParams);

		}
	}

	public void showFileInfo(ItemInfo fileItem) {

		// The dialog is attached and shown before its rows are filled, so each call reuses the
		// same AttributeDialog view.
		setContentView(attributeView.getView());

		setCanceledOnTouchOutside(false);

		show();

		String unitFolder = explorer.getString(R.string.fileExplorer_att_folder);

		String unitFile = explorer.getString(R.string.fileExplorer_att_file);

		BitmapDrawable iconBk = new BitmapDrawable(fileItem.getBitmap());

		attributeView.getImage().setBackgroundDrawable(iconBk);

		attributeView.getName().setText(fileItem.getIconUrl());

		// isChecked selects folder output, where the size row shows child counts instead of a byte
		// size; a folder with 3 files and 2 subfolders reads "3" + unitFile + " ,2" + unitFolder.
		if (fileItem.isChecked()) {

			try {

				attributeView.getContains().setText(R.string.fileExplorer_att_contains);

				attributeView.getSize().setText(
						calculator.countFiles(fileItem.getCacheFile().listFiles()) + unitFile + " ,"
								+ calculator.countDirectories(fileItem.getCacheFile().listFiles()) + unitFolder);

			} catch (Exception e) {

				// Any exception while listing or counting children falls back to zero files and
				// zero folders.
				attributeView.getContains().setText(R.string.fileExplorer_att_contains);

				attributeView.getSize().setText("0" + unitFile + " ," + "0" + unitFolder);

			}
			attributeView.getType().setText(R.string.fileExplorer_att_folder);

		} else {

			// Non-folders get the att_line type label when isVisible is true, otherwise the plain
			// file label.
			if (fileItem.isVisible()) {

				attributeView.getType().setText(R.string.fileExplorer_att_line);

			} else {

				attributeView.getType().setText(R.string.fileExplorer_att_file);

			}

			attributeView.getSize().setText(formatter.formatFileSizeOf(fileItem.getCacheFile()));
		}

		attributeView.getRoot().setText(fileItem.getTitle());

		attributeView.getUser().setText(fileItem.getSubtitle());

		attributeView.getGroup().setText(fileItem.getSummary());

		attributeView.getLocation().setText(fileItem.getCacheFile().getParent().toString());

		attributeView.getDateModified().setText(formatter.formatDateTime(fileItem.getCacheFile().lastModified()));

		// Read, write and hidden rows come from java.io.File checks made at display time, so they
		// reflect this process's access.
		if (fileItem.getCacheFile().canRead()) {

			attributeView.getRead().setText(R.string.fileExplorer_att_true);
		} else {
			attributeView.getRead().setText(R.string.fileExplorer_att_false);
		}

		if (fileItem.getCacheFile().canWrite()) {

			attributeView.getWrite().setText(R.string.fileExplorer_att_true);
		} else {
			attributeView.getWrite().setText(R.string.fileExplorer_att_false);
		}

		if (fileItem.getCacheFile().isHidden()) {

			attributeView.getHide().setText(R.string.fileExplorer_att_true);
		} else {
			attributeView.getHide().setText(R.string.fileExplorer_att_false);
		}

		attributeView.getSure().setOnTouchListener(this);

		// Only the exact densities 0.75, 1.0, 1.5 and 2.0 match; any other density keeps the
		// laid-out height. At 1.5 in landscape the scroll view becomes 255 pixels tall.
		if (getScreenDensity(explorer) == 0.75) {

			setDialogHeight(200, 130);

		} else if (getScreenDensity(explorer) == 1.0) {

			setDialogHeight(320, 170);

		} else if (getScreenDensity(explorer) == 1.5) {

			setDialogHeight(537, 255);

		} else if (getScreenDensity(explorer) == 2.0) {

			setDialogHeight(537, 420);

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch, so press feedback is handled here: highlight on
		// down, clear on up or cancel, and dismiss only on up.
		switch (v.getId()) {
		case R.id.fileExplorer_att_sure:

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				attributeView.getSure().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				attributeView.getSure().setBackgroundDrawable(null);

				dismiss();

			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

				attributeView.getSure().setBackgroundDrawable(null);
			}
			break;

		default:
			break;
		}
		return true;
	}
}
