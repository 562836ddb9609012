/*
 * Inflates the compress dialog and keeps a title label, an edit box and confirm and cancel
 * containers, all looked up once in the constructor. Callers show getView, attach actions to the
 * two containers and read the typed text through getEditText. The class holds nothing beyond these
 * widget references.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Class:ZipView
 *
 * Desc: 压缩对话框视图类，包括标题、编辑框、确定按钮、取消按钮。
 *
 */

public class ZipView {

	private View view = null;

	private TextView title = null;

	/**
	 * Nothing here checks the entered text; an empty entry reaches callers as an empty string.
	 */
	private EditText editText = null;

	private LinearLayout sure = null;
	private TextView sureName = null;

	private LinearLayout cancel = null;
	private TextView cancelName = null;

	public ZipView(Context context) {
		// With a null parent the root's layout_ attributes are ignored, so the dialog window sizes
		// the view.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_zip, null);
		title = (TextView) view.findViewById(R.id.fileExplorer_zip_top);
		editText = (EditText) view.findViewById(R.id.fileExplorer_zip_editText);
		sure = (LinearLayout) view.findViewById(R.id.fileExplorer_zip_sure);
		sureName = (TextView) view.findViewById(R.id.fileExplorer_zip_sure_name);
		cancel = (LinearLayout) view.findViewById(R.id.fileExplorer_zip_cancel);
		cancelName = (TextView) view.findViewById(R.id.fileExplorer_zip_cancel_name);
	}

	public View getView() {
		return view;
	}

	public EditText getEditText() {
		return editText;
	}

	public LinearLayout getSure() {
		return sure;
	}

	public LinearLayout getCancel() {
		return cancel;
	}

}
