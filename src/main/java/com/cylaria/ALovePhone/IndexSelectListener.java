package com.cylaria.ALovePhone;

/**
 * 指示器选择监听者
 * 
 * 
 */
public interface IndexSelectListener {
	
	/**
	 * 在指示器中某一项被选中时触发的事件。
	 * @param index 被选中项的索引值
	 */
	public void onIndexSelected(int index);
}
