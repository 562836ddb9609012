package com.cylaria.ALovePhone.fileExplorer;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.cylaria.util.MountManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.ALovePhone.common.process.VersionInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the current directory on a worker thread. UI work is posted back as messages, so this
 * Handler must be created on the UI thread.
 */
public class FileLoadHandler extends Handler implements Runnable {

	// consts
	/** The msg refresh. */
	private final int MSG_REFRESH = 0x00;
	/** The msg missing. */
	private final int MSG_MISSING = 0x01;
	private final int MSG_ROOT = 0x02;
	private final int MSG_PROGRESS = 0x03;
	private final int MSG_DISMISS = 0x04;


	private FileExplorer explorer = null;

	private boolean firstRun = false;


	public FileLoadHandler(FileExplorer mContext) {
		explorer = mContext;

		// Root access is probed only on the first load of each handler instance.
		firstRun = true;
	}

	/**
	 * Selects the mount holding the given directory and updates the read-only flag.
	 */
	private void syncSelection(File root) {
		// Selects the mount entry whose mount point matches the mount holding root. If none
		// matches, the current mount is left unchanged.
		MountManager mounts = explorer.getMountManager();
		VersionInfo currentMount = mounts.getMountFor(root);

		for (VersionInfo mount : (ArrayList<VersionInfo>) mounts.getMounts()) {
			if (mount.getMountPoint().equals(currentMount.getMountPoint())) {
				explorer.setCurrentMount(mount);
				break;
			}
		}

		boolean writable;
		// setWritable receives the result of isWritable, or false if that call throws.
		try {
			writable = mounts.isWritable(explorer.getCurrentMount());
		} catch (Exception e) {
			e.printStackTrace();
			writable = false;
		}
		explorer.setWritable(writable);
	}

	/**
	 * Enables su if root access is available, showing a progress dialog meanwhile.
	 */
	private void runWithRoot() {

		// MSG_DISMISS is sent even if the root check throws, so the "Rooting..." dialog is always
		// closed.
		sendEmptyMessage(MSG_ROOT);

		try {

			if (explorer.getFileScanner().checkRootAccess()) {

				explorer.getFileScanner().enableSu();

			}
			// MountManager runs its own shell; remount does nothing until su is on for it too.
			if (explorer.getMountManager().checkRootAccess()) {
				explorer.getMountManager().enableSu();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		sendEmptyMessage(MSG_DISMISS);
	}

	public void startLoading() {
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case MSG_REFRESH: {

			explorer.refreshView();

			break;

		}

		case MSG_MISSING: {

			explorer.goUp();

			break;

		}
		case MSG_ROOT: {

			explorer.setProgressDialog(ProgressDialog.show(explorer, "", "Rooting..."));

			break;

		}
		case MSG_PROGRESS: {

			explorer.setProgressDialog(ProgressDialog.show(explorer, "",
					explorer.getPathManager().getDirectory()));

			break;

		}
		case MSG_DISMISS: {

			// The dismiss request may arrive when no dialog has been set yet.
			try {

				explorer.getProgressDialog().dismiss();

			} catch (NullPointerException e) {

				e.printStackTrace();
			}

			break;

		}

		}

		super.handleMessage(msg);
	}

	@Override
	public void run() {
		File current = new File(explorer.getPathManager().getDirectory());
		ArrayList<ItemInfo> files = explorer.getFileList();

		try {

			if (current.exists()) {

				if (firstRun) {

					runWithRoot();

					firstRun = false;
				}

				// Messages run in order, so the root dialog is dismissed before this progress
				// dialog appears.
				sendEmptyMessage(MSG_PROGRESS);

				// When busy, the existing list is reused, every item is collapsed and the flag is
				// cleared, instead of re-listing the directory.
				if (explorer.isBusy()) {
					files = explorer.getFileList();

					for (ItemInfo item : files) {
						item.setExpanded(false);
					}

					explorer.setBusy(false);
				} else {

					syncSelection(current);

					files = explorer.listDirectory(current);
				}

				ArrayList<ItemInfo> sortedFiles = explorer.getSorter().sortEntries(files);

				explorer.setFileList(sortedFiles);

				explorer.getThumbnailLoader().start();
			} else {

				// A directory that no longer exists makes the explorer go up one level.
				sendEmptyMessage(MSG_MISSING);

			}
		} catch (Exception e) {

			// On any failure the list is emptied, and it is still refreshed and dismissed below.
			explorer.getFileList().clear();
			e.printStackTrace();
		}

		// The refresh is always sent before the dismiss, whatever path run() took.
		sendEmptyMessage(MSG_REFRESH);

		sendEmptyMessage(MSG_DISMISS);

	}
}
