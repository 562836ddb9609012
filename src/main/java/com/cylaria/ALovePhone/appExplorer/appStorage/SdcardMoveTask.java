/*
 * Moves selected apps to internal storage by reinstalling each package file in a root shell with
 * pm install -r -f, one app at a time. run works on a worker thread and talks to the UI through
 * this object's Handler side: a start message opens the progress dialog, each app's name is sent
 * as it begins, and a done message closes the dialog and updates the owner's lists, totals and
 * buttons. It is constructed in SdcardAppMenuDialog on the UI thread, so handleMessage runs there.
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

public class SdcardMoveTask extends Handler
  implements Runnable
{
  private AppStorage_SDcard storage = null;

  /**
   * This is the owner's full app list, shared with the screen. msgDone removes the moved apps from
   * it and uses its new size for the header count.
   */
  private ArrayList items = null;

  public final int msgStart = 0;

  private final int msgDone = 1;

  private long processedSize = 0L;

  /**
   * remainingSize starts at the owner's total, and each pending app's getEndTime() value is
   * subtracted. For example, 8000 minus 3000 gives 5000, which msgDone stores with setTotalSize.
   */
  private long remainingSize = 0L;

  private LoadingDialog progressDialog = null;

  private ArrayList pendingItems = null;

  public SdcardMoveTask(AppStorage_SDcard storage, ArrayList items, ArrayList pendingItems)
  {
    this.storage = storage;
    this.items = items;
    this.pendingItems = pendingItems;
    this.remainingSize = storage.getTotalSize();
    this.progressDialog = new LoadingDialog(storage);
  }

  /**
   * Encloses the value in single quotes and turns each inner quote into '\''. For example, "a'b"
   * becomes 'a'\''b', which the shell reads as one word.
   */
  private static String shellQuote(String value)
  {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  // Runs "pm install -r" with the given options in a root shell
  public void execPmCommand(String options)
  {
    // Closing stdin ends su's input after one command. Reading stdout until end of stream waits
    // for the shell to exit, so installs run one after another. Output is discarded and errors are
    // only printed, so run moves on regardless.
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
    // Each per-app message is a new Message with what 0, so it also reaches the msgStart branch
    // and calls showProgress again.
    switch (msg.what)
    {
    case msgStart:
      this.progressDialog.showProgress();
      break;
    case msgDone:
      this.progressDialog.dismiss();
      // The moved items leave the screen's list, and the adapter's list when that is not empty.
      // This runs here, on the lists' own thread, not in run().
      this.items.removeAll(this.pendingItems);
      // The adapter's list is only changed when it is not empty.
      if (this.storage.getAdapter().items.size() > 0)
        this.storage.getAdapter().items.removeAll(this.pendingItems);
      this.storage.setTotalSize(this.remainingSize);
      this.storage.updateHeaderCount(this.items.size());
      this.storage.getAppView().getList().setVisibility(View.VISIBLE);
      this.storage.getAdapter().notifyDataSetChanged();
      this.storage.updateMoveButton();
      this.storage.getAppView().getNoContent().setVisibility(View.GONE);
      this.storage.getAppView().getProgressBar().setVisibility(View.GONE);
    }

    // This is reached for every message, so the dialog's label shows the last app name sent.
    super.handleMessage(msg);
    String appName = msg.getData().getString("textStr");
    this.progressDialog.getContentView().getTopContent().setText(appName);
  }

  @Override
  public void run()
  {
    // Messages are handled in sending order, so the dialog is shown before any name arrives and
    // closed after the last install.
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
      // The -f option makes pm install the package on internal storage.
      execPmCommand("-f " + shellQuote(app.getFile().toString()));
    }
    // This is sent only once every install command has returned.
    sendEmptyMessage(msgDone);
  }
}
