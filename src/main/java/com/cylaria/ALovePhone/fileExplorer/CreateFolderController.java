/*
 * Shows a dialog that proposes an unused folder name in the explorer's current directory and
 * creates that folder when the user confirms. Unlike the file dialog, releasing confirm calls
 * createFolder directly inside onTouch. The outcome still goes through CreateFolderHandler as a
 * success, exists or invalid message, so dismissing the dialog or showing a warning happens only
 * after onTouch returns. show() sets dialog and nameEditText and has to run before any touch or
 * text callback.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.CreateFolderView;
import com.cylaria.util.ShellFileManager;

import java.io.File;

/*****************************************************************
* Controller to Create Folder
*/
public class CreateFolderController implements TextWatcher, View.OnTouchListener {
	FileExplorer explorer = null;
	private CreateFolderView createFolderView =null;
	private EditText nameEditText = null;
	AlertDialog dialog = null;
	private ShellFileManager fileOperator = null;
	private String warningHint = null;
	private String inputHint = null;
	/**
	 * Outcome of the last name check; resetHint turns it back to true once it has shown the
	 * warning.
	 */
	private boolean nameValid = true;
	/**
	 * While true, touching down on the name field wipes the proposed name; it turns false on the
	 * first ACTION_UP there.
	 */
	private boolean keywordUntouched = true;
	
	private File newFolder = null; 
	/**
	 * Built on the constructing thread, so the messages createFolder sends are handled on that
	 * thread's looper after the current touch event ends.
	 */
	private CreateFolderHandler handler = null;
	
	public CreateFolderController(FileExplorer explorer) {
		super();
		this.explorer = explorer;
		this.fileOperator = explorer.getFileScanner();
		this.createFolderView = new CreateFolderView(explorer);
		inputHint = explorer.getString(R.string.fileExplorer_createFolder_inputName);
		warningHint = explorer.getString(R.string.fileExplorer_createFolder_warning);
		this.handler = new CreateFolderHandler(this);
	}

	public void afterTextChanged(Editable arg0) {
	}

	
	/**
	 * Called from the handler for an invalid name. The text is cleared first because that fires
	 * onTextChanged, which sets the plain input hint; the warning hint set afterwards therefore
	 * stays.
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
	
	/**
	 * Unlike the file variant, no ".txt" is appended and nothing is polled: the success message is
	 * sent as soon as makeDirectory returns.
	 */
	private void createFolder(){
		
		String name = nameEditText.getText().toString();
		// Example: a typed "photos" gives <current directory>/photos.
		newFolder = new File(explorer.getPathManager().getDirectory(),nameEditText.getText().toString());
		if (name == null || name.length() <= 0) {
			return;
		}
		
		// no reserved characters, and the name must not end with a dot
		nameValid = name.matches("[^\\\\/:\\*\\?\\\"<>\\|]*[^\\\\/:\\*\\?\\\"<>\\|\\.]$");
		// Example: "my.docs" passes, "docs." fails on the trailing dot, and "a:b" fails on the
		// colon.
		if(nameValid){
			if(folderExists()){				
				handler.sendEmptyMessage(handler.existsMessage);
				
			}else{
				fileOperator.makeDirectory(newFolder);
				InputMethodManager imm = (InputMethodManager)explorer
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				handler.sendEmptyMessage(handler.successMessage);				
			}
		}else{
			handler.sendEmptyMessage(handler.invalidMessage);
		}
	}

	private void showSurePressed() {
		createFolderView.getSureLayout().setBackgroundResource(R.drawable.selector_down);
	}
	
	private void releaseSureButton() {
		createFolderView.getSureLayout().setBackgroundDrawable(null);
	}
	
	private void showCancelPressed() {
		createFolderView.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
	}
	
	private void releaseCancelButton() {
		createFolderView.getCancelLayout().setBackgroundDrawable(null);
	}
	
	public void show() {
		dialog = new AlertDialog.Builder(explorer).create();
		View view = this.explorer.getLayoutInflater().inflate(
				R.layout.fileexplorer_createfolder, null);
		dialog.setView(view);
		dialog.show();
		// The content view is swapped only after show(), since AlertDialog sets up its own layout
		// on the first show.
		dialog.getWindow().setContentView(this.createFolderView.getRootView());
		
		// propose a folder name that does not exist yet
		String newFolderName = this.explorer.getString(R.string.fileExplorer_createFolder);
		newFolder =  new File(explorer.getPathManager().getDirectory(), newFolderName);

		// uniqueFile returns a non-colliding variant of the default name, and its baseName becomes
		// the editable proposal.
		newFolder = fileOperator.uniqueFile(newFolder);
		
		String newFolderUnix = explorer.getFileScanner().baseName(newFolder);
		nameEditText = createFolderView.getKeywordEdit();
		nameEditText.setText(newFolderUnix);
		// All listeners are attached after setText, so the proposal itself does not trigger
		// onTextChanged.
		createFolderView.getSureLayout().setOnTouchListener(this);
		createFolderView.getCancelLayout().setOnTouchListener(this);
		createFolderView.getKeywordEdit().addTextChangedListener(this);
		createFolderView.getKeywordEdit().setOnTouchListener(this);
	}
	


	public void beforeTextChanged(CharSequence text, int start, int before, 
									int count) {
	}

	/**
	 * An empty field shows the confirm button's pressed background and the input hint; any text
	 * clears the background.
	 */
	public void onTextChanged(CharSequence textChanged, int start,
			int before, int count) {
		String file = nameEditText.getText().toString();
    	if(file.length() >0){
    		releaseSureButton();
    	}else{
    		showSurePressed();
    		nameEditText.setHint(R.string.fileExplorer_createFolder_inputName);
    	}
    }
	
	public boolean folderExists(){
		String name = nameEditText.getText().toString();
		// A non-null getFileInfo result for <current directory>/<name> counts as an existing
		// entry.
		File path = new File(explorer.getPathManager().getDirectory()+File.separator+name);
		return explorer.getFileScanner().getFileInfo(path) != null;
	}

	/**
	 * Returns true for every event so ACTION_UP is still delivered after ACTION_DOWN. Releasing
	 * confirm runs createFolder right here, even when the field is empty; createFolder then
	 * returns early.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch (id) {
		case R.id.fileExplorer_createFolder_sure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(nameEditText != null 
						&& nameEditText.getText().toString().length() != 0 ){
					showSurePressed();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				releaseSureButton();
				createFolder();
			}
			break;
		case R.id.fileExplorer_createFolder_cancel:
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
		case R.id.fileExplorer_createFolder_keyword:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(keywordUntouched){
						// The first touch clears the suggested name, which also triggers
						// onTextChanged with an empty name.
						nameEditText.setText(null);
				    }
					InputMethodManager imm = (InputMethodManager)explorer
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Opened by hand because consuming the touch keeps the EditText from showing
					// the keyboard on its own.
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
