/*
 * Callback type with one method that receives a string tag.
 */
package com.lorvotor.ui;

public interface WebViewJavaScriptFunction{
    void onJsFunctionCalled(String tag);
}
