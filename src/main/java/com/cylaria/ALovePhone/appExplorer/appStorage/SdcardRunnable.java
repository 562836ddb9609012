/*
 * Loads the SD card screen's installed apps, then sends message 1 through the owner's handler once
 * loading has returned.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

class SdcardRunnable
  implements Runnable
{
  final AppStorage_SDcard owner;

  SdcardRunnable(AppStorage_SDcard owner)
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
