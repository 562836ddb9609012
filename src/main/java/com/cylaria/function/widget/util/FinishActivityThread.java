/*
 * Waits 100 ms on its own thread and then finishes the Set_Bright activity it was given.
 */
package com.cylaria.function.widget.util;

public class FinishActivityThread extends Thread {

	final Set_Bright activity;
	
	public FinishActivityThread(Set_Bright activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(100);
			activity.finish();//结束Activity
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.run();
	}
	
}
