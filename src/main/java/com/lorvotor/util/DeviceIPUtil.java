/*
 * Two ways to get this device's IP address as a string, both returning an empty string when none
 * is found. One lists the local network interfaces; the other opens a connection to the server in
 * AppConfig.URI_BASE and reads the address of the local end.
 */
package com.lorvotor.util;

import android.content.Context;

import com.lorvotor.manager.AppConfig;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URI;
import java.util.Collections;

/**
 * 设备 IP 地址
 */
public class DeviceIPUtil {

	/**
	 * 本机第一个非回环 IPv4 地址
	 */
	public static String getIPAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte address is IPv4; the first non-loopback one in interface order is
					// returned.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 连接服务器时本端的地址 (在请求线程中调用); 连不上时为空串
	 */
	public static String GetNetIPAddress(Context context) {
		try (Socket socket = new Socket()) {
			URI uri = URI.create(AppConfig.URI_BASE);
			// A URI without a port gives -1, which InetSocketAddress rejects; on Android a call
			// from the main thread throws as well. Both cases end in the empty string.
			socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 3000);
			return socket.getLocalAddress().getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}
}
