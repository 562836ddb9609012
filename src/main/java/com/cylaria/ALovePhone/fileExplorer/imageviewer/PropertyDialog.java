/*
 * Dialog that shows the image-properties layout from the views package, whose class has the same
 * simple name and is therefore fully qualified. The constructor builds the content, shows the
 * dialog at once and attaches the touch listener to the confirm button. Callers fill in the shown
 * fields through getContent. Pressing confirm highlights the button, and releasing it clears the
 * highlight and dismisses the dialog.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

public class PropertyDialog extends Dialog implements View.OnTouchListener {
    private com.cylaria.ALovePhone.fileExplorer.imageviewer.views.PropertyDialog content = null;

    public PropertyDialog(Context context) {
        super(context, R.style.customDialog);

        content = new com.cylaria.ALovePhone.fileExplorer.imageviewer.views.PropertyDialog(context);
        setContentView(content.getView());
        // Constructing the dialog is enough to make it visible; callers need not call show().
        this.show();
        
        content.getConfirmButton().setOnTouchListener(this);
    }

    public com.cylaria.ALovePhone.fileExplorer.imageviewer.views.PropertyDialog getContent() {
        return content;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch(v.getId()) {
                    case R.id.imageviewer_property_confirm:
                        content.getConfirmButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                        break;
                    default:
                        break;
                }

                break;
            case MotionEvent.ACTION_UP:
                switch(v.getId()) {
                    case R.id.imageviewer_property_confirm:
                        // Clearing the background removes the highlight set on press.
                        content.getConfirmButton().setBackgroundDrawable(null);
                        this.dismiss();
                        break;
                    default:
                        break;
                }
            default:
                break;
        }

        // Returning true also for ACTION_DOWN is what lets the button receive the matching
        // ACTION_UP.
        return true;
    }
}
