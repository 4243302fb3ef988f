/*
 * Exposes one static share entry point that takes the caller's Context.
 */
package com.lorvotor.util;

import android.content.Context;

public class ShareSDKUtil {

    public static void showShare(Context context) {
    }
}
