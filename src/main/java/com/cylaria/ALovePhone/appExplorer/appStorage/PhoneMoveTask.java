/*
 * Moves selected apps to external storage by reinstalling each package file in a root shell with
 * pm install -r -s, one app at a time. run works on a worker thread and reports through this
 * object's Handler side. A start message opens the progress dialog, one message per app shows its
 * name, and a done message closes the dialog and removes the moved apps from the owner's lists. It
 * is created on the UI thread in PhoneAppMenuDialog, so handleMessage runs there.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class PhoneMoveTask extends Handler
  implements Runnable
{
  private AppStorage_Phone storage;

  /**
   * This is the owner's full app list, shared with the screen, and msgDone removes the moved apps
   * from it.
   */
  private ArrayList apps = null;

  private final int msgStart = 0;

  private final int msgDone = 1;

  /**
   * remainingSize starts at the owner's total, and run subtracts each pending app's getEndTime()
   * value. For example, a total of 5000 and a value of 1200 leave 3800, which msgDone writes back
   * with setTotalSize.
   */
  private long processedSize = 0L;

  private long remainingSize = 0L;

  private LoadingDialog progressDialog = null;

  /**
   * The apps to move. run iterates over them, and msgDone removes them from both lists.
   */
  private ArrayList pendingItems = null;

  public PhoneMoveTask(AppStorage_Phone storage, ArrayList apps, ArrayList pendingItems)
  {
    this.storage = storage;
    this.apps = apps;
    this.pendingItems = pendingItems;
    this.remainingSize = storage.getTotalSize();
    this.progressDialog = new LoadingDialog(storage);
  }

  /**
   * Wraps the value in single quotes and turns each inner quote into '\'' (close, escaped quote,
   * reopen), so "it's" becomes 'it'\''s' and the shell sees one argument.
   */
  private static String shellQuote(String value)
  {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  // Runs "pm install -r" with the given options in a root shell
  public void execPmCommand(String options)
  {
    // Closing stdin ends su's input after the single command. Reading stdout to end of stream then
    // blocks until the shell exits, so each install finishes before run moves on. The output is
    // read and discarded, and errors are only printed, so run continues either way.
    try
    {
    Process process = Runtime.getRuntime().exec("su");
    OutputStream stdin = process.getOutputStream();
    String command = "pm install -r " + options + "\n";
    stdin.write(command.getBytes());
    stdin.flush();
    stdin.close();
    InputStream stdout = process.getInputStream();
    byte[] buffer = new byte[256];
    int i = 0;
    while ((i = stdout.read(buffer)) != -1)
    {
      new String(buffer, 0, i);
    }
    stdout.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Per-app messages are built with new Message(), whose what is 0. So they also take the
    // msgStart branch and call showProgress again.
    switch (msg.what)
    {
    case msgStart:
      this.progressDialog.showProgress();
      break;
    case msgDone:
      this.progressDialog.dismiss();
      // The moved items leave the screen's list, and the adapter's list when that is not empty.
      // This runs here, on the lists' own thread, not in run().
      this.apps.removeAll(this.pendingItems);
      // The adapter's own list is only touched when it has entries.
      if (this.storage.getAdapter().items.size() > 0)
        this.storage.getAdapter().items.removeAll(this.pendingItems);
      this.storage.setTotalSize(this.remainingSize);
      this.storage.updateHeaderCount(this.apps.size());
      this.storage.getAdapter().notifyDataSetChanged();
      this.storage.updateMoveButton();
      this.storage.getAppView().getList().setVisibility(View.VISIBLE);
      this.storage.getAppView().getNoContent().setVisibility(View.GONE);
      this.storage.getAppView().getProgressBar().setVisibility(View.GONE);
    }

    // This runs for every message, start and done included, so the label ends up showing the last
    // text received.
    super.handleMessage(msg);
    String appName = msg.getData().getString("textStr");
    this.progressDialog.getContentView().getTopContent().setText(appName);
  }

  @Override
  public void run()
  {
    // The handler processes messages in the order sent, so the dialog opens before any app name
    // arrives and closes after the last one.
    sendEmptyMessage(msgStart);
    Iterator iterator = this.pendingItems.iterator();
    while (iterator.hasNext())
    {
      AppInfo app = (AppInfo)iterator.next();
      Message message = new Message();
      Bundle data = new Bundle();
      data.putString("textStr", app.getAppName());
      message.setData(data);
      sendMessage(message);
      this.processedSize = app.getEndTime();
      this.remainingSize -= this.processedSize;
      // The -s option makes pm install the package on external storage.
      execPmCommand("-s " + shellQuote(app.getFile().toString()));
    }
    // This is sent only after the last install command has returned.
    sendEmptyMessage(msgDone);
  }
}
