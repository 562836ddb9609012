/*
 * Backs the profile ListView: each row shows a ProfileData's name and state and gets delete,
 * toggle and edit listeners with touch highlighting. The adapter also holds what those helpers
 * share, including the item list, the selected profile, the loading and delete dialogs and a
 * handler. Its applyProfile method writes a profile's vibration and volume settings to the
 * AudioManager.
 */
package com.cylaria.ALovePhone.profiles;

import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.ListItemView;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

import java.util.ArrayList;

public class ProfilesAdapter extends BaseAdapter {
	String entityKey = "key_entity";
	private ListItemView listItemView = null;
	ArrayList items = null;
	/**
	 * Shared by getView, the click listeners and StateUpdateThread; getView overwrites it with
	 * each row it draws, and each listener sets it from items at its own position before acting.
	 */
	ProfileData selectedItem = null;
	Profiles profiles = null;
	LoadingDialog loadingDialog = null;
	DeleteProfileDialog deleteProfileDialog = null;
	Handler handler = new AdapterHandler(this);

	public ProfilesAdapter(Profiles profiles, ArrayList items) {
		this.profiles = profiles;
		this.items = items;
		loadingDialog = new LoadingDialog(profiles);
		deleteProfileDialog = new DeleteProfileDialog(profiles);
	}

	/**
	 * 应用情景模式配置
	 */
	public void applyProfile(ProfileData entity) {
		AudioManager audioManager = profiles.getAudioManager();
		if (entity.isOpenShock()) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
		} else {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
		}
		profiles.getAudioManager().setStreamVolume(AudioManager.STREAM_RING,
				entity.getRingingSound(), -2);
		profiles.getAudioManager().setStreamVolume(AudioManager.STREAM_NOTIFICATION,
				entity.getSysNotificationSound(), -2);
		profiles.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,
				entity.getMediaSound(), -2);
		profiles.getAudioManager().setStreamVolume(AudioManager.STREAM_ALARM,
				entity.getClockSound(), -2);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HighlightTouchListener highlightTouchListener = new HighlightTouchListener(this);
		// Row views are recycled: a new ListItemView is inflated only when no convertView is
		// offered, and its holder is stored as the view's tag to be read back on reuse.
		if (convertView == null) {
			listItemView = new ListItemView(profiles);
			convertView = listItemView.getRootView();
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		selectedItem = (ProfileData) items.get(position);
		listItemView.getTypeText().setText(selectedItem.getName());
		// State 0 shows the played icon and "use" text, 1 the stop pair and 2 the pause pair; any
		// other value leaves whatever the recycled row showed before.
		if (selectedItem.getState() == 0) {
			listItemView.getStateIcon().setBackgroundResource(R.drawable.profiles_played);
			listItemView.getStateText().setText(profiles.getResources().getString(R.string.profiles_use));
		} else if (selectedItem.getState() == 1) {
			listItemView.getStateIcon().setBackgroundResource(R.drawable.profiles_stop);
			listItemView.getStateText().setText(profiles.getResources().getString(R.string.profiles_stop));
		} else if (selectedItem.getState() == 2) {
			listItemView.getStateIcon().setBackgroundResource(R.drawable.profiles_pause);
			listItemView.getStateText().setText(profiles.getResources().getString(R.string.profiles_pause));
		}

		// Listeners are created anew on each bind so they capture this row's position, not one
		// from an earlier use of a recycled view.
		listItemView.getDeleteButton().setOnClickListener(new DeleteClickListener(this, position));
		listItemView.getStateButton().setOnClickListener(new ToggleStateClickListener(this, position));
		listItemView.getItemLayout().setOnClickListener(new EditClickListener(this, position));

		listItemView.getStateButton().setOnTouchListener(highlightTouchListener);
		listItemView.getDeleteButton().setOnTouchListener(highlightTouchListener);
		listItemView.getItemLayout().setOnTouchListener(highlightTouchListener);

		return convertView;
	}
}
