/*
 * Keeps the memory home-screen widget current and runs its release animation. onCreate prepares
 * the helpers and starts a worker thread; run pushes a fresh RemoteViews, then ticks every 100 ms
 * and rebuilds the widget every 3000 ms until onDestroy clears running. Widget clicks come back as
 * service intents to onStart, which either sets the volatile releasing flag for the worker to act
 * on or launches the task manager. A release kills processes, then animates the used-memory bar
 * from its old width to its new one before restoring the normal view.
 */
package com.cylaria.ALovePhone.taskExplorer.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.TaskExplorer;

/**
 * Start service
 */
public class Taskexplorer_Widget_Service extends Service implements Runnable {
	
	/**
	 * The release and task-manage actions are carried by the widget's click PendingIntents back to
	 * this service; serviceAction is the one the widget provider uses to start it.
	 */
	public final String releaseAction = "com.cylaria.release.action.RELEASE";			// Image button Action
	public final String taskManageAction = "com.cylaria.release.action.TASK_MANAGE";  	// Textview Action
	public final String serviceAction = "com.cylaria.release.service.WATHET_SERVICE";	// Service Action
	
	private MemoryHelper memoryHelper  = null;
	private ActivityManager activityManager =  null;								// get service
	private Context context = null;
	private RemoteViews remoteViews  = null;
	private ActivityManager.MemoryInfo memoryInfo = null;
	/**
	 * Both flags are written from other calls (onDestroy, onStart) and read by the worker loop,
	 * hence volatile.
	 */
	private volatile boolean running = false;
	private volatile boolean releasing = false;
	
	private final int memoryStep = 100;										// loop tick (ms)
	private final int refreshIntervalMs = 3000;									// refresh interval (ms)
	/**
	 * Total time the release animation aims for, spread across the pixel drop in bar width.
	 */
	private final int releaseDelayMs = 500;										// release delay
	private int elapsedMs = 0;													// the time has elapsed 

	/**
	 * Scale a used-memory percentage to a bar width for the display.
	 * 
	 * @param width the percentage
	 * @return the int
	 */
	private int scaleForDisplay(int width) {
		
		// Turns a percentage into a bar width in pixels using a factor per screen width; e.g. 60
		// percent on a 720 px screen gives (int)(60 * 4.88) = 292, and on a 1080 px screen the
		// default factor (1080 - 120) / 100.0 = 9.6 gives 576.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		final float scale;
		switch (displayMetrics.widthPixels) {
			case 320: {
				scale = (float) (2.5); 
			} break;
			case 720: {
				scale = (float) (4.88); 
			} break;
			case 800: {
				scale = (float) (4.4);
			} break;
			default: {   
				scale = (float) ((displayMetrics.widthPixels - 120) / 100.0);  	
			} break;
		}
		return (int) (width * scale);
	}
	
