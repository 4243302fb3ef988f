/*
 * Checks under Robolectric that ActivitySplashAdBinding inflates its layout in a context themed
 * with R.style.AppTheme, that the inflated tree contains the splash_holder and app_logo views, and
 * that the R.layout.activity_splash_ad number resolves to the activity_splash_ad layout resource.
 */
package com.welrevex.mvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import com.welrevex.mvi.databinding.ActivitySplashAdBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource apk, the committed R numbers and a committed binding class fit together. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void committedBindingInflatesItsLayoutUnderTheAppCompatTheme() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ActivitySplashAdBinding binding = ActivitySplashAdBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.getRoot().findViewById(R.id.splash_holder));
        assertNotNull(binding.getRoot().findViewById(R.id.app_logo));
        // getResourceName returns "package:type/entry", so splitting at the colon and taking index
        // 1 drops the package and leaves "layout/activity_splash_ad".
        assertEquals("layout/activity_splash_ad", context.getResources().getResourceName(R.layout.activity_splash_ad).split(":")[1]);
    }
}
