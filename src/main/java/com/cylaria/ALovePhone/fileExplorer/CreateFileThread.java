/*
 * Runs createFile on its own thread, so its 100 ms polling never blocks touch handling.
 */
package com.cylaria.ALovePhone.fileExplorer;

class CreateFileThread extends Thread {

	final CreateFileController controller;

	CreateFileThread(CreateFileController controller) {
		super();
		this.controller = controller;
	}

	public void run() {
		this.controller.createFile();
		super.run();
	}
}
