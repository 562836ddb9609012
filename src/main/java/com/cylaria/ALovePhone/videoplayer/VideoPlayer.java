/*
 * Plays a local video file full screen with custom controls for play and pause, brightness, volume
 * and seeking, held in a ControlsViewHolder whose Videoplayer_VideoView does the playback.
 * onCreate resolves the file from the intent data or a "path" extra and wires the seek bars and
 * buttons to listener objects built with this activity. It then restores the last saved state from
 * the "Video" preferences, unless nothing has been saved yet. The toggle methods switch between
 * the brightness and volume panels, and each schedules message 1 on hideHandler five seconds
 * later. savePlaybackState, run when leaving via back, writes the position, volume and brightness
 * that restorePlaybackState reads on the next launch.
 */
package com.cylaria.ALovePhone.videoplayer;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;

import java.io.File;

public class VideoPlayer extends Activity implements View.OnTouchListener {
	ControlsViewHolder controlsHolder = null;
	LayoutViewHolder layoutHolder = null;
	/**
	 * Static, written by updateScreenSize and read by fitVideoSize; both stay 0 until
	 * updateScreenSize runs.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private SharedPreferences prefs;
	private GestureDetector gestureDetector = null;
	AudioManager audioManager = null;
	private File videoFile = null;
	boolean keepControls = true;
	private KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * True means the brightness panel is hidden and the next press of its button shows it;
	 * soundVisible works the same way for the volume panel.
	 */
	private boolean brightnessVisible = true;
	private boolean soundVisible = true;
	boolean paused = false;
	boolean controlsShown = true;
	boolean resumed = false;
	/**
	 * True until savePlaybackState has written "FirstIn" as false. While true, onCreate skips
	 * restoring state, and the toggles fill their panels from live system values.
	 */
	private boolean firstIn = true;
	private int maxVolume = 0;
	int currentVolume = 0;
	int brightnessLevel = 0;
	/**
	 * Playback position in milliseconds, captured in onPause.
	 */
	int savedPosition = 0;
	int volumeStep = 0;
	int savedBrightness = 0;
	private int restoredBrightness = 0;
	private int restoredVolume = 0;

	/**
	 * Each listener object here is constructed with this activity.
	 */
	public MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(
			this);
	public SeekBar.OnSeekBarChangeListener progressListener = new ProgressSeekListener(
			this);

	public SeekBar.OnSeekBarChangeListener brightnessListener = new BrightnessSeekListener(
			this);

	public SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekListener(
			this);

	/**
	 * Receives message 1, which resetHideTimer and the toggle methods post with a five-second
	 * delay.
	 */
	Handler hideHandler = new HideHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this step runs first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// The lock is disabled in onResume and re-enabled in onPause, so the lock screen is held
		// off only while this activity is in front.
		keyguardLock = keyguardManager.newKeyguardLock("phone");
		controlsHolder = new ControlsViewHolder(this);
		layoutHolder = new LayoutViewHolder(this);
		setContentView(controlsHolder.getLayout());

		// The keys read here are the ones savePlaybackState writes.
		prefs = getSharedPreferences("Video", MODE_PRIVATE);
		savedBrightness = prefs.getInt("brightness_p", 0);
		currentVolume = prefs.getInt("currentVolume", 0);
		firstIn = prefs.getBoolean("FirstIn", true);
		controlsHolder.getVideoView().setOnPreparedListener(preparedListener);

		controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
		controlsHolder.getVolumePanel().setVisibility(View.GONE);
		controlsHolder.getLoadingPanel().setVisibility(View.GONE);
		controlsHolder.getInfoPanel().setVisibility(View.GONE);
		controlsHolder.getBackButton().setOnTouchListener(this);
		controlsHolder.getPlayButton().setOnTouchListener(this);
		controlsHolder.getBrightnessButton().setOnTouchListener(this);
		controlsHolder.getSoundButton().setOnTouchListener(this);
		controlsHolder.getProgressBar().setOnSeekBarChangeListener(progressListener);
		controlsHolder.getBrightnessBar().setOnSeekBarChangeListener(brightnessListener);
		controlsHolder.getVolumeBar().setOnSeekBarChangeListener(volumeListener);
		// Intent data takes precedence over the "path" extra. Any exception here, such as new
		// File(null) when neither is supplied, falls back to a fixed path, so the title and the
		// saved-state keys still have a file name.
		try {
			Uri uri = getIntent().getData();
			if (uri != null) {
				videoFile = new File(uri.getPath());
			} else {
				String path = getIntent().getStringExtra("path");
				videoFile = new File(path);
			}
		} catch (Exception e) {
			videoFile = new File("/udev/null");
		}
		if (videoFile != null) {
			// The view opens the player only once its surface holder is set; until then it just
			// keeps the URI.
			controlsHolder.getVideoView().setVideoPath(videoFile.toString());
			controlsHolder.getPlayButton().setImageResource(R.drawable.vp_pause);
		} else {
			controlsHolder.getPlayButton().setBackgroundResource(
					R.drawable.icon_start);
		}

