/*
 * Inflates the profiles_center layout once and looks up its header and title, plus a volume
 * SeekBar and a choice row with text for the ring, system, media and clock streams. The ring group
 * also has a vibration icon and open and close labels. Callers reach the views through the
 * getters.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class CenterView {
	/**
	 * Inflated with a null parent, so this tree is not attached anywhere until a caller adds it.
	 */
	private View rootView = null;
	private RelativeLayout topLayout = null;
	private LinearLayout backLayout = null;
	private TextView titleView = null;
	/**
	 * Ring volume slider; the vibration icon and its close and open labels belong to the same ring
	 * group.
	 */
	private SeekBar ringVoiceSeekBar = null;
	private ImageView ringShakeIcon = null;
	private TextView ringShakeClose = null;
	private TextView ringShakeOpen = null;
	private RelativeLayout ringChoiceLayout = null;
	private TextView ringChoiceText = null;
	/**
	 * The system, media and clock groups each have a slider, a choice row and its text, like the
	 * ring group but without the vibration views.
	 */
	private SeekBar systemVoiceSeekBar = null;
	private RelativeLayout systemChoiceLayout = null;
	private TextView systemChoiceText = null;
	private SeekBar mediaVoiceSeekBar = null;
	private RelativeLayout mediaChoiceLayout = null;
	private TextView mediaChoiceText = null;
	private SeekBar clockVoiceSeekBar = null;
	private RelativeLayout clockChoiceLayout = null;
	private TextView clockChoiceText = null;

	public CenterView(Context context) {
		// Each lookup below casts by type, so every id must name a view of that class in
		// profiles_center or construction throws ClassCastException; an id missing from the layout
		// leaves its field null.
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles_center, null);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_center_top);
		backLayout = (LinearLayout) rootView.findViewById(R.id.profiles_center_back);
		titleView = (TextView) rootView.findViewById(R.id.profiles_center_title);
		ringVoiceSeekBar = (SeekBar) rootView.findViewById(R.id.ring_voice_sb);
		ringShakeIcon = (ImageView) rootView.findViewById(R.id.ring_shake_iv);
		ringShakeClose = (TextView) rootView.findViewById(R.id.ring_shake_close);
		ringShakeOpen = (TextView) rootView.findViewById(R.id.ring_shake_open);
		ringChoiceLayout = (RelativeLayout) rootView.findViewById(R.id.ring_choice);
		ringChoiceText = (TextView) rootView.findViewById(R.id.ring_choice_tv);
		systemVoiceSeekBar = (SeekBar) rootView.findViewById(R.id.system_voice_sb);
		systemChoiceLayout = (RelativeLayout) rootView.findViewById(R.id.system_choice);
		systemChoiceText = (TextView) rootView.findViewById(R.id.system_choice_tv);
		mediaVoiceSeekBar = (SeekBar) rootView.findViewById(R.id.media_voice_sb);
		mediaChoiceLayout = (RelativeLayout) rootView.findViewById(R.id.media_choice);
		mediaChoiceText = (TextView) rootView.findViewById(R.id.media_choice_tv);
		clockVoiceSeekBar = (SeekBar) rootView.findViewById(R.id.clock_voice_sb);
		clockChoiceLayout = (RelativeLayout) rootView.findViewById(R.id.clock_choice);
		clockChoiceText = (TextView) rootView.findViewById(R.id.clock_choice_tv);

	}

	/**
	 * The inflated tree; every other getter returns a view inside it, found once in the
	 * constructor, so repeated calls return the same objects.
	 */
	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public SeekBar getRingVoiceSeekBar() {
		return ringVoiceSeekBar;
	}

	public ImageView getRingShakeIcon() {
		return ringShakeIcon;
	}

	public TextView getRingShakeClose() {
		return ringShakeClose;
	}

	public TextView getRingShakeOpen() {
		return ringShakeOpen;
	}

	public RelativeLayout getRingChoiceLayout() {
		return ringChoiceLayout;
	}

	public SeekBar getSystemVoiceSeekBar() {
		return systemVoiceSeekBar;
	}

	public RelativeLayout getSystemChoiceLayout() {
		return systemChoiceLayout;
	}

	public SeekBar getMediaVoiceSeekBar() {
		return mediaVoiceSeekBar;
	}

	public RelativeLayout getMediaChoiceLayout() {
		return mediaChoiceLayout;
	}

	public SeekBar getClockVoiceSeekBar() {
		return clockVoiceSeekBar;
	}

	public RelativeLayout getClockChoiceLayout() {
		return clockChoiceLayout;
	}

}
