/*
 * Shows a modal dialog holding a MoveAppLoading view. showProgress builds a new view on each call
 * and shows it, and getContentView returns null until the first call.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppLoading;

public class LoadingDialog extends Dialog {

	private MoveAppLoading contentView = null;
	Context context;


	public LoadingDialog(Context context) {
		super(context,R.style.customDialog);
		this.context = context;
	}	
	
	public MoveAppLoading getContentView() {
		return contentView;
	}
	
	public void showProgress(){
		contentView = new MoveAppLoading(context);	
		setContentView(contentView.getView());	
		show();
	}

   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back key-down with no repeat count is consumed, so the first press never reaches
        // Dialog's default back handling. Repeated events fall through to it.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
