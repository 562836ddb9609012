/*
 * Receives copy progress: the total, each numbered item, then completion.
 */
package com.cylaria.ALovePhone.wifitransmit.server;

import java.io.File;

public interface HttpServer_Config_Interface {
	
	public void progress_start(int max);
	
	public void progress_doing(int progress,File file);
	
	public void progress_end();

}
