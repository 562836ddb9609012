package com.cylaria.ALovePhone.topApps;

/**
 * 索引变化的回调接口。
 */
public interface OnIndexChangedListener
{
  /**
   * 索引变化时的回调。
   * 
   * @param index 当前项索引.
   */
  void onIndexChanged(int index);
}
