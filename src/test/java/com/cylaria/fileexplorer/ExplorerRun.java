package com.cylaria.fileexplorer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.Touch;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives FileExplorer as a user would: starts it on a real folder (the shortcut extra Main
 * passes on), presses its views and dialogs, and waits for its worker threads.
 */
class ExplorerRun {

	final FileExplorer explorer;

	/** The explorer's progress dialog before the last tap; a reload that the tap begins shows another. */
	private ProgressDialog beforeTap;

	ExplorerRun(File folder) {
		Intent intent = new Intent().putExtra("shortcut", folder.getPath());
		explorer = Robolectric.buildActivity(FileExplorer.class, intent).setup().get();
		waitFor(() -> folder.getPath().equals(text(com.cylaria.ALovePhone.R.id.fileExplorer_addressbar_path)) && !loading());
	}

	/** A fresh folder under the external storage root, where the explorer offers its sdcard menus. */
	static File sdcardFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), "fe" + System.nanoTime());
		assertTrue(folder.mkdirs());
		return folder;
	}

	static File write(File file, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	boolean loading() {
		return explorer.isBusy() || explorer.getProgressDialog() != null && explorer.getProgressDialog().isShowing();
	}

	/** Runs the main looper until the condition holds (the explorer's threads post back to it). */
	void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) return;
				if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
				Thread.sleep(30);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the reload that the last tap began has shown its progress dialog and closed it, and the condition holds. */
	void waitForReload(Callable<Boolean> condition) {
		waitFor(() -> explorer.getProgressDialog() != beforeTap && !loading() && condition.call());
	}

	/** Lets half a second pass on the main looper, the time a user takes to answer a dialog. */
	void pause() {
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Waits until the folder shown is loaded and contains (or lacks) the name. */
	void waitForList(String name, boolean present) {
		waitFor(() -> !loading() && names().contains(name) == present);
	}

	String text(int id) {
		return ((android.widget.TextView) explorer.findViewById(id)).getText().toString();
	}

	String dialogText(int id) {
		return ((android.widget.TextView) dialog().findViewById(id)).getText().toString();
	}

	/** The names the list shows, in order. */
	List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object item : new ArrayList<Object>(explorer.getFileList())) names.add(((ItemInfo) item).getCacheFile().getName());
		return names;
	}

	ListView list() {
		return (ListView) explorer.findViewById(com.cylaria.ALovePhone.R.id.fileExplorer_fileListView);
	}

	int position(String name) {
		int position = names().indexOf(name);
		assertTrue(name + " not listed in " + names(), position >= 0);
		return position;
	}

	/** Presses the view with the id, on the screen or else on its dialog. */
	void tap(int id) {
		beforeTap = explorer.getProgressDialog();
		View view = explorer.findViewById(id);
		if (view == null) view = dialog().findViewById(id);
		Touch.tap(view);
	}

	/** Presses a view of the dialog that is showing (its ids may repeat the screen's). */
	void tapInDialog(int id) {
		Touch.tap(dialog().findViewById(id));
	}

	void click(String name) {
		list().performItemClick(null, position(name), position(name));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void longPress(String name) {
		AdapterView.OnItemLongClickListener listener = list().getOnItemLongClickListener();
		listener.onItemLongClick(list(), null, position(name), position(name));
		shadowOf(Looper.getMainLooper()).idle();
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Chooses the labelled entry of the menu dialog that is showing. */
	void choose(String label) {
		ListView menu = findList(dialog().getWindow().getDecorView());
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (label.equals(menu.getAdapter().getItem(i))) {
				menu.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(label + " not offered");
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
