/*
 * A SurfaceView that owns one MediaPlayer and exposes MediaController.MediaPlayerControl over it.
 * setVideoURI and setVideoPath record the URI and call openVideo, which does nothing until both
 * the URI and the surface holder are set. openVideo replaces any earlier player, attaches listener
 * objects built with this view, and starts asynchronous preparation. Until prepared is true, the
 * playback queries return defaults, and start and seekTo only record the request in
 * startWhenPrepared and seekWhenReady.
 */
package com.cylaria.ALovePhone.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

public class Videoplayer_VideoView extends SurfaceView implements
		MediaController.MediaPlayerControl {
	Context context;
	boolean prepared;
	private Uri videoUri;
	int videoWidth;
	int videoHeight;
	int layoutWidth;
	int layoutHeight;
	MediaController mediaController;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedCallback;
	int bufferPercent;
	MediaPlayer.OnErrorListener errorListener;
	private int duration;
	boolean startWhenPrepared;
	int seekWhenReady;
	VideoViewHelper viewHelper;
	SurfaceHolder surfaceHolder = null;
	/**
	 * Null when no video is open, after a failed open, and after stopPlayback.
	 */
	MediaPlayer mediaPlayer = null;

	public Videoplayer_VideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
	}

	public Videoplayer_VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	public Videoplayer_VideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	/**
	 * Registers surfaceCallback on the holder. This method leaves surfaceHolder null, and
	 * openVideo refuses to run until it is set.
	 */
	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(
			this);

	final void openVideo() {
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		// ask the music service to pause before playing the video
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		// Any previous player is reset and released before a new one is made, so the view holds
		// one player at a time.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();

			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			// prepared, duration and bufferPercent are reset on each open, so values from the
			// previous video are not reported.
			prepared = false;
			duration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			bufferPercent = 0;
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once, and internalPreparedListener is notified when the
			// player is ready.
			mediaPlayer.prepareAsync();
			// Setup failures release the player and are reported to the error listener.
			attachMediaController();
		} catch (IOException ioex) {
			handleOpenFailure();
		} catch (IllegalArgumentException iaex) {
			handleOpenFailure();
		}
	}

	private void handleOpenFailure() {
		// The player is captured before the listener runs, because the listener may open another
		// video and replace mediaPlayer. The failed player is released only if it is still the
		// current one.
		MediaPlayer failed = mediaPlayer;
		if (errorListener != null) {
			errorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
		if (failed != null && mediaPlayer == failed) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			// Anchors to the parent when it is a View, otherwise to this view. Right after
			// openVideo, prepared is false, so the controller starts disabled.
			View anchorView = (this.getParent() instanceof View) ? (View) this
					.getParent() : this;
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(prepared);
		}
	}

	MediaPlayer.OnPreparedListener internalPreparedListener = new VideoPreparedHandler(
			this);

	private MediaPlayer.OnCompletionListener internalCompletionListener = new VideoCompletionListener(
			this);

	private MediaPlayer.OnErrorListener internalErrorListener = new VideoErrorListener(
			this);

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(
			this);

	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	private void toggleMediaController() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These keys always go to the default handling, as does every key before preparation.
		boolean shouldPropagate = keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_CALL
				|| keyCode == KeyEvent.KEYCODE_ENDCALL;
		if (!prepared || shouldPropagate) {
			return super.onKeyDown(keyCode, event);
		}
		if (mediaPlayer != null && mediaController != null) {
			// Headset hook and play/pause toggle playback and consume the key. Stop pauses only
			// while playing, and any other key toggles the controller; both of those still fall
			// through to super.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
					&& mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				toggleMediaController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for an UNSPECIFIED measure spec; otherwise the
		// size given by the parent's spec wins.
		int defaultWidth = getDefaultSize(videoWidth, widthMeasureSpec);
		int defaultHeight = getDefaultSize(videoHeight, heightMeasureSpec);
		this.setMeasuredDimension(defaultWidth, defaultHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false in every case, so the touch is not consumed here and can still reach the
		// activity's gesture handling.
		if (!prepared || mediaPlayer == null || mediaController == null) {
			return false;
		}
		toggleMediaController();
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		if (!prepared || mediaPlayer == null || mediaController == null) {
			return false;
		}
		toggleMediaController();
		return false;
	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null && prepared) {
			// A positive duration is cached after the first query; when not prepared, the cache is
			// reset to -1.
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		}
		duration = -1;
		return duration;
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// Clearing startWhenPrepared also cancels a start that was requested before preparation.
		startWhenPrepared = false;
	}

	@Override
	public void seekTo(int msec) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			// Before preparation, the target is stored in seekWhenReady instead of being applied.
			seekWhenReady = msec;
		}
	}

	@Override
	public void start() {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedCallback = listener;
	}

	public void setVideoURI(Uri path) {
		videoUri = path;
		// A new source clears any pending start or seek request left from the old one.
		startWhenPrepared = false;
		seekWhenReady = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			// Afterwards mediaPlayer is null, so the queries return 0 or false until another open.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setViewSize(int width, int height) {
		// Needs layout params already set, that is, the view must already be in a layout;
		// setLayoutParams then requests a new layout with the given size.
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.height = height;
		params.width = width;
		this.setLayoutParams(params);
	}

}
