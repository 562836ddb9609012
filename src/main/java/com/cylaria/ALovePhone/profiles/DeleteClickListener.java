/*
 * On a delete-button click, records the profile at this row's position as the adapter's selection
 * and opens the delete confirmation dialog for that profile.
 */
package com.cylaria.ALovePhone.profiles;

import android.view.View;

import com.cylaria.ALovePhone.profiles.model.ProfileData;

// 删除情景模式
class DeleteClickListener implements View.OnClickListener {
	final ProfilesAdapter adapter;
	private final int position;

	DeleteClickListener(ProfilesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedItem = (ProfileData) adapter.items.get(position);
		adapter.deleteProfileDialog.showFor(adapter.selectedItem);
	}

}
