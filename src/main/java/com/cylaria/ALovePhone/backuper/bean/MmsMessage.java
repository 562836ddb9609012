package com.cylaria.ALovePhone.backuper.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holder for one MMS. Every field starts null and is kept by reference: setters store the caller's
 * list or array, and getters return that same object, so a change on either side shows on the
 * other.
 */
public class MmsMessage {
	
	private Bitmap thumbnail = null;
	private byte[] rawData = null;
	private String subject = null;
	/**
	 * The lists are untyped, so nothing here fixes what their elements are; readers cast to
	 * whatever the code that filled them put in.
	 */
	private ArrayList recipients = null;
	private ArrayList ccRecipients = null;
	private ArrayList bccRecipients = null;
	private ArrayList smilSlides = null;
	private ArrayList textParts = null;
	private ArrayList imageParts = null;
	private ArrayList audioParts = null;
	private ArrayList attachments = null;
	/**
	 * Header values are plain strings with no format check, and any of them may stay null.
	 */
	private String transactionId = null;
	private String contentLocation = null;
	private String contentType = null;
	private String messageClass = null;
	private String priority = null;
	private String sender = null;
	private String messageId = null;
	
	public ArrayList getAttachments() {
		return attachments;
	}
	public void setAttachments(ArrayList attachments) {
		this.attachments = attachments;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}
	public ArrayList getTextParts() {
		return textParts;
	}
	public void setTextParts(ArrayList textParts) {
		this.textParts = textParts;
	}
	public void setTransactionId(String trasactionId) {
		this.transactionId = trasactionId;
	}
	public String getSubject() {
		return subject;
	}
	public void setSmilSlides(ArrayList smilSlides) {
		this.smilSlides = smilSlides;
	}
	public void setContentLocation(String contentLocation) {
		this.contentLocation = contentLocation;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setRecipients(ArrayList recipients) {
		this.recipients = recipients;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getContentLocation() {
		return contentLocation;
	}
	public void setBccRecipients(ArrayList bccRecipients) {
		this.bccRecipients = bccRecipients;
	}
	public void setMessageClass(String messageClass) {
		this.messageClass = messageClass;
	}
	public String getContentType() {
		return contentType;
	}
	public void setImageParts(ArrayList imageParts) {
		this.imageParts = imageParts;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getMessageClass() {
		return messageClass;
	}
	public void setAudioParts(ArrayList audioParts) {
		this.audioParts = audioParts;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getPriority() {
		return priority;
	}
	public void setCcRecipients(ArrayList ccRecipients) {
		this.ccRecipients = ccRecipients;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getSender() {
		return sender;
	}
	public String getMessageId() {
		return messageId;
	}
	public ArrayList getSmilSlides() {
		return smilSlides;
	}
	public ArrayList getRecipients() {
		return recipients;
	}
	public ArrayList getBccRecipients() {
		return bccRecipients;
	}
	public byte[] getRawData() {
		return rawData;
	}
	public ArrayList getImageParts() {
		return imageParts;
	}
	public ArrayList getAudioParts() {
		return audioParts;
	}
	public ArrayList getCcRecipients() {
		return ccRecipients;
	}

}
