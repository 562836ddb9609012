/*
 * Finishes the app list once loading is done. Message 1 hides the progress bar, shows the list in
 * name order and refreshes the summary with appCount. Any other code is ignored.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NotMoveHandler extends Handler
{
  final AppStorage_NotMove owner;

  NotMoveHandler(AppStorage_NotMove owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // Sort mode 0 matches the name button in SortDialog.
      this.owner.appStorageView.getProgressBar().setVisibility(View.GONE);
      this.owner.showSortedList(0);
      this.owner.updateSummary(this.owner.appCount);
      break;
    default:
      break;
    }
  }
}
