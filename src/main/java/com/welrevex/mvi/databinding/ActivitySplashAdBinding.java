/*
 * Wraps the splash-ad layout R.layout.activity_splash_ad, whose root is a FrameLayout. inflate
 * checks in turn that app_logo, splash_container, splash_holder and splash_main are present with
 * the declared types. Only then does it return a binding holding the root, which is exposed
 * through rootView and getRoot. The first absent child makes inflate throw a NullPointerException
 * with that ID's resource name instead of returning.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivitySplashAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attaching is done in the next step, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // The lookup order decides which ID is reported when several children are missing: app_logo is
    // checked first and splash_main last.
    missingId: {
      id = R.id.app_logo;
      LinearLayoutCompat appLogo = ViewBindings.findChildViewById(root, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(root, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.splash_holder;
      AppCompatImageView splashHolder = ViewBindings.findChildViewById(root, id);
      if (splashHolder == null) {
        break missingId;
      }

      id = R.id.splash_main;
      RelativeLayout splashMain = ViewBindings.findChildViewById(root, id);
      if (splashMain == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a FrameLayout or a subclass.
      return new ActivitySplashAdBinding((FrameLayout) root);
    }
    // id still holds the ID whose lookup returned null. Its resource name makes the exception
    // message point at the exact element.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
