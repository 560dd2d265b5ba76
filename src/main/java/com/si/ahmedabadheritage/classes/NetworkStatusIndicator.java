/*
 * On each broadcast it receives, stores the boolean from NetworkUtil.getConnectivityStatusString
 * in the shared GlobalApplication.bNetworkStatus flag.
 */
package com.si.ahmedabadheritage.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusIndicator extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean status = NetworkUtil.getConnectivityStatusString(context);
        GlobalApplication.bNetworkStatus = status;
	}
}
