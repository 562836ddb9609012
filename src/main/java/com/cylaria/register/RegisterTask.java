/*
 * Runs device registration on a background thread. The constructor gathers DeviceInfo, prepares an
 * HTTP POST to its registration URL and loads RegPrefs; run() then posts the form only while the
 * stored flag says the device is unregistered. A success marker in the reply sets the flag and
 * sends a message to RegisterHandler, which shows the success dialog on the thread that built this
 * task. Any failure leaves the flag unchanged, so a later task tries again.
 */
package com.cylaria.register;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.cylaria.ALovePhone.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class RegisterTask extends Thread {

	@SuppressWarnings("unused")
	private String serverResponse = null;
	Activity activity = null;
	private HttpPost postRequest = null;
	private HttpResponse response = null;
	private DeviceInfo deviceInfo = null;
	private DefaultHttpClient httpClient = null;
	private RegPrefs regPrefs = null;
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread running this field
	 * initializer, which is the thread constructing the task. handleMessage therefore runs there,
	 * not on this worker thread.
	 */
	private Handler handler = new RegisterHandler(this);

	public RegisterTask(Activity activity) {
		this.activity = activity;
		deviceInfo=new DeviceInfo(activity);
		httpClient = new DefaultHttpClient();
		postRequest = new HttpPost(deviceInfo.getRegUrl());
		regPrefs = new RegPrefs(activity);
	}

	/**
	 * Subtracts the integer parsed from the reg_codeL resource from every byte of the input's
	 * platform-default encoding, then drops the first 10 characters. A decoded string shorter than
	 * 10 characters makes substring throw, which register() treats as a failed registration.
	 */
	private String unscrambleSoftwareId(String softwareId) {
		byte[] bytes = softwareId.getBytes();
		byte[] nb = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			nb[i] = (byte) (bytes[i] - Integer.parseInt(activity
					.getString(R.string.reg_codeL)));
		}
		return new String(nb).substring(10);
	}
	
	private String readDeviceId(){
		// Reads the telephony device identifier; this needs the phone-state permission.
		return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	
	/**
	 * Sends nine form fields encoded as UTF-8. It returns true only if the trimmed reply contains
	 * the exact success element; any exception, including network errors, yields false.
	 */
	public boolean register() {
		boolean success = false;

		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			BasicNameValuePair mob_userid=new BasicNameValuePair(deviceInfo.mobUserIdKey, this.readDeviceId());
			params.add(mob_userid);
			BasicNameValuePair softwareid=new BasicNameValuePair(deviceInfo.softwareIdKey, unscrambleSoftwareId(deviceInfo.getCode()));
			params.add(softwareid);
			BasicNameValuePair softwarename=new BasicNameValuePair(deviceInfo.softwareNameKey, deviceInfo.getPackageName());
			params.add(softwarename);
			BasicNameValuePair model=new BasicNameValuePair(deviceInfo.modelKey, deviceInfo.getDeviceModel());
			params.add(model);
			BasicNameValuePair sdk=new BasicNameValuePair(deviceInfo.sdkKey, deviceInfo.getSdkVersion());
			params.add(sdk);
			BasicNameValuePair release=new BasicNameValuePair(deviceInfo.releaseKey, deviceInfo.getRelease());
			params.add(release);
			BasicNameValuePair version=new BasicNameValuePair(deviceInfo.versionKey, deviceInfo.getAppVersionName());
			params.add(version);
			BasicNameValuePair windowHeight=new BasicNameValuePair(deviceInfo.windowHeightKey, deviceInfo.getWindowHeight());
			params.add(windowHeight);
			BasicNameValuePair windowWidth=new BasicNameValuePair(deviceInfo.windowWidthKey, deviceInfo.getWindowWidth());
			params.add(windowWidth);

			this.postRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// With Expect: 100-continue disabled, the client sends the body at once instead of
			// waiting for the server's interim reply.
			this.postRequest.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE,false);
			this.response = this.httpClient.execute(this.postRequest);

			String serverResponse = EntityUtils.toString(response.getEntity()).trim();
			if (serverResponse.contains("<ALovePhone>success</ALovePhone>")) {
				this.serverResponse = serverResponse;
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	@Override
	public void run() {
		// The short-circuit keeps register() from running when the flag is already set.
		if (!regPrefs.isRegistered() && register()) {
			regPrefs.setRegistered(true);
			handler.sendMessage(handler.obtainMessage());
		}

		// With no Runnable target, Thread.run does nothing here.
		super.run();
	}
}
