/*
 * Builds Toasts from the view_toast_default layout placed near the top of the screen, with an
 * optional icon taken from a drawable resource. Callers must still call show.
 */
package com.lorvotor.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import net.welrevex.zhlf.R;

/**
 * Toast 工具类
 */
public class ToastUtil {
    public static Toast makeTextDefault(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_toast_default, null);
        toast.setView(v);
        // TOP gravity with a y offset of 150 pixels places the toast below the top edge rather
        // than in the default bottom position.
        toast.setGravity(Gravity.TOP, 0, 150);
        // setText looks up the android.R.id.message view inside the custom layout and throws
        // RuntimeException if the layout lacks it.
        toast.setText(text);
        toast.setDuration(duration);

        return toast;
    }

    public static Toast makeTextDefault(Context context, int resId, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_toast_default, null);
        toast.setView(v);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.setText(text);

        // The layout must contain iv_icon; otherwise the lookup returns null and setImageResource
        // throws NullPointerException.
        ImageView iv = (ImageView) v.findViewById(R.id.iv_icon);

        iv.setImageResource(resId);

        toast.setDuration(duration);

        return toast;
    }
}
