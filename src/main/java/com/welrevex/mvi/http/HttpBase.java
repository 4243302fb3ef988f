/*
 * Abstract base whose public constructor ignores its int and calls the private one.
 */
package com.welrevex.mvi.http;

public abstract class HttpBase {
    public HttpBase(int i) {
        this();
    }

    private HttpBase() {}
}
