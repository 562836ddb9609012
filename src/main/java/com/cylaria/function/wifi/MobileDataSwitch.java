/*
 * Turns mobile data on or off and blinks the host layout's data icon until the connection state
 * follows. run, on a worker thread, repeats the request in the direction chosen by disabling every
 * 100 ms. From API 8 it uses reflection on the connectivity service; below that it uses the
 * telephony interface. Each pass posts a message tagged 1 for enabling or 2 for disabling.
 * handleMessage runs on the looper of the thread that built the object and rereads the mobile
 * network state. Only while active is set does it blink the icon until the state leaves the
 * starting one, then clear running and active. Without active, the loop runs until
 * setRunning(false) or a reflection failure.
 */
package com.cylaria.function.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MobileDataSwitch extends Handler implements Runnable {

	private TelephonyManager telephonyManager = null;
	private ConnectivityManager connectivityManager = null;
	/**
	 * Read once at construction; picks which of the two request paths run uses.
	 */
	final int sdkVersion = Build.VERSION.SDK_INT;
	private NetworkInfo.State networkState;
	private boolean running = true;
	/**
	 * Gate for handleMessage: while false, messages change neither the icon nor running.
	 */
	private boolean active = false;
	private Main_Extends host = null;
	/**
	 * Direction requested by run: false enables data, true disables it.
	 */
	private boolean disabling = false;
	/**
	 * Blink phase: 1 shows the enabled icon next, 2 shows the disabled one.
	 */
	private int iconState = 1;

	public MobileDataSwitch(Main_Extends host) {
		this.host = host;
		telephonyManager = (TelephonyManager) host
				.getSystemService(Context.TELEPHONY_SERVICE);
		connectivityManager = (ConnectivityManager) host
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkState = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
	}

	public TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}

	public void setMobileData(Context context, boolean enable) {
		try {

			// From API 8 on, calls setMobileDataEnabled on the internal mService object of the
			// ConnectivityManager through reflection. Any reflection failure is printed; a missing
			// class, field or method also ends the poll loop.
			Class conmanClass = Class.forName(connectivityManager.getClass().getName());
			Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(connectivityManager);
			Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			running = false;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			running = false;
		} catch (SecurityException e) {
			// Security, access and invocation failures only print, so running stays set and the
			// loop tries again on the next pass, 100 ms later.
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			running = false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Used below API 8 only. networkState is refreshed in handleMessage and refreshNetworkIcon;
	 * the decision follows the requested state.
	 */
	public void setMobileDataViaTelephony(Context context, boolean enable) {
		Method method = null;
		try {
			method = TelephonyManager.class.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		try {
			com.internal.phone.telephony.ITelephony telephony = (com.internal.phone.telephony.ITelephony) method
					.invoke(telephonyManager);
			try {
				// follows the requested state
				if (enable) {
					telephony.enableData();
				} else {
					telephony.disableData();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRunning() {
		return running;
	}

	public void setDisabling(boolean disabling) {
		this.disabling = disabling;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * States other than CONNECTED or DISCONNECTED, such as CONNECTING, leave the icon as it is.
	 */
	public void refreshNetworkIcon() {
		networkState = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		if (networkState == NetworkInfo.State.CONNECTED) {
			host.getLayout().getGprsImage()
					.setBackgroundResource(R.drawable.icon_gprs);
		} else if (networkState == NetworkInfo.State.DISCONNECTED) {
			host.getLayout()
					.getGprsImage()
					.setBackgroundResource(
							R.drawable.icon_gprs_disable);
		}

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		networkState = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		if (active) {
			// Enabling: blink while the state is still DISCONNECTED. Any other state, CONNECTING
			// included, counts as done and shows the enabled icon.
			if (msg.what == 1) {
				if (networkState == NetworkInfo.State.DISCONNECTED) {
					if (iconState == 1) {
						host.getLayout()
								.getGprsImage()
								.setBackgroundResource(
										R.drawable.icon_gprs);
						iconState = 2;
					} else if (iconState == 2) {
						host.getLayout()
								.getGprsImage()
								.setBackgroundResource(
										R.drawable.icon_gprs_disable);
						iconState = 1;
					}
				} else {
					host.getLayout().getGprsImage()
							.setBackgroundResource(R.drawable.icon_gprs);
					iconState = 2;
					// Clearing running ends the worker loop at its next check. Clearing active
					// makes any messages still queued be ignored.
					running = false;
					active = false;
				}
			} else if (msg.what == 2) {
				// Disabling works the other way round: blink while the state is still CONNECTED,
				// otherwise show the disabled icon and stop.
				if (networkState == NetworkInfo.State.CONNECTED) {
					if (iconState == 1) {
						host.getLayout()
								.getGprsImage()
								.setBackgroundResource(
										R.drawable.icon_gprs);
						iconState = 2;
					} else if (iconState == 2) {
						host.getLayout()
								.getGprsImage()
								.setBackgroundResource(
										R.drawable.icon_gprs_disable);
						iconState = 1;
					}
				} else {
					host.getLayout()
							.getGprsImage()
							.setBackgroundResource(
									R.drawable.icon_gprs_disable);
					running = false;
					active = false;
				}
			}
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		try {

			while (isRunning()) {
				Message msg = obtainMessage();
				// The request is sent again on every pass, not just once, until handleMessage or a
				// failure clears running.
				if (!disabling) {
					if (sdkVersion >= 8) {
						setMobileData(host, true);
					} else {
						setMobileDataViaTelephony(host, true);
					}
					msg.what = 1;
					Thread.sleep(100);
				} else if (disabling) {
					if (sdkVersion >= 8) {
						setMobileData(host, false);
					} else {
						setMobileDataViaTelephony(host, false);
					}
					msg.what = 2;
					Thread.sleep(100);
				}

				// The message is sent even on a pass where setMobileData has just cleared running,
				// so one last tick still reaches handleMessage.
				sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Looper.myLooper().quit();
		Looper.loop();
	}

}
