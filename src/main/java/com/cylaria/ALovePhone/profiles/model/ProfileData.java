/*
 * Serializable value holder for one sound profile: a row id, a name, a vibration flag, four
 * integer volume levels, three sound URI strings and a state code. ProfileDatabase fills it from a
 * cursor and turns it back into column values, so each field matches one table column. Each field
 * starts at zero, false or null until a setter runs.
 */
package com.cylaria.ALovePhone.profiles.model;

import java.io.Serializable;

public class ProfileData implements Serializable{
	
	/**
	 * Row id that ProfileDatabase uses as the key for find, update and delete; insertProfile does
	 * not write the generated id back into this field.
	 */
	private long id = 0;
	
	private String name = null;
	
	/**
	 * Stored in the table as integer 1 for true and 0 for false.
	 */
	private boolean openShock = false;
	
	private int ringingSound = 0;
	
	private int sysNotificationSound = 0;
	
	private int mediaSound = 0;
	
	private int clockSound = 0;
	
	private String ringingUri = null;
	
	private String clockUri = null;
	
	private String alarmUri = null;
	
	private int state = 0;
	
	public long getId() {
		return id;
	}
	public void setRingingSound(int ringingSound) {
		this.ringingSound = ringingSound;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpenShock(boolean openShock) {
		this.openShock = openShock;
	}
	public String getName() {
		return name;
	}
	public void setSysNotificationSound(int sysNotificationSound) {
		this.sysNotificationSound = sysNotificationSound;
	}
	public void setRingingUri(String ringingUri) {
		this.ringingUri = ringingUri;
	}
	public void setMediaSound(int mediaSound) {
		this.mediaSound = mediaSound;
	}
	public void setClockUri(String clockUri) {
		this.clockUri = clockUri;
	}
	public boolean isOpenShock() {
		return openShock;
	}
	public int getRingingSound() {
		return ringingSound;
	}
	public void setAlarmUri(String alarmUri) {
		this.alarmUri = alarmUri;
	}
	public void setClockSound(int clockSound) {
		this.clockSound = clockSound;
	}
	public int getSysNotificationSound() {
		return sysNotificationSound;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getMediaSound() {
		return mediaSound;
	}
	public int getClockSound() {
		return clockSound;
	}
	public String getRingingUri() {
		return ringingUri;
	}
	public String getClockUri() {
		return clockUri;
	}
	public String getAlarmUri() {
		return alarmUri;
	}
	public int getState() {
		return state;
	}

}
