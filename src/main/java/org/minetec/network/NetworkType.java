/*
 * NetworkUtil maps any connected non-Wi-Fi network, Ethernet included, to MOBILE.
 */
package org.minetec.network;

/**
 * 网络类型
 */
public enum NetworkType {
	NONE, WIFI, MOBILE
}
