/*
 * Runs PackFileLoader.matchItems on its own thread, so startUnzip returns before the target
 * directory is scanned.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

class LoaderThread extends Thread {
	final PackFileLoader loader;

	LoaderThread(PackFileLoader packFileLoader) {
		this.loader = packFileLoader;
	}

	@Override
	public void run() {
		loader.matchItems();
		super.run();
	}

}
