/*
 * Shows a dialog that proposes an unused name for a new .txt file in the explorer's current
 * directory, lets the user edit it, and on confirm creates the file and opens it in NotePad.
 * Touches on the confirm, cancel and name views all arrive in onTouch. Releasing confirm starts a
 * CreateFileThread that runs createFile away from the touch thread, and createFile reports back
 * through CreateFileHandler with a success, exists or invalid message. show() has to run first,
 * since it sets dialog and nameEditText, which every other method reads.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.NotePad;
import com.cylaria.ALovePhone.fileExplorer.view.CreateFileView;
import com.cylaria.util.ShellFileManager;

import java.io.File;

/**
* Dialog controller that creates a new text file and opens it in the notepad
*/
public class CreateFileController implements TextWatcher, View.OnTouchListener {

	FileExplorer explorer = null;
	private CreateFileView createFileView =null;
	private EditText nameEditText = null;
	AlertDialog dialog = null;
	private ShellFileManager fileOperator = null;
	private String warningHint = null;
	private String inputHint = null;
	/**
	 * Result of the last name check in createFile; resetHint reads it and puts it back to true
	 * after showing the warning.
	 */
	private boolean nameValid = true;
	/**
	 * Stays true until the first touch on the name field ends; while it is true, a touch-down
	 * clears the proposed name so typing starts from an empty field.
	 */
	private boolean keywordUntouched = true;
	
	private CreateFileHandler handler = null;
	/**
	 * Set to the unique proposal in show(), then rebuilt from the typed name each time createFile
	 * runs.
	 */
	private File newFile = null; 

	public CreateFileController(FileExplorer explorer) {
		super();
		this.explorer = explorer;
		this.fileOperator = explorer.getFileScanner();
		this.createFileView = new CreateFileView(explorer);
		inputHint = explorer.getString(R.string.fileExplorer_createFile_inputName);
		warningHint = explorer.getString(R.string.fileExplorer_createFile_warning);
		// A no-argument Handler binds to the looper of the thread that builds this controller, so
		// messages sent from the worker thread are handled there.
		this.handler = new CreateFileHandler(this);
	}

	public void afterTextChanged(Editable arg0) {


	}

	
	
	/**
	 * Runs from the handler after an invalid name. Clearing the text fires onTextChanged, which
	 * sets the plain input hint, so the warning hint is set afterwards to stay visible; nameValid
	 * is reset so the next call shows the normal hint again.
	 */
	final void resetHint(){
		if(this.nameValid){
			nameEditText.setHint(inputHint);
		}else{
			this.nameValid = true;
			nameEditText.setText("");
			nameEditText.setHint(warningHint);
		}
	} 
	
	final void createFile(){
		
		String name = nameEditText.getText().toString();
		// Example: a typed "report" gives <current directory>/report.txt.
		newFile = new File(explorer.getPathManager().getDirectory(),nameEditText.getText().toString()+".txt");
		if (name == null || name.length() <= 0) {
			return;
		}
		
		// no reserved characters, and the name must not end with a dot
		nameValid = name.matches("[^\\\\/:\\*\\?\\\"<>\\|]*[^\\\\/:\\*\\?\\\"<>\\|\\.]$");
		// Example: "notes" and "a.b" pass, "a." fails on its last character, and "a/b" fails on
		// the slash.
		if(nameValid){
			if(fileExists()){
				handler.sendEmptyMessage(handler.existsMessage);
				
			}else{
				fileOperator.createEmptyFile(newFile);
				fileOperator.makeWorldWritable(newFile);
				InputMethodManager imm = (InputMethodManager)explorer
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				// Polls every 100 ms until the new file is visible, so the notepad never opens a
				// path that is not there yet. Polling stops on an interrupt or once the user has
				// cancelled the dialog, e.g. when the file could not be created.
				while(true){
					try {
						Thread.sleep(100);
						if(newFile.exists()){
							break;
						}
						if(!dialog.isShowing()){
							return;
						}
					} catch (InterruptedException e) {
						 e.printStackTrace();
						 Thread.currentThread().interrupt();
						 return;
					}
				}
				// Applied a second time now that newFile.exists() is true, because the polling
				// above shows creation can finish after createEmptyFile returns.
				fileOperator.makeWorldWritable(newFile);
				// The success message is queued to the handler, which dismisses the dialog and
				// calls applyShortcut, while NotePad is started straight from this worker thread.
				handler.sendEmptyMessage(handler.successMessage);
				this.openNotePad(newFile.getPath());
			}
			
		}else{
			handler.sendEmptyMessage(handler.invalidMessage);
		}
	}

