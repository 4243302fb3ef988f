/*
 * Binds the home layout to its root, a banner image, an inner linear layout and a recycler view.
 * The two inflate forms meet in the three-argument one. It inflates unattached, attaches by hand
 * if asked, then finds the three views by id in a fixed order. A missing view ends the search and
 * becomes a NullPointerException carrying that view's resource name, so a returned binding never
 * holds a null view.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivBanner,
      @NonNull LinearLayoutCompat linearLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, which the cast to
    // LinearLayoutCompat at the end relies on.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null when this is true; the one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_banner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(root, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The inner layout is searched under root like the others, so it may sit at any depth below
      // the root.
      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(root, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only the top view is cast; the three found views are already typed by the generic lookup.
      return new FragmentHomeBinding((LinearLayoutCompat) root, ivBanner,
          linearLayout, recyclerView);
    }
    // Because id is overwritten before each lookup, it names the view that failed. For example, a
    // layout lacking recyclerView yields a message with that id's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
