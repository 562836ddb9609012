/*
 * Inflates the "more" layout once and keeps the root plus each row's container and label, found by
 * id. The getters return these same instances, so More restyles the live views through them.
 */
package com.cylaria.ALovePhone.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoreView {
	private View root = null;
	private LinearLayout backButton = null;
	private TextView titleView = null;
	private LinearLayout shortcutButton = null;
	private TextView shortcutText = null;
	private LinearLayout shareButton = null;
	private TextView shareText = null;
	private LinearLayout updateButton = null;
	private TextView updateText = null;
	private LinearLayout downloadingButton = null;
	private TextView downloadingText = null;
	private LinearLayout aboutButton = null;
	private TextView aboutText = null;
	
	public MoreView( Context context ) {
		// Inflated with no parent; More passes this root to setContentView.
		root = LayoutInflater.from( context ).inflate( R.layout.more, null );
				
		// The casts require each more_* id to be a LinearLayout for rows and a TextView for
		// labels; otherwise construction throws ClassCastException. An id the layout lacks gives
		// null, which fails later when More binds listeners or changes styles.
		backButton = ( LinearLayout ) root.findViewById( R.id.more_back );
		titleView = ( TextView ) root.findViewById( R.id.more_title );	
		shortcutButton = ( LinearLayout ) root.findViewById( R.id.more_shortcut );
		shortcutText = ( TextView ) root.findViewById( R.id.more_shortcut_text );
		shareButton = ( LinearLayout ) root.findViewById( R.id.more_share );
		shareText = ( TextView ) root.findViewById( R.id.more_share_text );
		updateButton = ( LinearLayout ) root.findViewById( R.id.more_update );
		updateText = ( TextView ) root.findViewById( R.id.more_update_text );
		downloadingButton = ( LinearLayout ) root.findViewById( R.id.more_downloading );
		downloadingText = ( TextView ) root.findViewById( R.id.more_downloading_text );
		aboutButton = ( LinearLayout ) root.findViewById( R.id.more_about );
		aboutText = ( TextView ) root.findViewById( R.id.more_about_text );
	}

	public View getRoot() {
		return root;
	}
	
	public LinearLayout getBackButton() {
		return backButton;
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	public LinearLayout getShortcutButton() {
		return shortcutButton;
	}
	
	public TextView getShortcutText() {
		return shortcutText;
	}
	
	public LinearLayout getShareButton() {
		return shareButton;
	}
	
	public TextView getShareText() {
		return shareText;
	}

	public LinearLayout getUpdateButton() {
		return updateButton;
	}
	
	public TextView getUpdateText() {
		return updateText;
	}
	
	public LinearLayout getDownloadingButton() {
		return downloadingButton;
	}
	
	public TextView getDownloadingText() {
		return downloadingText;
	}
	
	public LinearLayout getAboutButton() {
		return aboutButton;
	}
	
	public TextView getAboutText() {
		return aboutText;
	}
}
