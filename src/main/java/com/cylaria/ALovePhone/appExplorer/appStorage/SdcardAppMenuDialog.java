/*
 * Shows a three-item action menu for one app on the SD card screen and runs the chosen action. The
 * constructor calls init, then showForApp fills the menu, shows it and registers this dialog as
 * the click and touch listener. A click reaches performAction, which compares the clicked label
 * with the stored ones. Move starts an SdcardMoveTask on a new thread when root is available,
 * switching su on first if it is not yet in use. Send shares the APK, and info opens the app's
 * settings.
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

public class SdcardAppMenuDialog extends Dialog
  implements View.OnTouchListener, AdapterView.OnItemClickListener
{
  /**
   * The labels are loaded in init. performAction matches clicked text against them by equality,
   * testing move, then info, then send.
   */
  private String moveText = null;

  private String infoText = null;

  private String sendText = null;

  private AppInfo app = null;

  private MoveAppMenu menuView = null;

  /**
   * Labels are kept in display order so a list position indexes them directly. showForApp only
   * appends, so repeated calls add three more rows each time.
   */
  private ArrayList menuItems = null;

  private FileUriHelper uriHelper = null;

  private AppStorage_SDcard sdStorage = null;

  private ShellFileManager fileUtil = null;

  public SdcardAppMenuDialog(AppStorage_SDcard storage)
  {
    super(storage, R.style.customDialog);
    this.sdStorage = storage;
    init(this.sdStorage);
  }

  /**
   * Given the order from showForApp, position 0 is move, 1 is send and 2 is info. Exceptions are
   * printed, and the dialog closes either way.
   */
  public void performAction(int position)
  {
    AppManager appManager = new AppManager(this.sdStorage);
    try
    {
      if (((String)this.menuItems.get(position)).equals(this.moveText))
      {
        // The task works on a list of apps to move, here just this one, and removes them from the
        // screen's full list when finished.
        ArrayList movingApps = new ArrayList();
        movingApps.add(this.app);
        if (Main.getAppData().checkRootAccess())
        {
          if (Main.getAppData().isUseSu())
          {
            ArrayList allApps = this.sdStorage.getApps();
            // The task is a Handler built here on the clicking thread, so its messages are handled
            // on this thread while its run method works on the new thread.
            SdcardMoveTask moveTask = new SdcardMoveTask(this.sdStorage, allApps, movingApps);
            (new Thread(moveTask)).start();
          }
          else
          {
            // su is switched on before the task starts, so this path runs the same move as the
            // branch above.
            Main.getAppData().enableSu();
            ArrayList allApps = this.sdStorage.getApps();
            SdcardMoveTask moveTask = new SdcardMoveTask(this.sdStorage, allApps, movingApps);
            new Thread(moveTask).start();
          }
        }
        else
        {
          new NoRootDialog(this.sdStorage).showNoRoot();
        }
      }
      else if (((String)this.menuItems.get(position)).equals(this.infoText))
      {
        appManager.openAppSettings(this.app.getVersionName());
      }
      else if (((String)this.menuItems.get(position)).equals(this.sendText))
      {
        // A fresh helper for the SD card screen replaces the one created in init.
        this.uriHelper = new FileUriHelper(this.sdStorage);
        // Only files with an .apk extension, compared without regard to case, are shared. For
        // anything else the dialog just closes.
        if (this.fileUtil.extension(this.app.getFile()).equalsIgnoreCase(".apk"))
        {
          Intent sendIntent = new Intent(Intent.ACTION_SEND);
          sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.app.getFile().getName());
          sendIntent.putExtra(Intent.EXTRA_STREAM, this.uriHelper.getUri(this.app.getFile()));
          sendIntent.setType("application/vnd.android.package-archive");
          this.sdStorage.startActivity(sendIntent);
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
   * The constructor calls this, and it must run before showForApp or performAction, since both use
   * the views and helpers it creates.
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
    OptionListAdapter adapter = new OptionListAdapter(this.sdStorage);
    adapter.setItems(this.menuItems);
    this.menuView.getList().setAdapter(adapter);
    this.menuView.getList().setOnItemClickListener(this);
    this.menuView.getCancel().setOnTouchListener(this);
    // The list gets 250 pixels: as a minimum height in rotation 0, otherwise as a fixed height
    // through its layout parameters, which the cast requires to be a LinearLayout's.
    if (this.sdStorage.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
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
    // DOWN highlights and UP clears and closes. Returning true keeps the
    // gesture's later events coming here.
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
