/*
 * Mutable record of one RAR archive entry's metadata, filled through setters; only size can be
 * read back, and toString prints every field on one line.
 */
package com.cylaria.ALovePhone.fileExplorer;

import java.util.Date;

public class RarEntry {
	
	private String name;
    private Date time;
    /**
     * size and compressedSize are set separately; until a setter runs, both longs stay 0 and
     * directory stays false.
     */
    private long size;
    private long crc;
    private long compressedSize;
    private boolean directory;
    
    private String hostOS;
    
    private String method;
    
    private String version;
    
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
    
    public void setName(String name) {
    	this.name = name;
    }
    
    public void setTime(Date time) {
    	this.time = time;
    }
    
    public void setDirectory(boolean directory) {
    	this.directory = directory;
    }
    
    public void setCompressedSize(long compressedSize) {
    	this.compressedSize = compressedSize;
    }
    
    public void setHostOS(String hostOS) {
    	this.hostOS = hostOS;
    }

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Unset object fields print as the word null, since string concatenation converts them that
	 * way.
	 */
	@Override
	public String toString() {
		return "RAREntry ( name = " + name + "    time = " + time
				+ "    size = " + size + "    compressedSize = "
				+ compressedSize + "    crc = " + crc + "    directory = "
				+ directory + "    hostOS = " + hostOS + "    method = "
				+ method + "    version = " + version + "     )";
	}
}
