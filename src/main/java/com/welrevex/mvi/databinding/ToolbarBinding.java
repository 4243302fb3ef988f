/*
 * Binds the toolbar layout to a Toolbar root with a back image, delete and submit texts and a
 * header title. inflate parses the layout and passes the root to bind, which can also be called on
 * a view inflated elsewhere. bind looks up each child in a fixed order and throws at the first one
 * missing, so a returned binding has all four children non-null.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final AppCompatTextView tvSubmit;

  public ToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvDelete,
      @NonNull TextView tvHeaderTitle, @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvDelete = tvDelete;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only, so the returned root is the Toolbar itself;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share bind, so lookup and error reporting live in one place.
    return bind(root);
  }

  /**
   * rootView must be a Toolbar with all four ids among its descendants; the lookup order ivBack,
   * tvDelete, tvHeaderTitle, tvSubmit decides which id the exception names when several are
   * missing.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a non-Toolbar root that also lacks ivBack
      // reports the missing id rather than a ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ToolbarBinding(toolbar, ivBack, tvDelete, tvHeaderTitle,
          tvSubmit);
    }
    // id holds the first missing view, for example tvDelete when ivBack was found, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
