/*
 * Routes Message codes posted to this Handler to an OnStringResultListener, delivering start,
 * progress and String result events on the Handler's looper thread. A result message must carry
 * its String in obj.
 */
package com.lorvotor.util;

import android.os.Handler;
import android.os.Message;

public class CommonHandler extends Handler {
    private static final int MESSAGE_POST_START = 0x000;
    private static final int MESSAGE_POST_RESULT = 0x001;
    private static final int MESSAGE_POST_PROGRESS = 0x002;

    private OnStringResultListener listener;

    public CommonHandler(OnStringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        // Unknown what codes are ignored, and a result message whose obj is not a String throws
        // ClassCastException.
        switch (msg.what) {
            case MESSAGE_POST_START:
                listener.start();
                break;
            case MESSAGE_POST_RESULT:
                listener.result((String)msg.obj);
                break;
            case MESSAGE_POST_PROGRESS:
                listener.progress();
            default:
                break;
        }
    }

    public interface OnStringResultListener {
        public void start();
        public void progress();
        public void result(String jsonStr);
    }
}
