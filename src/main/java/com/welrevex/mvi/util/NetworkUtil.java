/*
 * Reads and writes four integers kept in NetworkValues through instance getters and setters. Those
 * values are accessed through the class name, so every NetworkUtil instance shares the same four
 * numbers. getLocalIpAddress walks every network interface and each of its addresses, and it
 * returns a host address string.
 */
package com.welrevex.mvi.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class NetworkUtil {
    /**
     * The int argument is ignored. This constructor only makes the private no-argument one
     * reachable.
     */
    public NetworkUtil(int i) {
        this();
    }

    private NetworkUtil() {}

    public final int getFirstValue() {
        return NetworkValues.first;
    }

    public final int getSecondValue() {
        return NetworkValues.second;
    }

    public final int getThirdValue() {
        return NetworkValues.third;
    }

    public final int getFourthValue() {
        return NetworkValues.fourth;
    }

    public final void setFirstValue(int value) {
        NetworkValues.first = value;
    }

    public final void setSecondValue(int value) {
        NetworkValues.second = value;
    }

    public final void setThirdValue(int value) {
        NetworkValues.third = value;
    }

    public final void setFourthValue(int value) {
        NetworkValues.fourth = value;
    }

    // Returns the last non-loopback address found, or "" if none
    @NotNull
    @JvmStatic
    public final String getLocalIpAddress() {
        // Starting empty means that a device with no usable address, or a SocketException raised
        // before any match, both yield "".
        String result = "";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress local = addresses.nextElement();
                    // Each later match overwrites result, so the last address enumerated wins.
                    // Only loopback is skipped, so IPv6 and link-local addresses can also be
                    // returned.
                    if (!local.isLoopbackAddress()) {
                        result = local.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            // The exception is only printed. Any address found before it was thrown is still
            // returned.
            e.printStackTrace();
        }

        return result;
    }

}
