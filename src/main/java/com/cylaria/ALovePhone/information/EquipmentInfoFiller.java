/*
 * Fills the equipment section of the information screen. It takes the model from Build.MODEL,
 * identity and network values from TelephonyManager, and the serial from a system property. Each
 * value goes into its own text view from the view holder. Where a value is missing, the shared
 * unknown string resource is shown instead. The caller must pass a holder whose views are already
 * inflated.
 */
package com.cylaria.ALovePhone.information;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cylaria.ALovePhone.R;

import java.lang.reflect.Method;

public class EquipmentInfoFiller {
	private Context context = null;
	private InformationViewHolder viewHolder = null;
	
	public EquipmentInfoFiller(Context context, InformationViewHolder viewHolder) {
		this.context = context;
		this.viewHolder = viewHolder;
	}
	
	public void fillEquipmentInfo() {
		// Each TelephonyManager getter is called again for every test and every use, so one value
		// can be read two or three times.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		viewHolder.getModelText().setText(android.os.Build.MODEL);
		// IMEI and IMSI are checked only for null, so an empty string is shown as it is. The
		// software version, phone number and operator also treat an empty string as unknown.
		if(tm.getDeviceId() != null) {
			viewHolder.getImeiText().setText(tm.getDeviceId());
		} else {
			viewHolder.getImeiText().setText(R.string.information_unknown);
		}

		if(tm.getDeviceSoftwareVersion() != null) {
			if(tm.getDeviceSoftwareVersion().length() > 0) {
				viewHolder.getImeisvText().setText(tm.getDeviceSoftwareVersion());
			} else {
				viewHolder.getImeisvText().setText(R.string.information_unknown);
			}
		} else {
			viewHolder.getImeisvText().setText(R.string.information_unknown);
		}
		
		if(tm.getSubscriberId() != null) {
			viewHolder.getImsiText().setText(tm.getSubscriberId());
		} else {
			viewHolder.getImsiText().setText(R.string.information_unknown);
		}
			
		// The reflective serial lookup runs twice, once for the length test and once for the text.
		if(getSerialNumber().length() > 0) {
			viewHolder.getNumberText().setText(getSerialNumber());
		} else {
			viewHolder.getNumberText().setText(R.string.information_unknown);
		}
		
		if(tm.getLine1Number() != null) {
			if(tm.getLine1Number().length() > 0) {
				viewHolder.getPhoneNumberText().setText(tm.getLine1Number());
			} else {
				viewHolder.getPhoneNumberText().setText(R.string.information_unknown);
			}
		} else {
			viewHolder.getPhoneNumberText().setText(R.string.information_unknown);
		}
		
		if(tm.getNetworkOperatorName() != null) {
			if(tm.getNetworkOperatorName().length() > 0) {
				// The literal text "null" from the operator name also counts as unknown.
				if(tm.getNetworkOperatorName().equals("null")) {
					viewHolder.getOperatorsText().setText(R.string.information_unknown);
				} else {
					viewHolder.getOperatorsText().setText(tm.getNetworkOperatorName());
				}
			} else {
				viewHolder.getOperatorsText().setText(R.string.information_unknown);
			}
		} else {
			viewHolder.getOperatorsText().setText(R.string.information_unknown);
		}
		
		// Only the listed types get a label, and EVDO revisions 0 and A both show "EVDO". Any
		// other known type leaves the network text as it was.
		if(tm.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
				viewHolder.getNetworkText().setText("GPRS");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
				viewHolder.getNetworkText().setText("EDGE");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
				viewHolder.getNetworkText().setText("UMTS");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
				viewHolder.getNetworkText().setText("CDMA");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
				viewHolder.getNetworkText().setText("EVDO");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
				viewHolder.getNetworkText().setText("EVDO");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT) {
				viewHolder.getNetworkText().setText("1xRTT");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA) {
				viewHolder.getNetworkText().setText("HSDPA");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA) {
				viewHolder.getNetworkText().setText("HSUPA");
			} else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA) {
				viewHolder.getNetworkText().setText("HSPA");
			} 
		} else {
			viewHolder.getNetworkText().setText(R.string.information_unknown);
		}
	}
	
	/**
	 * Reads the ro.serialno system property by calling the hidden
	 * android.os.SystemProperties.get(String) through reflection. The Class object passed as
	 * receiver is ignored because the method is static. Any failure is swallowed, leaving the null
	 * return value.
	 */
	public static String getSerialNumber() {
		String serialnumber = null;
		try {
			final Class $SystemProperties = Class
					.forName("android.os.SystemProperties");
			final Method $get = $SystemProperties.getMethod("get",
					String.class);
			final Object[] params = new Object[1];
			params[0] = new String("ro.serialno");
			serialnumber = (String) $get.invoke($SystemProperties, params);
		} catch (final Exception e) {

		}
		return serialnumber;
	}
}
