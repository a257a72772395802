/*
 * Shows or hides the activity's network warning whenever a connectivity broadcast arrives, going
 * by the current connection state rather than by the intent's contents.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;

class NetworkStateReceiver extends WakefulBroadcastReceiver {
	final ActivityBase activity;

	NetworkStateReceiver(ActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo.State state = NetworkUtils.getConnectivityStatus(activity.getApplication());
		LogUtils.debug(activity.tag, "网络状态:" + state.name());
		// Only CONNECTED and DISCONNECTED change the warning; transitional states such as
		// CONNECTING leave it as it is.
		switch (state) {
			case CONNECTED:
				activity.showWarningView(false, "");
				break;
			case DISCONNECTED:
				activity.showWarningView(true, "");
				break;
		}
	}
}
