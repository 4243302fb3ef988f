/*
 * Non-final subclass of the imported WebChromeClient that adds and overrides nothing.
 */
package com.welrevex.mvi.ui.activity;

import com.just.agentweb.WebChromeClient;

public class WebActivityBase extends WebChromeClient {
}
