/*
 * Plain holder for one text message row. It carries address, body, timestamp, read flag, box type
 * and sender reference. The provider fills it from a cursor row and also writes it back from one.
 */
package com.cylaria.ALovePhone.backuper.bean;

import android.provider.Telephony.Sms;

/**
 * 信息实体
 *
 */
public class SmsMessage {
	
	private int id = 0;
	private String address = null;
	private long date = 0;
	private int read = 0;
	/**
	 * Defaults to the inbox type, so a message whose type is never set is treated as received.
	 */
	private int type = Sms.MESSAGE_TYPE_INBOX;
	private String body = null;
	private String person = null;
	
	public String getAddress() {
		return address;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public long getDate() {
		return date;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public int getRead() {
		return read;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public int getType() {
		return type;
	}
	public String getBody() {
		return body;
	}
	public String getPerson() {
		return person;
	}

}
