/*
 * One row of download state: the DownloadData being fetched, its target file path, total and
 * downloaded sizes, progress, status and a tag type. The setters do not update one another.
 * Progress is stored on its own, not computed from the two sizes, so whoever changes one value
 * must set the related ones too.
 */
package com.cylaria.ALovePhone.topApps.download2;

public class DownloadManagerItem {

	private DownloadData	downloadData;
	private String			filePath;
	/**
	 * Sizes are held as int, so neither can exceed 2147483647.
	 */
	private int				fileSize;
	private int				downloadSize;
	private int				progress;
	private int				downloadStatus;
	private int				tagType;

	public DownloadData getDownloadData() {
		return this.downloadData;
	}

	public void setFileSize(final int fileSize) {
		this.fileSize = fileSize;
	}

	public void setDownloadData(final DownloadData downloadData) {
		this.downloadData = downloadData;
	}

	public void setFilePath(final String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public void setDownloadSize(final int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public int getFileSize() {
		return this.fileSize;
	}

	public void setProgress(final int progress) {
		this.progress = progress;
	}

	public int getDownloadSize() {
		return this.downloadSize;
	}

	public void setDownloadStatus(final int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getProgress() {
		return this.progress;
	}

	public void setTagType(final int tagType) {
		this.tagType = tagType;
	}

	public int getDownloadStatus() {
		return this.downloadStatus;
	}

	public int getTagType() {
		return this.tagType;
	}

	@Override
	public String toString() {
		return "DownloadManagerItem [downloadData=" + this.downloadData + ", filePath="
				+ this.filePath + ", fileSize=" + this.fileSize + ", downloadSize="
				+ this.downloadSize + ", progress=" + this.progress + ", downloadStatus="
				+ this.downloadStatus + ", tagType=" + this.tagType + "]";
	}

}