	/**
	 * The argument is already a pixel width from scaleForDisplay, not a percentage; it edits the
	 * shared remoteViews field, so buildRemoteViews must have run first.
	 */
	private void updateReleaseBar(int percent) {
		
		ComponentName componentName = new ComponentName(this,Taskexplorer_Widget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		
		Bitmap scaledBitmap = memoryHelper.getScaledBitmap(R.drawable.taskexplorer_widget_wathet_blue_right, percent,getBarHeight());			
		remoteViews.setImageViewBitmap(R.id.taskexplorer_widget_wathet_blue_right, scaledBitmap);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
		
	}
	
	private void launchTaskManager() {
		Intent intent = new Intent(this,TaskExplorer.class);
		intent.putExtra("release", 1);
		// A service has no activity task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * Builds a new RemoteViews instead of editing the old one, which also replaces the shared
	 * remoteViews field and resets its visibility settings to the layout's.
	 */
	private void pushWidgetUpdate() {
		ComponentName theWidget = new ComponentName(this,Taskexplorer_Widget.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		RemoteViews newViews = buildRemoteViews(this);
		manager.updateAppWidget(theWidget, newViews);
	}
	
	private void bindReleaseClick() {
		Intent active = new Intent(releaseAction).setPackage(context.getPackageName());
		// Both click intents use request code 0 but differ in action, so they yield two distinct
		// PendingIntents; each click is delivered to this service's onStart.
		PendingIntent activePendingIntent = PendingIntent.getService(context, 0, active, 0);
		remoteViews.setOnClickPendingIntent(R.id.taskexplorer_widget_release_memory, activePendingIntent);
	}
	
	private void bindTaskManageClick() {
		Intent configIntent = new Intent(taskManageAction).setPackage(context.getPackageName());
    	PendingIntent configPendingIntent = PendingIntent.getService(context, 0, configIntent, 0);
    	remoteViews.setOnClickPendingIntent(R.id.taskexplorer_widget_taskmanager, configPendingIntent);
	}
	
	private String getUsedMemoryText() {
		//get the memory
		activityManager.getMemoryInfo(memoryInfo);
		long availMem = memoryInfo.availMem;
		long totalMemory = memoryHelper.getTotalMemory();
		// Converts used bytes to megabytes with truncating division and adds 1; e.g. 1,000,000,000
		// used bytes gives 953 + 1 = 954.
		return String.valueOf((totalMemory - availMem) / 1024 / 1024 + 1);	
	}
	
	private String getAvailableMemoryText() {
		activityManager.getMemoryInfo(memoryInfo);
		long availMem = memoryInfo.availMem;
		return Formatter.formatFileSize(context, availMem);
	}
	
	private String getTotalMemoryText() {
		activityManager.getMemoryInfo(memoryInfo);
		long totalMemory = memoryHelper.getTotalMemory();
		return Formatter.formatFileSize(context, totalMemory);
	}
	
	private int getUsedPercent() {
		activityManager.getMemoryInfo(memoryInfo);
		long availMem = memoryInfo.availMem;
		long totalMemory = memoryHelper.getTotalMemory();
		// Used share of total as a truncated percent; e.g. 1536 MB used of 2048 MB gives 75. A
		// zero total is a float division by zero, so no exception is thrown.
		float percent = (float) (totalMemory - availMem) / (float) totalMemory * 100;
		return (int) percent;
	}
	
	private int getBarHeight() {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		final int height;
		// Fixed bar height in pixels per screen width, 88 for any width not listed.
		switch (displayMetrics.widthPixels) {
			case 320: height = 59; break;
			case 720: height = 117; break;
			case 800: height = 78; break;
			default: height = 88;  	
		}
		return height;
	}
	
	/**
	 * Shows the releasing overlay and bar, hides the text figures, then pushes the current shared
	 * remoteViews to every Taskexplorer_Widget instance.
	 */
	private void showReleasingState() {
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_releasing_memory, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_wathet_blue_right, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_sys_memory, View.GONE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_used_memory, View.GONE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_used_size, View.GONE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_usable_memory, View.GONE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_unit, View.GONE);
		ComponentName componentName = new ComponentName(this,Taskexplorer_Widget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}
	
	private void showNormalState() {
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_releasing_memory, View.GONE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_wathet_blue_right, View.GONE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_sys_memory, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_used_memory, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_used_size, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_usable_memory, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.taskexplorer_widget_unit, View.VISIBLE);
		ComponentName componentName = new ComponentName(this,Taskexplorer_Widget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}
	
	/**
	 * Called once per 100 ms loop tick, so the widget is rebuilt every 30 ticks.
	 */
	private void tickElapsed() {
		elapsedMs += memoryStep;
		if (elapsedMs >= refreshIntervalMs) {
			pushWidgetUpdate();
			elapsedMs = 0;
		}
	}
	
	/**
	 * The releasing.
	 */
	private void releaseMemory() throws InterruptedException {
		showReleasingState();
		// The start width is taken before any process is killed.
		int startValue = scaleForDisplay(getUsedPercent());
		activityManager.getMemoryInfo(memoryInfo);
		memoryHelper.killProcesses(activityManager);
		pushWidgetUpdate();
		// pushWidgetUpdate just replaced remoteViews with a fresh layout, so the releasing
		// visibility has to be applied again to the new object.
		showReleasingState();
		int endValue=scaleForDisplay(getUsedPercent());
		int sleepTimeStep = 0;
		// step serves both as the pixel decrement and as the sleep in milliseconds; the 500 ms
		// budget divided by the drop replaces it only when larger, e.g. 292 to 200 on 720 px gives
		// 500 / 92 = 5, below 80, so step stays 80, while 292 to 290 gives 250.
		int step = getStepInterval();
		if (startValue > endValue) {
			sleepTimeStep = releaseDelayMs / (startValue - endValue);
			if (sleepTimeStep >= step)
				step = sleepTimeStep;
		} else {
			// With no drop, step is 0, so the loop draws at most one frame and stops.
			step = sleepTimeStep;
		}
		// Starting one step above makes the first pass draw exactly startValue; e.g. 292 to 200
		// with step 80 draws 292, 212, then 200 clamped by Math.max, and breaks once the values
		// are equal.
		int sleepValue = startValue+step;
		// The loop also stops if the service is destroyed mid-animation, and showNormalState still
		// runs after it.
		while (isRunning()) {
			if (sleepValue > endValue) {
				sleepValue = Math.max(sleepValue - step, endValue);
				updateReleaseBar(sleepValue);
			} else if (sleepValue < endValue) {
				updateReleaseBar(sleepValue);
				endValue = sleepValue;
			} else if (sleepValue <= endValue) {
				break;
			}
			Thread.sleep(step);
		}
		showNormalState();
	}
	
	private int getStepInterval() {
		// Default per-screen animation step, in both pixels and milliseconds; 50 for widths not
		// listed.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		final int interval;
		switch (displayMetrics.widthPixels) {
			case 320: interval = 50; break;
			case 720: interval = 80; break;
			case 800: interval = 150; break;
			default: interval = 50;  	
		}
		return interval;
	}
	
	/**
	 * Building remoteViews
	 * 
	 * @param context the context
	 * @return the remote views
	 */
	public RemoteViews buildRemoteViews(Context context) {
		// Stores the context that scaleForDisplay, getBarHeight, the text helpers and the click
		// bindings all read, so it must be assigned first.
		this.context = context;
		// The bind calls below modify this field, so it has to be created before them.
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.taskexplorer_widget);
		int percent=scaleForDisplay(getUsedPercent());
		int height = getBarHeight();
		remoteViews.setTextViewText(R.id.taskexplorer_widget_used_memory, getUsedMemoryText());
		
		//available
		remoteViews.setTextViewText(R.id.taskexplorer_widget_usable_memory, context.getResources().getString(R.string.taskexplorer_widget_usable_size) + " "+ getAvailableMemoryText());
		//system
		remoteViews.setTextViewText(R.id.taskexplorer_widget_sys_memory, context.getResources().getString(R.string.taskexplorer_widget_memory_size)+" "+getTotalMemoryText());
		
		// percent here is the pixel width from scaleForDisplay, used to size the used-memory bar.
		Bitmap scaledBitmap = memoryHelper.getScaledBitmap(R.drawable.taskexplorer_widget_mazarine_right, percent, height);
		remoteViews.setImageViewBitmap(R.id.taskexplorer_widget_mazarine_right, scaledBitmap);
		
		bindReleaseClick();
		bindTaskManageClick();
		return remoteViews;
	}
	
	public void setReleasing(boolean releasing) {
		this.releasing = releasing;
	}
	
	public boolean isReleasing() {
		return releasing;
	}
	
	public boolean isRunning() {
		return running;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is only started through intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These are set before the worker thread starts because run uses them at once.
		memoryHelper = new MemoryHelper(this);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		memoryInfo = new ActivityManager.MemoryInfo();
		new Thread(this).start();
	}

	@Override
	public void onDestroy() {
		// The worker loop ends after its current sleep or animation frame.
		running = false;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			// The action is matched against the same field values the click PendingIntents carry.
			if (intent.getAction().equals(releaseAction)) {
				setReleasing(true);
			} else if (intent.getAction().equals(taskManageAction)) {
				launchTaskManager();
			}
		}
	}

	@Override
	public void run() {
		try {
			running = true;
			// This first update also sets the context and remoteViews fields that every later call
			// relies on.
			pushWidgetUpdate();
			while (isRunning()) {
				if (!isReleasing()) {
					tickElapsed();
				} else {
					releaseMemory();
					// The flag is cleared only after the whole animation, so each click leads to
					// one release.
					releasing = false;
				}
				Thread.sleep(memoryStep);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
