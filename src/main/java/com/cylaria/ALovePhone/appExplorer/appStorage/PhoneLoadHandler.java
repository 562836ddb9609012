package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * Message 1 comes from PhoneLoadRunnable once loadInstalledApps has returned.
 */
class PhoneLoadHandler extends Handler
{
  final AppStorage_Phone owner;

  PhoneLoadHandler(AppStorage_Phone owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.owner.view.getProgressBar().setVisibility(View.GONE);
      // The order matters: groupKeys come from apps, the grouping uses those keys, and the flattened
      // result replaces apps. The adapter therefore gets the new list, not the old one.
      this.owner.groupKeys = this.owner.grouper.sortedDistinctKeys(this.owner.apps);
      this.owner.sortedList = this.owner.grouper.groupItemsByKey(this.owner.groupKeys, this.owner.apps);
      this.owner.apps = ((ArrayList)this.owner.grouper.flattenSortItems(this.owner.sortedList));
      this.owner.adapter.setItems(this.owner.apps);
      this.owner.adapter.notifyDataSetChanged();
      // The adapter is set again on the list view after the change notice.
      this.owner.view.getList().setAdapter(this.owner.adapter);
      this.owner.updateHeaderCount(this.owner.appCount);
      break;
    default:
      break;
    }
  }
}
