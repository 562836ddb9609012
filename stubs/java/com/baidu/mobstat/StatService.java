package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics service's client, which no registry serves: the screens report
 * their resume and pause to it, and it records nothing.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
