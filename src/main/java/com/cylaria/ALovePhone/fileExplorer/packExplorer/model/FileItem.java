/*
 * Holds the display state of one row in the pack explorer list: the backing File, a title, a
 * thumbnail bitmap, a type code, a selection flag and a directory flag. Callers fill it through
 * setters and read it back through getters, and no field is checked or derived from another.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Plain holder for one entry of the pack explorer list. All fields start empty, and nothing keeps
 * modifiedTime and file consistent with each other.
 */
public class FileItem {
    /**
     * Starts at -1 and changes only through setIndex.
     */
    private int index = -1;
    private boolean directoryEntry = false;
    private long timestamp = -1L;
    // 修改时间
    private String modifiedTime = null;
    private String summary = null;

    private String title = null;
    private Bitmap thumbnail = null;
    /**
     * Type code with no fixed range in this class; it stays 0 until setType is called, and its
     * meaning is left to the code that sets and reads it.
     */
    private int type = 0;
    private boolean selected = false;
    private File file = null;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Stores the reference as given, without copying it or recycling any previous bitmap, so the
     * caller keeps charge of the bitmap's lifetime.
     */
    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDirectoryEntry(boolean directoryEntry) {
        this.directoryEntry = directoryEntry;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public File getFile() {
        return this.file;
    }

    public boolean isDirectoryEntry() {
        return this.directoryEntry;
    }

    public String getModifiedTime() {
        return this.modifiedTime;
    }

    public String getTitle() {
        return this.title;
    }

}
