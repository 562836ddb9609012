/*
 * A Robolectric test for the video player. ShadowMediaPlayer plays the clip using a duration
 * registered for its data source, and the test itself hands the video view its surface and fires
 * the prepared callback. The player's progress tick reposts itself at once, so the main looper is
 * never idled while a player is alive. run executes a fixed number of queued tasks instead, and
 * stopTicks empties the handler before the activity is torn down.
 */
package com.cylaria.archview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.videoplayer.VideoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Opens the player with the file; the window gives the video view its surface, and the test lets the player finish preparing. */
	static VideoPlayer open(ActivityController<VideoPlayer> c) {
		// A one-slot array lets the lambda hand back the shadow of the player created during
		// setup; if none is created, the invokePreparedListener call below throws
		// NullPointerException.
		ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> created[0] = shadow);
		VideoPlayer player = c.setup().get();
		SurfaceView video = player.findViewById(R.id.vp_videoView);
		// Calls surfaceCreated on each callback the view registered on its holder, as a window
		// would when its surface appears.
		for (SurfaceHolder.Callback cb : shadowOf(video).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(shadowOf(video).getFakeSurfaceHolder());
		// With a preparation delay of -1, the shadow does not finish preparing on its own; this
		// call completes it.
		created[0].invokePreparedListener();
		run(20);
		return player;
	}

	/** A tap, without idling the main loop: the player's progress tick reposts itself at once, forever. */
	static void press(View v) {
		com.cylaria.ALovePhone.Touch.press(v);
		run(5);
	}

	/** Drops the player's pending messages (its tick), so the main loop can be idled again. */
	static void stopTicks(VideoPlayer player) throws Exception {
		// Reads the private field named "handler" by reflection; if that field is renamed, this
		// helper throws NoSuchFieldException.
		java.lang.reflect.Field handler = VideoPlayer.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((android.os.Handler) handler.get(player)).removeCallbacksAndMessages(null);
	}

	/**
	 * runOneTask runs one queued main-looper task per step, whatever its due time.
	 */
	static void run(int tasks) {
		for (int i = 0; i < tasks; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
	}

	/** Plays a video opened from the file explorer: pause, seek, volume, hiding bars, and resume where it was left. */
	@Test
	public void playsPausesSeeksAndResumes() throws Exception {
		File clip = tmp.newFile("clip.mp4");
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
		Context ctx = RuntimeEnvironment.getApplication();
		// The shadow takes the length, 125000 ms, from this info; that is 2 minutes 5 seconds,
		// shown as "00:02:05". The key must match the data source the player sets.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.parse(clip.getPath())), new ShadowMediaPlayer.MediaInfo(125000, -1));
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4");

		ActivityController<VideoPlayer> first = Robolectric.buildActivity(VideoPlayer.class, intent);
		VideoPlayer player = open(first);
		SurfaceView video = player.findViewById(R.id.vp_videoView);
		assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.vp_content_name)).getText().toString());
		assertEquals("00:02:05", ((TextView) player.findViewById(R.id.vp_control_seekbar_right)).getText().toString());
		assertTrue(((android.widget.MediaController.MediaPlayerControl) video).isPlaying());

		press(player.findViewById(R.id.vp_control_play_iv));
		assertFalse(((android.widget.MediaController.MediaPlayerControl) video).isPlaying());

		SeekBar bar = player.findViewById(R.id.vp_control_sb);
		// Replays a drag on the seek bar through the player's listener field to 61000 ms; the
		// run(5) after it lets the seek take effect.
		player.progressListener.onStartTrackingTouch(bar);
		player.progressListener.onProgressChanged(bar, 61000, true);
		player.progressListener.onStopTrackingTouch(bar);
		run(5);
		assertEquals(61000, ((android.widget.MediaController.MediaPlayerControl) video).getCurrentPosition());

		AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Volume up raises the music stream by exactly one step.
		player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		press(player.findViewById(R.id.vp_control_brightness));
		assertEquals(View.VISIBLE, player.findViewById(R.id.vp_brightness_view).getVisibility());
		SeekBar light = player.findViewById(R.id.vp_brightness_sb);
		// A progress of 49 on the brightness bar must give a window brightness of 0.5.
		player.brightnessListener.onProgressChanged(light, 49, true);
		assertEquals(0.5f, player.getWindow().getAttributes().screenBrightness, 0.001f);

		// Moves the clock six seconds forward, then runs enough tasks for the bars' hide timeout
		// to fire.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		run(50);
		assertEquals(View.GONE, player.findViewById(R.id.vp_bottom).getVisibility());

		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
		// Clears the tick first, so the lifecycle calls below do not loop on it.
		stopTicks(player);
		first.pause().stop().destroy();

		// A new activity on the same intent must start near the 61000 ms point the first one left
		// at; the range allows up to one second past it.
		VideoPlayer again = open(Robolectric.buildActivity(VideoPlayer.class, intent));
		SurfaceView video2 = again.findViewById(R.id.vp_videoView);
		int resumed = ((android.widget.MediaController.MediaPlayerControl) video2).getCurrentPosition();
		assertTrue(resumed >= 61000 && resumed < 62000);
	}
}
