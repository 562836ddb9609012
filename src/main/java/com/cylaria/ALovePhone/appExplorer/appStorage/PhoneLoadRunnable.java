/*
 * Runs the phone screen's app load, then sends message 1 through the owner's handler to signal
 * that loading has returned.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

class PhoneLoadRunnable
  implements Runnable
{
  final AppStorage_Phone owner;

  PhoneLoadRunnable(AppStorage_Phone owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.loadInstalledApps();
    this.owner.handler.sendEmptyMessage(1);
  }
}
