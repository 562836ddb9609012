/*
 * A reusable dialog that offers to put a launcher shortcut on the home screen. showShortcutFor
 * stores a type code, shows the dialog and fills the icon and title for that type. Pressing create
 * broadcasts an install-shortcut request whose launch intent opens Main with that code, then
 * closes the dialog. Cancel only closes it. The same ShortcutView is reused for every showing.
 */
package com.cylaria.ALovePhone.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;

public class ShortcutDialog extends Dialog implements View.OnTouchListener {
	private Activity activity = null;
	private ShortcutView shortcutView = null;
	
	/**
	 * Type codes 0 to 6; the same number is sent to Main as the "shortcut" extra when a shortcut
	 * is created.
	 */
	private int defaultType = 0;
	private int fileExplorerType = 1;
	private int appExplorerType = 2;
	private int taskExplorerType = 3;
	private int profilesType = 4;
	private int backuperType = 5;
	private int wifiType = 6;
	
	/**
	 * Set by showShortcutFor and read on create, so the broadcast matches what the dialog last
	 * showed.
	 */
	private int currentType = defaultType;
	
	public ShortcutDialog( Activity activity ) {
		super( activity, R.style.customDialog );

		this.activity = activity;		
		// Built once here; each showShortcutFor call sets this same view as the content again.
		shortcutView = new ShortcutView( activity );
	}

	// Asks the launcher to add a shortcut that opens Main with the type in the "shortcut" extra
	private void installShortcut( int bundle, int name, int resource ) {
		Intent intent = new Intent( "com.android.launcher.action.INSTALL_SHORTCUT" );
		intent.putExtra( Intent.EXTRA_SHORTCUT_NAME, activity.getString( name ) );
		// "duplicate" false asks the launcher not to add a second copy if one already exists.
		intent.putExtra( "duplicate", false );
		
		Intent launchIntent = new Intent( activity, Main.class );
		// The type code rides in the launch intent, so tapping the shortcut starts Main with that
		// number.
		launchIntent.putExtra( "shortcut", bundle );
		intent.putExtra( Intent.EXTRA_SHORTCUT_INTENT, launchIntent );
		// The icon is named as a resource in this app's package instead of a bitmap, so the
		// launcher loads it itself.
		intent.putExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext( activity, resource ) ); 

		activity.sendBroadcast( intent );
	}
	
	public void showShortcutFor( int type ) {
		currentType = type;
		
		// The content is set before show() and the icon and title are filled in after. A type
		// outside 0 to 6 matches no branch and leaves the previous icon and title.
		setContentView( shortcutView.getRoot() );
		show();
		
		if ( type == fileExplorerType ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.app_fileexplorer);
			shortcutView.getTitleView().setText( activity.getString( R.string.main_app_fileExplorer ) );
		} else if ( type == appExplorerType ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.app_appexplorer);
			shortcutView.getTitleView().setText( activity.getString( R.string.main_app_appExplorer ) );
		} else if ( type == taskExplorerType ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.app_taskexplorer );
			shortcutView.getTitleView().setText( activity.getString( R.string.main_app_taskExplorer ) );
		} else if ( type == profilesType ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.app_profiles );
			shortcutView.getTitleView().setText( activity.getString( R.string.main_app_profiles ) );
		} else if ( type == backuperType ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.app_backuper );
			shortcutView.getTitleView().setText( activity.getString( R.string.main_app_backuper ) );
		} else if ( type == wifiType  ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.app_wifitransmit );
			shortcutView.getTitleView().setText( activity.getString( R.string.main_app_wifi ) );
		} else if ( type == defaultType ) {
			shortcutView.getIconView().setBackgroundResource( R.drawable.icon );
			shortcutView.getTitleView().setText( activity.getString( R.string.app_name ) );
		}
			
		// The listeners are attached again on every call; it is the same listener, so this is
		// repeated work and not stacking.
		shortcutView.getCreateButton().setOnTouchListener( this );
		shortcutView.getCancelButton().setOnTouchListener( this );
	}
	
	@Override
	public boolean onTouch( View view, MotionEvent event ) {
		// Dispatches first on the button id, then on the action. Only DOWN, which highlights, and
		// UP, which acts, change anything.
		switch ( view.getId() ) {
			case R.id.shortcut_create: {
				switch ( event.getAction() ) {
					case MotionEvent.ACTION_DOWN : {
						shortcutView.getCreateButton().setBackgroundResource( R.drawable.dialog_left_bt_selected );				
						break;
					}
					case MotionEvent.ACTION_UP : {
						shortcutView.getCreateButton().setBackgroundDrawable( null );
						
						// The string and icon passed match those shown for the same type. For
						// currentType 3, task-explorer shortcut type 3 is installed.
						if ( currentType == fileExplorerType ) {
							installShortcut( fileExplorerType, R.string.main_app_fileExplorer, R.drawable.app_fileexplorer );
						} else if ( currentType == appExplorerType ) {
							installShortcut( appExplorerType, R.string.main_app_appExplorer, R.drawable.app_appexplorer );
						} else if ( currentType == taskExplorerType ) {
							installShortcut( taskExplorerType, R.string.main_app_taskExplorer, R.drawable.app_taskexplorer );
						} else if ( currentType == profilesType ) {
							installShortcut( profilesType, R.string.main_app_profiles, R.drawable.app_profiles );
						} else if ( currentType == backuperType ) {
							installShortcut( backuperType, R.string.main_app_backuper, R.drawable.app_backuper );
						} else if ( currentType == wifiType  ) {
							installShortcut( wifiType, R.string.main_app_wifi, R.drawable.app_wifitransmit );
						} else if ( currentType == defaultType  ) {
							installShortcut( defaultType, R.string.app_name, R.drawable.icon);
						}
						
						// The dialog closes after create even when no type branch matched.
						dismiss();
						break;
					}
					default : {
						break;
					}
				}
				
				break;
			}
			case R.id.shortcut_cancel: {
				switch ( event.getAction() ) {
					case MotionEvent.ACTION_DOWN : {
						shortcutView.getCancelButton().setBackgroundResource( R.drawable.dialog_right_bt_selected );				
						break;
					}
					case MotionEvent.ACTION_UP : {
						// The highlight is cleared before closing so the next showing starts
						// unhighlighted.
						shortcutView.getCancelButton().setBackgroundDrawable( null );

						dismiss();						
						break;
					}
					default : {
						break;
					}
				}
				
				break;
			}
		}
		
		return true;
	}
}
