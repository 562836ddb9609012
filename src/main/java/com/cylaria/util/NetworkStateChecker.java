/*
 * Reports whether an active network exists and is available; with no active network, or when
 * asking throws, it returns false.
 */
package com.cylaria.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkStateChecker {

	private Context context = null;

	public NetworkStateChecker(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			if (cm.getActiveNetworkInfo() != null) {
				return cm.getActiveNetworkInfo().isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
