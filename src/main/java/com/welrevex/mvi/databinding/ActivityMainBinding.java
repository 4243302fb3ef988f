/*
 * Gives typed access to the activity_main layout, a linear layout root holding a bottom navigation
 * view and a frame layout with ID fl. Inflation checks both children and builds the binding only
 * when both exist. The binding's fields hold the root and the navigation view.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrevex.mvi.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  public ActivityMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomNavigationView bottomNavigationView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(root, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The frame layout is required too: if it is absent, id holds R.id.fl when the break runs,
      // and the thrown message names fl even though the navigation view was found.
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(root, id);
      if (fl == null) {
        break missingId;
      }

      // The cast holds only if the root element of activity_main is a LinearLayoutCompat or a
      // subclass of it.
      return new ActivityMainBinding((LinearLayoutCompat) root, bottomNavigationView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
