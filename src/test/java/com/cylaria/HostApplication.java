package com.cylaria;

import android.app.Application;

import java.lang.reflect.Proxy;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application the tests and ./start run the app in (robolectric.properties). Main hosts its
 * pages in a LocalActivityManager, which launches them through ActivityThread.startActivityNow;
 * on SDK 35 that first asks the package manager whether a page is an SDK-sandbox activity, a call
 * Robolectric's package manager does not support. Here that sandbox check (an Android feature
 * flag) is off, as on devices without the SDK sandbox.
 */
public class HostApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Class<?> flags = ReflectionHelpers.loadClass(getClassLoader(), "com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = ReflectionHelpers.loadClass(getClassLoader(), "com.android.sdksandbox.flags.FeatureFlags");
		Object real = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
		if (Proxy.isProxyClass(real.getClass())) return;
		Object noSandbox = Proxy.newProxyInstance(getClassLoader(), new Class<?>[] { featureFlags },
				(proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext")
						? Boolean.FALSE : method.invoke(real, args));
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", noSandbox);
	}
}
