package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * run() works on a background thread. handleMessage updates the dialog and list on the thread this
 * Handler was created on. pm's "-s" flag installs to external storage.
 */
public class PhoneMoveTask extends Handler
  implements Runnable
{
  private AppStorage_Phone storage;

  private ArrayList apps = null;

  private final int msgStart = 0;

  private final int msgDone = 1;

  private long processedSize = 0L;

  private long remainingSize = 0L;

  private LoadingDialog progressDialog = null;

  private ArrayList pendingItems = null;

  public PhoneMoveTask(AppStorage_Phone paramAppStorage_Phone, ArrayList paramArrayList1, ArrayList paramArrayList2)
  {
    this.storage = paramAppStorage_Phone;
    this.apps = paramArrayList1;
    this.pendingItems = paramArrayList2;
    this.remainingSize = paramAppStorage_Phone.getTotalSize();
    this.progressDialog = new LoadingDialog(paramAppStorage_Phone);
  }

  /**
   * Wraps the string in single quotes and turns each inner quote into '\''. Example: a'b.apk
   * becomes 'a'\''b.apk'.
   */
  private static String shellQuote(String paramString)
  {
    return "'" + paramString.replace("'", "'\\''") + "'";
  }

  // Runs "pm install -r" with the given options in a root shell
  public void execPmCommand(String paramString)
  {
    // Closing stdin after one command lets su exit. Reading to end of stream then waits for pm to
    // finish, and the output is thrown away.
    try
    {
    Process localProcess = Runtime.getRuntime().exec("su");
    OutputStream localOutputStream = localProcess.getOutputStream();
    String str = "pm install -r " + paramString + "\n";
    localOutputStream.write(str.getBytes());
    localOutputStream.flush();
    localOutputStream.close();
    InputStream localInputStream = localProcess.getInputStream();
    byte[] arrayOfByte = new byte[256];
    int i = 0;
    while ((i = localInputStream.read(arrayOfByte)) != -1)
    {
      new String(arrayOfByte, 0, i);
    }
    localInputStream.close();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * what 0 shows the progress dialog; what 1 closes it, stores the remaining size and refreshes
   * the list views.
   */
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.progressDialog.showProgress();
      break;
    case 1:
      this.progressDialog.dismiss();
      this.storage.setTotalSize(this.remainingSize);
      this.storage.updateHeaderCount(this.apps.size());
      this.storage.getAdapter().notifyDataSetChanged();
      this.storage.updateMoveButton();
      this.storage.getAppView().getList().setVisibility(0);
      this.storage.getAppView().getNoContent().setVisibility(8);
      this.storage.getAppView().getProgressBar().setVisibility(8);
    }

    // This part runs for every message. Empty start and done messages have no textStr, so the
    // message view gets null.
    super.handleMessage(paramMessage);
    String str = paramMessage.getData().getString("textStr");
    this.progressDialog.getContentView().getTopContent().setText(str);
  }

  @Override
  public void run()
  {
    // Sent first so the progress dialog appears before any install begins.
    sendEmptyMessage(0);
    Iterator localIterator = this.pendingItems.iterator();
    while (localIterator.hasNext())
    {
      AppInfo localAppInfo = (AppInfo)localIterator.next();
      // A new Message has what 0, so each per-item message also passes through the start case
      // before its name is shown.
      Message localMessage = new Message();
      Bundle localBundle = new Bundle();
      localBundle.putString("textStr", localAppInfo.getAppName());
      localMessage.setData(localBundle);
      sendMessage(localMessage);
      // The value from getEndTime is subtracted from the total. Example: total 5000000 minus
      // 1200000 leaves 3800000 for the done message.
      this.processedSize = Long.valueOf(localAppInfo.getEndTime()).longValue();
      this.remainingSize -= this.processedSize;
      // The file path is quoted because it becomes part of a shell command.
      execPmCommand("-s " + shellQuote(localAppInfo.getFile().toString()));
      this.apps.remove(localAppInfo);
    }
    // After the loop, the moved items are also removed from the adapter's list, but only if that
    // list is not empty.
    if (this.storage.getAdapter().items.size() > 0)
      this.storage.getAdapter().items.removeAll(this.pendingItems);
    sendEmptyMessage(1);
  }
}
