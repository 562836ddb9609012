/*
 * Shows the "more" screen built by MoreView and handles its six rows itself as their touch
 * listener. ACTION_DOWN highlights the touched row, and ACTION_CANCEL only restores its look.
 * ACTION_UP restores the look and runs the row's action: closing the screen, showing the shortcut
 * or update dialog, sending the app's data directory through FileSender, or opening the download
 * manager or About screen. Baidu StatService is told when the activity pauses and resumes.
 */
package com.cylaria.ALovePhone.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.about.About;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.update.UpdateDialog2;
import com.cylaria.util.FileSender;

import java.io.File;

public class More extends Activity implements View.OnTouchListener {
	private MoreView moreView = null;
	/**
	 * Both dialogs are built once in onCreate and reused on each tap, with isShowing checks to
	 * avoid opening them twice.
	 */
	private ShortcutDialog shortcutDialog = null;
	private UpdateDialog2 updateDialog = null;

	private void openDownloadManager() {
		Intent intent = new Intent( this, Download_Manager.class );
		startActivity( intent );
	}

	/**
	 * Needs moreView built first; onCreate calls this after setContentView so the listeners go on
	 * the displayed views.
	 */
	public void bindListeners() {
		moreView.getBackButton().setOnTouchListener( this );
		moreView.getShortcutButton().setOnTouchListener( this );
		moreView.getShareButton().setOnTouchListener( this );
		moreView.getUpdateButton().setOnTouchListener( this );
		moreView.getDownloadingButton().setOnTouchListener( this );
		moreView.getAboutButton().setOnTouchListener( this );
	}

	public void openAbout() {
		Intent intent = new Intent( this, About.class );
		startActivity( intent );
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		moreView = new MoreView( this );
		shortcutDialog = new ShortcutDialog( this );
		updateDialog = new UpdateDialog2( this, 0 ); 

		// The activity shows MoreView's inflated root, so the getters used below change what is on
		// screen.
		setContentView( moreView.getRoot() );
		
		moreView.getTitleView().getPaint().setFakeBoldText( true );

		bindListeners();
	}

	@Override  
	public void onPause() {
		super.onPause();
		// StatService.onPause here pairs with StatService.onResume in onResume.
		StatService.onPause( this );
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume( this );
	}
	
	@Override
	public boolean onTouch( View view, MotionEvent event ) {
		// Only DOWN, UP and CANCEL are handled; MOVE and other actions fall through and still
		// return true.
		switch ( event.getAction() ) {
			case MotionEvent.ACTION_DOWN : {
				if ( view.getId() == R.id.more_back ) {
					moreView.getBackButton().setBackgroundResource( R.drawable.xda_back);
				} else if ( view.getId() == R.id.more_shortcut ) {
					moreView.getShortcutButton().setBackgroundResource( R.drawable.display_top_selected );
					moreView.getShortcutText().setTextColor( Color.WHITE );
				} else if ( view.getId() == R.id.more_share ) {
					moreView.getShareButton().setBackgroundResource( R.drawable.display_bottom_selected );
					moreView.getShareText().setTextColor( Color.WHITE );
				} else if ( view.getId() == R.id.more_update ) {
					moreView.getUpdateButton().setBackgroundResource( R.drawable.display_top_selected );
					moreView.getUpdateText().setTextColor( Color.WHITE );
				} else if ( view.getId() == R.id.more_downloading ) {
					moreView.getDownloadingButton().setBackgroundResource( R.drawable.display_center_selected );
					moreView.getDownloadingText().setTextColor( Color.WHITE );
				} else if ( view.getId() == R.id.more_about ) {
					moreView.getAboutButton().setBackgroundResource( R.drawable.display_select );
					moreView.getAboutText().setTextColor( Color.WHITE );
				}
				
				break;
			}
			// The action runs on any ACTION_UP this listener receives, because the touch point is
			// not checked.
			case MotionEvent.ACTION_UP : {
				if ( view.getId() == R.id.more_back ) {
					moreView.getBackButton().setBackgroundDrawable( null );
					finish();
				} else if ( view.getId() == R.id.more_shortcut ) {
					moreView.getShortcutButton().setBackgroundDrawable( null );
					// Each release sets the label back to this colour, replacing the white set on
					// press.
					moreView.getShortcutText().setTextColor( Color.parseColor( "#48648B" ) );
					
					if ( !shortcutDialog.isShowing() ) {
						// 0 is ShortcutDialog's default type, so the dialog offers a shortcut with
						// the app's own icon and name.
						shortcutDialog.showShortcutFor( 0 );
					}		
				} else if ( view.getId() == R.id.more_share ) {
					moreView.getShareButton().setBackgroundDrawable( null );
					moreView.getShareText().setTextColor( Color.parseColor( "#48648B" ) );
				
					// The parent of getFilesDir() is the app's private data directory, and that
					// whole directory is handed to the sender.
					File file = new File( getFilesDir().getParent() );
					FileSender sender = new FileSender( this );
					
					sender.send(file);
				} else if ( view.getId() == R.id.more_update ) {
					moreView.getUpdateButton().setBackgroundDrawable( null );
					moreView.getUpdateText().setTextColor( Color.parseColor( "#48648B" ) );
					
					// setupViews is called only while the dialog is not showing.
					if (!updateDialog.isShowing()) {
						updateDialog.setupViews();
					}
									
				} else if ( view.getId() == R.id.more_downloading ) {
					moreView.getDownloadingButton().setBackgroundDrawable( null );
					moreView.getDownloadingText().setTextColor( Color.parseColor( "#48648B" ) );
				
					openDownloadManager();
				} else if ( view.getId() == R.id.more_about ) {
					moreView.getAboutButton().setBackgroundDrawable( null );
					moreView.getAboutText().setTextColor( Color.parseColor( "#48648B" ) );
				
					openAbout();
				}
				
				break;
			}
			// A cancelled press only undoes the highlight; no action runs.
			case MotionEvent.ACTION_CANCEL : {
				if ( view.getId() == R.id.more_back ) {
					moreView.getBackButton().setBackgroundDrawable( null );
				} else if ( view.getId() == R.id.more_shortcut ) {
					moreView.getShortcutButton().setBackgroundDrawable( null );
					moreView.getShortcutText().setTextColor( Color.parseColor( "#48648B" ) );
				} else if ( view.getId() == R.id.more_share ) {
					moreView.getShareButton().setBackgroundDrawable( null );
					moreView.getShareText().setTextColor( Color.parseColor( "#48648B" ) );
				} else if ( view.getId() == R.id.more_update ) {
					moreView.getUpdateButton().setBackgroundDrawable( null );
					moreView.getUpdateText().setTextColor( Color.parseColor( "#48648B" ) );
				} else if ( view.getId() == R.id.more_downloading ) {
					moreView.getDownloadingButton().setBackgroundDrawable( null );
					moreView.getDownloadingText().setTextColor( Color.parseColor( "#48648B" ) );
				} else if ( view.getId() == R.id.more_about ) {
					moreView.getAboutButton().setBackgroundDrawable( null );
					moreView.getAboutText().setTextColor( Color.parseColor( "#48648B" ) );
				}
				
				break;
			}
		}
		
		// Returning true consumes ACTION_DOWN, which is what makes the same view receive the later
		// UP or CANCEL.
		return true;
	}
}
