/*
 * The class has no logic or validation, only paired setters and getters. The list fields are raw
 * ArrayList values, so the compiler does not fix their element types. Whoever fills an entry and
 * whoever reads it must agree on what each list holds and cast each element on read.
 */
package com.cylaria.ALovePhone.backuper.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holder for one contact. Every field starts null and is kept by reference: setters store the caller's
 * list or array, and getters return that same object, so a change on either side shows on the
 * other.
 */
public class MmsMessage {
	
	/**
	 * The decoded Bitmap and the raw photo bytes are separate fields, and setting one never
	 * touches the other.
	 */
	private Bitmap thumbnail = null;
	private byte[] photo = null;
	/**
	 * Kept as a String and passed through unparsed, so a numeric id must be converted by the
	 * caller.
	 */
	private String contactId = null;
	/**
	 * The elements are typed as Object, so each read needs a cast. An element of the wrong type
	 * only fails at that cast, not when it is added.
	 */
	private ArrayList phones = null;
	private ArrayList notes = null;
	private ArrayList emails = null;
	private ArrayList websites = null;
	private ArrayList events = null;
	private ArrayList organizations = null;
	private ArrayList imAccounts = null;
	private ArrayList addresses = null;
	/**
	 * Name values are plain strings with no format check, and any of them may stay null.
	 */
	private String displayName = null;
	/**
	 * displayName is stored apart from these name parts. Nothing here builds it from them or keeps
	 * them in step, so changing givenName leaves displayName as it was.
	 */
	private String familyName = null;
	private String givenName = null;
	private String middleName = null;
	private String namePrefix = null;
	private String nameSuffix = null;
	private String nickname = null;
	
	/**
	 * Returns null until setAddresses has run, so callers must handle a missing list as well as an
	 * empty one.
	 */
	public ArrayList getAddresses() {
		return addresses;
	}
	public void setAddresses(ArrayList addresses) {
		this.addresses = addresses;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}
	public ArrayList getEvents() {
		return events;
	}
	public void setEvents(ArrayList events) {
		this.events = events;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getContactId() {
		return contactId;
	}
	public void setWebsites(ArrayList websites) {
		this.websites = websites;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setPhones(ArrayList phones) {
		this.phones = phones;
	}
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setEmails(ArrayList emails) {
		this.emails = emails;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getGivenName() {
		return givenName;
	}
	public void setOrganizations(ArrayList organizations) {
		this.organizations = organizations;
	}
	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setImAccounts(ArrayList imAccounts) {
		this.imAccounts = imAccounts;
	}
	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}
	public String getNamePrefix() {
		return namePrefix;
	}
	public void setNotes(ArrayList notes) {
		this.notes = notes;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNameSuffix() {
		return nameSuffix;
	}
	public String getNickname() {
		return nickname;
	}
	public ArrayList getWebsites() {
		return websites;
	}
	public ArrayList getPhones() {
		return phones;
	}
	public ArrayList getEmails() {
		return emails;
	}
	public byte[] getPhoto() {
		return photo;
	}
	public ArrayList getOrganizations() {
		return organizations;
	}
	public ArrayList getImAccounts() {
		return imAccounts;
	}
	public ArrayList getNotes() {
		return notes;
	}

}
