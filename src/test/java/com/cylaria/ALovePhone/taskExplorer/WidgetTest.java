/*
 * Tests the two home-screen widget sizes and the services that feed them. Creating each widget
 * starts its service by action, each service builds RemoteViews showing memory from the
 * ActivityManager shadow, and the release and task-manager buttons reach the service through
 * PendingIntents. text applies the views to a fresh view tree, and tap clicks a button there and
 * hands the started-service intent to onStart itself. The teardown interrupts the services'
 * polling threads so they stop after the test.
 */
package com.cylaria.ALovePhone.taskExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.taskExplorer.processMgr.TaskExplorerDatabase;
import com.cylaria.ALovePhone.taskExplorer.widget.Taskexplorer_Widget;
import com.cylaria.ALovePhone.taskExplorer.widget.Taskexplorer_Widget_2x1;
import com.cylaria.ALovePhone.taskExplorer.widget.Taskexplorer_Widget_Service;
import com.cylaria.ALovePhone.taskExplorer.widget.Taskexplorer_Widget_Service_2x1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@After
	public void stopServiceThreads() {
		// The services poll memory on a thread of their own until interrupted.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			for (StackTraceElement frame : thread.getStackTrace())
				if (frame.getClassName().contains("Taskexplorer_Widget_Service")) thread.interrupt();
	}

	private static String text(RemoteViews views, int id) {
		// Robolectric's AppWidgetManager drops updates addressed by provider, so the views the
		// services push are applied here.
		View widget = views.apply(Phone.context(), null);
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/**
	 * Taps a button as the launcher does: fires the PendingIntent the button holds, then runs the
	 * service with the intent that it started (none when the intent cannot reach the service).
	 */
	private static void tap(Service service, RemoteViews views, int id, int startId) {
		// The views are applied anew, so the click fires the PendingIntent the button carries;
		// each tap passes its own startId.
		views.apply(Phone.context(), null).findViewById(id).performClick();
		Intent started = shadowOf((Application) Phone.context()).getNextStartedService();
		assertNotNull(started);
		service.onStart(started, startId);
	}

	@Test
	public void showsMemoryCleansOnReleaseAndOpensTheTaskList() throws Exception {
		Phone.running("com.test.busy");
		Application app = (Application) Phone.context();
		final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// availMem is set to 500000000 bytes, which both widgets are expected to show as Free 500
		// MB.
		memory.availMem = 500000000L;
		shadowOf(am).setMemoryInfo(memory);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgets.createWidget(Taskexplorer_Widget.class, R.layout.taskexplorer_widget);
		widgets.createWidget(Taskexplorer_Widget_2x1.class, R.layout.taskexplorer_widget_2x1);
		// Creating each widget starts its service, and the two actions come out in creation order.
		assertEquals("com.cylaria.release.service.WATHET_SERVICE", shadowOf(app).getNextStartedService().getAction());
		assertEquals("com.cylaria.release.service.WATHET_SERVICE2x1", shadowOf(app).getNextStartedService().getAction());

		Taskexplorer_Widget_Service small = Robolectric.buildService(Taskexplorer_Widget_Service.class).create().get();
		Taskexplorer_Widget_Service_2x1 wide = Robolectric.buildService(Taskexplorer_Widget_Service_2x1.class).create().get();
		// buildRemoteViews is called directly with the service as context, without waiting for the
		// polling thread.
		RemoteViews smallViews = small.buildRemoteViews(small), wideViews = wide.buildRemoteViews(wide);
		assertEquals("Free 500 MB", text(smallViews, R.id.taskexplorer_widget_usable_memory));
		assertTrue(text(smallViews, R.id.taskexplorer_widget_sys_memory).startsWith("Total "));
		assertEquals("Free 500 MB", text(wideViews, R.id.taskexplorer_widget_2x1_usable_memory));
		assertTrue(Integer.parseInt(text(wideViews, R.id.taskexplorer_widget_2x1_used_memory)) > 0);

		// The wide widget's release button ends the one running app; await covers release work
		// that finishes later.
		tap(wide, wideViews, R.id.taskexplorer_widget_2x1_release_memory, 2);
		Phone.await(() -> "com.test.busy".equals(shadowOf(am).getBackgroundPackage()));
		// An app on the protect list keeps running.
		AppItem kept = new AppItem();
		kept.setDescription("com.test.kept");
		// A package stored in TaskExplorerDatabase counts as protected, so of idle and kept only
		// idle is ended.
		new TaskExplorerDatabase(app).insert(kept);
		Phone.running("com.test.idle", "com.test.kept");
		tap(small, smallViews, R.id.taskexplorer_widget_release_memory, 3);
		// isReleasing turning false marks the small service's release as done before the ended
		// package is read.
		Phone.await(() -> !small.isReleasing());
		assertEquals("com.test.idle", shadowOf(am).getBackgroundPackage());
		tap(small, smallViews, R.id.taskexplorer_widget_taskmanager, 4);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(TaskExplorer.class.getName(), opened.getComponent().getClassName());
		// The task-manager button opens TaskExplorer with release set to 1.
		assertEquals(1, opened.getIntExtra("release", 0));
	}
}
