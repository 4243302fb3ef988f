/*
 * Each readyAccess call reads the network type afresh and calls exactly one of the three hooks.
 */
package org.minetec.network;

import android.content.Context;

/**
 * 按当前网络分派: 子类在无网络、Wi-Fi、移动网络下各自处理
 */
public abstract class AccessNetwork {

	private final Context context;

	public AccessNetwork(Context context) {
		this.context = context;
	}

	public void readyAccess() {
		NetworkType type = NetworkUtil.getNetworkType(context);
		if (type == NetworkType.NONE) {
			noNetwork();
		} else if (type == NetworkType.WIFI) {
			isWifiNetwork();
		} else {
			// NetworkUtil returns only NONE, WIFI or MOBILE, so this argument is always MOBILE.
			isMobileNetwork(type);
		}
	}

	public abstract void noNetwork();

	public abstract void isWifiNetwork();

	public abstract void isMobileNetwork(NetworkType networkType);
}
