/*
 * Loads the owner's installed apps, and only after that returns sends message 1 through the
 * owner's handler, so the list is drawn from finished data.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

class NotMoveRunnable
  implements Runnable
{
  final AppStorage_NotMove owner;

  NotMoveRunnable(AppStorage_NotMove owner)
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
