/*
 * On a row click, marks the row's profile as the adapter's selection and starts the Profiles_Edit
 * activity, passing the profile in the intent extras under the adapter's entityKey.
 */
package com.cylaria.ALovePhone.profiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylaria.ALovePhone.profiles.model.ProfileData;

/**
 * 
 * 编辑情景模式
 *
 */
class EditClickListener implements View.OnClickListener {
	final ProfilesAdapter adapter;
	private final int position;

	EditClickListener(ProfilesAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedItem = (ProfileData) adapter.items.get(position);
		Intent intent = new Intent();
		intent.setClass(adapter.profiles, Profiles_Edit.class);
		Bundle bundle = new Bundle();
		// The edit screen must read the extra back with this same key, and ProfileData has to be
		// Serializable for this call to compile.
		bundle.putSerializable(adapter.entityKey, adapter.selectedItem);
		intent.putExtras(bundle);
		adapter.profiles.startActivity(intent);

	}

}
