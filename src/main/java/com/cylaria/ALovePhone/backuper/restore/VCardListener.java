package com.cylaria.ALovePhone.backuper.restore;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;

import java.io.File;

/**
 * Callbacks come on the importing thread. onCount comes first, then onContact per card and
 * onContactMerged per matched card, then onFinish.
 */
public interface VCardListener {
	/**
	 * 获取文件联系人总数
	 * 
	 * @param count
	 * @param srcFile
	 */
	public void onCount(int count, File srcFile);

	/**
	 * 解析每项信息成功时回调
	 * 
	 * @param contact
	 * @param index
	 */
	public void onContact(MmsMessage contact, int index);

	/**
	 * 完成导入
	 */
	public void onFinish();

	/**
	 * 合并联系人回调
	 * 
	 * @param newContact
	 * @param ExistingContact
	 */
	public void onContactMerged(MmsMessage newContact, MmsMessage ExistingContact);
}
