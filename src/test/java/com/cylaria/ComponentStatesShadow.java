package com.cylaria;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host fix, not app code: on a phone, `su pm enable|disable` changes the state the package
 * manager answers. The device-shell stand-in's pm records the states in /data/system/components
 * ("package/class enabled|disabled"); this package manager applies them before it answers.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ComponentStatesShadow extends ShadowApplicationPackageManager {

	private static final File STATES = new File("/data/system/components");

	private void applyRecordedStates() {
		try {
			if (!STATES.exists()) return;
			for (String line : Files.readAllLines(STATES.toPath())) {
				String[] parts = line.split(" ");
				super.setComponentEnabledSetting(ComponentName.unflattenFromString(parts[0]), parts[1].equals("enabled")
						? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Implementation
	@Override
	protected List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
		applyRecordedStates();
		return super.queryBroadcastReceivers(intent, flags);
	}

	@Implementation
	@Override
	protected int getComponentEnabledSetting(ComponentName component) {
		applyRecordedStates();
		return super.getComponentEnabledSetting(component);
	}
}
