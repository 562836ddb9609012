/*
 * Toggles a row's profile: one in state 0 moves to state 2, while one in state 1 or 2 becomes
 * state 0 and every other profile is set to 1. The selected profile's change runs on
 * StateUpdateThread behind the loading dialog.
 */
package com.cylaria.ALovePhone.profiles;

import android.view.View;

import com.cylaria.ALovePhone.profiles.model.ProfileData;

/**
 * 
 * 切换状态
 *
 */
class ToggleStateClickListener implements View.OnClickListener {
	final ProfilesAdapter adapter;
	private final int position;

	ToggleStateClickListener(ProfilesAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.selectedItem = (ProfileData) adapter.items.get(position);
		if (adapter.selectedItem.getState() == 0) {
			adapter.loadingDialog.showLoading(adapter.selectedItem);
			new StateUpdateThread(adapter, 2).start();
		} else if (adapter.selectedItem.getState() == 1 || adapter.selectedItem.getState() == 2) {

			for (int i = 0; i < adapter.items.size(); i++) {
				// Entries equal to the selection start the background update; each remaining entry
				// is set to state 1 and saved right here on the click thread, one database update
				// per entry.
				if (((ProfileData) adapter.items.get(i)).equals(adapter.selectedItem)) {
					adapter.loadingDialog.showLoading(adapter.selectedItem);
					new StateUpdateThread(adapter, 0).start();
				} else {
					((ProfileData) adapter.items.get(i)).setState(1);
					adapter.profiles.getDatabase().updateProfile(((ProfileData) adapter.items.get(i)));
				}
			}

		}
	}

}
