/*
 * Inflates the player layout once and looks up each control by id. The getters hand out the same
 * view instances to the activity and to its listener classes, so they all act on one shared view
 * tree. The root is inflated without a parent and appears only once the activity passes
 * getRootView to setContentView. A missing id leaves the matching field null, and a view of a
 * different type in the layout makes its cast fail during construction.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.videoplayer.Videoplayer_VideoView;

public class PlayerViews {

    /**
     * Only the constructor assigns these private fields, so each getter returns the view found at
     * construction.
     */
    private View rootView = null;
    private Videoplayer_VideoView videoView = null;
    private LinearLayout topBar = null;
    private LinearLayout bottomBar = null;
    private LinearLayout backButton = null;
    private TextView contentName = null;
    private LinearLayout playButton = null;
    private LinearLayout brightnessButton = null;
    private LinearLayout soundButton = null;
    private ImageView playIcon = null;
    private ImageView controlBrightnessIcon = null;
    private ImageView controlSoundIcon = null;
    private TextView leftTime = null;
    private TextView rightTime = null;
    private SeekBar seekBar = null;
    private LinearLayout brightnessView = null;
    private ImageView brightnessViewIcon = null;
    private SeekBar brightnessSeekBar = null;
    private TextView brightnessText = null;
    private LinearLayout volumeView = null;
    private ImageView volumeIcon = null;
    private SeekBar volumeSeekBar = null;
    private TextView volumeText = null;
    private LinearLayout bufferView = null;
    private ProgressBar bufferProgress = null;
    private TextView bufferText = null;
    private TextView positionText = null;
    private LinearLayout positionView = null;

    public PlayerViews(Context context) {
        // Inflated without a parent, so the tree stays detached until the activity passes it to
        // setContentView.
        rootView = LayoutInflater.from(context).inflate(R.layout.videoplayer, null);
        // Each lookup searches the inflated tree. The cast must match the element type in the
        // layout, or construction fails with ClassCastException.
        positionView = (LinearLayout) rootView.findViewById(R.id.vp_position_view);
        positionText = (TextView) rootView.findViewById(R.id.vp_position);
        videoView = (Videoplayer_VideoView) rootView.findViewById(R.id.vp_videoView);
        topBar = (LinearLayout) rootView.findViewById(R.id.vp_top);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.vp_bottom);
        backButton = (LinearLayout) rootView.findViewById(R.id.vp_back);
        contentName = (TextView) rootView.findViewById(R.id.vp_content_name);
        playButton = (LinearLayout) rootView.findViewById(R.id.vp_control_play);
        brightnessButton = (LinearLayout) rootView.findViewById(R.id.vp_control_brightness);
        soundButton = (LinearLayout) rootView.findViewById(R.id.vp_control_sound);
        playIcon = (ImageView) rootView.findViewById(R.id.vp_control_play_iv);
        controlBrightnessIcon = (ImageView) rootView.findViewById(R.id.vp_control_brightness_iv);
        controlSoundIcon = (ImageView) rootView.findViewById(R.id.vp_control_sound_iv);
        leftTime = (TextView) rootView.findViewById(R.id.vp_control_seekbar_left);
        rightTime = (TextView) rootView.findViewById(R.id.vp_control_seekbar_right);
        seekBar = (SeekBar) rootView.findViewById(R.id.vp_control_sb);
        brightnessView = (LinearLayout) rootView.findViewById(R.id.vp_brightness_view);
        brightnessViewIcon = (ImageView) rootView.findViewById(R.id.vp_brightness_view_iv);
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.vp_brightness_sb);
        brightnessText = (TextView) rootView.findViewById(R.id.vp_brightness_tv);
        volumeView = (LinearLayout) rootView.findViewById(R.id.vp_sound_view);
        volumeIcon = (ImageView) rootView.findViewById(R.id.vp_sound_iv);
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.vp_sound_sb);
        volumeText = (TextView) rootView.findViewById(R.id.vp_sound_tv);
        bufferView = (LinearLayout) rootView.findViewById(R.id.vp_buffer);
        bufferProgress = (ProgressBar) rootView.findViewById(R.id.vp_buffer_pb);
        bufferText = (TextView) rootView.findViewById(R.id.vp_buffer_tv);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Custom video view that the activity and the listeners use for playback, seeking, sizing and
     * position queries.
     */
    public Videoplayer_VideoView getVideoView() {
        return videoView;
    }

    /**
     * The top and bottom bars are hidden together by handler message 1 and by taps, and are shown
     * together on resume.
     */
    public LinearLayout getTopBar() {
        return topBar;
    }

    public LinearLayout getBottomBar() {
        return bottomBar;
    }

    public LinearLayout getBackButton() {
        return backButton;
    }

    public TextView getContentName() {
        return contentName;
    }

    public LinearLayout getPlayButton() {
        return playButton;
    }

    public LinearLayout getBrightnessButton() {
        return brightnessButton;
    }

    public LinearLayout getSoundButton() {
        return soundButton;
    }

    public ImageView getPlayIcon() {
        return playIcon;
    }

    /**
     * Elapsed time as hh:mm:ss, rewritten by the handler's position loop.
     */
    public TextView getLeftTime() {
        return leftTime;
    }

    /**
     * Total time as hh:mm:ss, written once when the media is prepared.
     */
    public TextView getRightTime() {
        return rightTime;
    }

    /**
     * Main seek bar whose range is the media duration in milliseconds.
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    public LinearLayout getBrightnessView() {
        return brightnessView;
    }

    /**
     * Brightness slider in percent; its progress can also come from the saved preferences.
     */
    public SeekBar getBrightnessSeekBar() {
        return brightnessSeekBar;
    }

    public TextView getBrightnessText() {
        return brightnessText;
    }

    public LinearLayout getVolumeView() {
        return volumeView;
    }

    /**
     * Volume slider whose max is the music stream's maximum volume step, not a percentage.
     */
    public SeekBar getVolumeSeekBar() {
        return volumeSeekBar;
    }

    public TextView getVolumeText() {
        return volumeText;
    }

    /**
     * Buffering indicator, shown and hidden by handler messages 3 and 4.
     */
    public LinearLayout getBufferView() {
        return bufferView;
    }

    /**
     * Target time shown over the video while the user drags the seek bar.
     */
    public TextView getPositionText() {
        return positionText;
    }

    public LinearLayout getPositionView() {
        return positionView;
    }
}
