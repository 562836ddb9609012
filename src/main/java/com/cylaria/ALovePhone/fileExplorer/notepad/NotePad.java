/*
 * Activity that opens a text file for editing. It takes the path from the intent's data URI or
 * from a "path" extra, and turns away files of 256 KB or more. onCreate builds the read task, save
 * task and dialogs, starts reading on a background thread and detects the file's encoding. Touches
 * on the back, save and script buttons highlight on press and act on release. A "save" flag in the
 * "script" preferences is re-read on each touch and decides whether leaving asks for confirmation.
 * Helpers run shell commands through su and turn rwx permission strings into octal.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.NotepadView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NotePad extends Activity implements View.OnTouchListener {
	private EncodingDetector fileReader = null;
	private String fileEncoding = null;
	private FileReadTask loader = null;
	private NotepadView notepadLayout = null;
	private ConfirmExitDialog confirmDialog = null;
	private FileSaveTask saver = null;
	private SaveFailureDialog noticeDialog = null;
	private ScriptSizeDialog scriptMenu = null;
	/**
	 * Static, so it is true at the first onCreate in each process; after that it holds the stored
	 * "first" preference.
	 */
	private static boolean firstLaunch = true;
	private SharedPreferences prefs = null;
	private File file = null;
	private static boolean notSavedYet = true;

	private void highlightBack() {
		notepadLayout.getBackButton().setBackgroundResource(R.drawable.xda_back);
	}

	private void resetBack() {
		notepadLayout.getBackButton().setBackgroundDrawable(null);
	}

	private void highlightBackUnsaved() {

		notepadLayout.getBackButton().setBackgroundResource(R.drawable.xda_back);
	}

	/**
	 * On release with unsaved edits, clears the highlight and shows a newly built confirmation
	 * dialog; the confirmDialog field is not used.
	 */
	private void resetBackAndSave() {
		notepadLayout.getBackButton().setBackgroundDrawable(null);
		if (file.getName().equals("null"))
			new ConfirmExitDialog(this).showDialog();
		else
			new ConfirmExitDialog(this).showDialog();

	}

	private void highlightSave() {
		notepadLayout.getSaveButton().setBackgroundResource(R.drawable.menu_selected);
	}

	/**
	 * Runs the shared save task on a new thread, so the write happens off the UI thread. A file
	 * named "null" gets the failure notice instead, and no save thread starts.
	 */
	private void saveFile() {
		notepadLayout.getSaveButton().setBackgroundDrawable(null);
		if (file.getName().equals("null"))
			noticeDialog.showDialog();
		else
			new Thread(saver).start();
	}

	private void highlightScript() {
		notepadLayout.getScriptButton().setBackgroundResource(R.drawable.menu_selected);
	}

	private void resetScript() {
		notepadLayout.getScriptButton().setBackgroundDrawable(null);
	}

	public NotepadView getContentLayout() {
		return this.notepadLayout;
	}

	/**
	 * Starts a su shell, writes the command and then "exit\n", and reads the output to end of
	 * stream so the shell has finished before returning. The command must end with its own
	 * newline, or it runs together with exit. Any exception gives false; true means only that
	 * nothing threw, not that the command succeeded.
	 */
	public boolean executeRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		DataInputStream is = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			is = new DataInputStream(process.getInputStream());
			os.writeBytes(command);
			os.writeBytes("exit\n");
			// Flushed before reading: on a buffered process stream the shell would otherwise never
			// see the command.
			os.flush();
			while (is.read() != -1) {
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				// Runs after failure too; if exec threw, process is null and the resulting
				// exception is swallowed.
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

	public File getFile() {
		return this.file;
	}

	// Runs the command as root and returns 10 characters from the last chunk of output
	public String runRootCommandForOutput(String command) {
		Process process = null;
		DataOutputStream os = null;
		DataInputStream is = null;
		String line = null;
		byte[] bb = new byte[1024];
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			is = new DataInputStream(process.getInputStream());
			os.writeBytes(command);
			os.writeBytes("exit\n");
			os.flush();
			while (is.read(bb) != -1) {
				line = new String(bb, 1, 10);
			}
		} catch (Exception e) {
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {
			}
		}
		// null when nothing was read or any step threw, since line is set only inside the read
		// loop.
		return line;
	}

	public String getFileEncoding() {
		return this.fileEncoding;
	}

	// Converts an "rwxrwxrwx" permission string to octal, including setuid/setgid/sticky bits
	public String permissionsToOctal(String str) {
		int special = 0;
		int owner = 0;
		int group = 0;
		int other = 0;
		for (int i = 0; i < str.length(); i++) {
			if (i <= 2) {
				if (str.charAt(i) == 'r') {
					owner += 4;
				} else if (str.charAt(i) == 'w') {
					owner += 2;
				} else if (str.charAt(i) == 'x') {
					owner += 1;
				} else if (str.charAt(i) == 's') {
					special += 4;
					owner += 1;
				} else if (str.charAt(i) == 'S') {
					special += 4;
				}
			} else if ((i >= 3) && (i <= 5)) {
				if (str.charAt(i) == 'r') {
					group += 4;
				} else if (str.charAt(i) == 'w') {
					group += 2;
				} else if (str.charAt(i) == 'x') {
					group += 1;
				} else if (str.charAt(i) == 's') {
					special += 2;
					group += 1;
				} else if (str.charAt(i) == 'S') {
					special += 2;
				}
			} else if ((i >= 6) && (i <= 8)) {
				if (str.charAt(i) == 'r') {
					other += 4;
				} else if (str.charAt(i) == 'w') {
					other += 2;
				} else if (str.charAt(i) == 'x') {
					other += 1;
				} else if (str.charAt(i) == 't') {
					special += 1;
					other += 1;
				} else if (str.charAt(i) == 'T') {
					special += 1;
				}

			}
		}
		// For "rwsr-xr-t": owner is r+w+s = 4+2+1 = 7, and s adds 4 to special; group is r+x = 5;
		// other is r+t = 4+1 = 5, and t adds 1 to special. The result is "5755". Capital S or T
		// sets only the special bit. Characters past index 8, and any other character, add
		// nothing, so an empty string gives "0000".
		return special + "" + owner + "" + group + "" + other;
	}

	/**
	 * Restores the size button id stored under "color", or 0 if none is stored; scriptMenu must
	 * already exist.
	 */
	public void applySavedSizeButton() {
		SharedPreferences scriptPrefs = getSharedPreferences("script", MODE_PRIVATE);
		int buttonId = scriptPrefs.getInt("color", 0);
		scriptMenu.selectSizeButton(buttonId);
	}

	/**
	 * Clears the "save" flag, so the next release of the back button finishes without asking.
	 */
	public void markSavedOnce() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("save", false);
		editor.commit();
	}

	public void markNotSavedYet() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("save", true);
		editor.commit();
	}

	/**
	 * Builds a new detector for the current file; on a missing file or any other IOException it
	 * prints the trace and returns null.
	 */
	public String readFileEncoding() {
		String encoding = null;
		try {
			fileReader = new EncodingDetector(this);
			encoding = fileReader.detectEncoding(file.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return encoding;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In either orientation a showing size dialog is rebuilt with the saved size button and shown
		// again; a hidden one is left alone.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (scriptMenu.isShowing()) {
				scriptMenu.dismiss();
				scriptMenu = null;
				System.gc();
				scriptMenu = new ScriptSizeDialog(this);
				applySavedSizeButton();
				scriptMenu.showDialog();
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (scriptMenu.isShowing()) {
				scriptMenu.dismiss();
				scriptMenu = null;
				System.gc();
				scriptMenu = new ScriptSizeDialog(this);
				applySavedSizeButton();
				scriptMenu.showDialog();
			}
		}
	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// Without a data URI the "path" extra is used; if that is absent too, new File(null)
			// throws and the fallback path is used.
			Uri uri = getIntent().getData();
			if (uri != null) {
				file = new File(uri.getPath());
			} else {
				Intent intent = getIntent();
				String path = intent.getStringExtra("path");
				file = new File(path);
			}
		} catch (Exception e) {
			file = new File("/udev/null");
		}
		loader = new FileReadTask(this);
		notepadLayout = new NotepadView(this);
		saver = new FileSaveTask(this);
		noticeDialog = new SaveFailureDialog(this);
		scriptMenu = new ScriptSizeDialog(this);
		setContentView(notepadLayout.getRootView());
		// Must be set before markNotSavedYet and the first-run write below, since both edit it.
		prefs = getSharedPreferences("script", MODE_PRIVATE);
		// Each open starts as not saved yet.
		markNotSavedYet();
		// On the first run the small size button is selected and "side" 20 and "first" false are
		// stored; later runs restore the saved size button.
		if (firstLaunch) {
			scriptMenu.selectSizeButton(R.id.notepad_script_small_button);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("side", 20);
			editor.putBoolean("first", false);
			editor.commit();
		} else {
			applySavedSizeButton();
		}
		// The first-run branch stored "first" as false, so this reads false; it gives true only
		// when the key was never written.
		firstLaunch = prefs.getBoolean("first", true);
		notepadLayout.getFileNameText().setText(file.getName());
		// The limit is 262144 bytes. A missing file reports length 0 and is still passed to the
		// read task.
		if (file.length() < 256 * 1024) {
			new Thread(loader).start();
		} else {
			Toast.makeText(this, R.string.notepad_limit, Toast.LENGTH_SHORT).show();
			// finish does not stop the rest of onCreate, so encoding detection and listener setup
			// still run.
			finish();
		}
		// Runs on the UI thread after the read thread has started.
		fileEncoding = readFileEncoding();
		notepadLayout.getBackButton().setOnTouchListener(this);
		notepadLayout.getSaveButton().setOnTouchListener(this);
		notepadLayout.getScriptButton().setOnTouchListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Assumes the read task's progress dialog exists; the key is then passed on to the
			// default handling.
			loader.getProgressDialog().dismiss();
		}
		fileReader = new EncodingDetector(this);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Re-read on every touch, so markNotSavedYet and markSavedOnce take effect immediately.
		notSavedYet = prefs.getBoolean("save", true);
		if (v.getId() == R.id.notepad_back) {
			// Asks for confirmation only when the edited text's length differs from the loaded
			// content's. For example, changing "abc" to "abd" keeps length 3, so release finishes
			// with no dialog.
			if (notSavedYet && (getContentLayout().getEditText().getText().length() != loader.getContent().length())) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						highlightBackUnsaved();
						break;
					case MotionEvent.ACTION_UP:
						resetBackAndSave();
						break;
				}
			} else {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						highlightBack();
						break;
					case MotionEvent.ACTION_UP:
						resetBack();
						finish();
						break;
				}
			}
		} else if (v.getId() == R.id.notepad_save) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					highlightSave();
					break;
				case MotionEvent.ACTION_UP:
					saveFile();
					break;
			}
		} else if (v.getId() == R.id.notepad_script) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					highlightScript();
					break;
				case MotionEvent.ACTION_UP:
					resetScript();
					scriptMenu.showDialog();
					break;
			}
		}
		// Returning true consumes every touch on these buttons, so ACTION_UP still arrives after
		// ACTION_DOWN and no click listener fires.
		return true;
	}

}
