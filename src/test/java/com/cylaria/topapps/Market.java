package com.cylaria.topapps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.utils.AppInfoCache;
import com.cylaria.Services;
import com.cylaria.stubs.market.MarketServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

/**
 * What the topApps tests share: the market stand-in (stubs/market, reached as apps.example
 * through stubs/hosts in surefire's argLine) and a wait that runs the services the screens
 * start meanwhile.
 */
final class Market {

	/** The catalog's apps download at this rate per connection, so a download can be paused. */
	static final int BYTES_PER_SECOND = 24 * 1024;
	static final File CATALOG = new File("stubs/market/catalog");
	/** The server serves a copy, so a test may take a file away for a while. */
	static final File SERVED = new File("target/market-catalog");
	private static boolean copied;

	/** The host's copy that runs the services the screens start. */
	final Services services = new Services();

	Market() throws Exception {
		if (!copied) {
			copy(CATALOG, SERVED);
			copied = true;
		}
		MarketServer.ensureRunning(SERVED, BYTES_PER_SECOND);
		// The service and the installed-app cache keep process-wide state: each test is a new process.
		for (String field : new String[] { "context", "downloadDao", "downloadTasks", "completedTasks" }) {
			ReflectionHelpers.setStaticField(DownloadService.class, field, null);
		}
		AppInfoCache.setAppsByPackage(null);
		AppInfoCache.setInstalledApps(null);
	}

	private static void copy(File from, File to) throws java.io.IOException {
		to.mkdirs();
		for (File f : from.listFiles()) {
			if (f.isDirectory()) {
				copy(f, new File(to, f.getName()));
			} else {
				java.nio.file.Files.copy(f.toPath(), new File(to, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Lets time pass (services, background threads, the main looper) until the condition holds. */
	void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			services.run();
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}
}
