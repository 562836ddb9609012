package com.internal.phone.telephony;

import android.os.RemoteException;

/**
 * Stand-in for the platform's hidden phone interface, which no registry serves.
 * The phone service's interface as TelephonyManager.getITelephony returned it on SDK below 8;
 * MobileDataSwitch switches mobile data through it there.
 */
public interface ITelephony {

	boolean enableData() throws RemoteException;

	boolean disableData() throws RemoteException;
}
