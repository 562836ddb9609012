package com.cylaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part that runs the app's services as the system would (Robolectric only records
 * the starts): a service is created at its first start, gets a start command for each start, and
 * is destroyed once it stopped itself. The tests and ./start (Start) run it while time passes.
 */
public class Services {

	private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
	private int startId;

	/** Hands every service start the app made since the last call to its service. */
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent() != null ? intent.getComponent().getClassName()
					: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			ServiceController<? extends Service> service = running.get(name);
			if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
				// the service stopped itself when it went idle: the system destroys it
				service.destroy();
				service = null;
			}
			if (service == null) {
				try {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				running.put(name, service);
			}
			service.withIntent(intent).startCommand(0, ++startId);
		}
	}
}
