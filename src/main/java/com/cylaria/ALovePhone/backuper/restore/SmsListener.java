package com.cylaria.ALovePhone.backuper.restore;

import com.cylaria.ALovePhone.backuper.bean.SmsMessage;

import java.io.File;

/**
 * onCount comes once before any onSms. onSms fires for every closed <SMS> block, inserted or not.
 * onFinish comes last.
 */
public interface SmsListener {
	/**
	 * 获取文件短信总数
	 * 
	 * @param count
	 * @param srcFile
	 */
	public void onCount(int count, File srcFile);

	/**
	 * 解析每项信息成功时回调
	 * 
	 * @param sms
	 * @param index
	 */
	public void onSms(SmsMessage sms, int index);

	/**
	 * 完成导入
	 */
	public void onFinish();
}
