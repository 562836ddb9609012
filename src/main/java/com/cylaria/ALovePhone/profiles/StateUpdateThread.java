/*
 * Off the click thread, sets the adapter's selected profile to the given state, saves it, applies
 * its audio settings and posts message 1 to the adapter's handler.
 */
package com.cylaria.ALovePhone.profiles;

/**
 * 在后台设置状态并应用情景模式的线程
 *
 */
class StateUpdateThread extends Thread {

	private int state = 0;
	final ProfilesAdapter adapter;

	public StateUpdateThread(ProfilesAdapter adapter, int state) {
		super();
		this.adapter = adapter;
		this.state = state;
	}

	@Override
	public void run() {
		adapter.selectedItem.setState(state);
		adapter.profiles.getDatabase().updateProfile(adapter.selectedItem);
		adapter.applyProfile(adapter.selectedItem);
		adapter.handler.sendEmptyMessage(1);
	}

}
