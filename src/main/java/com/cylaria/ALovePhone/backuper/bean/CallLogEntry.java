/*
 * Carries one call-log row between the reader and the inserter. Its fields are number, timestamp,
 * call type and duration. Numeric fields start at 0 and strings at null until a setter runs.
 */
package com.cylaria.ALovePhone.backuper.bean;

public class CallLogEntry {
	
	private int id = 0;
	private String number = null;
	private long date = 0;
	private int type = 0;
	private String displayName = null;
	private String contactName = null;
	/**
	 * Whole number as read from the cursor, with no unit conversion here.
	 */
	private int duration = 0;
	
	public String getNumber() {
		return number;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public long getDate() {
		return date;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getDuration() {
		return duration;
	}

}
