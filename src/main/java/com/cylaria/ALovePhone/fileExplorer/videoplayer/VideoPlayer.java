/*
 * Full-screen activity that plays one video file, taken from the launching intent's data URI or
 * from its "path" extra. It offers touch controls for play and pause, seeking, screen brightness
 * and music volume. Playback state is shared with the listener classes and PlayerHandler through
 * package-private fields. Timed work goes through the handler: message 0 drives the position loop,
 * and message 1 hides the controls 5 seconds after the last interaction. Brightness, volume, a
 * first-run flag and the last position for each file name are kept in the "Video" preferences;
 * saveState writes them and restoreState reads them back during onCreate.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.app.Activity;
import android.app.KeyguardManager;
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

import com.cylaria.ALovePhone.R;

import java.io.File;

public class VideoPlayer extends Activity implements View.OnTouchListener {

    /**
     * Static, so the size measured by updateScreenSize is shared by every instance until the next
     * measurement.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    PlayerViews views = null;
    ErrorOverlay errorOverlay = null;
    private SharedPreferences preferences;
    private KeyguardManager.KeyguardLock keyguardLock;
    private GestureDetector gestureDetector = null;

    private File mediaFile = null;

    /**
     * Records whether the bars were last shown by a tap. hideControls does not reset it, so
     * TapGestureListener also checks the real visibility.
     */
    boolean controlsVisible = true;
    /**
     * Toggle state for the two side panels. Opening one panel marks the other as hidden, so
     * pressing either button switches panels.
     */
    private boolean brightnessHidden = true;
    private boolean volumeHidden = true;
    /**
     * Set true by onPause and by the end-of-media reset in PlayerHandler; togglePlayPause flips
     * it.
     */
    boolean paused = false;
    /**
     * Cleared while the user drags the seek bar, so the position loop leaves the thumb alone.
     */
    boolean progressUpdating = true;

    /**
     * When true, the position loop draws the buffered share of the media as secondary progress;
     * otherwise it clears that progress.
     */
    boolean secondaryProgressEnabled = false;

    /**
     * Loaded from the FirstIn preference, which saveState writes as false. While it is true, each
     * panel fills itself from the system values every time it opens.
     */
    private boolean firstIn = true;
    /**
     * Null until updateVolumeUi or restoreState runs, and VolumeSeekListener relies on one of them
     * having run first.
     */
    AudioManager audioManager = null;
    private int maxVolume = 0;
    int currentVolume = 0;
    /**
     * seekPosition and currentPosition are in milliseconds when written, but the position loop
     * divides currentPosition to whole seconds in place.
     */
    int seekPosition = 0;
    int currentPosition = 0;

    /**
     * Whole seconds after onPrepared, even though the seek bar max is in milliseconds.
     */
    int duration = 0;
    /**
     * Brightness percent chosen on the slider, saved under brightness_p.
     */
    int brightness = 0;
    private int savedBrightness = 0;
    private int savedVolume = 0;
    /**
     * Created in the field initialisers so the listeners exist before onCreate wires them up; each
     * one keeps a reference to this activity.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);
    public SeekBar.OnSeekBarChangeListener progressListener = new ProgressSeekListener(this);
    public SeekBar.OnSeekBarChangeListener brightnessListener = new BrightnessSeekListener(this);
    public SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekListener(this);
    /**
     * Built on the thread that creates the activity, so its messages run on that thread's looper.
     */
    Handler handler = new PlayerHandler(this);

    /**
     * 隐藏状态栏
     */
    final void hideControls() {
        // Hides both bars and both panels, but leaves controlsVisible and the panel toggle flags
        // unchanged.
        views.getBottomBar().setVisibility(View.GONE);
        views.getTopBar().setVisibility(View.GONE);
        views.getVolumeView().setVisibility(View.GONE);
        views.getBrightnessView().setVisibility(View.GONE);
    }

    /**
     * 移除已有的隐藏消息，并重新安排5秒后隐藏控制栏
     */
    final void scheduleHide() {
        // Removing first restarts the countdown from this call instead of an earlier one; any
        // exception is swallowed.
        try {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000L);
        } catch (Exception e) {
        }
    }

    private int getScreenBrightness() {
        // Falls back to 255 when the setting is missing. The system value uses a 0–255 scale, so
        // callers scale by 100/255 to get a percent.
        int systemBrightness = 255;// 默认的亮度为255
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS); // 获得当前系统亮度。
        } catch (Settings.SettingNotFoundException e) {
        }
        return systemBrightness;
    }

    /**
     * 获取全屏的宽和高
     */
    final void updateScreenSize() {
        // Writes the static fields that fitVideoToScreen reads, so it must run first, as it does
        // in onPrepared.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }

    /**
     * 按视频宽高比缩放到屏幕大小
     */
    final void fitVideoToScreen() {
        int videoWidth = views.getVideoView().getVideoWidth();
        int videoHeight = views.getVideoView().getVideoHeight();
        int width = screenWidth;
        int height = screenHeight - 25;
        // If the video size is not known yet, the view simply fills the area.
        if ((videoWidth <= 0) || (videoHeight <= 0)) {
            views.getVideoView().setViewSize(width, height);
            return;
        }
        // Compares aspect ratios by cross-multiplying instead of using floating point. A
        // relatively wider video keeps the full width and shrinks its height; a taller one keeps
        // the height and shrinks its width. Example: on a 1280x800 screen the area is 1280x775,
        // and for a 1920x1080 video 1920*775 > 1080*1280, so the height becomes 1280*1080/1920 =
        // 720.
        if (videoWidth * height > videoHeight * width) {
            height = width * videoHeight / videoWidth;
        } else if (videoWidth * height < videoHeight * width) {
            width = height * videoWidth / videoHeight;
        }
        views.getVideoView().setViewSize(width, height);
    }

    /**
     * 亮度面板的打开和关闭
     */
    public void toggleBrightnessPanel() {
        // Both branches below also post message 1, so the controls hide 5 seconds after the press
        // whichever branch runs.
        scheduleHide();
        // 如果亮度界面隐藏
        if (brightnessHidden) {
            // 音量控制界面消失
            views.getVolumeView().setVisibility(View.GONE);
            views.getBrightnessView().setVisibility(View.VISIBLE);
            if (firstIn) {
                // Converts the 0–255 system brightness to a percent; for example, 128 gives 50.
                views.getBrightnessSeekBar().setProgress((int) (getScreenBrightness() * 100.0F / 255.0F));
                views.getBrightnessText().setText((int) (getScreenBrightness() * 100.0F / 255.0F) + "%");
            }
            brightnessHidden = false;
            volumeHidden = true;
            handler.sendEmptyMessageDelayed(1, 5000L);
        } else {
            views.getVolumeView().setVisibility(View.GONE);
            views.getBrightnessView().setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1, 5000L);
            brightnessHidden = true;
        }
    }

    /**
     * 音量面板的打开和关闭
     */
    public void toggleVolumePanel() {
        scheduleHide();
        if (volumeHidden) {
            // On a first run the slider is read fresh from the audio manager; otherwise it keeps
            // the values that restoreState loaded.
            if (firstIn) {
                updateVolumeUi();
            }
            views.getBrightnessView().setVisibility(View.GONE);
            views.getVolumeView().setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 5000L);
            volumeHidden = false;
            brightnessHidden = true;
        } else {
            views.getBrightnessView().setVisibility(View.GONE);
            views.getVolumeView().setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1, 5000L);
            volumeHidden = true;
        }
    }

    public void togglePlayPause() {
        scheduleHide();
        // paused is read before it is flipped at the end, so it describes the state before this
        // press.
        if (paused) {
            views.getVideoView().start();
            views.getPlayIcon().setImageResource(R.drawable.vp_pause);
            views.getBrightnessView().setVisibility(View.GONE);
            views.getVolumeView().setVisibility(View.GONE);
        } else {
            views.getVideoView().pause();
            views.getBrightnessView().setVisibility(View.GONE);
            views.getVolumeView().setVisibility(View.GONE);
            views.getPlayIcon().setImageResource(R.drawable.icon_start);
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
        paused = !paused;
    }

    public void updateVolumeUi() {
        // Re-reads the music stream on every call, so the slider follows changes made elsewhere.
        // The text is an integer percent, so step 7 of 15 shows 46%.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        views.getVolumeSeekBar().setMax(maxVolume);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        views.getVolumeSeekBar().setProgress(currentVolume);
        views.getVolumeText().setText(currentVolume * 100 / maxVolume + "%");
    }

    public void saveState() {
        // Position in milliseconds, stored under the file name followed by "p".
        int currentTime = views.getVideoView().getCurrentPosition();
        SharedPreferences.Editor editor = preferences.edit(); // 获取编辑器
        editor.putInt("system_b", (int) (100.0F * getScreenBrightness() / 255.0F)); // 存入当前屏幕亮度
        editor.putInt("brightness_p", brightness); // 存入程序亮度百分比
        editor.putInt("currentVolume", currentVolume); // 存入当前音量
        editor.putBoolean("FirstIn", false); // 存入是否是第一次进入标志
        // The name is stored as both key and value, so restoreState can tell whether a position
        // was saved for this file. Files with the same name in different folders share both
        // entries.
        editor.putString(mediaFile.getName(), mediaFile.getName());
        editor.putInt(mediaFile.getName() + "p", currentTime);
        // 提交所有存入的数据
        editor.commit();
    }

    public void restoreState() {
        views.getVideoView().pause();
        views.getBrightnessView().setVisibility(View.GONE);
        views.getVolumeView().setVisibility(View.GONE);

        views.getPlayIcon().setImageResource(R.drawable.icon_start);

        preferences = getSharedPreferences("Video", MODE_PRIVATE);
        // Missing keys fall back to position 0, an empty name, and 0 for both brightness and
        // volume.
        int lastStoppedPosition = preferences.getInt(mediaFile.getName() + "p", 0);
        String videoName = preferences.getString(mediaFile.getName(), "");
        savedBrightness = preferences.getInt("brightness_p", 0);
        savedVolume = preferences.getInt("currentVolume", 0);
        // Seeks only when a position was saved under this file name; the names are compared
        // ignoring case.
        if (videoName.equalsIgnoreCase(mediaFile.getName())) {
            views.getVideoView().seekTo(lastStoppedPosition);
        }
        // A stored 0 is treated the same as no value, and the slider shows the current system
        // brightness instead.
        if (savedBrightness == 0) {
            views.getBrightnessSeekBar().setProgress((int) (getScreenBrightness() * 100.0F / 255.0F));
            views.getBrightnessText().setText((int) (getScreenBrightness() * 100.0F / 255.0F) + "%");
        } else {
            // Setting progress in code reaches BrightnessSeekListener with fromUser false, so the
            // window brightness itself does not change here.
            views.getBrightnessSeekBar().setProgress(savedBrightness);
            views.getBrightnessText().setText(savedBrightness + "%");
        }

        // Must be assigned before the slider is touched, because VolumeSeekListener uses
        // player.audioManager on every progress change.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        views.getVolumeSeekBar().setMax(this.maxVolume);

        // This change does reach VolumeSeekListener, which ignores fromUser and sets the stream
        // volume to the saved step.
        views.getVolumeSeekBar().setProgress(savedVolume);
        views.getVolumeText().setText(savedVolume * 100 / maxVolume + "%");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The lock is disabled in onResume and re-enabled in onPause, so the keyguard stays off
        // only while the player is in the foreground.
        keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("phone");

        views = new PlayerViews(this);
        errorOverlay = new ErrorOverlay(this);

        setContentView(views.getRootView());
        preferences = getSharedPreferences("Video", MODE_PRIVATE);
        // Brightness and volume are loaded before any listener is attached.
        brightness = preferences.getInt("brightness_p", 0);
        currentVolume = preferences.getInt("currentVolume", 0);
        firstIn = preferences.getBoolean("FirstIn", true);
        // Set before setVideoPath so that preparation reports back here.
        views.getVideoView().setOnPreparedListener(preparedListener);
        views.getBrightnessView().setVisibility(View.GONE);
        views.getVolumeView().setVisibility(View.GONE);
        views.getPositionView().setVisibility(View.GONE);
        views.getBufferView().setVisibility(View.GONE);

        views.getBackButton().setOnTouchListener(this);
        views.getPlayIcon().setOnTouchListener(this);
        views.getBrightnessButton().setOnTouchListener(this);
        views.getSoundButton().setOnTouchListener(this);
        views.getSeekBar().setOnSeekBarChangeListener(progressListener);
        views.getBrightnessSeekBar().setOnSeekBarChangeListener(brightnessListener);
        views.getVolumeSeekBar().setOnSeekBarChangeListener(volumeListener);

        try {
            // A data URI takes priority over the "path" extra. A missing extra makes new
            // File(null) throw, and the catch then substitutes a fixed path.
            Uri uri = getIntent().getData();
            if (uri != null) {
                mediaFile = new File(uri.getPath());
            } else {
                mediaFile = new File(getIntent().getStringExtra("path"));
            }
        } catch (Exception e) {
            mediaFile = new File("/udev/null");
        }
        if (mediaFile != null) {
            views.getVideoView().setVideoPath(mediaFile.toString());
            views.getPlayIcon().setImageResource(R.drawable.vp_pause);
        } else {
            views.getPlayIcon().setBackgroundResource(R.drawable.icon_start);
        }

        views.getVideoView().setOnErrorListener(new PlayerErrorListener(this));

        views.getContentName().setText(mediaFile.getName());
        // On a first run nothing is restored; otherwise restoreState seeks to the saved position
        // and refills the sliders.
        if (firstIn) {
            preferences = getSharedPreferences("Video", MODE_PRIVATE);
        } else {
            restoreState();
        }
        // Receives only the touches passed to onTouchEvent, which are the ones no child view
        // consumed.
        gestureDetector = new GestureDetector(new TapGestureListener(this));
    }

    @Override
    protected void onDestroy() {
        // Only a view that is actively playing is stopped here.
        if (views.getVideoView().isPlaying()) {
            views.getVideoView().stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here. The slider change reaches VolumeSeekListener, which sets
        // the stream volume; at step 7, VOLUME_UP sets progress 8, and the SeekBar clamps values
        // outside 0..max.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                updateVolumeUi();
                views.getVolumeSeekBar().setProgress(currentVolume + 1);
                views.getVolumeView().setVisibility(View.VISIBLE);
                views.getBrightnessView().setVisibility(View.GONE);
                scheduleHide();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                updateVolumeUi();
                views.getVolumeSeekBar().setProgress(currentVolume - 1);
                views.getVolumeView().setVisibility(View.VISIBLE);
                views.getBrightnessView().setVisibility(View.GONE);
                scheduleHide();
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back saves position, brightness and volume before closing the activity.
                saveState();
                finish();
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        // Remembers the position, pauses and shows the play icon, so after returning the user must
        // press play to continue.
        currentPosition = views.getVideoView().getCurrentPosition();
        views.getVideoView().pause();
        paused = true;
        views.getPlayIcon().setImageResource(R.drawable.icon_start);
        keyguardLock.reenableKeyguard();
        super.onPause();
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        com.baidu.mobstat.StatService.onResume(this);
        if (views.getVideoView().isPlaying()) {
            views.getPlayIcon().setImageResource(R.drawable.vp_pause);
        }
        keyguardLock.disableKeyguard();
        // The bars reappear on every resume, and no hide is scheduled in this method.
        views.getBottomBar().setVisibility(View.VISIBLE);
        views.getTopBar().setVisibility(View.VISIBLE);
        super.onResume();
    }

    /**
     * Handles presses on the four control views. Returning true consumes every event, so these
     * views get no click handling of their own.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 如果返回键显示
        if (view.getId() == R.id.vp_back) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    views.getBackButton().setBackgroundResource(R.drawable.xda_back);
                    // State is saved on finger down and the activity finishes on finger up, so a
                    // press that ends in a cancel saves without leaving.
                    saveState();
                    break;
                case MotionEvent.ACTION_UP:
                    views.getBackButton().setBackgroundDrawable(null);
                    finish();
                    break;
            }
        }

        // 播放器暂停播放的图片显示
        if (view.getId() == R.id.vp_control_play_iv) {
            // The listener sits on the play icon, but the highlight goes on its enclosing play
            // button, and the toggle happens on release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    views.getPlayButton().setBackgroundResource(R.drawable.menu_selected);
                    break;
                case MotionEvent.ACTION_UP:
                    togglePlayPause();
                    views.getPlayButton().setBackgroundDrawable(null);
                    break;
            }
        }

        // 亮度界面显示
        if (view.getId() == R.id.vp_control_brightness) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    views.getBrightnessButton().setBackgroundResource(R.drawable.menu_selected);
                    // The brightness and volume panels toggle on finger down, unlike play, which
                    // acts on release.
                    toggleBrightnessPanel();
                    break;
                case MotionEvent.ACTION_UP:
                    views.getBrightnessButton().setBackgroundDrawable(null);
                    break;
            }
        }

        // 声音界面显示
        if (view.getId() == R.id.vp_control_sound) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    views.getSoundButton().setBackgroundResource(R.drawable.menu_selected);
                    toggleVolumePanel();
                    break;
                case MotionEvent.ACTION_UP:
                    views.getSoundButton().setBackgroundDrawable(null);
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果屏幕有触摸事件
        boolean consumed = gestureDetector.onTouchEvent(event);
        // Events the gesture detector does not claim fall back to the default Activity handling.
        if (!consumed) {
            switch (event.getAction()) {
            }
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

}