	private void showSurePressed() {
		createFileView.getSureLayout().setBackgroundResource(R.drawable.selector_down);
	}

	private void releaseSureButton() {
		createFileView.getSureLayout().setBackgroundDrawable(null);
	}

	private void showCancelPressed() {
		createFileView.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
	}

	private void releaseCancelButton() {
		createFileView.getCancelLayout().setBackgroundDrawable(null);
	}
	
	public void show() {
		dialog = new AlertDialog.Builder(explorer).create();
		View view = this.explorer.getLayoutInflater().inflate(
				R.layout.fileexplorer_createfile, null);
		dialog.setView(view);
		dialog.show();
		// The window content is replaced only after dialog.show(), because AlertDialog installs
		// its own layout when it is first shown and would overwrite an earlier call.
		dialog.getWindow().setContentView(this.createFileView.getRootView());
		
		// propose a file name that does not exist yet
		String newFileName = this.explorer.getString(R.string.fileExplorer_createFile);
		newFile =  new File(explorer.getPathManager().getDirectory(), newFileName +".txt");

		// uniqueFile turns the default name into one that does not collide in the directory; the
		// scanner's baseName of that file is what goes into the edit box.
		newFile = fileOperator.uniqueFile(newFile);
		
		String newFileUnix = explorer.getFileScanner().baseName(newFile);
		nameEditText = createFileView.getKeywordEdit();
		nameEditText.setText(newFileUnix);
		// The text listener is attached after setText, so filling in the proposal does not fire
		// onTextChanged.
		createFileView.getKeywordEdit().addTextChangedListener(this);
		createFileView.getSureLayout().setOnTouchListener(this);
		createFileView.getCancelLayout().setOnTouchListener(this);
		createFileView.getKeywordEdit().setOnTouchListener(this);
	}
	
	/**
	 * Open Note Pad
	 */
	
	public void openNotePad(String path) {

		Intent intent = new Intent(explorer, NotePad.class);
		intent.putExtra("path", path);
		explorer.startActivity(intent);
	}

	public void beforeTextChanged(CharSequence text, int start, int before, 
									int count) {
	}

	/**
	 * Mirrors the field's emptiness on the confirm button: an empty name shows the pressed
	 * background and restores the input hint, and a non-empty name clears the background.
	 */
	public void onTextChanged(CharSequence textChanged, int start,
			int before, int count) {
	   	String file = nameEditText.getText().toString();
    	if(file.length() >0){
    		releaseSureButton();
    	}else{
    		showSurePressed();
    		nameEditText.setHint(R.string.fileExplorer_createFile_inputName);
    	}
    }
	
	public boolean fileExists(){
		String name = nameEditText.getText().toString();
		// Builds <current directory>/<name>.txt by string joining; any non-null getFileInfo result
		// counts as existing.
		File path = new File(explorer.getPathManager().getDirectory()+File.separator+name+".txt");
		return explorer.getFileScanner().getFileInfo(path) != null;
	}

	/**
	 * Always returns true, so each view keeps receiving the gesture after ACTION_DOWN and its
	 * ACTION_UP reaches this method. On confirm, the pressed state shows only when a name is
	 * present, but every release starts a new worker thread.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch (id) {
		case R.id.fileExplorer_createFile_sure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(nameEditText != null 
						&& nameEditText.getText().toString().length() != 0 ){
					showSurePressed();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				releaseSureButton();
				
				CreateFileThread thread = new CreateFileThread(this);
				thread.start();
			}
			break;
		case R.id.fileExplorer_createFile_cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				showCancelPressed();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.releaseCancelButton();
				InputMethodManager imm = (InputMethodManager)explorer
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				this.dialog.dismiss();
			}
			break;
		case R.id.fileExplorer_createFile_keyword:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(keywordUntouched){
						// Clearing the field fires onTextChanged with an empty name, which sets
						// the confirm button's pressed background.
						nameEditText.setText(null);
				    }
					InputMethodManager imm = (InputMethodManager)explorer
						.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is forced up here because returning true keeps the EditText
					// from handling the touch itself.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					keywordUntouched = false;
				}
			break;
		default:
			break;
		}
		return true;
	}
}
