/*
 * Turns the about layout into typed references to its root and three image views. inflate builds
 * the tree and looks each required view up under the root in a fixed order. It then either passes
 * all of them to the constructor or stops at the first absent one and throws a
 * NullPointerException naming that id's resource name. A returned binding therefore never holds a
 * null view.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivClWeibo;

  @NonNull
  public final AppCompatImageView ivSinaWeibo;

  @NonNull
  public final AppCompatImageView qrCode;

  public FragmentAboutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivClWeibo, @NonNull AppCompatImageView ivSinaWeibo,
      @NonNull AppCompatImageView qrCode) {
    this.rootView = rootView;
    this.ivClWeibo = ivClWeibo;
    this.ivSinaWeibo = ivSinaWeibo;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent; the
    // lookups and the cast below depend on that, and attaching is done by hand next.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cl_weibo;
      AppCompatImageView ivClWeibo = ViewBindings.findChildViewById(root, id);
      if (ivClWeibo == null) {
        break missingId;
      }

      id = R.id.iv_sina_weibo;
      AppCompatImageView ivSinaWeibo = ViewBindings.findChildViewById(root, id);
      if (ivSinaWeibo == null) {
        break missingId;
      }

      id = R.id.qr_code;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(root, id);
      if (qrCode == null) {
        break missingId;
      }

      return new FragmentAboutBinding((LinearLayoutCompat) root, ivClWeibo, ivSinaWeibo, qrCode);
    }
    // id still holds the last id tried. For example, if iv_sina_weibo is absent, the message
    // carries its resource name, and qr_code is never checked.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
