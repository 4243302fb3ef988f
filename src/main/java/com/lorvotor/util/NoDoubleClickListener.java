/*
 * Drops clicks that arrive within 1.5 seconds of the last accepted one and forwards the rest to
 * onNoDoubleClick.
 */
package com.lorvotor.util;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * 防止控件多次点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener{

    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;
    private Context context;

    public NoDoubleClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, so a click exactly 1500 ms after the last accepted one is
        // ignored. The first click always passes because lastClickTime starts at 0.
        if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
