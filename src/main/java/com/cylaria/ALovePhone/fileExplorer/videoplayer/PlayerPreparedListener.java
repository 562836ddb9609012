/*
 * Once the media is prepared, sizes the video to the screen, sets the seek bar range from the
 * duration, shows the total time and starts playback. It then begins the handler's position loop
 * (message 0) and schedules the controls to hide after 5 seconds.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.media.MediaPlayer;

import com.cylaria.ALovePhone.R;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayer player;

    PlayerPreparedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // 调用视频播放器的全屏的宽和高
        player.updateScreenSize();
        // 视屏适合全屏
        player.fitVideoToScreen();
        // 视频的总时长
        player.duration = player.views.getVideoView().getDuration();
        // 设置滚动条最大值
        player.views.getSeekBar().setMax(player.duration);
        // The seek bar keeps milliseconds, but player.duration is cut to seconds here because
        // PlayerHandler compares it with the position in seconds; for example, 3725000 ms becomes
        // 3725 and is displayed as 01:02:05.
        player.duration /= 1000;
        int minute = (player.duration / 60);
        int hour = minute / 60;
        int second = player.duration % 60;
        minute %= 60;
        // 总时间的显示
        player.views.getRightTime().setText(String.format("%02d:%02d:%02d", hour, minute, second));
        player.views.getVideoView().start();
        // 给滚动条设置值
        player.handler.sendEmptyMessage(0);
        player.views.getPlayIcon().setImageResource(R.drawable.vp_pause);
        // 视频播放5s之后标题栏和播放条消失
        player.handler.sendEmptyMessageDelayed(1, 5000L);
    }
}
