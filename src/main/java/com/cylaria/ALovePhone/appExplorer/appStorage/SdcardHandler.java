/*
 * Finishes the SD card app list after loading. Message 1 hides the progress bar, shows the list in
 * name order and updates the header with appCount. Code 0 and any other code do nothing.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SdcardHandler extends Handler
{
  final AppStorage_SDcard owner;

  SdcardHandler(AppStorage_SDcard owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
    default:
      break;
    case 1:
      // Mode 0 is the same sort the name button in SortDialog requests.
      this.owner.view.getProgressBar().setVisibility(View.GONE);
      this.owner.sortAndShow(0);
      this.owner.updateHeaderCount(this.owner.appCount);
    }
  }
}
