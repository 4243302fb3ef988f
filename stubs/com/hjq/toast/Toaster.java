// Stand-in for Toaster (com.hjq.toast, JitPack only): shows texts as Android toasts.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    /** Where and how a toast is placed. */
    public interface IToastStyle {
        int getGravity();
        int getXOffset();
        int getYOffset();
    }

    private static Context context;
    private static IToastStyle style = new IToastStyle() {
        public int getGravity() { return 0; }
        public int getXOffset() { return 0; }
        public int getYOffset() { return 0; }
    };

    private Toaster() {}

    public static void init(Application application) {
        context = application;
    }

    public static IToastStyle getStyle() {
        return style;
    }

    public static void setStyle(IToastStyle newStyle) {
        style = newStyle;
    }

    public static void setGravity(int gravity, int x, int y) {
        style = new IToastStyle() {
            public int getGravity() { return gravity; }
            public int getXOffset() { return x; }
            public int getYOffset() { return y; }
        };
    }

    public static void show(Object text) {
        // Before init this stub shows nothing and returns quietly, whereas the Toaster library
        // throws an IllegalStateException when asked to show a toast before init.
        if (context == null || text == null) return;
        final CharSequence message = text instanceof Integer
                ? context.getString((Integer) text) : String.valueOf(text);
        if (message.length() == 0) return;
        final IToastStyle current = style;
        Runnable show = () -> {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            if (current.getGravity() != 0) {
                toast.setGravity(current.getGravity(), current.getXOffset(), current.getYOffset());
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