		controlsHolder.getVideoView().setOnErrorListener(new VideoPathListener(this));
		controlsHolder.getTitleText().setText(videoFile.getName());
		// Only launches after a save restore state; on a first launch the toggles later fill the
		// panels from system values.
		if (firstIn) {
			prefs = getSharedPreferences("Video", MODE_PRIVATE);
		} else {
			restorePlaybackState();
		}
		gestureDetector = new GestureDetector(new GestureListener(this));
	}

	final void hideControls() {
		controlsHolder.getTopBar().setVisibility(View.GONE);
		controlsHolder.getBottomBar().setVisibility(View.GONE);
		controlsHolder.getVolumePanel().setVisibility(View.GONE);
		controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
	}

	/**
	 * Removing the pending message first means repeated calls push the deadline back instead of
	 * queuing several: a call at 0 s and another at 3 s leave a single message due at 8 s.
	 */
	final void resetHideTimer() {
		hideHandler.removeMessages(1);
		hideHandler.sendEmptyMessageDelayed(1, 5000);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		if (controlsHolder.getVideoView().isPlaying()) {
			controlsHolder.getVideoView().stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean shouldContinue = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			initVolume();
			// initVolume first syncs the bar with the system volume, so the new progress is one
			// step from the real level; for example, 7 becomes 8.
			controlsHolder.getVolumeBar().setProgress(currentVolume + 1);
			controlsHolder.getVolumePanel().setVisibility(View.VISIBLE);
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			resetHideTimer();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			initVolume();
			controlsHolder.getVolumeBar().setProgress(currentVolume - 1);
			controlsHolder.getVolumePanel().setVisibility(View.VISIBLE);
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			resetHideTimer();
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back saves state before finishing. The two volume keys and back leave shouldContinue
			// true, so the key counts as handled and the system does not also act on it.
			savePlaybackState();
			finish();
			break;

		default:
			shouldContinue = super.onKeyDown(keyCode, event);
			break;
		}
		return shouldContinue;
	}

	private int getSystemBrightness() {
		// 255 is returned when the setting cannot be read, which makes the derived percentage 100.
		int systemBrightness = 255;
		try {
			systemBrightness = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}
		return systemBrightness;
	}

	final void updateScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		VideoPlayer.screenHeight = display.getHeight();
		VideoPlayer.screenWidth = display.getWidth();
	}

	/**
	 * Fits the video into the screen minus a 25-pixel bottom strip while keeping its aspect ratio.
	 * For an 800x505 screen (800x480 usable) and a 1920x1080 video, 1920*480 = 921600 > 800*1080 =
	 * 864000, so the height becomes 800*1080/1920 = 450, giving 800x450.
	 */
	final void fitVideoSize() {
		Videoplayer_VideoView video = controlsHolder.getVideoView();
		int videoWidth = video.getVideoWidth();
		int videoHeight = video.getVideoHeight();
		int bottom_line = 25;
		int displayWidth = VideoPlayer.screenWidth;
		int displayHeight = VideoPlayer.screenHeight - bottom_line;
		// With an unknown video size (0), the full usable area is used.
		if (videoWidth > 0 && videoHeight > 0) {
			// Cross-multiplying compares the aspect ratios without division; the dimension that
			// limits the fit is kept and the other is shrunk to match.
			if (videoWidth * displayHeight > displayWidth * videoHeight) {
				displayHeight = displayWidth * videoHeight / videoWidth;
			} else if (videoWidth * displayHeight < displayWidth * videoHeight) {
				displayWidth = displayHeight * videoWidth / videoHeight;
			}
		}
		controlsHolder.getVideoView().setViewSize(displayWidth, displayHeight);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		// The position is read before pausing. Setting paused makes the next play press resume
		// playback.
		savedPosition = controlsHolder.getVideoView().getCurrentPosition();
		controlsHolder.getVideoView().pause();
		paused = true;
		controlsHolder.getPlayButton().setImageResource(
				R.drawable.icon_start);
		keyguardLock.reenableKeyguard();
		super.onPause();
		StatService.onPause(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		StatService.onResume(this);
		// The pause icon is shown only if playback is already running.
		if (controlsHolder.getVideoView().isPlaying()) {
			controlsHolder.getPlayButton().setImageResource(
					R.drawable.vp_pause);
		}
		keyguardLock.disableKeyguard();

		controlsHolder.getTopBar().setVisibility(View.VISIBLE);
		controlsHolder.getBottomBar().setVisibility(View.VISIBLE);
		super.onResume();
	}

	/**
	 * Writing "FirstIn" as false makes the next onCreate call restorePlaybackState. Per-file state
	 * is keyed by file name: the name maps to itself, and name + "p" holds the position in
	 * milliseconds. For example, a.mp4 stores a.mp4 -> a.mp4 and a.mp4p -> 93000.
	 */
	public void savePlaybackState() {
		int currentPosition = controlsHolder.getVideoView().getCurrentPosition();
		SharedPreferences.Editor editor = this.prefs.edit();
		// System brightness on the 0 to 255 scale is stored as a percent: 128 becomes 100*128/255
		// = 50.
		editor.putInt("system_b", (int) (100.0f * getSystemBrightness() / 255));
		editor.putInt("brightness_p", savedBrightness);
		editor.putInt("currentVolume", currentVolume);
		editor.putBoolean("FirstIn", false);
		editor.putString(videoFile.getName(), videoFile.getName());
		editor.putInt(videoFile.getName() + "p", currentPosition);
		// commit writes synchronously, so the values are on disk before the caller goes on to
		// finish().
		editor.commit();
	}

	/**
	 * Leaves playback paused with the play icon showing, so the user resumes from the restored
	 * point.
	 */
	public void restorePlaybackState() {
		controlsHolder.getVideoView().pause();
		controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
		controlsHolder.getVolumePanel().setVisibility(View.GONE);
		controlsHolder.getPlayButton().setImageResource(
				R.drawable.icon_start);
		prefs = getSharedPreferences("Video", MODE_PRIVATE);
		int storedPosition = prefs.getInt(videoFile.getName() + "p", 0);
		String strFile = prefs.getString(videoFile.getName(), "");
		restoredBrightness = prefs.getInt("brightness_p", 0);
		restoredVolume = prefs.getInt("currentVolume", 0);
		// The saved position is used only when the stored name entry matches this file, ignoring
		// case. Because the view is usually not prepared yet, seekTo just records the target in
		// seekWhenReady.
		if (strFile.equalsIgnoreCase(videoFile.getName())) {
			controlsHolder.getVideoView().seekTo(storedPosition);
		}
		int brightness = 0;
		// A saved brightness of 0 means none was stored, so the bar shows the system brightness as
		// a percent instead.
		if (restoredBrightness == 0) {
			controlsHolder
					.getBrightnessBar()
					.setProgress(
							(int) (100.0f * getSystemBrightness() / 255));
			brightness = (int) (100.0f * getSystemBrightness() / 255);
			controlsHolder.getBrightnessText().setText(brightness + "%");
		} else {
			controlsHolder.getBrightnessBar().setProgress(restoredBrightness);
			brightness = restoredBrightness;
			controlsHolder.getBrightnessText().setText(brightness + "%");
		}

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		controlsHolder.getVolumeBar().setMax(maxVolume);
		controlsHolder.getVolumeBar().setProgress(restoredVolume);
		// The volume text is a whole percent of the stream maximum; for example, 5 of 15 shows
		// 500/15 = 33%.
		controlsHolder.getVolumeText().setText((restoredVolume * 100 / maxVolume) + "%");
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For back, state is saved on ACTION_DOWN and the activity finishes on ACTION_UP.
		if (v.getId() == R.id.vp_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				controlsHolder.getBackButton().setBackgroundResource(
						R.drawable.xda_back);
				savePlaybackState();
				break;
			case MotionEvent.ACTION_UP:
				controlsHolder.getBackButton().setBackgroundDrawable(null);
				finish();
				break;
			default:
				break;
			}
		}
		if (v.getId() == R.id.vp_control_play_iv) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				controlsHolder.getPlayContainer().setBackgroundResource(R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:
				togglePlayback();
				controlsHolder.getPlayContainer().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		}
		// The brightness and sound buttons act on ACTION_DOWN, while the play button acts on
		// ACTION_UP.
		if (v.getId() == R.id.vp_control_brightness) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				controlsHolder.getBrightnessButton().setBackgroundResource(R.drawable.menu_selected);
				toggleBrightness();
				break;
			case MotionEvent.ACTION_UP:
				controlsHolder.getBrightnessButton().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		}
		if (v.getId() == R.id.vp_control_sound) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				controlsHolder.getSoundButton().setBackgroundResource(R.drawable.menu_selected);
				toggleVolume();
				break;
			case MotionEvent.ACTION_UP:
				controlsHolder.getSoundButton().setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		}
		// Returning true keeps ACTION_UP coming to these buttons after ACTION_DOWN.
		return true;
	}

	public void toggleBrightness() {
		resetHideTimer();
		// Showing one panel hides the other and sets the other's flag back to true, so the next
		// press of that other button shows its panel.
		if (brightnessVisible) {
			controlsHolder.getVolumePanel().setVisibility(View.GONE);
			controlsHolder.getBrightnessPanel().setVisibility(View.VISIBLE);
			if (firstIn) {
				controlsHolder.getBrightnessBar().setProgress(
						(int) (100.0f * getSystemBrightness() / 255));
				controlsHolder.getBrightnessText().setText(
						(int) (100.0f * getSystemBrightness() / 255) + "%");
			}
			brightnessVisible = false;
			soundVisible = true;
			hideHandler.sendEmptyMessageDelayed(1, 5000);
		} else {
			controlsHolder.getVolumePanel().setVisibility(View.GONE);
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			hideHandler.sendEmptyMessageDelayed(1, 5000);
			brightnessVisible = true;
		}
	}

	public void toggleVolume() {
		resetHideTimer();
		if (soundVisible) {
			if (firstIn) {
				initVolume();
			}
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			controlsHolder.getVolumePanel().setVisibility(View.VISIBLE);
			hideHandler.sendEmptyMessageDelayed(1, 5000);
			soundVisible = false;
			brightnessVisible = true;
		} else {
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			controlsHolder.getVolumePanel().setVisibility(View.GONE);
			hideHandler.sendEmptyMessageDelayed(1, 5000);
			soundVisible = true;
		}
	}

	public void togglePlayback() {
		resetHideTimer();
		if (paused) {
			controlsHolder.getVideoView().start();
			controlsHolder.getPlayButton().setImageResource(
					R.drawable.vp_pause);
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			controlsHolder.getVolumePanel().setVisibility(View.GONE);
		} else {
			controlsHolder.getVideoView().pause();
			controlsHolder.getBrightnessPanel().setVisibility(View.GONE);
			controlsHolder.getVolumePanel().setVisibility(View.GONE);
			controlsHolder.getPlayButton().setImageResource(
					R.drawable.icon_start);
			hideHandler.sendEmptyMessageDelayed(1, 5000);
		}
		// paused flips after the branch has run, so it always describes the state just set.
		paused = !paused;
	}

	/**
	 * Reads the music stream's maximum and current level from AudioManager and overwrites
	 * currentVolume; for example, level 7 of 15 shows 700/15 = 46%.
	 */
	public void initVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		controlsHolder.getVolumeBar().setMax(maxVolume);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		controlsHolder.getVolumeBar().setProgress(currentVolume);
		controlsHolder.getVolumeText().setText((currentVolume * 100 / maxVolume) + "%");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to the gesture detector first; only events it does
		// not consume fall back to the default handling.
		boolean result = gestureDetector.onTouchEvent(event);
		if (!result) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

			}
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
