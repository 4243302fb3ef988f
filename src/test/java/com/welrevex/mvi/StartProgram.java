/*
 * Runs the app screen by screen under Robolectric. It starts MobiServer, grants the permissions,
 * and resolves the launcher activity from the package manager. Then, for up to six screens, it
 * builds the activity for the current intent, idles the main looper for three seconds, and prints
 * the visible texts before following the next intent the application started. It stops when no
 * further activity starts or a class cannot be loaded.
 */
package com.welrevex.mvi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app under Robolectric from the launcher activity of the
 * manifest, with the server stand-in, and prints what each screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() throws Exception {
        server.MobiServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first launcher match is used; with none, launcher stays null and the loop reports
        // that the program can't start.
        String launcher = launchers.isEmpty() ? null : launchers.get(0).activityInfo.name;
        Intent next = main;
        for (int screen = 0; screen < 6 && next != null; screen++) {
            // The launcher intent carries no component, so the first screen uses the resolved
            // launcher name; intents that name a component use it.
            String name = next.getComponent() != null ? next.getComponent().getClassName() : launcher;
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("The program can't start yet: " + name + " is not built.");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Activity activity = controller.get();
            System.out.println("== " + type.getName());
            print(activity.getWindow().getDecorView());
            // The application-level record catches starts made by any activity, so the next round
            // follows whatever this screen launched; null ends the loop.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed, and an invisible view is skipped together with all of its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
