/*
 * Shows a three-item action menu for one app on the phone-storage screen and runs the chosen
 * action. The constructor calls init to load the labels and helpers. showForApp then fills the
 * menu, shows the dialog and registers itself as the click and touch listener. A click reaches
 * performAction, which finds the action by comparing the clicked label: move starts a
 * PhoneMoveTask on a new thread when root is available, send shares the APK, and info opens the
 * app's settings.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.NoRootDialog;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppMenu;
import com.cylaria.util.AppManager;
import com.cylaria.util.FileUriHelper;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class PhoneAppMenuDialog extends Dialog
  implements View.OnTouchListener, AdapterView.OnItemClickListener
{
  /**
   * The labels come from resources in init. performAction picks an action by string equality with
   * them, testing move, then info, then send.
   */
  private String moveText = null;

  private String infoText = null;

  private String sendText = null;

  private AppInfo app = null;

  private MoveAppMenu menuView = null;

  /**
   * Holds the labels in display order, so a clicked position indexes it directly. showForApp
   * appends without clearing, so each call adds three more rows.
   */
  private ArrayList menuItems = null;

  private FileUriHelper uriHelper = null;

  private AppStorage_Phone phoneStorage = null;

  private ShellFileManager fileUtil = null;

  public PhoneAppMenuDialog(AppStorage_Phone storage)
  {
    super(storage, R.style.customDialog);
    this.phoneStorage = storage;
    init(this.phoneStorage);
  }

  /**
   * With the order set in showForApp, position 0 is move, 1 is send and 2 is info. Any exception
   * is only printed, and the dialog is dismissed in every case.
   */
  public void performAction(int position)
  {
    AppManager appManager = new AppManager(this.phoneStorage);
    try
    {
      if (((String)this.menuItems.get(position)).equals(this.moveText)) {
        // The task takes the apps to move as a list, here holding only this app. When it is done
        // it removes them from the screen's full list.
        ArrayList movingApps = new ArrayList();
        movingApps.add(this.app);
        if (Main.getAppData().checkRootAccess()) {
          if (Main.getAppData().isUseSu()) {
            ArrayList allApps = this.phoneStorage.getApps();
            // The task is also a Handler constructed here on the clicking thread, so its progress
            // and done messages are handled on this thread while run executes on the new one.
            PhoneMoveTask moveTask = new PhoneMoveTask(this.phoneStorage, allApps, movingApps);
            (new Thread(moveTask)).start();
          } else {
            ArrayList allApps = this.phoneStorage.getApps();
            PhoneMoveTask moveTask = new PhoneMoveTask(this.phoneStorage, allApps, movingApps);
            (new Thread(moveTask)).start();
          }
        }
        else {
          new NoRootDialog(this.phoneStorage).showNoRoot();
        }
      }
      else if (((String)this.menuItems.get(position)).equals(this.infoText)) {
        appManager.openAppSettings(this.app.getVersionName());
      } else if (((String)this.menuItems.get(position)).equals(this.sendText)) {
        // This replaces the helper made in init with a new one for the storage screen.
        this.uriHelper = new FileUriHelper(this.phoneStorage);
        // Only files ending in .apk, in any letter case, are shared. For any other file nothing is
        // sent and the dialog simply closes.
        if (this.fileUtil.extension(this.app.getFile()).equalsIgnoreCase(".apk")) {
          Intent sendIntent = new Intent(Intent.ACTION_SEND);
          sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.app.getFile().getName());
          sendIntent.putExtra(Intent.EXTRA_STREAM, this.uriHelper.getUri(this.app.getFile()));

          sendIntent.setType("application/vnd.android.package-archive");
          this.phoneStorage.startActivity(sendIntent);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    dismiss();
  }

  /**
   * This is called from the constructor, and it must run before showForApp or performAction, which
   * use every object it creates.
   */
  public void init(Context context)
  {
    this.moveText = context.getString(R.string.move_app_item_bt);
    this.infoText = context.getString(R.string.move_app_information);
    this.sendText = context.getString(R.string.move_app_send);
    this.menuView = new MoveAppMenu(context);
    this.menuItems = new ArrayList();
    this.uriHelper = new FileUriHelper(context);
    this.fileUtil = new ShellFileManager();
  }

  void showForApp(AppInfo app)
  {
    this.app = app;
    this.menuItems.add(this.moveText);
    this.menuItems.add(this.sendText);
    this.menuItems.add(this.infoText);
    setContentView(this.menuView.getView());
    show();
    this.menuView.getImage().setImageDrawable(app.getIcon());
    this.menuView.getName().setText(app.getAppName());
    OptionListAdapter adapter = new OptionListAdapter(this.phoneStorage);
    adapter.setItems(this.menuItems);
    this.menuView.getList().setAdapter(adapter);
    this.menuView.getList().setOnItemClickListener(this);
    this.menuView.getCancel().setOnTouchListener(this);
    // The list gets 250 pixels: in rotation 0 as a minimum height, otherwise as a fixed height set
    // through its layout parameters. The cast requires those parameters to be a LinearLayout's.
    if (this.phoneStorage.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
      this.menuView.getList().setMinimumHeight(250);
    } else {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.menuView.getList().getLayoutParams();
      params.height = 250;
      this.menuView.getList().setLayoutParams(params);
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id)
  {
    performAction(position);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Returning true consumes the down event, which is
    // needed for the up event to arrive here.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.menuView.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
    }
    else if (event.getAction() == MotionEvent.ACTION_UP) {
      this.menuView.getCancel().setBackgroundDrawable(null);
      dismiss();
    }
    return true;
  }
}
