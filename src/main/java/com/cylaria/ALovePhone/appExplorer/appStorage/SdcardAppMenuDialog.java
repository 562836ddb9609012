package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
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

/**
 * Same menu as the phone one, but for AppStorage_SDcard; the move goes the other way through
 * SdcardMoveTask.
 */
public class SdcardAppMenuDialog extends Dialog
  implements View.OnTouchListener, AdapterView.OnItemClickListener
{
  private String moveText = null;

  private String infoText = null;

  private String sendText = null;

  private AppInfo app = null;

  private MoveAppMenu menuView = null;

  private ArrayList menuItems = null;

  private FileUriHelper uriHelper = null;

  private AppStorage_SDcard sdStorage = null;

  private ShellFileManager fileUtil = null;

  public SdcardAppMenuDialog(AppStorage_SDcard paramAppStorage_SDcard)
  {
    super(paramAppStorage_SDcard, R.style.customDialog);
    this.sdStorage = paramAppStorage_SDcard;
    init(this.sdStorage);
  }

  /**
   * The action is picked by label text, not position. dismiss runs after every branch, even when
   * an exception is caught and printed.
   */
  public void performAction(int paramInt)
  {
    AppManager localAppManager = new AppManager(this.sdStorage);
    try
    {
      if (((String)this.menuItems.get(paramInt)).equals(this.moveText))
      {
        ArrayList localArrayList1 = new ArrayList();
        localArrayList1.add(this.app);
        // When getAppConfig is false, nothing moves and the no-root dialog is shown.
        if (Main.getAppData().checkRootAccess())
        {
          // SdcardMoveTask extends Handler, so creating it here binds its messages to the UI
          // thread this click arrives on.
          if (Main.getAppData().isUseSu())
          {
            ArrayList localArrayList2 = this.sdStorage.getApps();
            SdcardMoveTask localSdcardMoveTask = new SdcardMoveTask(this.sdStorage, localArrayList2, localArrayList1);
            (new Thread(localSdcardMoveTask)).start();
          }
          else
          {
            // Unlike the phone menu, an unauthorized user gets authorize() called before the move
            // starts.
            Main.getAppData().enableSu();
            ArrayList localArrayList2 = this.sdStorage.getApps();
            SdcardMoveTask localSdcardMoveTask = new SdcardMoveTask(this.sdStorage, localArrayList2, localArrayList1);
            new Thread(localSdcardMoveTask).start();
          }
        }
        else
        {
          new NoRootDialog(this.sdStorage).showNoRoot();
        }
      }
      else if (((String)this.menuItems.get(paramInt)).equals(this.infoText))
      {
        localAppManager.openAppSettings(this.app.getVersionName());
      }
      else if (((String)this.menuItems.get(paramInt)).equals(this.sendText))
      {
        this.uriHelper = new FileUriHelper(this.sdStorage);
        // Only files with extension ".apk" (case ignored, dot included) are shared; anything else
        // closes the menu without sending.
        if (this.fileUtil.extension(this.app.getFile()).equalsIgnoreCase(".apk"))
        {
          Intent localIntent = new Intent("android.intent.action.SEND");
          localIntent.putExtra("android.intent.extra.SUBJECT", this.app.getFile().getName());
          localIntent.putExtra("android.intent.extra.STREAM", this.uriHelper.getUri(this.app.getFile()));
          localIntent.setType("application/vnd.android.package-archive");
          this.sdStorage.startActivity(localIntent);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    dismiss();
  }

  public void init(Context paramContext)
  {
    this.moveText = paramContext.getString(R.string.move_app_item_bt);
    this.infoText = paramContext.getString(R.string.move_app_information);
    this.sendText = paramContext.getString(R.string.move_app_send);
    this.menuView = new MoveAppMenu(paramContext);
    this.menuItems = new ArrayList();
    this.uriHelper = new FileUriHelper(paramContext);
    this.fileUtil = new ShellFileManager();
  }

  /**
   * Items are added as move, send, info. show() runs before the icon, name and adapter are set on
   * the content view.
   */
  void showForApp(AppInfo paramAppInfo)
  {
    this.app = paramAppInfo;
    this.menuItems.add(this.moveText);
    this.menuItems.add(this.sendText);
    this.menuItems.add(this.infoText);
    setContentView(this.menuView.getView());
    show();
    this.menuView.getImage().setImageDrawable(paramAppInfo.getIcon());
    this.menuView.getName().setText(paramAppInfo.getAppName());
    OptionListAdapter localOptionListAdapter = new OptionListAdapter(this.sdStorage);
    localOptionListAdapter.setItems(this.menuItems);
    this.menuView.getList().setAdapter(localOptionListAdapter);
    this.menuView.getList().setOnItemClickListener(this);
    this.menuView.getCancel().setOnTouchListener(this);
    // Orientation 0 sets only a minimum height of 250. Other orientations fix the height at 250
    // through LinearLayout params, which the list must have.
    if (this.sdStorage.getWindowManager().getDefaultDisplay().getOrientation() == 0) {
      this.menuView.getList().setMinimumHeight(250);
    } else {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.menuView.getList().getLayoutParams();
      localLayoutParams.height = 250;
      this.menuView.getList().setLayoutParams(localLayoutParams);
    }
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    performAction(paramInt);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // 0 is ACTION_DOWN (highlight) and 1 is ACTION_UP (clear and close). Returning true keeps the
    // gesture's later events coming here.
    if (paramMotionEvent.getAction() == 0) {
      this.menuView.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
    }
    else if (paramMotionEvent.getAction() == 1) {
      this.menuView.getCancel().setBackgroundDrawable(null);
      dismiss();
    }
    return true;
  }
}
