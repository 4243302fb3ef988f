/*
 * Subclass of the imported WebViewClient that adds and overrides nothing.
 */
package com.welrevex.mvi.ui.activity;

import com.just.agentweb.WebViewClient;

public final class PlainWebViewClient extends WebViewClient {
}
