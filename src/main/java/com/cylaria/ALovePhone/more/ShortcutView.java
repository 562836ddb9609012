/*
 * Inflates the shortcut dialog layout once and holds its icon, title and the create/cancel
 * containers with their labels; ShortcutDialog fills and listens through the getters.
 */
package com.cylaria.ALovePhone.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ShortcutView {
	private View root = null;
	private ImageView iconView = null;
	private TextView titleView = null;
	private LinearLayout createButton = null;
	private TextView createText = null;
	private LinearLayout cancelButton = null;
	private TextView cancelText = null;
	
	public ShortcutView( Context context ) {
		root = LayoutInflater.from( context ).inflate( R.layout.shortcut, null );
		iconView = ( ImageView ) root.findViewById( R.id.shortcut_icon );
		titleView = ( TextView ) root.findViewById( R.id.shortcut_text );
		// These two ids are the ones ShortcutDialog.onTouch switches on, so the containers, not
		// the labels, must take the touch listener.
		createButton = ( LinearLayout ) root.findViewById( R.id.shortcut_create );
		createText = ( TextView ) root.findViewById( R.id.shortcut_create_text );
		cancelButton = ( LinearLayout ) root.findViewById( R.id.shortcut_cancel );
		cancelText = ( TextView ) root.findViewById( R.id.shortcut_cancel_text );
	}

	public View getRoot() {
		return root;
	}
	
	public ImageView getIconView() {
		return iconView;
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	public LinearLayout getCreateButton() {
		return createButton;
	}
	
	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
