/*
 * Shared helpers for the staff tests: they log in, open a Home item and build the screen it
 * starts, find views by their text, wait for replies from other threads, and work form rows and
 * their choice dialogs. open(), choices() and pick() idle the main looper after tapping, so the
 * app's posted work has run before they return.
 */
package com.welrevex.mvi.ui.activity.staff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrevex.mvi.ui.activity.LoginActivity;
import com.welrevex.mvi.ui.activity.MainActivity;
import com.welrevex.mvi.ui.dialog.ConfirmDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Logs in, taps a Home menu item and starts the screen it opens. */
final class RecordsHome {
    private RecordsHome() {
    }

    /** Lets the main looper run until done holds (replies come on OkHttp's threads). */
    static void await(java.util.function.BooleanSupplier done) {
        // Runs up to 200 rounds, each giving 100 ms of looper time plus a 20 ms real sleep; a
        // timeout returns quietly and the caller's own assertion then fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View find(View v, String text) {
        // contentEquals compares against the view's CharSequence, styled text included, and the
        // first exact match in depth-first order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Logs in through the program's login screen (privacy agreed, the captcha its image describes). */
    static android.content.Intent login(String user) {
        return com.welrevex.mvi.MviLogin.login(user, "Abc12345");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String user, int label) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, login(user)).setup().get();
        String name = home.getString(label);
        // Home's menu may fill in after setup, so the label is awaited before it is looked up.
        await(() -> find(home.getWindow().getDecorView(), name) != null);
        View item = find(home.getWindow().getDecorView(), name);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // The climb stops at the RecyclerView's direct child, which is the row that takes the tap,
        // not the label inside it.
        item.performClick();
        ShadowLooper.idleMainLooper();
        // The cast is unchecked: a caller expecting the wrong screen gets a ClassCastException at
        // its assignment.
        return (T) start(shadowOf(home).getNextStartedActivity());
    }

    static Activity start(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component and built with that
            // intent, so it receives the intent's extras.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls a form (a RecyclerView of rows) (up, then down) to the row named name, taps it and returns the texts of the dialog it opens. */
    static java.util.List<String> choices(android.view.View form, String name) {
        for (int i = 0; i < 80 && RecordsHome.find(form, name) == null; i++) {
            // Makes up to 40 scrolls of 300 px upward, then up to 40 downward, idling after each
            // so newly shown rows are bound.
            form.scrollBy(0, i < 40 ? -300 : 300);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        android.view.View row = RecordsHome.find(form, name);
        while (row.getParent() != form) row = (android.view.View) row.getParent();
        // A hidden or disabled row fails here instead of being tapped.
        if (!row.isShown() || !row.isEnabled()) throw new AssertionError(name + " is not shown");
        row.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<String> texts = new java.util.ArrayList<>();
        android.view.View list = ShadowDialog.getLatestDialog().findViewById(com.welrevex.mvi.R.id.recycler_view);
        // Texts come only from the dialog's laid-out rows; a dialog without recycler_view, such as
        // an input or date dialog, yields an empty list.
        if (list instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
                android.view.View t = ((android.view.ViewGroup) list).getChildAt(i).findViewById(com.welrevex.mvi.R.id.tvName);
                texts.add(((android.widget.TextView) t).getText().toString());
            }
        }
        return texts;
    }

    /** Taps the choice named name in the open choice dialog. */
    static void pick(String name) {
        android.view.ViewGroup list = ShadowDialog.getLatestDialog().findViewById(com.welrevex.mvi.R.id.recycler_view);
        android.view.View item = RecordsHome.find(list, name);
        while (item.getParent() != list) item = (android.view.View) item.getParent();
        item.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
