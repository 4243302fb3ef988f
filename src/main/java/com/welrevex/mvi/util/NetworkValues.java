package com.welrevex.mvi.util;

/** The four values NetworkUtil reads and writes, shared by every instance. */
final class NetworkValues {
    static int first;
    static int second;
    static int third;
    static int fourth;

    private NetworkValues() {
    }
}
